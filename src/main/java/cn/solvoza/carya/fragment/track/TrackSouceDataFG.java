/*
 * Displays summary figures and a per-lap split list for one TrackSouceTab record, which
 * newInstance places in the arguments. On the first onCreateView the record is read and initdata
 * fills the text fields. It parses the record's bracketed, comma-separated list strings to show
 * the last trip value, the average and maximum speed, and the maximum horizontal and vertical G.
 * When turns is positive, the cumulative values in soucebuffer become per-lap differences divided
 * by 10, held in mData and shown through SouceAdapter. ButterKnife is bound on every onCreateView
 * and unbound in onDestroyView.
 */
package cn.solvoza.carya.fragment.track;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.solvoza.carya.R;
import cn.solvoza.carya.table.TrackSouceTab;
import cn.solvoza.carya.util.ArrayUtil;
import cn.solvoza.carya.util.DoubleUtil;
import cn.solvoza.carya.util.ListViewHelp;

import java.util.ArrayList;
import java.util.List;

public class TrackSouceDataFG extends Fragment {
    /**
     * Argument key shared by newInstance, which writes it, and onCreateView, which reads it back.
     */
    private static final String BUNDLE_TITLE = "data";
    private View views;
    private LayoutInflater mInflater;
    private ListView mListview;
    private TextView tv_time;
    private TextView tv_maxspeed;
    private TextView tv_avatarspeed;
    private TextView horGvalue;
    private TextView verGvalue;
    private TextView tv_car;
    private TextView tv_trip;
    private TextView tvTrackName;
    private TrackSouceTab bean;
    /**
     * Split texts, one per lap; they are created only when turns is positive, before SouceAdapter
     * is attached.
     */
    private List<String> mData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInflater = LayoutInflater.from(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (views != null) {
            ViewGroup parent = (ViewGroup) views.getParent();
            if (parent != null) {
                parent.removeView(views);
            }
        } else {
            Bundle arguments = getArguments();
            if (arguments != null) {
                // Without arguments bean stays null, and initdata then leaves every text field and
                // the list empty.
                bean = (TrackSouceTab) arguments.getSerializable(BUNDLE_TITLE);
            }
            views = mInflater.inflate(R.layout.fm_tracksoucedata, null);
            mListview = (ListView) views.findViewById(R.id.soucelist);
            tv_time = (TextView) views.findViewById(R.id.time);
            tv_maxspeed = (TextView) views.findViewById(R.id.maxspeed);
            tv_avatarspeed = (TextView) views.findViewById(R.id.avatarspeed);
            horGvalue = (TextView) views.findViewById(R.id.hor_gvalue);
            verGvalue = (TextView) views.findViewById(R.id.ver_gvalue);
            tv_car = (TextView) views.findViewById(R.id.ver_car);
            tv_trip = (TextView) views.findViewById(R.id.ver_trip);
            tvTrackName = (TextView) views.findViewById(R.id.tv_trackname);
            initdata();
        }
        // Runs on every onCreateView, including when the cached view is reused, so that it pairs
        // with the unbind in onDestroyView.
        ButterKnife.bind(this, views);
        return views;
    }

    private void initdata() {
        if (bean != null) {
            tv_time.setText(bean.getSouce());
            // List strings have the form "[a,b,c]": substring drops the first and last characters
            // and split cuts on commas. The trip text is the last element, passed through
            // Decimal1, followed by " M ".
            String[] sstrip = bean.getTriplist().substring(1, bean.getTriplist().length() - 1).split(",");
            tv_trip.setText(DoubleUtil.Decimal1(Double.parseDouble(sstrip[sstrip.length - 1])) + " M ");
            String[] ssspend = bean.getSpeedlist().substring(1, bean.getSpeedlist().length() - 1).split(",");
            tv_avatarspeed.setText(DoubleUtil.Decimal1(ArrayUtil.getAverageValue_String(ssspend)) + "");
            tv_maxspeed.setText(DoubleUtil.Decimal1(ArrayUtil.getDoubleMax(ssspend)) + "");
            String[] ssHorG = bean.getHorGlist().substring(1, bean.getHorGlist().length() - 1).split(",");
            String[] ssVerG = bean.getVerGlist().substring(1, bean.getVerGlist().length() - 1).split(",");
            horGvalue.setText(DoubleUtil.Decimal1(ArrayUtil.getDoubleMax(ssHorG)) + "");
            verGvalue.setText(DoubleUtil.Decimal1(ArrayUtil.getDoubleMax(ssVerG)) + "");
            tvTrackName.setText(bean.getTrackname());
            mData = new ArrayList<String>();
            // The loop reads the first turns entries of soucebuffer, so the buffer must hold at
            // least that many comma-separated numbers.
            int split = bean.getTurns();
            if (split > 0) {
                String[] HorG = bean.getSoucebuffer().split(",");
                double split_souce;
                for (int i = 0; i < split; i++) {
                    if (i == 0) {
                        // The buffer holds cumulative values, so each lap is the difference from
                        // the previous entry, divided by 10. For example, "125,250,390" with 3
                        // turns gives 12.5, 12.5 and 14.0.
                        split_souce = Double.parseDouble(HorG[0]) / 10;
                        mData.add(split_souce + "");
                    } else {
                        split_souce = (Double.parseDouble(HorG[i]) - Double.parseDouble(HorG[i - 1])) / 10;
                        mData.add(split_souce + "");
                    }
                }
                SouceAdapter mAdapter = new SouceAdapter();
                mListview.setAdapter(mAdapter);
                // Called after setAdapter, because the adapter's rows must already exist when the
                // list is sized.
                ListViewHelp.setListViewHeighBasedOnChildren(mListview);
            }
        }
    }

    private class SouceAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // mData is never null here, because this adapter is created only after mData has been
            // filled.
            return mData.size();
        }

        @Override
        public String getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Holder pattern: the two row TextViews are looked up once per inflated row and stored
            // in its tag, so recycled rows skip findViewById.
            Holder mHolder;
            if (convertView == null) {
                mHolder = new Holder();
                convertView = mInflater.inflate(R.layout.tracksoucedatafg_adpt, null);
                mHolder.split = (TextView) convertView.findViewById(R.id.split);
                mHolder.time = (TextView) convertView.findViewById(R.id.time);
                convertView.setTag(mHolder);
            } else {
                mHolder = (Holder) convertView.getTag();
            }
            // Labels are one-based, so position 0 shows "Split1" next to the first lap value.
            mHolder.split.setText("Split" + (position + 1));
            mHolder.time.setText(mData.get(position));
            return convertView;
        }
    }

    /**
     * Stores the record in the arguments so that onCreateView can read it back.
     */
    public static TrackSouceDataFG newInstance(TrackSouceTab bean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(BUNDLE_TITLE, bean);
        TrackSouceDataFG fragment = new TrackSouceDataFG();
        fragment.setArguments(bundle);
        return fragment;
    }

    private class Holder {
        private TextView split;
        private TextView time;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the bind in onCreateView.
        ButterKnife.unbind(this);
    }
}
