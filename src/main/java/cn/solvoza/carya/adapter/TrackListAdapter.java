/*
 * Lists race tracks from a list of RacesBean. Each row shows the track's name, English or default
 * according to the app's locale check, and its length followed by a per-circle unit. Row views are
 * recycled through a holder stored as the view tag.
 */
package cn.solvoza.carya.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.solvoza.carya.R;
import cn.solvoza.carya.bean.TrackListBean;
import cn.solvoza.carya.util.AppUtil;

import java.util.List;

public class TrackListAdapter extends BaseAdapter {
    private List<TrackListBean.RacesBean> lists;
    private Context mContext;
    private LayoutInflater inflater;

    public TrackListAdapter(List<TrackListBean.RacesBean> data, Context context) {
        this.lists = data;
        this.mContext = context;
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
        // The two text views are inflated and looked up only for a fresh row. Recycled rows reuse
        // the tagged holder.
        if (convertView == null) {
            holder = new MyDialogHolder();
            convertView = inflater.inflate(R.layout.recyleview_item_racetrack_info, null);
            holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
            holder.tvLength = (TextView) convertView.findViewById(R.id.tvLength);
            convertView.setTag(holder);
        } else {
            holder = (MyDialogHolder) convertView.getTag();
        }

        // The English name is chosen when AppUtil.isEn returns true for this context. Otherwise
        // the default name is shown.
        if (AppUtil.isEn(mContext)) {
            holder.tvName.setText(lists.get(position).getName_en());
        } else {
            holder.tvName.setText(lists.get(position).getName());
        }
        // The length is concatenated with the unit suffix, so a length of 1200 gives
        // "1200M/Circle".
        String length = lists.get(position).getLength() + "M/Circle";
        holder.tvLength.setText(length);

        return convertView;
    }

    class MyDialogHolder {
        private TextView tvName, tvLength;
    }
}
