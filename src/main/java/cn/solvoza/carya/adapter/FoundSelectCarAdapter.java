/*
 * Shows the names of FoundSelectCarBean entries, one row per bean, in a single-text row layout.
 * Recycled row views are reused through a holder that keeps the name view.
 */
package cn.solvoza.carya.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.solvoza.carya.R;
import cn.solvoza.carya.bean.FoundSelectCarBean;
import cn.solvoza.carya.util.MyLog;

import java.util.List;

public class FoundSelectCarAdapter extends BaseAdapter {
	private List<FoundSelectCarBean> beans;
	private LayoutInflater inflater;
	private Context mContext;

	public FoundSelectCarAdapter(List<FoundSelectCarBean> beans, Context mContext) {
		this.beans = beans;
		this.mContext = mContext;
		inflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return beans.size();
	}

	@Override
	public FoundSelectCarBean getItem(int i) {
		return beans.get(i);
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder mHolder;
		if (convertView == null) {
			mHolder = new Holder();
			// Inflating with no parent means the layout_ attributes on the row's root element are
			// not applied.
			convertView = inflater.inflate(R.layout.blueboothdevice_adapter_item, null); 
			mHolder.tv = (TextView) convertView
					.findViewById(R.id.BlueToothDeviceAdapter_tv_name);
			convertView.setTag(mHolder);
		} else {
			mHolder = (Holder)convertView.getTag();
		}
		// Logs the holder's text view and the bean name on every bind, including each rebind while
		// scrolling.
		MyLog.log(" mHolder.tv--"+mHolder.tv+"-----beans.get(position).getName()--"+beans.get(position).getName());
		mHolder.tv.setText(beans.get(position).getName());
		
		return convertView;
	}

	private class Holder {
		TextView tv;
	}

}
