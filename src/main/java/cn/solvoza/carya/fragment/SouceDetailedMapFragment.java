/*
 * Turns one DebugDataTab record into two charts. The fragment reads the record from its arguments
 * and finds two chart containers. It then parses the record's comma-separated series into double
 * arrays and hands them to MyAchartOne. The chart in layout2 plots the getHaiba1 series; the chart
 * in layout1 plots G, speed and the getTrips2 series together. Both charts also receive the parsed
 * getSouce value and the mode string.
 */
package cn.solvoza.carya.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.solvoza.carya.R;
import cn.solvoza.carya.table.DebugDataTab;
import cn.solvoza.carya.util.DoubleUtil;
import cn.solvoza.carya.util.chat.MyAchartOne;

public class SouceDetailedMapFragment extends Fragment {

	public static final String BUNDLE_TITLE = "data";
	private View views;
	private DebugDataTab bean;
	private RelativeLayout layout1, layout2;

	private String SS_haiba[], SS_G[], SS_speed[], SS_Altitude[];
	private double d_haiba[], d_G[], d_speed[], d_Altitude[];
	private String mode = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is kept in views, so a later onCreateView returns it unchanged without
		// parsing or charting again.
		if (views == null) {
			Bundle bundles = getArguments();
			if (bundles != null) {
				bean = (DebugDataTab) bundles.getSerializable(BUNDLE_TITLE);
			}
			views = inflater.inflate(R.layout.fm_soucedetailedmap, null);
			initView();
			initdata();
		}
		return views;
	}

	private void initView() {
		layout1 = (RelativeLayout) views
				.findViewById(R.id.SouceDetailedMapFragment_layout1);
		layout2 = (RelativeLayout) views
				.findViewById(R.id.SouceDetailedMapFragment_layout2);
	}

	private void initdata() {
		if (bean != null) {
			mode = bean.getMode();
			// 逗号分隔的海拔、G值、速度、高度数据
			SS_haiba = bean.getHaiba1().split(",");
			SS_G = bean.getG_value1().split(",");
			SS_speed = bean.getSpeed1().split(",");
			SS_Altitude = bean.getTrips2().split(",");
			// String.split on an empty string yields one empty element, so the length test alone
			// always passes; the check on element 0 is what skips the chart when the series is
			// empty.
			if (SS_haiba.length > 0 && SS_haiba[0].length() > 0) {
				d_haiba = new double[SS_haiba.length];
				for (int i = 0; i < SS_haiba.length; i++) {
					d_haiba[i] = DoubleUtil.Decimal2(Double.parseDouble(SS_haiba[i]));
				}
				new MyAchartOne().AchartOne(getActivity(), layout2,
						d_haiba, DoubleUtil.Decimal2(Double.parseDouble(bean
								.getSouce())), false, false, true, mode);

			}
			// The three series share one index in the loop below, so all must be equal in length;
			// for example "1,2,3" for G and speed with "5,6" for altitude skips this chart.
			if (SS_G.length > 0 && SS_speed.length > 0
					&& SS_G[0].length() > 0 && SS_speed[0].length() > 0
					&& SS_G.length == SS_speed.length

					&& SS_Altitude.length > 0 && SS_Altitude[0].length() > 0
					&& SS_Altitude.length == SS_speed.length) {
				d_G = new double[SS_G.length];
				d_speed = new double[SS_speed.length];
				d_Altitude = new double[SS_Altitude.length];
				for (int i = 0; i < SS_G.length; i++) {
					d_G[i] = DoubleUtil.Decimal2(Double.parseDouble(SS_G[i]));
					d_speed[i] = DoubleUtil
							.Decimal2(Double.parseDouble(SS_speed[i]));

					d_Altitude[i] = DoubleUtil
							.Decimal2(Double.parseDouble(SS_Altitude[i]));

				}

				new MyAchartOne().AchartTwo2(mode, getActivity(), layout1, d_G,
						d_speed, DoubleUtil.Decimal2(Double.parseDouble(bean
								.getSouce())), false, true, true, true, d_Altitude);

			}
		}
	}

	/**
	 * The record travels in the arguments bundle under BUNDLE_TITLE, which onCreateView reads back
	 * with getSerializable.
	 */
	public static SouceDetailedMapFragment newInstance(DebugDataTab bean) {
		Bundle bundles = new Bundle();
		bundles.putSerializable(BUNDLE_TITLE, bean);
		SouceDetailedMapFragment fraFragment = new SouceDetailedMapFragment();
		fraFragment.setArguments(bundles);
		return fraFragment;
	}

}
