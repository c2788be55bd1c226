/*
 * Binds a list of MajorLineModleGroupTab rows to the item_linecustomtab row layout, showing each
 * row's name and introduction. getView follows the holder pattern. A row view is inflated only
 * when the list offers no recycled one. Its three text views are looked up once and kept in the
 * view's tag, and later binds reuse them.
 */
package cn.solvoza.carya.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.solvoza.carya.R;
import cn.solvoza.carya.table.MajorLineModleGroupTab;

import java.util.List;

public class CustomLineMajorTestTabAdapter extends BaseAdapter {

    /**
     * Held by reference, so changes the caller makes to this list show up in getCount and getView
     * once the list view refreshes.
     */
    private List<MajorLineModleGroupTab> lists;
    private LayoutInflater inflater;
    private Context mContext;


    public CustomLineMajorTestTabAdapter(List<MajorLineModleGroupTab> list, Context context) {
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

            convertView = inflater.inflate(R.layout.item_linecustomtab, null);

            holder.tv_title = (TextView) convertView
                    .findViewById(R.id.tvItemCustomTabTitle);
            holder.tv_content = (TextView) convertView
                    .findViewById(R.id.tvItemCustomTabInstro);
            holder.tv_unit= (TextView) convertView
                    .findViewById(R.id.tvItemCustomTabUnit);
            convertView.setTag(holder);
        } else {
            holder = (MyDialogHolder) convertView.getTag();
        }

        holder.tv_title.setText(lists.get(position).getName());
        holder.tv_content.setText(lists.get(position).getIntrodu());
        // The layout has a unit view that this list never fills. It is collapsed with GONE on
        // every bind so it takes no space in the row.
        holder.tv_unit.setVisibility(View.GONE);
        return convertView;
    }

    class MyDialogHolder {

        private TextView tv_title,tv_content,tv_unit;

    }

}
