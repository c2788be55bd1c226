/*
 * Lists CustomTrackListBean.RacesBean entries, one row per track, showing its name and a region
 * line made of country and city. Row views are inflated only when none is offered for reuse. The
 * two text views are cached in the view's tag through the holder.
 */
package cn.solvoza.carya.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.solvoza.carya.R;
import cn.solvoza.carya.bean.CustomTrackListBean;
import cn.solvoza.carya.util.AppUtil;

import java.util.List;

public class CustomTrackListAdapter extends BaseAdapter {

    private List<CustomTrackListBean.RacesBean> lists;
    private LayoutInflater inflater;
    private Context mContext;


    public CustomTrackListAdapter(List<CustomTrackListBean.RacesBean> list, Context context) {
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

            convertView = inflater.inflate(R.layout.recyleview_item_racetrack_info, null);

            holder.tvName = (TextView) convertView
                    .findViewById(R.id.tvName);
            holder.tvLength = (TextView) convertView
                    .findViewById(R.id.tvLength);
            convertView.setTag(holder);
        } else {
            holder = (MyDialogHolder) convertView.getTag();
        }

        // The bean is read once per bind. getRegion_dict must not return null, or building the
        // region line throws a NullPointerException.
        CustomTrackListBean.RacesBean bena = lists.get(position);

        // Both branches set the name the same way; only the region line differs. When AppUtil.isEn
        // is true it uses the _en country and city fields, otherwise the plain ones, in both cases
        // joined by one space.
        if (AppUtil.isEn(mContext)) {
            holder.tvName.setText(bena.getName());
            holder.tvLength.setText(bena.getRegion_dict().getCountry_en() + " " + bena.getRegion_dict().getCity_en());
        } else {
            holder.tvName.setText(bena.getName());
            holder.tvLength.setText(bena.getRegion_dict().getCountry() + " " + bena.getRegion_dict().getCity());
        }

        return convertView;
    }

    class MyDialogHolder {

        private TextView tvName, tvLength;

    }

}
