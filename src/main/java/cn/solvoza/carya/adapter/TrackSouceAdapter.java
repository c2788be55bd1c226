/*
 * Shows groups of saved records. Each row holds a checkbox, a name, a count that folds a nested
 * ListView open or shut, and that nested list of items. The nested lists use one child adapter per
 * group: TrackSouceItemAdapter for groups whose mode is track and LineSouceItemAdapter for all
 * others. These adapters are cached by group index in two lists, created lazily in getView or
 * rebuilt all at once by check. A parallel list of CheckStateBean holds each group's checked
 * state, and ticking a group checks every item in its child adapter. getSelectNum joins the
 * selected ids from all cached child adapters.
 */
package cn.solvoza.carya.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import cn.solvoza.carya.R;
import cn.solvoza.carya.activity.LocalSouceDetailedActivity;
import cn.solvoza.carya.activity.TrackMapActivity;
import cn.solvoza.carya.bean.CheckStateBean;
import cn.solvoza.carya.bean.TrackSouceBean;
import cn.solvoza.carya.table.DebugDataTab;
import cn.solvoza.carya.table.TrackSouceTab;
import cn.solvoza.carya.util.IsNull;
import cn.solvoza.carya.util.ListViewHelp;
import cn.solvoza.carya.util.MyLog;

import java.util.ArrayList;
import java.util.List;

public class TrackSouceAdapter<T> extends BaseAdapter {
    private List<TrackSouceBean<T>> beans;
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Whether group and item checkboxes are shown. getView reads it and passes it down to each
     * child adapter.
     */
    private boolean ischeckvisible = false;
    /**
     * Mode of the first group, used by check and getSelectNum for every group. It stays null when
     * the list starts empty.
     */
    private String mode;
    /**
     * Child adapters by group index. An entry exists only for rows drawn so far, or for all groups
     * after check rebuilt them; the list below works the same way for the other mode.
     */
    private List<TrackSouceItemAdapter> trackadapterlist = new ArrayList<>();
    private List<LineSouceItemAdapter> lineadapterlist = new ArrayList<>();
    /**
     * One check state per group, created in the constructor, so its size is the group count at
     * that time.
     */
    private List<CheckStateBean> mCheckStateBean = new ArrayList<CheckStateBean>();
    private View emptyview;

