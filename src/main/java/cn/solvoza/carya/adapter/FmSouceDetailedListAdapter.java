/*
 * Shows the split rows of one timed run, where each SounceDetailedBean holds speed, trip and time
 * as strings plus a time interval. The mode string given to the constructor decides, for every
 * row, how the position becomes a label and which bean field goes into which column. Mode matches
 * ignore case. Rows reuse inflated views through the holder, which keeps the four text views found
 * on first inflation.
 */
package cn.solvoza.carya.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.solvoza.carya.R;
import cn.solvoza.carya.bean.SounceDetailedBean;
import cn.solvoza.carya.util.DoubleUtil;
import cn.solvoza.carya.util.MyLog;

import java.util.List;

public class FmSouceDetailedListAdapter extends BaseAdapter {
	private List<SounceDetailedBean> lists;
	private LayoutInflater inflater;
	private Context mContext;
	/**
	 * Fixed for the life of the adapter and compared against literal mode names on every bind, so
	 * it must not be null.
	 */
	private String MODE;

	
	public FmSouceDetailedListAdapter(List<SounceDetailedBean> sounceDetailedBeans,
                                      Context context,String mode) {
		lists = sounceDetailedBeans;
		mContext = context;
		inflater = LayoutInflater.from(context);
		MODE=mode;
		MyLog.log("mode::::::::::::::::::" + mode);
	}

	
	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public Object getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyDialogHolder holder;
		if (convertView == null) {
			holder = new MyDialogHolder();

			convertView = inflater.inflate(
					R.layout.fmsoucedetailedlistadapter, null);

			holder.tv_speed = (TextView) convertView
					.findViewById(R.id.FmSouceDetailedListAdapter_speed);
			holder.tv_trip = (TextView) convertView
					.findViewById(R.id.FmSouceDetailedListAdapter_trip);
			holder.tv_time = (TextView) convertView
					.findViewById(R.id.FmSouceDetailedListAdapter_time);
			holder.tv_time_interval = (TextView) convertView
					.findViewById(R.id.FmSouceDetailedListAdapter_timeInterval);
			convertView.setTag(holder);
		} else {
			holder = (MyDialogHolder) convertView.getTag();
		}

