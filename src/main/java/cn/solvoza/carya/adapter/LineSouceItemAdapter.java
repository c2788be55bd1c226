/*
 * Lists DebugDataTab test records, each with a date line, a result and an optional checkbox, and
 * tracks which rows are checked so callers can collect their ids. mCheckStateBean runs parallel to
 * beans by index. check, setCheckBoxIsVisibility and the checkbox listener change that state or
 * the visibility flag, and getView reads both on each bind. getSelectNum turns the checked rows
 * into an id string.
 */
package cn.solvoza.carya.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.solvoza.carya.R;
import cn.solvoza.carya.bean.CheckStateBean;
import cn.solvoza.carya.table.DebugDataTab;
import cn.solvoza.carya.util.DoubleUtil;
import cn.solvoza.carya.util.IsNull;
import cn.solvoza.carya.util.TimeHelp;

import java.util.ArrayList;
import java.util.List;

public class LineSouceItemAdapter extends BaseAdapter {

	private List<DebugDataTab> beans;
	private LayoutInflater inflater;
	private Context mContext;
	/**
	 * Holds one CheckStateBean per record, set to false in the constructor. It is sized from beans
	 * at that moment and indexed by the same positions.
	 */
	private List<CheckStateBean> mCheckStateBean = new ArrayList<>();
	private boolean ischeckvisible = false;
	public LineSouceItemAdapter(List<DebugDataTab> beans, Context mContext) {
		this.beans = beans;
		this.mContext = mContext;
		inflater = LayoutInflater.from(mContext);
		for (int i = 0; i < beans.size(); i++) {
			mCheckStateBean.add(new CheckStateBean(false));
		}
	}

	@Override
	public int getCount() {
		return beans.size();
	}

	@Override
	public DebugDataTab getItem(int position) {
		return beans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder mHolder;
		if (convertView == null) {
			mHolder = new Holder();
			convertView = inflater.inflate(R.layout.tracksouceitemadapter_item,
					null);
			mHolder.layout = (View) convertView
					.findViewById(R.id.TrackSouceItemAdapter_layout);
			mHolder.riqi = (TextView) convertView
					.findViewById(R.id.TrackSouceItemAdapter_riqi);
			mHolder.time = (TextView) convertView
					.findViewById(R.id.TrackSouceItemAdapter_time);
			mHolder.checkbox = (CheckBox) convertView.findViewById(R.id.checkbox);
			convertView.setTag(mHolder);
		} else {
			mHolder = (Holder) convertView.getTag();
		}

		if (position % 2 == 0) {// 获取每行的奇偶性
			mHolder.layout.setBackgroundColor(Color.parseColor("#194b71"));
		} else {
			mHolder.layout
					.setBackgroundColor(Color.parseColor("#0c426a"));
		}

		// Custom modes show the date plus the custom name when one is set, otherwise the date
		// alone. Every other mode shows the date followed by the mode name.
		if (beans.get(position).getMode().equalsIgnoreCase("speed_up")||beans.get(position).getMode().equalsIgnoreCase("speed_down")||beans.get(position).getMode().equalsIgnoreCase("distance")) {
			if (IsNull.isNull(beans.get(position).getCustomname())){
				mHolder.riqi.setText(TimeHelp.getLongToStringDate3(beans.get(position).getData()));
			}else {
				mHolder.riqi.setText(TimeHelp.getLongToStringDate3(beans.get(position).getData())+" "+beans.get(position).getCustomname());
			}
		}else {
			mHolder.riqi.setText(TimeHelp.getLongToStringDate3(beans.get(position).getData())+ " " + beans.get(position).getMode());

		}

		// For these modes the result is the last value in the comma-separated trips2 string. For
		// example, "3.1,12.4,38.0" gives 38.0, formatted by DoubleUtil.Decimal with the metre
		// suffix.
		if (beans.get(position).getMode().equalsIgnoreCase("100-0km/h")||beans.get(position).getMode().equalsIgnoreCase("speed_down")||beans.get(position).getMode().equalsIgnoreCase("80Km/h-5s")) {
			String[] sTrips = beans.get(position).getTrips2().split(",");
			mHolder.time.setText(DoubleUtil
					.Decimal(Double.parseDouble(sTrips[sTrips.length-1])) + mContext.getString(R.string.m));
		} else {
			// Scores above 60 become minutes and seconds. For "125.5", the int cast truncates to
			// 125 before dividing by 60, giving min 2, and 125.5 % 60 gives sec 5.5. A score of
			// exactly 60 or less is shown as plain seconds.
			if (Double.parseDouble(beans.get(position).getSouce())>60){
				int min=(int) Double.parseDouble(beans.get(position).getSouce())/60;
				String sec=""+DoubleUtil.Decimal(Double.parseDouble(beans.get(position).getSouce())%60);

				mHolder.time.setText(min+":"+sec+mContext.getString(R.string.seconds));
			}else {
				mHolder.time.setText(DoubleUtil.Decimal2Str (beans.get(position)
						.getSouce()) + mContext.getString(R.string.seconds));
			}

		}
		if (ischeckvisible){
			mHolder.checkbox.setVisibility(View.VISIBLE);
		}else{
			mHolder.checkbox.setVisibility(View.GONE);
		}
		// The listener is replaced before setChecked. On a recycled row, this stops the old
		// listener, which is bound to a different position, from receiving the change. The new
		// listener only writes back the same stored state.
		mHolder.checkbox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
						mCheckStateBean.get(position).setCheckstate(isChecked);
					}
				});

		mHolder.checkbox.setChecked(mCheckStateBean.get(position)
				.getCheckstate());
		return convertView;
	}

	/**
	 * Sets every row to the given state, then refreshes the list so the visible checkboxes redraw.
	 */
	public void check(boolean flag) {
		for (int i = 0; i < beans.size(); i++) {
			mCheckStateBean.get(i).setCheckstate(flag);
		}
		notifyDataSetChanged();
	}

	public void setCheckBoxIsVisibility(boolean falg) {
		ischeckvisible = falg;
		notifyDataSetChanged();
	}
	
	/**
	 * Builds the ids of the checked rows in list order, each followed by a comma, so checked ids 4
	 * and 9 give "4,9,". No checked rows, or an empty list, give "".
	 */
	public String getSelectNum() {
		String num="";
		if (beans.size()==0){
			num="";
		}else {
			StringBuffer sb=new StringBuffer();
			for (int i=0;i<beans.size();i++){
				if (mCheckStateBean.get(i).getCheckstate()){
					sb.append(beans.get(i).getId());
					sb.append(",");
				}
			}
			num=sb.toString();
		}

		return num;
	}

	private class Holder {
		private View layout;
		private CheckBox checkbox;
		private TextView riqi, time;

	}
	

}
