/*
 * Lists saved CustomTrackTab tracks by name, with each track's best score beside it, formatted
 * through DoubleUtil.Decimal2. Each row view is inflated once, its two text views are cached in
 * the holder tag, and the view is reused when the list recycles it.
 */
package cn.solvoza.carya.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.solvoza.carya.R;
import cn.solvoza.carya.table.CustomTrackTab;
import cn.solvoza.carya.util.DoubleUtil;

import java.util.List;

public class LocalTrackListAdapter extends BaseAdapter {

    /**
     * Kept by reference, so later changes to the caller's list show once the list view refreshes.
     */
    private List<CustomTrackTab> lists;
    private LayoutInflater inflater;
    private Context mContext;


    public LocalTrackListAdapter(List<CustomTrackTab> list, Context context) {
        lists = list;
        mContext = context;
        inflater = LayoutInflater.from(context);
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyDialogHolder holder;
        if (convertView == null) {
            holder = new MyDialogHolder();

            convertView = inflater.inflate(R.layout.adaper_customtracklist, null);

            holder.tvName = (TextView) convertView
                    .findViewById(R.id.tvCustomTrackAdapterName);
            holder.tvLength = (TextView) convertView
                    .findViewById(R.id.tvCustomTrackAdapterBeastSouce);
            convertView.setTag(holder);
        } else {
            holder = (MyDialogHolder) convertView.getTag();
        }

        holder.tvName.setText(lists.get(position).getTrackname());
        // Prefixing an empty string makes the value a String, so setText shows it as text whatever
        // type Decimal2 returns.
        holder.tvLength.setText(""+ DoubleUtil.Decimal2(lists.get(position).getBestsouce()));

        return convertView;
    }

    class MyDialogHolder {

        private TextView tvName, tvLength;

    }

}