		// Speed modes label rows in 10 km/h steps from the start speed, so position 2 gives
		// "0-30km/h". Trip and time must parse as numbers, or parseFloat and parseDouble throw
		// NumberFormatException.
		if (MODE.equalsIgnoreCase("0-60km/h")||MODE.equalsIgnoreCase("0-100km/h")) {
			holder.tv_speed.setText("0-" + (position + 1) * 10 + "km/h");
			holder.tv_trip.setText(DoubleUtil.Decimalone(Float.parseFloat(lists.get(position).getTrip())) + " m");

			holder.tv_time.setText(DoubleUtil.Decimal2(Double.parseDouble(lists.get(position).getTime())) + " s");

		}else if (MODE.equalsIgnoreCase("100-200km/h")) {
			// Steps count up from 100: position 0 gives "100-110km/h" and position 9 gives
			// "100-200km/h".
			holder.tv_speed.setText("100-" + (((position + 1) * 10)+100)+ "km/h");
			holder.tv_trip.setText(DoubleUtil.Decimalone(Float.parseFloat(lists.get(position).getTrip())) + " m");

			holder.tv_time.setText(DoubleUtil.Decimal2(Double.parseDouble(lists.get(position).getTime())) + " s");

		}else if (MODE.equalsIgnoreCase("60-160km/h")) {
			// Position 0 gives "60-70km/h" and position 9 gives "60-160km/h".
			holder.tv_speed.setText("60-" + (((position + 1) * 10)+60)+ "km/h");
			holder.tv_trip.setText(DoubleUtil.Decimalone(Float.parseFloat(lists.get(position).getTrip())) + " m");

			holder.tv_time.setText(DoubleUtil.Decimal2(Double.parseDouble(lists.get(position).getTime())) + " s");

		}else if (MODE.equalsIgnoreCase("80Km/h-5s")) {
			// In this mode the raw strings are shown unformatted and in a different order. Time
			// goes to the speed column, speed to the trip column, and trip to the time column.
			holder.tv_speed.setText(lists.get(position).getTime() );
			holder.tv_trip.setText(lists.get(position).getSpeed() );

			holder.tv_time.setText(lists.get(position).getTrip() );

		}else if (MODE.equalsIgnoreCase("100-0km/h")) {
			// Steps count down from 100: position 0 gives "100-90km/h" and position 9 gives
			// "100-0km/h".
			holder.tv_speed.setText("100-" + (100-((position + 1) * 10))+ "km/h");
			holder.tv_trip.setText(DoubleUtil.Decimalone(Float.parseFloat(lists.get(position).getTrip())) + " m");

			holder.tv_time.setText(DoubleUtil.Decimal2(Double.parseDouble(lists.get(position).getTime())) + " s");

		}else if (MODE.equalsIgnoreCase("0-200m")||MODE.equalsIgnoreCase("0-400m")){
			// Distance modes label rows in 50 m steps, so position 3 gives "0-200m". The trip
			// column shows the speed reached, with a km/h suffix.
			holder.tv_speed.setText("0-" +(position + 1) * 50+ "m");
			holder.tv_trip.setText(DoubleUtil.Decimalone(Float.parseFloat(lists.get(position).getSpeed())) + "km/h");

			holder.tv_time.setText(DoubleUtil.Decimal2(Double.parseDouble(lists.get(position).getTime())) + " s");

		}else if (MODE.equalsIgnoreCase("speed_up")){
			holder.tv_speed.setText(lists.get(position).getSpeed());
			holder.tv_trip.setText(DoubleUtil.Decimalone(Float.parseFloat(lists.get(position).getTrip())) + " m");
			holder.tv_time.setText(DoubleUtil.Decimal2(Double.parseDouble(lists.get(position).getTime())) + " s");
		}else if (MODE.equalsIgnoreCase("speed_down")){
			holder.tv_speed.setText(lists.get(position).getSpeed());
			holder.tv_trip.setText(DoubleUtil.Decimalone(Float.parseFloat(lists.get(position).getTrip())) + " m");
			holder.tv_time.setText(DoubleUtil.Decimal2(Double.parseDouble(lists.get(position).getTime())) + " s");
		}else if (MODE.equalsIgnoreCase("distance")){
			holder.tv_speed.setText("0-"+(position + 1) * 50+ "m");
			holder.tv_trip.setText(DoubleUtil.Decimalone(Float.parseFloat(lists.get(position).getSpeed())) + "km/h");
			holder.tv_time.setText(DoubleUtil.Decimal2(Double.parseDouble(lists.get(position).getTime())) + " s");
		}
		// A zero interval still gets placeholder text but is hidden with INVISIBLE, which keeps
		// its space in the row. A nonzero interval is shown with a leading "+".
		if (lists.get(position).getTimeinterval()!=0) {
			holder.tv_time_interval.setVisibility(View.VISIBLE);
			// Intervals for speed_down, 100-0km/h and 80Km/h-5s get an "m" suffix; every other
			// mode gets "s".
			if (MODE.equalsIgnoreCase("speed_down")||MODE.equalsIgnoreCase("100-0km/h")){
				holder.tv_time_interval.setText( "+"+ lists.get(position)
						.getTimeinterval() + "m");
			}else if (MODE.equalsIgnoreCase("80Km/h-5s")){
				holder.tv_time_interval.setText( "+"+ lists.get(position)
						.getTimeinterval() + "m");
			}else{
				holder.tv_time_interval.setText( "+"+ lists.get(position)
						.getTimeinterval() + "s");
			}
		}else{
			holder.tv_time_interval.setText("+"+mContext.getString(R.string._0_0g) + "s");
			holder.tv_time_interval.setVisibility(View.INVISIBLE);
		}
		


		return convertView;
	}

	private void BindImage() {
	}

	class MyDialogHolder {
		private TextView tv_speed, tv_trip, tv_time,tv_time_interval;

	}

}
