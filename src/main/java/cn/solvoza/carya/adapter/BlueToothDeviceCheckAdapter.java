/*
 * Recycles row views through a Holder stored in the view tag. Each row is inflated and given its
 * background once, and only its text changes when the ListView reuses it.
 */
package cn.solvoza.carya.adapter;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.solvoza.carya.R;

import java.util.List;

/**
 * The scan dialog's device list: one row per found box showing its name. The ListView is
 * single-choice; it marks the checked row as activated, which the row background shows.
 */
public class BlueToothDeviceCheckAdapter extends BigTreeAdapter<BluetoothDevice> {
    private LayoutInflater inflater;

    public BlueToothDeviceCheckAdapter(List<BluetoothDevice> devices, Context context) {
        super(devices, context);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder mHolder;
        if (convertView == null) {
            mHolder = new Holder();
            // Inflated without a parent, so layout parameters on the item layout's root are not
            // applied.
            convertView = inflater.inflate(R.layout.blueboothdevice_adapter_item, null);
            mHolder.tv = (TextView) convertView.findViewById(R.id.BlueToothDeviceAdapter_tv_name);
            // Highlight for the checked (activated) row.
            StateListDrawable bg = new StateListDrawable();
            // A StateListDrawable uses the first state set that matches. The activated entry must
            // therefore come before the empty set, which matches every state.
            bg.addState(new int[]{android.R.attr.state_activated}, new ColorDrawable(Color.parseColor("#334bc248")));
            bg.addState(new int[]{}, new ColorDrawable(Color.TRANSPARENT));
            convertView.setBackgroundDrawable(bg);
            convertView.setTag(mHolder);
        } else {
            mHolder = (Holder) convertView.getTag();
        }
        // The row shows only the device name, which getName can report as null when the device's
        // name is unknown.
        mHolder.tv.setText(getItem(position).getName());
        return convertView;
    }

    private class Holder {
        TextView tv;
    }
}