    public TrackSouceAdapter(List<TrackSouceBean<T>> beans, Context mContext) {
        this.beans = beans;
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
        // With no groups, mode and the check states are left unset. check then does nothing and
        // getSelectNum returns an empty string.
        if (beans.size() > 0) {
            mode = beans.get(0).getMode();
            for (int i = 0; i < beans.size(); i++) {
                mCheckStateBean.add(new CheckStateBean(false));
            }
        }
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public TrackSouceBean<T> getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row view is inflated on every call and convertView is not reused. Each row
        // therefore gets fresh listeners and no state from an earlier position.
        View view = inflater.inflate(R.layout.tracksouceadapter_item, null);
        TextView name = (TextView) view.findViewById(R.id.TrackSouceAdapter_name);
        final CheckBox checkbox = (CheckBox) view.findViewById(R.id.checkbox);
        final ListView mListView = (ListView) view.findViewById(R.id.TrackSouceAdapter_lv);
        View empty = (View) view.findViewById(R.id.TrackSouceAdapter_empty);
        TextView tvFoldNum = (TextView) view.findViewById(R.id.tvFoldNum);
        name.setText(beans.get(position).getName());


        if (ischeckvisible) {
            checkbox.setVisibility(View.VISIBLE);
        } else {
            checkbox.setVisibility(View.GONE);
        }
        // The count text is set only for a nonempty group. An empty group keeps the layout's
        // default text and shows the empty view instead of items.
        if (beans.get(position).getMlist().size() != 0) {
            tvFoldNum.setText("" + beans.get(position).getMlist().size());
        }
        // Tapping the count toggles the nested list between shown and gone.
        tvFoldNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListView.getVisibility() == View.VISIBLE) {
                    mListView.setVisibility(View.GONE);
                } else {
                    mListView.setVisibility(View.VISIBLE);
                }

            }
        });
        // Each row's own mode picks the child adapter type here, while check and getSelectNum use
        // the first group's mode.
        if (beans.get(position).getMode().equalsIgnoreCase("track")) {
            // The cached child adapter at index position is taken to belong to this row. Missing
            // ones up to this row are created in order, so the indexes match the groups.
            while (trackadapterlist.size() <= position) { // 数据没有初始化的情况下初始化数据
                // For example, if row 2 is drawn first, adapters for groups 0, 1 and 2 are all
                // made in that order.
                int i = trackadapterlist.size();
                TrackSouceItemAdapter a = new TrackSouceItemAdapter((List<TrackSouceTab>) beans.get(i).getMlist(), mContext);
                // A new child adapter starts with its group's stored state, so a group ticked
                // before its row is drawn shows all its items ticked.
                a.check(mCheckStateBean.get(i).getCheckstate());
                trackadapterlist.add(a);
            }
            TrackSouceItemAdapter mAdapter = trackadapterlist.get(position); // 数据已经初始化的情况下
            mListView.setAdapter(mAdapter);
            ListViewHelp.setListViewHeighBasedOnChildren(mListView);
            // A tapped item opens the map screen with the whole record passed as the data extra.
            // The child adapter is looked up by group index on each tap.
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int p, long id) {
                    TrackSouceTab bean = trackadapterlist.get(position).getItem(p);
                    String speedlist = bean.getSpeedlist();
                    String[] slist = speedlist.split(",");
                    String latlist = bean.getLatlist();
                    String[] llist = latlist.split(",");
                    String lnglist = bean.getLnglist();
                    String[] lnglist2 = lnglist.split(",");
                    Intent intent = new Intent(mContext, TrackMapActivity.class);
                    intent.putExtra("data", bean);
                    mContext.startActivity(intent);
                }
            });
            mListView.setEmptyView(empty);
            // Pushes the current checkbox visibility to this group's child adapter, which redraws
            // its items.
            trackadapterlist.get(position).setCheckBoxIsVisibility(ischeckvisible);
            // The stored state is applied before the listener is attached, so restoring it does
            // not write back or re-check the child items.
            if (mCheckStateBean.size() > 0) {
                checkbox.setChecked(mCheckStateBean.get(position).getCheckstate());
            }
            // Ticking or unticking a group stores the new state and sets every item in that
            // group's child adapter to it.
            checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    mCheckStateBean.get(position).setCheckstate(isChecked);
                    trackadapterlist.get(position).check(mCheckStateBean.get(position).getCheckstate());
                }
            });
        } else {
            // Same lazy fill as the track branch, for the other child adapter type.
            while (lineadapterlist.size() <= position) { // 数据没有初始化的情况下初始化数据
                int i = lineadapterlist.size();
                LineSouceItemAdapter a = new LineSouceItemAdapter((List<DebugDataTab>) beans.get(i).getMlist(), mContext);
                a.check(mCheckStateBean.get(i).getCheckstate());
                lineadapterlist.add(a);
            }
            LineSouceItemAdapter mAdapter = lineadapterlist.get(position); // 数据已经初始化的情况下
            mListView.setAdapter(mAdapter);
            ListViewHelp.setListViewHeighBasedOnChildren(mListView);
            // A tapped item opens the detail screen with the record's own mode and the record
            // itself as extras.
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int p, long id) {
                    DebugDataTab bean = lineadapterlist.get(position).getItem(p);
                    Intent intent = new Intent(mContext, LocalSouceDetailedActivity.class);
                    intent.putExtra("mode", bean.getMode());
                    intent.putExtra("data", bean);
                    mContext.startActivity(intent);
                }
            });
            mListView.setEmptyView(empty);
            mAdapter.setCheckBoxIsVisibility(ischeckvisible);
            if (mCheckStateBean.size() > 0) {
                checkbox.setChecked(mCheckStateBean.get(position).getCheckstate());
            }
            checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    mCheckStateBean.get(position).setCheckstate(isChecked);
                    lineadapterlist.get(position).check(mCheckStateBean.get(position).getCheckstate());
                }
            });
        }
        return view;
    }

    /**
     * Sets every group to flag. The child adapters are built again for every group, shown or not,
     * with their items in that state, so getSelectNum sees all of them.
     */
    public void check(boolean flag) {
        // Nothing happens when mode is null, which is the case when the adapter started with no
        // groups.
        if (!IsNull.isNull(mode)) {
            // Clearing and rebuilding drops any single-item selections made earlier, since every
            // item now takes flag.
            trackadapterlist.clear();
            lineadapterlist.clear();
            int size = beans.size();
            for (int i = 0; i < size; i++) {
                mCheckStateBean.get(i).setCheckstate(flag);
                // Every group gets the child adapter type chosen by the first group's mode.
                if (mode.equalsIgnoreCase("track")) {
                    trackadapterlist.add(new TrackSouceItemAdapter((List<TrackSouceTab>) beans.get(i).getMlist(), mContext));
                    trackadapterlist.get(i).check(flag);
                } else {
                    lineadapterlist.add(new LineSouceItemAdapter((List<DebugDataTab>) beans.get(i).getMlist(), mContext));
                    lineadapterlist.get(i).check(flag);
                }
            }
            notifyDataSetChanged();
        }

    }

    /**
     * Shows the group checkboxes. getView then passes the flag to each drawn group's child
     * adapter.
     */
    public void setCheckBoxVisibility() {
        ischeckvisible = true;
        notifyDataSetChanged();
    }

    /**
     * Hides the checkboxes in the same way.
     */
    public void setCheckBoxGONE() {
        ischeckvisible = false;
        notifyDataSetChanged();
    }

    /**
     * Joins the child adapters' results in group order; each child returns its checked ids, each
     * followed by a comma. For example, groups returning "3,5," and "8," give "3,5,8,". A group
     * whose row was never drawn, and which check has not rebuilt, has no adapter and adds nothing.
     */
    public String getSelectNum() {
        String str = "";
        if (IsNull.isNull(mode)) {
            return str;
        }
        if (mode.equalsIgnoreCase("track")) {
            // No cached adapters yet means there is nothing to report.
            if (trackadapterlist.size() == 0) {
                return "";
            }
            MyLog.printInfo("onStop", "trackadapterlist:::::" + trackadapterlist.size());
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < trackadapterlist.size(); i++) {
                sb.append(trackadapterlist.get(i).getSelectNum());
            }
            str = sb.toString();
        } else {
            if (lineadapterlist.size() == 0) {
                return "";
            }
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < lineadapterlist.size(); i++) {
                sb.append(lineadapterlist.get(i).getSelectNum());
            }
            str = sb.toString();
        }
        return str;
    }

    private class Holder {
        private TextView name;
        private CheckBox checkbox;
        private ListView mListView;
        private View empty;
    }
}
