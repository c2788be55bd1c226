/*
 * Lists garage cars, one row per CarInfoTab in the given list, recycling row views through a
 * holder kept as the view tag. Each row shows a modification label, the brand and series name, the
 * displacement, and an image loaded with Glide into the car picture.
 */
package cn.solvoza.carya.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.solvoza.carya.R;
import cn.solvoza.carya.table.CarInfoTab;
import cn.solvoza.carya.util.IsNull;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 车库列表
 */
public class MyChekuAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<CarInfoTab> lists;
    private Context mContext;

    /**
     * Keeps a reference to the caller's list, so later changes to that list show after
     * notifyDataSetChanged. The inflater is made once from the context.
     */
    public MyChekuAdapter(List<CarInfoTab> data, Context context) {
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
        MyDialogHolder1 holder;
        // A row is inflated only when no recycled view is given. Its child views are looked up
        // once and stored in the holder tag, which the else branch reads back.
        if (convertView == null) {
            holder = new MyDialogHolder1();
            convertView = inflater.inflate(R.layout.adapter_item_mycheku, null);
            holder.tv_gai = (TextView) convertView.findViewById(R.id.tvMyChekuAdapterGai);
            holder.tv_carname = (TextView) convertView.findViewById(R.id.tvMyChekuAdapterBrand);
            holder.tv_power = (TextView) convertView.findViewById(R.id.tvMyChekuAdapterPower);
            holder.tv_year = (TextView) convertView.findViewById(R.id.tvMyChekuAdapterYear);
            holder.img_car = (ImageView) convertView.findViewById(R.id.imgMyChekuAdapterCar);
            holder.imgExpired = (ImageView) convertView.findViewById(R.id.imgExpired);
            convertView.setTag(holder);
        } else {
            holder = (MyDialogHolder1) convertView.getTag();
        }
        CarInfoTab entity =lists.get(position);
        // An empty change value shows the factory-original label in one text color and background.
        // Any other value is shown as text in the other style. Both branches set the text, color
        // and background, so a recycled row never keeps the previous row's style.
        if (IsNull.isNull(entity.getChange())) {
            holder.tv_gai.setText(R.string.original_factory);
            holder.tv_gai.setTextColor(Color.parseColor("#61c9ff"));
            holder.tv_gai.setBackgroundResource(R.drawable.shape_btn_greenbgten);
        } else {
            holder.tv_gai.setText(entity.getChange());
            holder.tv_gai.setTextColor(Color.parseColor("#ff914e"));
            holder.tv_gai.setBackgroundResource(R.drawable.shape_btn_organbgten);
        }

        // The brand and series names are joined with no separator between them.
        holder.tv_carname.setText(entity.getCarBrand_name() +entity.getCarSeries_name() );
        holder.tv_power.setText(entity.getCar_displacement());
        holder.tv_year.setText("");

        // Glide uses the adapter's context for the request. It shows the placeholder drawable
        // while loading, crops the image to fill the view and fades it in.
        Glide.with(mContext)
                .load("http://baidu.com")
                .centerCrop()
                .placeholder(R.drawable.default_error)
                .crossFade()
                .into(holder.img_car);

        return convertView;
    }

    /**
     * Holds a row's child views so that recycled rows skip findViewById.
     */
    class MyDialogHolder1 {
        private TextView tv_carname, tv_gai, tv_power, tv_year;
        private ImageView img_car, imgExpired;
    }
}
