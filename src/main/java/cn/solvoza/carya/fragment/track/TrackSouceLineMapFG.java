/*
 * Draws a chart for one TrackSouceTab record from its horizontal G, vertical G and speed lists.
 * The first onCreateView reads the record, and initData parses the bracketed, comma-separated
 * strings and rounds each element through Decimal2. It then passes the three arrays and the
 * record's parsed souce value to MyAchartOne.AchartTrack, which draws into achatLayout. No chart
 * is drawn unless all three lists have the same non-zero length and non-empty first entries.
 */
package cn.solvoza.carya.fragment.track;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.solvoza.carya.R;
import cn.solvoza.carya.table.TrackSouceTab;
import cn.solvoza.carya.util.DoubleUtil;
import cn.solvoza.carya.util.MyLog;
import cn.solvoza.carya.util.chat.MyAchartOne;

public class TrackSouceLineMapFG extends Fragment {
    private static final String BUNDLE_TITLE = "data";
    private LayoutInflater mInflater;
    private View views;
    private RelativeLayout achatLayout;
    private TrackSouceTab bean;

    /**
     * Raw string pieces; the d_ arrays below hold their parsed values at the same indexes.
     */
    private String[] SS_HorG;
    private String[] SS_VerG;
    private String[] SS_speed;
    private double[] d_HorG;
    private double[] d_VerG;
    private double[] d_speed;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInflater = LayoutInflater.from(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (views != null) {
            ViewGroup parent = (ViewGroup) views.getParent();
            if (parent != null) {
                parent.removeView(views);
            }
        } else {
            Bundle arguments = getArguments();
            if (arguments != null) {
                bean = (TrackSouceTab) arguments.getSerializable(BUNDLE_TITLE);
            }
            views = mInflater.inflate(R.layout.tracksoucedateied_achat, null);
            achatLayout = (RelativeLayout) views.findViewById(R.id.traceSouceAchatLayout);
            initData();
        }
        return views;
    }

    private void initData() {
        if (bean != null) {
            MyLog.printInfo("onStop", "jiasudu:::" + bean.getGlist());
            SS_HorG = bean.getHorGlist().substring(1, bean.getHorGlist().length() - 1).split(",");
            SS_VerG = bean.getVerGlist().substring(1, bean.getVerGlist().length() - 1).split(",");
            SS_speed = bean.getSpeedlist().substring(1, bean.getSpeedlist().length() - 1).split(",");


            // An empty list "[]" becomes "" after substring, and splitting that gives one empty
            // element, so the isEmpty checks keep such records out. Equal lengths are required
            // because a single loop indexes all three arrays.
            if (SS_HorG.length > 0 && SS_speed.length > 0 && SS_HorG.length == SS_speed.length
                    && SS_VerG.length > 0 && SS_VerG.length == SS_speed.length
                    && !SS_HorG[0].isEmpty() && !SS_VerG[0].isEmpty() && !SS_speed[0].isEmpty()) {
                d_HorG = new double[SS_HorG.length];
                d_VerG = new double[SS_VerG.length];
                d_speed = new double[SS_speed.length];

                for (int i = 0; i < SS_HorG.length; i++) {
                    d_HorG[i] = DoubleUtil.Decimal2(Double.parseDouble(SS_HorG[i]));
                    d_VerG[i] = DoubleUtil.Decimal2(Double.parseDouble(SS_VerG[i]));
                    d_speed[i] = DoubleUtil.Decimal2(Double.parseDouble(SS_speed[i]));
                }

                MyAchartOne mMyAchart2 = new MyAchartOne();
                // The horizontal G array comes before speed, and the vertical G array is passed
                // last.
                mMyAchart2.AchartTrack("", getActivity(), achatLayout, d_HorG, d_speed, DoubleUtil.Decimal2(Double.parseDouble
                                (bean.getSouce())), false, true, true
                        , true, null, d_VerG);
            }
        }
    }

    /**
     * Stores the record in the arguments so that onCreateView can read it back.
     */
    public static TrackSouceLineMapFG newInstance(TrackSouceTab bean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(BUNDLE_TITLE, bean);
        TrackSouceLineMapFG fragment = new TrackSouceLineMapFG();
        fragment.setArguments(bundle);
        return fragment;
    }
}
