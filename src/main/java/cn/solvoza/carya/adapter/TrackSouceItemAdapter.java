/*
 * Lists the records of one track group. Each row shows a date line, the record's score text, a
 * video marker when a video path is set, and an optional checkbox. A CheckStateBean per item keeps
 * its checked state apart from the recycled views. check sets all of these states, the checkbox
 * listener sets one, and getSelectNum turns the checked ones into a comma-ended id string.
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
import android.widget.ImageView;
import android.widget.TextView;

import cn.solvoza.carya.R;
import cn.solvoza.carya.bean.CheckStateBean;
import cn.solvoza.carya.table.TrackSouceTab;
import cn.solvoza.carya.util.IsNull;
import cn.solvoza.carya.util.TimeHelp;

import java.util.ArrayList;
import java.util.List;

public class TrackSouceItemAdapter extends BaseAdapter {
    private List<TrackSouceTab> beans;
    private Context mContext;
    private LayoutInflater inflater;
    private boolean ischeckvisible = false;
    /**
     * One state per item, created in the constructor for the list's size at that time and indexed
     * like beans.
     */
    private List<CheckStateBean> mCheckStateBean = new ArrayList<CheckStateBean>();

    public TrackSouceItemAdapter(List<TrackSouceTab> beans, Context mContext) {
        super();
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
    public TrackSouceTab getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder mHolder = null;
        // Child views are looked up only for a newly inflated row and kept in the tag for reuse by
        // recycled rows.
        if (convertView == null) {
            mHolder = new Holder();
            convertView = inflater.inflate(R.layout.tracksouceitemadapter_item, null);
            mHolder.layout = convertView.findViewById(R.id.TrackSouceItemAdapter_layout);
            mHolder.riqi = (TextView) convertView.findViewById(R.id.TrackSouceItemAdapter_riqi);
            mHolder.time = (TextView) convertView.findViewById(R.id.TrackSouceItemAdapter_time);
            mHolder.imgVideo = (ImageView) convertView.findViewById(R.id.TrackSouceItemAdapter_video);
            mHolder.checkbox = (CheckBox) convertView.findViewById(R.id.checkbox);
            convertView.setTag(mHolder);
        } else {
            mHolder = (Holder) convertView.getTag();
        }
        // Even and odd positions get two different background colors for striping. Both branches
        // set the color, so a recycled row never keeps the other one.
        if (position % 2 == 0) {
            mHolder.layout.setBackgroundColor(Color.parseColor("#194b71"));
        } else {
            mHolder.layout.setBackgroundColor(Color.parseColor("#0c426a"));
        }
        TrackSouceTab mTab = beans.get(position);
        // A zero from getGareesnum shows only the date. Otherwise the date is followed by
        // localized labels around getGareesnum and getCirclenum.
        if (mTab.getGareesnum() == 0) {
            mHolder.riqi.setText(TimeHelp.getLongToStringDate3(beans.get(position).getDatatime()));
        } else {
            mHolder.riqi.setText(TimeHelp.getLongToStringDate3(beans.get(position).getDatatime()) + mContext.getString(R.string.in_the) + mTab.getGareesnum() + mContext.getString(R.string.chang_num) + " " + mContext.getString(R.string.in_the) + mTab.getCirclenum() + mContext.getString(R.string.circle_num));
        }
        mHolder.time.setText(beans.get(position).getSouce());
        if (ischeckvisible) {
            mHolder.checkbox.setVisibility(View.VISIBLE);
        } else {
            mHolder.checkbox.setVisibility(View.GONE);
        }

        // INVISIBLE keeps the marker's space, so rows with and without a video line up.
        if (IsNull.isNull(beans.get(position).getVideopath())) {
            mHolder.imgVideo.setVisibility(View.INVISIBLE);
        } else {
            mHolder.imgVideo.setVisibility(View.VISIBLE);
        }
        // This position's listener is attached before setChecked, so the change fired by
        // setChecked lands on this row's own state. In the other order, a recycled row's old
        // listener would write this row's value into its former position.
        mHolder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mCheckStateBean.get(position).setCheckstate(isChecked);
            }
        });
        mHolder.checkbox.setChecked(mCheckStateBean.get(position).getCheckstate());
        return convertView;
    }

    private class Holder {
        private TextView riqi, time;
        private ImageView imgVideo;
        private CheckBox checkbox;
        private View layout;
    }

    /**
     * Sets every item to flag and redraws. The parent adapter calls this when a whole group is
     * ticked or rebuilt.
     */
    public void check(boolean flag) {
        int size = beans.size();
        for (int i = 0; i < size; i++) {
            mCheckStateBean.get(i).setCheckstate(flag);
        }
        notifyDataSetChanged();
    }

    /**
     * Called by the parent adapter as it draws the group row.
     */
    public void setCheckBoxIsVisibility(boolean falg) {
        ischeckvisible = falg;
        notifyDataSetChanged();
    }

    /**
     * Appends the id of each checked item followed by a comma; for example, items with ids 4 and 9
     * checked give "4,9,". An empty list, or no checked items, gives an empty string.
     */
    public String getSelectNum() {
        String str = "";
        if (beans.size() == 0) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < beans.size(); i++) {
            if (mCheckStateBean.get(i).getCheckstate()) {
                sb.append(beans.get(i).getId());
                sb.append(",");
            }
        }
        str = sb.toString();
        return str;
    }
}
