/*
 * Binds CustomLineTestTab rows to the item_linecustomtab layout. Each row's mode becomes a short
 * title, the introduction text is picked by language, and the unit is shown. Rows use the holder
 * pattern: the three text views are found once when a row is inflated, stored in its tag and
 * reused when the list recycles the view.
 */
package cn.solvoza.carya.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.solvoza.carya.R;
import cn.solvoza.carya.table.CustomLineTestTab;
import cn.solvoza.carya.util.AppUtil;

import java.util.List;

public class CustomLineTestTabAdapter extends BaseAdapter {

    private List<CustomLineTestTab> customLineTestTab;
    private LayoutInflater inflater;
    private Context mContext;


    public CustomLineTestTabAdapter(List<CustomLineTestTab> list, Context context) {
        customLineTestTab = list;
        mContext = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return customLineTestTab.size();
    }

    @Override
    public Object getItem(int position) {
        return customLineTestTab.get(position);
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
        // Custom speed modes take their title from the row's own start and end speeds, so start 30
        // and end 90 give "30-90". Mode matching ignores case.
        if (customLineTestTab.get(position).getMode().equalsIgnoreCase("speed_up")||customLineTestTab.get(position).getMode().equalsIgnoreCase("speed_down")){
            holder.tv_title.setText(customLineTestTab.get(position).getStartspeed()+"-"+customLineTestTab.get(position).getEndspeed());
        }else {
            // Fixed modes map to short labels: "0-100km/h" becomes "0-100" and "80Km/h-5s" becomes
            // "80-5".
            if (customLineTestTab.get(position).getMode().equalsIgnoreCase("0-100km/h")){
                holder.tv_title.setText("0-100");
            }else if (customLineTestTab.get(position).getMode().equalsIgnoreCase("100-200km/h")){
                holder.tv_title.setText("100-200");
            }else if (customLineTestTab.get(position).getMode().equalsIgnoreCase("100-0km/h")){
                holder.tv_title.setText("100-0");
            }else if (customLineTestTab.get(position).getMode().equalsIgnoreCase("60-160km/h")){
                holder.tv_title.setText("60-160");
            }else if (customLineTestTab.get(position).getMode().equalsIgnoreCase("80Km/h-5s")){
                holder.tv_title.setText("80-5");
            }else {
                // Any other mode is treated as a distance run, so a distance of 400 gives the
                // title "0 -400", with a space before the dash.
                holder.tv_title.setText("0 -"+customLineTestTab.get(position).getDistance());
            }

        }


        // AppUtil.isEn decides the text: true selects getIntroductionen, false selects
        // getIntroduction.
        if (AppUtil.isEn(mContext)) {
            holder.tv_content.setText(customLineTestTab.get(position).getIntroductionen());
        } else {
            holder.tv_content.setText(customLineTestTab.get(position).getIntroduction());
        }
        // Concatenating with an empty string turns the unit into text whatever its type. A null
        // reference would show as the text null.
        holder.tv_unit.setText(""+customLineTestTab.get(position).getUnit());
        return convertView;
    }

    class MyDialogHolder {

        private TextView tv_title,tv_content,tv_unit;

    }

}
