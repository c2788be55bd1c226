/*
 * Lists the laps stored for one group id, which comes from the intent extra "TRACKSOUCEGROUPID".
 * The laps are loaded as TrackSouceTab rows through TableOpration.find. The lowest score is marked
 * as best and the highest as worst. Each row shows the lap number, the time and a marker for best
 * or worst. Tapping a row opens TrackMapActivity with that row under "data".
 */
package cn.solvoza.carya.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.solvoza.carya.R;
import cn.solvoza.carya.table.TrackSouceTab;
import cn.solvoza.carya.util.ArrayUtil;
import cn.solvoza.carya.util.TableOpration;
import cn.solvoza.carya.util.TimeHelp;

import java.util.ArrayList;
import java.util.List;

public class TrackSouceActivity extends BaseActivity {
    @Bind(R.id.lv_tracksouce)
    ListView lvTracksouce;
    private LayoutInflater inflater;
    /**
     * 0 means no group was given; then nothing is queried and the list gets no adapter.
     */
    private int tracksoucegroupid = 0;
    private List<TrackSouceTab> beans;
    /**
     * Both hold Double.toString of a score, for example "58.9". getView compares each row's raw
     * score text against them as strings.
     */
    private String bestSouce = "";//最好成绩
    private String worstSouce = "";//最差成绩

    /**
     * Intent extra key for the group id.
     */
    private String TRACKSOUCEGROUPID = "TRACKSOUCEGROUPID";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_track_souce;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        inflater = LayoutInflater.from(this);
        tracksoucegroupid = getIntent().getIntExtra(TRACKSOUCEGROUPID, 0);
        if (tracksoucegroupid != 0) {

            // The group id is passed as the text argument of the where clause.
            beans = TableOpration.find(TrackSouceTab.class, "tracksoucegroupid=?", tracksoucegroupid + "");

            // Scores are parsed as doubles, and the lowest counts as best. For example, 65.2, 58.9
            // and 70.0 give best "58.9" and worst "70.0". With no rows, both stay empty and no
            // marker is shown.
            if (beans.size() > 0) {
                List<Double> list = new ArrayList<>();
                for (int i = 0; i < beans.size(); i++) {
                    list.add(Double.parseDouble(beans.get(i).getSouce()));
                }
                bestSouce = ArrayUtil.getDoubleMin(list) + "";
                worstSouce = ArrayUtil.getDoubleMax(list) + "";
            }
            // The adapter and click listener are only set up when a non-zero group id was given.
            lvTracksouce.setAdapter(new MyAdapter());

            lvTracksouce.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // getItemAtPosition returns the adapter's getItem, which is the row's
                    // TrackSouceTab; TrackMapActivity reads it back from "data".
                    TrackSouceTab mTrackSouceTab = (TrackSouceTab) parent.getItemAtPosition(position);
                    Intent in = new Intent(TrackSouceActivity.this, TrackMapActivity.class);
                    in.putExtra("data", mTrackSouceTab);
                    startActivity(in);
                }
            });
        }

        getToolbarTitle().setText(getString(R.string.racingsouce));

    }


    private class MyAdapter extends BaseAdapter {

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
            // Every row reports id 0; nothing here reads it.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a new view is inflated only when convertView is null, and its
            // Holder is stored in the tag for reuse.
            Holder mHolder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_racingsouce, null);
                mHolder = new Holder();
                mHolder.tvTruns = (TextView) convertView.findViewById(R.id.tv_item_racingsouce_truns);
                mHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_item_racingsouce_time);
                mHolder.img = (ImageView) convertView.findViewById(R.id.img_item_racingsouce);
                convertView.setTag(mHolder);
            } else {
                mHolder = (Holder) convertView.getTag();
            }

            mHolder.tvTruns.setText(beans.get(position).getCirclenum() + "");

            mHolder.tvTime.setText(beans.get(position).getSouce() + " S ");
            // Scores above 60 seconds are reformatted by TimeHelp.timeFormatMinuteSecond. If that
            // throws, the text set just before it, such as "65.2 S ", stays. Scores of 60 or less,
            // such as 58.9, show as "58.9 S ".
            double souce = Double.parseDouble(beans.get(position).getSouce());
            if (souce > 60) {
                try {
                    mHolder.tvTime.setText(TimeHelp.timeFormatMinuteSecond(souce));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                mHolder.tvTime.setText(beans.get(position).getSouce() + " S ");
            }

            // The marker is hidden first and only shown for the best or worst time. If best
            // equals worst, blue wins because it is set last.
            mHolder.img.setVisibility(View.INVISIBLE);
            if (beans.get(position).getSouce().equalsIgnoreCase(worstSouce)) {//最差
                mHolder.img.setVisibility(View.VISIBLE);
                mHolder.img.setImageResource(R.drawable.image_point_yellow);
            }

            if (beans.get(position).getSouce().equalsIgnoreCase(bestSouce)) {//最好
                mHolder.img.setVisibility(View.VISIBLE);
                mHolder.img.setImageResource(R.drawable.image_point_blue);
            }

            return convertView;
        }

        /**
         * Caches the row's views so that recycled rows skip findViewById.
         */
        class Holder {
            TextView tvTruns, tvTime;
            ImageView img;
        }
    }
}
