/*
 * Turns one saved performance test record into an on-screen table of split rows, plus summary
 * figures for peak G, height change and slope. newInstance stores the record in the fragment
 * arguments, and onCreateView reads it back, inflates the layout once, binds views in initView and
 * then runs initDeata. initDeata splits the record's comma-separated sample strings and runs one
 * Mode method chosen by the mode string. Each Mode method appends to four parallel lists (time,
 * speed label, distance, interval) as thresholds are crossed. Those lists become
 * SounceDetailedBean rows for FmSouceDetailedListAdapter, and the summary figures are then
 * computed from the same samples.
 */
package cn.solvoza.carya.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.solvoza.carya.R;
import cn.solvoza.carya.adapter.FmSouceDetailedListAdapter;
import cn.solvoza.carya.bean.SounceDetailedBean;
import cn.solvoza.carya.table.DebugDataTab;
import cn.solvoza.carya.util.ArrayUtil;
import cn.solvoza.carya.util.DoubleUtil;
import cn.solvoza.carya.util.ListViewHelp;
import cn.solvoza.carya.util.MyLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描	述 :测试项目原始数据
 */
public class SouceDetailedListFragment extends Fragment {
    /**
     * Root view, kept across onCreateView calls so the layout is inflated and the data processed
     * only once per fragment instance.
     */
    private View views;
    private ListView mLv;
    private FmSouceDetailedListAdapter mAdapter;
    /**
     * Rows handed to the adapter; filled once from the four parallel lists at the end of
     * initDeata.
     */
    private List<SounceDetailedBean> list = new ArrayList<SounceDetailedBean>();
    private TextView tv_MaxG, tv_Height, tv_Podu, tv_trip, tv_speed, tv_time, tv_losspacket;
    private LinearLayout LossPacket;
    /**
     * Test record read from the arguments under BUNDLE_TITLE; when it is null, initDeata does
     * nothing and every view keeps its inflated text.
     */
    private DebugDataTab bean;
    public static final String BUNDLE_TITLE = "data";
    public static final String BUNDLE_TITLE1 = "data2";
    /**
     * Sample arrays split from the record's comma-separated strings. The Mode methods read
     * SS_trips[i] for each index of SS_speeds, so the trip string must hold at least as many
     * entries as the speed string.
     */
    private String[] SS_trips, SS_speeds, SS_G, SS_haiba;
    private String mode, Max_G;
    /**
     * trip holds the last distance sample and is the slope denominator for every mode except
     * 0-200m and 0-400m; it stays 0 when no rows were produced.
     */
    private float HeightCha, podu, trip;
    /**
     * One-shot flags, 0 until the matching threshold of the running mode is first crossed and 1
     * afterwards, so each threshold adds at most one row. Only one Mode method runs per fragment,
     * so the same ten fields serve every fixed mode.
     */
    private float speed1 = 0, speed2 = 0, speed3 = 0, speed4 = 0, speed5 = 0, speed6 = 0, speed7 = 0, speed8 = 0,
            speed9 = 0, speed10 = 0;
    /**
     * time_list, trip_list, speed_list and timeInterval_list are parallel: every row-producing
     * branch appends one entry to each, so index k in all four describes the same row.
     */
    private List<String> time_list = new ArrayList<String>(); // 时间
    private List<String> trip_list = new ArrayList<String>(); // 距离
    private List<String> speed_list = new ArrayList<String>(); // 速度
    /**
     * Per-row interval. Most modes store the difference of consecutive time entries, but Mode6,
     * Mode11 and Mode14 store the difference of consecutive distance entries; the first row of
     * every mode gets 0.0.
     */
    private List<Double> timeInterval_list = new ArrayList<Double>(); // 阶段时间
    /**
     * Speed of the previous sample, the lower end of the linear interpolation in the speed modes;
     * it starts at 1, so the first sample interpolates from that value.
     */
    private double upsudu = 1;
    /**
     * Distance of the previous sample, the counterpart of upsudu for Mode4, Mode5 and Mode12;
     * starts at 0.
     */
    private float uptrip = 0;
    private LinearLayout mOutstripLayout;
    private TextView mOutstripTv;

    //自定义速度上加速
    private int custom_item_size = 0;
    /**
     * Custom-mode settings, copied from the record in initDeata before Mode10, Mode11 or Mode12
     * runs, since those methods read the fields and not the record.
     */
    private int customStartSpeed = 0;
    private int customEndSpeed = 0;
    private int customDistance = 0;
    private String custom_test_unit = "km/h";
    /**
     * 1-based number of the next custom step to look for. Mode10, Mode11 and Mode12 advance it by
     * one each time a step is recorded, and key custom_index - 1 in upspeed_map tracks that step.
     */
    private int custom_index = 1;
    //存储是否达到指定的速度
    private Map<Integer, Boolean> upspeed_map = new HashMap<Integer, Boolean>();

    /**
     * Builds the view only on the first call; later calls return the cached views. This keeps
     * initDeata from running again and appending every row to list a second time, because list and
     * the parallel lists are fields that keep their contents.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (views == null) {
            Bundle args = getArguments();
            if (args != null) {
                // Cast back to DebugDataTab, the type newInstance stored under the same key.
                bean = (DebugDataTab) args.getSerializable(BUNDLE_TITLE);
            }
            views = inflater.inflate(
                    R.layout.fm_soucedetailedlist, null);
            // initView must run before initDeata because initDeata writes into the child views
            // that initView looks up.
            initView();
            initDeata();
        }
        return views;
    }

    /*数据处理*/
    private void initDeata() {
        // Without a record nothing is computed and all labels keep their layout text.
        if (bean != null) {
            mode = bean.getMode();
            // The distance modes swap the header texts of the speed and trip columns, and
            // 80Km/h-5s also relabels the time column; every other mode keeps the layout headers.
            if (mode.equalsIgnoreCase("0-200m") || mode.equalsIgnoreCase("0-400m")) {
                tv_speed.setText(getActivity().getString(R.string.distance));
                tv_trip.setText(getActivity().getString(R.string.speed));
            } else if (mode.equalsIgnoreCase("80Km/h-5s")) {
                tv_speed.setText(getActivity().getString(R.string.Time));
                tv_trip.setText(getActivity().getString(R.string.speed));
                tv_time.setText(getActivity().getString(R.string.distance));
            }
            // The outstrip row is shown for every record; the loss-packet row was already made
            // visible in initView.
            mOutstripLayout.setVisibility(View.VISIBLE);
            // Both counts are shown as plain numbers by appending them to an empty string.
            tv_losspacket.setText(bean.getLossPacketNum() + "");
            mOutstripTv.setText(bean.getPrecisionNum()+"");
            // Each string becomes one entry per sample. The Mode methods and the summary below
            // parse these entries with Double.parseDouble or Float.parseFloat, which throw
            // NumberFormatException on any entry that is not a number.
            SS_trips = bean.getTrips2().split(",");
            SS_speeds = bean.getSpeed1().split(",");
            SS_G = bean.getG_value1().split(",");
            SS_haiba = bean.getHaiba1().split(",");

            MyLog.log("up_speed_size:::"+custom_item_size);
            // At most one Mode method runs, chosen by a case-insensitive match on the mode string.
            // An unmatched mode leaves the four lists empty, so no rows are shown, but the G,
            // height and slope figures below are still computed.
            if (mode.equalsIgnoreCase("0-100km/h")) {
                Mode2();
            } else if (mode.equalsIgnoreCase("100-200km/h")) {
                Mode3();
            } else if (mode.equalsIgnoreCase("0-200m")) {
                Mode4();
            } else if (mode.equalsIgnoreCase("0-400m")) {
                Mode5();
            } else if (mode.equalsIgnoreCase("100-0km/h")) {
                Mode6();
            } else if (mode.equalsIgnoreCase("speed_up")) {
                // The settings are copied before dispatch because Mode10 reads customStartSpeed
                // and custom_test_unit from fields.
                customStartSpeed = bean.getCustomstartspeed();
                customEndSpeed = bean.getCustomendspeed();
                customDistance = bean.getCustomdistance();
                custom_test_unit = bean.getCustomunit();
                // Integer division drops a partial step: start 20 and end 85 give (85 - 20) / 10 =
                // 6 steps, reported at 30, 40 up to 80.
                custom_item_size = (bean.getCustomendspeed() - customStartSpeed) / 10;
                MyLog.log("开始速度:::" + customStartSpeed + "::终止速度::" + customEndSpeed + ":::速度item=:::" + custom_item_size + "::距离::" + customDistance + "::::单位::" + custom_test_unit);
                Mode10();
            } else if (mode.equalsIgnoreCase("speed_down")){
                customStartSpeed = bean.getCustomstartspeed();
                customEndSpeed = bean.getCustomendspeed();
                customDistance = bean.getCustomdistance();
                custom_test_unit = bean.getCustomunit();
                // Mirror of the speed-up count with start and end swapped: start 100 and end 25
                // give 75 / 10 = 7 steps, reported at 90 down to 30.
                custom_item_size = (customStartSpeed - customEndSpeed) / 10;
                MyLog.log("开始速度:::" + customStartSpeed + "::终止速度::" + customEndSpeed + ":::速度item=:::" + custom_item_size + "::距离::" + customDistance + "::::单位::" + custom_test_unit);
                Mode11();
            }else if (mode.equalsIgnoreCase("distance")){
                customStartSpeed = bean.getCustomstartspeed();
                customEndSpeed = bean.getCustomendspeed();
                customDistance = bean.getCustomdistance();
                custom_test_unit = bean.getCustomunit();
                // One step per full 50 units of distance: 275 gives 5 steps, reported at 50, 100,
                // 150, 200 and 250.
                custom_item_size = customDistance / 50;
                MyLog.log("开始速度:::" + customStartSpeed + "::终止速度::" + customEndSpeed + ":::距离item=:::" + custom_item_size + "::距离::" + customDistance + "::::单位::" + custom_test_unit);
                Mode12();
            } else if (mode.equalsIgnoreCase("60-160km/h")) {
                Mode13();
            } else if (mode.equalsIgnoreCase("80Km/h-5s")) {
                Mode14();
            }

            /**
             * 列表处理
             */
            if (speed_list.size() > 0) {
                for (int i = 0; i < speed_list.size(); i++) {
                    // This local bean shadows the record field of the same name for the rest of
                    // the loop body.
                    SounceDetailedBean bean = null;
                    // Every row-producing branch also adds to timeInterval_list, so the sizes
                    // match and the four-argument constructor is used with the interval formatted
                    // by DoubleUtil.Decimal2. If the sizes differed, the rows would be built
                    // without an interval.
                    if (timeInterval_list.size() == time_list.size()) {
                        bean = new SounceDetailedBean(time_list.get(i), speed_list.get(i), trip_list.get(i), DoubleUtil.Decimal2(timeInterval_list.get(i)));
                    } else {
                        bean = new SounceDetailedBean(time_list.get(i), speed_list.get(i), trip_list.get(i));
                    }
                    list.add(bean);
                }
                mAdapter = new FmSouceDetailedListAdapter(list, getActivity(), mode);
                mLv.setAdapter(mAdapter);
                ListViewHelp.setListViewHeighBasedOnChildren(mLv);
                // The last distance sample is passed through DoubleUtil.Decimalone and parsed back
                // to a float. It is set only when rows exist, so with no rows trip stays 0 and the
                // generic slope below is skipped.
                trip = Float.parseFloat(DoubleUtil.Decimalone(Float.parseFloat(SS_trips[SS_trips.length - 1])));
            }

            if ((SS_G.length > 0) && (SS_haiba.length > 0)) {
                // Height change is the last altitude sample minus the first, so a climb is
                // positive and a descent negative; the samples in between play no part.
                HeightCha = Float.parseFloat(SS_haiba[SS_haiba.length - 1])
                        - Float.parseFloat(SS_haiba[0]);
                double[] f_g = new double[SS_G.length];
                // Every G sample is parsed into a double array, and the result of ArrayUtil.getMax
                // is shown with a G suffix after DoubleUtil.Decimal formatting.
                for (int i = 0; i < SS_G.length; i++) {
                    f_g[i] = (double) Float.parseFloat(SS_G[i]);
                }
                Max_G = DoubleUtil.Decimal((float) ArrayUtil.getMax(f_g));
                tv_MaxG.setText(Max_G + "G");
                tv_Height.setText(DoubleUtil.Decimal(HeightCha) + "m");
                // Slope in percent is height change over distance times 100. For the fixed 200 m
                // course that reduces to HeightCha / 2, so 3 m of climb shows 1.5%; the 400 m
                // course divides by 4 in the same way.
                if (mode.equalsIgnoreCase("0-200m")) {
                    String podu = DoubleUtil.Decimal1(HeightCha / 2) + "%";
                    tv_Podu.setText(podu);
                } else if (mode.equalsIgnoreCase("0-400m")) {
                    String podu = DoubleUtil.Decimal1(HeightCha / 4) + "%";
                    tv_Podu.setText(podu);
                } else {
                    // The other modes divide by the measured distance in trip: 4 m over 250 m
                    // gives 4 / 250 * 100 = 1.6%. A zero trip leaves the slope label at its layout
                    // text instead of dividing by zero.
                    if (trip != 0) {
                        String podu = DoubleUtil.Decimal1((HeightCha / trip) * 100) + "%";
                        tv_Podu.setText(podu);
                    }
                }
            }
        }

    }

    /**
     * Looks up every view that initDeata writes to, so it must run first. The loss-packet row is
     * made visible here for every record.
     */
    private void initView() {
        LossPacket = (LinearLayout) views.findViewById(R.id.fm_soucedetailedlist_layout_losspacketNum);
        LossPacket.setVisibility(View.VISIBLE);
        mLv = (ListView) views.findViewById(R.id.fm_soucedetailedlist_listview);
        tv_MaxG = (TextView) views.findViewById(R.id.fm_soucedetailedlist_maxGvalue);
        tv_Height = (TextView) views.findViewById(R.id.fm_soucedetailedlist_maxHeightchavalue);
        tv_Podu = (TextView) views.findViewById(R.id.fm_soucedetailedlist_maxradiusValue);
        tv_speed = (TextView) views.findViewById(R.id.fm_soucedetaildelist_speed);
        tv_trip = (TextView) views.findViewById(R.id.fm_soucedetaildelist_trip);
        tv_time = (TextView) views.findViewById(R.id.fm_soucedetaildelist_time);
        tv_losspacket = (TextView) views.findViewById(R.id.fm_soucedetailedlist_losspacketNum);
        mOutstripTv = (TextView) views.findViewById(R.id.outstrip_text);
        mOutstripLayout = (LinearLayout) views.findViewById(R.id.outstrip_layout);
    }


    /*创建实例*/
    public static SouceDetailedListFragment newInstance(
            DebugDataTab bean) {
        // The record travels in the argument bundle under BUNDLE_TITLE, the key onCreateView
        // reads. putSerializable requires DebugDataTab to be Serializable.
        Bundle bundle = new Bundle();
        bundle.putSerializable(BUNDLE_TITLE, bean);
        SouceDetailedListFragment fragment = new SouceDetailedListFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    // 0-100km/h
    private void Mode2() {
        // Scans the speed samples in order for the first crossings of 10, 20 up to 100. time is
        // the 1-based sample count, so the sample at index i has time = i + 1.
        int time = 0;
        double mSpeed;
        double juli;
        for (int i = 0; i < SS_speeds.length; i++) {
            time++;
            mSpeed = Double.parseDouble(SS_speeds[i]);
            juli = Double.parseDouble(SS_trips[i]);
            // The crossing time is interpolated between the previous sample and this one, with
            // each sample step counted as 0.1 s. (time - 2) / 10 is the previous sample's time,
            // and (10 - upsudu) / (mSpeed - upsudu) / 10 is the fraction of the step still needed.
            // With upsudu 8, mSpeed 12 and i = 3, this gives 0.2 + 0.05 = 0.25 before DoubleUtil
            // formatting.
            if (mSpeed >= 10 && speed1 == 0) {
                speed1 = 1;
                time_list.add(""
                        + DoubleUtil.Decimal2((float) DoubleUtil
                        .Decimal2((10 - upsudu) / (mSpeed - upsudu) / 10) + (float) (time - 2) / 10));
                speed_list.add("0-10km/h");
                trip_list.add("" + DoubleUtil.Decimal2(juli));
                timeInterval_list.add(0.0);
            }
            // All ten checks run on every sample, so one sample that jumps past several thresholds
            // adds several rows, in ascending order.
            if (mSpeed >= 20 && speed2 == 0) {
                speed2 = 1;
                time_list.add(""
                        + DoubleUtil.Decimal2((float) DoubleUtil
                        .Decimal2((20 - upsudu) / (mSpeed - upsudu) / 10) + (float) (time - 2) / 10));
                speed_list.add("0-20km/h");
                trip_list.add("" + DoubleUtil.Decimal2(juli));
                // The interval is this row's time minus the previous row's. The fixed indexes 1
                // and 0 hold because a speed of 20 also satisfies the earlier 10 check, so row 0
                // is always added first.
                timeInterval_list.add(Double.parseDouble(time_list.get(1)) - Double.parseDouble(time_list.get(0)));
            }
            if (mSpeed >= 30 && speed3 == 0) {
                speed3 = 1;
                time_list.add(""
                        + DoubleUtil.Decimal2((float) DoubleUtil
                        .Decimal2((30 - upsudu) / (mSpeed - upsudu) / 10) + (float) (time - 2) / 10));
                speed_list.add("0-30km/h");
                trip_list.add("" + DoubleUtil.Decimal2(juli));
                timeInterval_list.add(Double.parseDouble(time_list.get(2)) - Double.parseDouble(time_list.get(1)));
            }
            if (mSpeed >= 40 && speed4 == 0) {
                speed4 = 1;
                time_list.add(""
                        + DoubleUtil.Decimal2((float) DoubleUtil
                        .Decimal2((40 - upsudu) / (mSpeed - upsudu) / 10) + (float) (time - 2) / 10));
                speed_list.add("0-40km/h");
                trip_list.add("" + DoubleUtil.Decimal2(juli));
                timeInterval_list.add(Double.parseDouble(time_list.get(3)) - Double.parseDouble(time_list.get(2)));
            }
            if (mSpeed >= 50 && speed5 == 0) {
                speed5 = 1;
                time_list.add(""
                        + DoubleUtil.Decimal2((float) DoubleUtil
                        .Decimal2((50 - upsudu) / (mSpeed - upsudu) / 10) + (float) (time - 2) / 10));
                speed_list.add("0-50km/h");
                trip_list.add("" + DoubleUtil.Decimal2(juli));
                timeInterval_list.add(Double.parseDouble(time_list.get(4)) - Double.parseDouble(time_list.get(3)));
            }
            if (mSpeed >= 60 && speed6 == 0) {
                speed6 = 1;
                time_list.add(""
                        + DoubleUtil.Decimal2((float) DoubleUtil
                        .Decimal2((60 - upsudu) / (mSpeed - upsudu) / 10) + (float) (time - 2) / 10));
                speed_list.add("0-60km/h");
                trip_list.add("" + DoubleUtil.Decimal2(juli));
                timeInterval_list.add(Double.parseDouble(time_list.get(5)) - Double.parseDouble(time_list.get(4)));
            }
            if (mSpeed >= 70 && speed7 == 0) {
                speed7 = 1;
                time_list.add(""
                        + DoubleUtil.Decimal2((float) DoubleUtil
                        .Decimal2((70 - upsudu) / (mSpeed - upsudu) / 10) + (float) (time - 2) / 10));
                speed_list.add("0-70km/h");
                trip_list.add("" + DoubleUtil.Decimal2(juli));
                timeInterval_list.add(Double.parseDouble(time_list.get(6)) - Double.parseDouble(time_list.get(5)));
            }
            if (mSpeed >= 80 && speed8 == 0) {
                speed8 = 1;
                time_list.add(""
                        + DoubleUtil.Decimal2((float) DoubleUtil
                        .Decimal2((80 - upsudu) / (mSpeed - upsudu) / 10) + (float) (time - 2) / 10));
                speed_list.add("0-80km/h");
                trip_list.add("" + DoubleUtil.Decimal2(juli));
                timeInterval_list.add(Double.parseDouble(time_list.get(7)) - Double.parseDouble(time_list.get(6)));
            }
            if (mSpeed >= 90 && speed9 == 0) {
                speed9 = 1;
                time_list.add(""
                        + DoubleUtil.Decimal2((float) DoubleUtil
                        .Decimal2((90 - upsudu) / (mSpeed - upsudu) / 10) + (float) (time - 2) / 10));
                speed_list.add("0-90km/h");
                trip_list.add("" + DoubleUtil.Decimal2(juli));
                timeInterval_list.add(Double.parseDouble(time_list.get(8)) - Double.parseDouble(time_list.get(7)));
            }
            // The last row takes the record's getSouce() value as its time instead of
            // interpolating. That value must parse as a number, because the interval parses
            // time_list.get(9).
            if (mSpeed >= 100 && speed10 == 0) {
                speed10 = 1;
                time_list.add(bean.getSouce());
                speed_list.add("0-100km/h");
                trip_list.add("" + DoubleUtil.Decimal2(juli));
                timeInterval_list.add(Double.parseDouble(time_list.get(9)) - Double.parseDouble(time_list.get(8)));
            }

            // Updated after all ten checks, so the next sample interpolates from this one.
            upsudu = mSpeed;
        }
    }

    // 100-200km/h
    private void Mode3() {
        // Same scheme as Mode2 for 110 up to 200 in steps of 10, with every label counted from
        // 100.
        int time = 0;
        double mSpeed;
        double juli;
        for (int i = 0; i < SS_speeds.length; i++) {
            time++;
            mSpeed = Double.parseDouble(SS_speeds[i]);
            juli = Double.parseDouble(SS_trips[i]);
            // Example: upsudu 106 and mSpeed 114 at i = 20 (time 21) give (110 - 106) / (114 -
            // 106) / 10 = 0.05, plus (21 - 2) / 10 = 1.9, for 1.95.
            if (mSpeed >= 110 && speed1 == 0) {
                speed1 = 1;
                time_list
                        .add(""
                                + DoubleUtil.Decimal2((float) DoubleUtil.Decimal2((110 - upsudu)
                                / (mSpeed - upsudu) / 10)
                                + (float) (time - 2) / 10));
                speed_list.add("100-110km/h");
                trip_list.add("" + DoubleUtil.Decimal2(juli));
                timeInterval_list.add(0.0);
            }
            if (mSpeed >= 120 && speed2 == 0) {
                speed2 = 1;
                time_list
                        .add(""
                                + DoubleUtil.Decimal2((float) DoubleUtil.Decimal2((120 - upsudu)
                                / (mSpeed - upsudu) / 10)
                                + (float) (time - 2) / 10));
                speed_list.add("100-120km/h");
                trip_list.add("" + DoubleUtil.Decimal2(juli));
                timeInterval_list.add(Double.parseDouble(time_list.get(1)) - Double.parseDouble(time_list.get(0)));
            }
            if (mSpeed >= 130 && speed3 == 0) {
                speed3 = 1;
                time_list
                        .add(""
                                + DoubleUtil.Decimal2((float) DoubleUtil.Decimal2((130 - upsudu)
                                / (mSpeed - upsudu) / 10)
                                + (float) (time - 2) / 10));
                speed_list.add("100-130km/h");
                trip_list.add("" + DoubleUtil.Decimal2(juli));
                timeInterval_list.add(Double.parseDouble(time_list.get(2)) - Double.parseDouble(time_list.get(1)));
            }
            if (mSpeed >= 140 && speed4 == 0) {
                speed4 = 1;
                time_list
                        .add(""
                                + DoubleUtil.Decimal2((float) DoubleUtil.Decimal2((140 - upsudu)
                                / (mSpeed - upsudu) / 10)
                                + (float) (time - 2) / 10));
                speed_list.add("100-140km/h");
                trip_list.add("" + DoubleUtil.Decimal2(juli));
                timeInterval_list.add(Double.parseDouble(time_list.get(3)) - Double.parseDouble(time_list.get(2)));
            }
            if (mSpeed >= 150 && speed5 == 0) {
                speed5 = 1;
                time_list
                        .add(""
                                + DoubleUtil.Decimal2((float) DoubleUtil.Decimal2((150 - upsudu)
                                / (mSpeed - upsudu) / 10)
                                + (float) (time - 2) / 10));
                speed_list.add("100-150km/h");
                trip_list.add("" + DoubleUtil.Decimal2(juli));
                timeInterval_list.add(Double.parseDouble(time_list.get(4)) - Double.parseDouble(time_list.get(3)));
            }
            if (mSpeed >= 160 && speed6 == 0) {
                speed6 = 1;
                time_list
                        .add(""
                                + DoubleUtil.Decimal2((float) DoubleUtil.Decimal2((160 - upsudu)
                                / (mSpeed - upsudu) / 10)
                                + (float) (time - 2) / 10));
                speed_list.add("100-160km/h");
                trip_list.add("" + DoubleUtil.Decimal2(juli));
                timeInterval_list.add(Double.parseDouble(time_list.get(5)) - Double.parseDouble(time_list.get(4)));
            }
            if (mSpeed >= 170 && speed7 == 0) {
                speed7 = 1;
                time_list
                        .add(""
                                + DoubleUtil.Decimal2((float) DoubleUtil.Decimal2((170 - upsudu)
                                / (mSpeed - upsudu) / 10)
                                + (float) (time - 2) / 10));
                speed_list.add("100-170km/h");
                trip_list.add("" + DoubleUtil.Decimal2(juli));
                timeInterval_list.add(Double.parseDouble(time_list.get(6)) - Double.parseDouble(time_list.get(5)));
            }
            if (mSpeed >= 180 && speed8 == 0) {
                speed8 = 1;
                time_list
                        .add(""
                                + DoubleUtil.Decimal2((float) DoubleUtil.Decimal2((180 - upsudu)
                                / (mSpeed - upsudu) / 10)
                                + (float) (time - 2) / 10));
                speed_list.add("100-180km/h");
                trip_list.add("" + DoubleUtil.Decimal2(juli));
                timeInterval_list.add(Double.parseDouble(time_list.get(7)) - Double.parseDouble(time_list.get(6)));
            }
            if (mSpeed >= 190 && speed9 == 0) {
                speed9 = 1;
                time_list
                        .add(""
                                + DoubleUtil.Decimal2((float) DoubleUtil.Decimal2((190 - upsudu)
                                / (mSpeed - upsudu) / 10)
                                + (float) (time - 2) / 10));
                speed_list.add("100-190km/h");
                trip_list.add("" + DoubleUtil.Decimal2(juli));
                timeInterval_list.add(Double.parseDouble(time_list.get(8)) - Double.parseDouble(time_list.get(7)));
            }
            if (mSpeed >= 200 && speed10 == 0) {
                speed10 = 1;
                // As in Mode2, the final row uses getSouce() as its time, and that value is parsed
                // for the interval.
                time_list.add(bean.getSouce());
                speed_list.add("100-200km/h");
                trip_list.add("" + DoubleUtil.Decimal2(juli));
                timeInterval_list.add(Double.parseDouble(time_list.get(9)) - Double.parseDouble(time_list.get(8)));
            }

            upsudu = mSpeed;
        }
    }

    // 0-200m
    private void Mode4() {
        // Distance scheme for the 200 m mode: walks the distance samples for the first crossings
        // of 50, 100, 150 and 200. speed_list stores the raw speed string of the crossing sample
        // instead of a label.
        int time = 0;
        float juli;
        for (int i = 0; i < SS_trips.length; i++) {
            time++;
            juli = Float.parseFloat(SS_trips[i]);
            // Interpolated like Mode2 but on distance: uptrip 48 and juli 52 at i = 30 give (50 -
            // 48) / (52 - 48) / 10 = 0.05, plus (31 - 2) / 10 = 2.9, for 2.95.
            if (juli >= 50 && speed1 == 0) {
                speed1 = 1;
                time_list.add(""
                        + DoubleUtil.Decimal2((float) DoubleUtil
                        .Decimal2((50 - uptrip) / (juli - uptrip) / 10) + (float) (time - 2) / 10));
                speed_list.add(SS_speeds[i]);
                trip_list.add("" + DoubleUtil.Decimal2(juli));
                timeInterval_list.add(0.0);
            }
            if (juli >= 100 && speed2 == 0) {
                speed2 = 1;
                time_list.add(""
                        + DoubleUtil.Decimal2((float) DoubleUtil
                        .Decimal2((100 - uptrip) / (juli - uptrip) / 10) + (float) (time - 2) / 10));
                speed_list.add(SS_speeds[i]);
                trip_list.add("" + DoubleUtil.Decimal2(juli));
                timeInterval_list.add(Double.parseDouble(time_list.get(1)) - Double.parseDouble(time_list.get(0)));
            }
            if (juli >= 150 && speed3 == 0) {
                speed3 = 1;
                time_list.add(""
                        + DoubleUtil.Decimal2((float) DoubleUtil
                        .Decimal2((150 - uptrip) / (juli - uptrip) / 10) + (float) (time - 2) / 10));
                speed_list.add(SS_speeds[i]);
                trip_list.add("" + DoubleUtil.Decimal2(juli));
                timeInterval_list.add(Double.parseDouble(time_list.get(2)) - Double.parseDouble(time_list.get(1)));
            }
            if (juli >= 200 && speed4 == 0) {
                speed4 = 1;
                // The 200 m row takes its time from getSouce(), which the interval below parses as
                // a number.
                time_list.add("" + bean.getSouce());
                speed_list.add(SS_speeds[i]);
                trip_list.add("" + DoubleUtil.Decimal2(juli));
                timeInterval_list.add(Double.parseDouble(time_list.get(3)) - Double.parseDouble(time_list.get(2)));
            }
            // Updated after all four checks, so the next sample interpolates from this one.
            uptrip = juli;
        }
    }

    // 0-400m
    private void Mode5() {
        // Same distance scheme as Mode4 for the 400 m course: eight rows at 50, 100 up to 400,
        // each holding the raw speed sample of the crossing sample.
        int time = 0;
        float juli;
        for (int i = 0; i < SS_trips.length; i++) {
            time++;
            juli = Float.parseFloat(SS_trips[i]);
            if (juli >= 50 && speed1 == 0) {
                speed1 = 1;
                time_list.add(""
                        + DoubleUtil.Decimal2((float) DoubleUtil
                        .Decimal2((50 - uptrip) / (juli - uptrip) / 10) + (float) (time - 2) / 10));
                speed_list.add(SS_speeds[i]);
                trip_list.add("" + DoubleUtil.Decimal2(juli));
                timeInterval_list.add(0.0);
            }
            if (juli >= 100 && speed2 == 0) {
                speed2 = 1;
                time_list.add(""
                        + DoubleUtil.Decimal2((float) DoubleUtil
                        .Decimal2((100 - uptrip) / (juli - uptrip) / 10) + (float) (time - 2) / 10));
                speed_list.add(SS_speeds[i]);
                trip_list.add("" + DoubleUtil.Decimal2(juli));
                timeInterval_list.add(Double.parseDouble(time_list.get(1)) - Double.parseDouble(time_list.get(0)));
            }
            if (juli >= 150 && speed3 == 0) {
                speed3 = 1;
                time_list.add(""
                        + DoubleUtil.Decimal2((float) DoubleUtil
                        .Decimal2((150 - uptrip) / (juli - uptrip) / 10) + (float) (time - 2) / 10));
                speed_list.add(SS_speeds[i]);
                trip_list.add("" + DoubleUtil.Decimal2(juli));
                timeInterval_list.add(Double.parseDouble(time_list.get(2)) - Double.parseDouble(time_list.get(1)));
            }
            if (juli >= 200 && speed4 == 0) {
                speed4 = 1;
                time_list.add(""
                        + DoubleUtil.Decimal2((float) DoubleUtil
                        .Decimal2((200 - uptrip) / (juli - uptrip) / 10) + (float) (time - 2) / 10));
                speed_list.add(SS_speeds[i]);
                trip_list.add("" + DoubleUtil.Decimal2(juli));
                timeInterval_list.add(Double.parseDouble(time_list.get(3)) - Double.parseDouble(time_list.get(2)));
            }
            if (juli >= 250 && speed5 == 0) {
                speed5 = 1;
                time_list.add(""
                        + DoubleUtil.Decimal2((float) DoubleUtil
                        .Decimal2((250 - uptrip) / (juli - uptrip) / 10) + (float) (time - 2) / 10));
                speed_list.add(SS_speeds[i]);
                trip_list.add("" + DoubleUtil.Decimal2(juli));
                timeInterval_list.add(Double.parseDouble(time_list.get(4)) - Double.parseDouble(time_list.get(3)));
            }
            if (juli >= 300 && speed6 == 0) {
                speed6 = 1;
                time_list.add(""
                        + DoubleUtil.Decimal2((float) DoubleUtil
                        .Decimal2((300 - uptrip) / (juli - uptrip) / 10) + (float) (time - 2) / 10));
                speed_list.add(SS_speeds[i]);
                trip_list.add("" + DoubleUtil.Decimal2(juli));
                timeInterval_list.add(Double.parseDouble(time_list.get(5)) - Double.parseDouble(time_list.get(4)));
            }
            if (juli >= 350 && speed7 == 0) {
                speed7 = 1;
                time_list.add(""
                        + DoubleUtil.Decimal2((float) DoubleUtil
                        .Decimal2((350 - uptrip) / (juli - uptrip) / 10) + (float) (time - 2) / 10));
                speed_list.add(SS_speeds[i]);
                trip_list.add("" + DoubleUtil.Decimal2(juli));
                timeInterval_list.add(Double.parseDouble(time_list.get(6)) - Double.parseDouble(time_list.get(5)));
            }
            if (juli >= 400 && speed8 == 0) {
                speed8 = 1;
                // The 400 m row takes its time from getSouce() instead of interpolating.
                time_list.add(bean.getSouce());
                speed_list.add(SS_speeds[i]);
                trip_list.add("" + DoubleUtil.Decimal2(juli));
                timeInterval_list.add(Double.parseDouble(time_list.get(7)) - Double.parseDouble(time_list.get(6)));
            }
            uptrip = juli;
        }
    }

    // 100-0km/h
    private void Mode6() {
        // Braking mode: looks for the first samples at or below 90, 80 down to 10, then at or
        // below 1, with labels counted down from 100.
        int time = 0;
        double mSpeed;
        double juli;
        for (int i = 0; i < SS_speeds.length; i++) {
            time++;
            mSpeed = Double.parseDouble(SS_speeds[i]);
            juli = Double.parseDouble(SS_trips[i]);
            // The fraction uses the drop from the previous sample: upsudu 94 and mSpeed 86 at i =
            // 5 (time 6) give (94 - 90) / (94 - 86) / 10 = 0.05, plus (6 - 2) / 10 = 0.4, for
            // 0.45.
            if (mSpeed <= 90 && speed1 == 0) {
                speed1 = 1;
                time_list.add(""
                        + DoubleUtil.Decimal2(DoubleUtil
                        .Decimal2((upsudu - 90) / (upsudu - mSpeed) / 10) + (float) (time - 2)
                        / 10));
                speed_list.add("100-90km/h");
                trip_list.add("" + DoubleUtil.Decimal2(juli));
                timeInterval_list.add(0.0);
            }
            if (mSpeed <= 80 && speed2 == 0) {
                speed2 = 1;
                time_list.add(""
                        + DoubleUtil.Decimal2(DoubleUtil
                        .Decimal2((upsudu - 80) / (upsudu - mSpeed) / 10) + (float) (time - 2)
                        / 10));
                speed_list.add("100-80km/h");
                trip_list.add("" + DoubleUtil.Decimal2(juli));
                // Here the interval is the difference between consecutive distance entries in
                // trip_list, not between time entries.
                timeInterval_list.add(Double.parseDouble(trip_list.get(1)) - Double.parseDouble(trip_list.get(0)));
            }
            if (mSpeed <= 70 && speed3 == 0) {
                speed3 = 1;
                time_list.add(""
                        + DoubleUtil.Decimal2(DoubleUtil
                        .Decimal2((upsudu - 70) / (upsudu - mSpeed) / 10) + (float) (time - 2)
                        / 10));
                speed_list.add("100-70km/h");
                trip_list.add("" + DoubleUtil.Decimal2(juli));
                timeInterval_list.add(Double.parseDouble(trip_list.get(2)) - Double.parseDouble(trip_list.get(1)));
            }
            if (mSpeed <= 60 && speed4 == 0) {
                speed4 = 1;
                time_list.add(""
                        + DoubleUtil.Decimal2(DoubleUtil
                        .Decimal2((upsudu - 60) / (upsudu - mSpeed) / 10) + (float) (time - 2)
                        / 10));
                speed_list.add("100-60km/h");
                trip_list.add("" + DoubleUtil.Decimal2(juli));
                timeInterval_list.add(Double.parseDouble(trip_list.get(3)) - Double.parseDouble(trip_list.get(2)));
            }
            if (mSpeed <= 50 && speed5 == 0) {
                speed5 = 1;
                time_list.add(""
                        + DoubleUtil.Decimal2(DoubleUtil
                        .Decimal2((upsudu - 50) / (upsudu - mSpeed) / 10) + (float) (time - 2)
                        / 10));
                speed_list.add("100-50km/h");
                trip_list.add("" + DoubleUtil.Decimal2(juli));
                timeInterval_list.add(Double.parseDouble(trip_list.get(4)) - Double.parseDouble(trip_list.get(3)));
            }
            if (mSpeed <= 40 && speed6 == 0) {
                speed6 = 1;
                time_list.add(""
                        + DoubleUtil.Decimal2(DoubleUtil
                        .Decimal2((upsudu - 40) / (upsudu - mSpeed) / 10) + (float) (time - 2)
                        / 10));
                speed_list.add("100-40km/h");
                trip_list.add("" + DoubleUtil.Decimal2(juli));
                timeInterval_list.add(Double.parseDouble(trip_list.get(5)) - Double.parseDouble(trip_list.get(4)));
            }
            if (mSpeed <= 30 && speed7 == 0) {
                speed7 = 1;
                time_list.add(""
                        + DoubleUtil.Decimal2(DoubleUtil
                        .Decimal2((upsudu - 30) / (upsudu - mSpeed) / 10) + (float) (time - 2)
                        / 10));
                speed_list.add("100-30km/h");
                trip_list.add("" + DoubleUtil.Decimal2(juli));
                timeInterval_list.add(Double.parseDouble(trip_list.get(6)) - Double.parseDouble(trip_list.get(5)));
            }
            if (mSpeed <= 20 && speed8 == 0) {
                speed8 = 1;
                time_list.add(""
                        + DoubleUtil.Decimal2(DoubleUtil
                        .Decimal2((upsudu - 20) / (upsudu - mSpeed) / 10) + (float) (time - 2)
                        / 10));
                speed_list.add("100-20km/h");
                trip_list.add("" + DoubleUtil.Decimal2(juli));
                timeInterval_list.add(Double.parseDouble(trip_list.get(7)) - Double.parseDouble(trip_list.get(6)));
            }
            if (mSpeed <= 10 && speed9 == 0) {
                speed9 = 1;
                time_list.add(""
                        + DoubleUtil.Decimal2(DoubleUtil
                        .Decimal2((upsudu - 10) / (upsudu - mSpeed) / 10) + (float) (time - 2)
                        / 10));
                speed_list.add("100-10km/h");
                trip_list.add("" + DoubleUtil.Decimal2(juli));
                timeInterval_list.add(Double.parseDouble(trip_list.get(8)) - Double.parseDouble(trip_list.get(7)));
            }
            // The final row fires at or below 1 instead of 0 and takes its time from getSouce(),
            // parsed and reformatted with DoubleUtil.Decimal2.
            if (mSpeed <= 1 && speed10 == 0) {
                speed10 = 1;
                time_list.add("" + DoubleUtil.Decimal2(Double.parseDouble(bean.getSouce())));
                speed_list.add("100-0km/h");
                trip_list.add("" + DoubleUtil.Decimal2(juli));
                timeInterval_list.add(Double.parseDouble(trip_list.get(9)) - Double.parseDouble(trip_list.get(8)));
            }

            // Updated after all checks, so the next sample interpolates from this one.
            upsudu = mSpeed;
        }
    }

    // 60-160km/h
    private void Mode13() {
        // Same scheme as Mode2 for 70 up to 160 in steps of 10, with every label counted from 60.
        int time = 0;
        double mSpeed;
        double juli;
        for (int i = 0; i < SS_speeds.length; i++) {
            time++;
            mSpeed = Double.parseDouble(SS_speeds[i]);
            juli = Double.parseDouble(SS_trips[i]);

            // Example: upsudu 66 and mSpeed 74 at i = 10 (time 11) give (70 - 66) / (74 - 66) / 10
            // = 0.05, plus 0.9, for 0.95.
            if (mSpeed >= 70 && speed1 == 0) {
                speed1 = 1;
                time_list.add(""
                        + DoubleUtil.Decimal2((float) DoubleUtil
                        .Decimal2((70 - upsudu) / (mSpeed - upsudu) / 10) + (float) (time - 2) / 10));
                speed_list.add("60-70km/h");
                trip_list.add("" + DoubleUtil.Decimal2(juli));
                timeInterval_list.add(0.0);
            }
            if (mSpeed >= 80 && speed2 == 0) {
                speed2 = 1;
                time_list.add(""
                        + DoubleUtil.Decimal2((float) DoubleUtil
                        .Decimal2((80 - upsudu) / (mSpeed - upsudu) / 10) + (float) (time - 2) / 10));
                speed_list.add("60-80km/h");
                trip_list.add("" + DoubleUtil.Decimal2(juli));
                timeInterval_list.add(Double.parseDouble(time_list.get(1)) - Double.parseDouble(time_list.get(0)));
            }
            if (mSpeed >= 90 && speed3 == 0) {
                speed3 = 1;
                time_list.add(""
                        + DoubleUtil.Decimal2((float) DoubleUtil
                        .Decimal2((90 - upsudu) / (mSpeed - upsudu) / 10) + (float) (time - 2) / 10));
                speed_list.add("60-90km/h");
                trip_list.add("" + DoubleUtil.Decimal2(juli));
                timeInterval_list.add(Double.parseDouble(time_list.get(2)) - Double.parseDouble(time_list.get(1)));
            }
            if (mSpeed >= 100 && speed4 == 0) {
                speed4 = 1;
                time_list.add(""
                        + DoubleUtil.Decimal2((float) DoubleUtil
                        .Decimal2((100 - upsudu) / (mSpeed - upsudu) / 10) + (float) (time - 2) / 10));
                speed_list.add("60-100km/h");
                trip_list.add("" + DoubleUtil.Decimal2(juli));
                timeInterval_list.add(Double.parseDouble(time_list.get(3)) - Double.parseDouble(time_list.get(2)));
            }
            if (mSpeed >= 110 && speed5 == 0) {
                speed5 = 1;
                time_list.add(""
                        + DoubleUtil.Decimal2((float) DoubleUtil
                        .Decimal2((110 - upsudu) / (mSpeed - upsudu) / 10) + (float) (time - 2) / 10));
                speed_list.add("60-110km/h");
                trip_list.add("" + DoubleUtil.Decimal2(juli));
                timeInterval_list.add(Double.parseDouble(time_list.get(4)) - Double.parseDouble(time_list.get(3)));
            }
            if (mSpeed >= 120 && speed6 == 0) {
                speed6 = 1;
                time_list.add(""
                        + DoubleUtil.Decimal2((float) DoubleUtil
                        .Decimal2((120 - upsudu) / (mSpeed - upsudu) / 10) + (float) (time - 2) / 10));
                speed_list.add("60-120km/h");
                trip_list.add("" + DoubleUtil.Decimal2(juli));
                timeInterval_list.add(Double.parseDouble(time_list.get(5)) - Double.parseDouble(time_list.get(4)));
            }
            if (mSpeed >= 130 && speed7 == 0) {
                speed7 = 1;
                time_list.add(""
                        + DoubleUtil.Decimal2((float) DoubleUtil
                        .Decimal2((130 - upsudu) / (mSpeed - upsudu) / 10) + (float) (time - 2) / 10));
                speed_list.add("60-130km/h");
                trip_list.add("" + DoubleUtil.Decimal2(juli));
                timeInterval_list.add(Double.parseDouble(time_list.get(6)) - Double.parseDouble(time_list.get(5)));
            }
            if (mSpeed >= 140 && speed8 == 0) {
                speed8 = 1;
                time_list.add(""
                        + DoubleUtil.Decimal2((float) DoubleUtil
                        .Decimal2((140 - upsudu) / (mSpeed - upsudu) / 10) + (float) (time - 2) / 10));
                speed_list.add("60-140km/h");
                trip_list.add("" + DoubleUtil.Decimal2(juli));
                timeInterval_list.add(Double.parseDouble(time_list.get(7)) - Double.parseDouble(time_list.get(6)));
            }
            if (mSpeed >= 150 && speed9 == 0) {
                speed9 = 1;
                time_list.add(""
                        + DoubleUtil.Decimal2((float) DoubleUtil
                        .Decimal2((150 - upsudu) / (mSpeed - upsudu) / 10) + (float) (time - 2) / 10));
                speed_list.add("60-150km/h");
                trip_list.add("" + DoubleUtil.Decimal2(juli));
                timeInterval_list.add(Double.parseDouble(time_list.get(8)) - Double.parseDouble(time_list.get(7)));
            }
            if (mSpeed >= 160 && speed10 == 0) {
                speed10 = 1;
                // The 160 row takes its time from getSouce() instead of interpolating.
                time_list.add(bean.getSouce());
                speed_list.add("60-160km/h");
                trip_list.add("" + DoubleUtil.Decimal2(juli));
                timeInterval_list.add(Double.parseDouble(time_list.get(9)) - Double.parseDouble(time_list.get(8)));
            }
            upsudu = mSpeed;
        }
    }

    // 80Km/h-5s
    private void Mode14() {
        // Fixed-time mode: instead of speed thresholds it takes every fifth sample index, labelled
        // 0.5s up to 5.0s, which treats samples as 0.1 s apart. The speed and distance at that
        // index fill each row.
        int time = 0;
        double mSpeed;
        double juli;
        for (int i = 0; i < SS_speeds.length; i++) {
            time++;
            mSpeed = Double.parseDouble(SS_speeds[i]);
            juli = Double.parseDouble(SS_trips[i]);
            // Each flagged check fires once, at the first index that reaches its bound. A
            // recording with fewer than 51 samples ends with fewer than ten rows.
            if (i >= 5 && speed1 == 0) {
                speed1 = 1;
                // The labels here end in s and are not plain numbers, so the intervals below are
                // computed from trip_list instead.
                time_list.add("0.5s");
                speed_list.add("" + DoubleUtil.Decimal2(mSpeed));
                trip_list.add("" + DoubleUtil.Decimal2(juli));
                timeInterval_list.add(0.0);
            }
            if (i >= 10 && speed2 == 0) {
                speed2 = 1;
                time_list.add("1.0s");
                speed_list.add("" + DoubleUtil.Decimal2(mSpeed));
                trip_list.add("" + DoubleUtil.Decimal2(juli));
                timeInterval_list.add(Double.parseDouble(trip_list.get(1)) - Double.parseDouble(trip_list.get(0)));
            }
            if (i >= 15 && speed3 == 0) {
                speed3 = 1;
                time_list.add("1.5s");
                speed_list.add("" + DoubleUtil.Decimal2(mSpeed));
                trip_list.add("" + DoubleUtil.Decimal2(juli));
                timeInterval_list.add(Double.parseDouble(trip_list.get(2)) - Double.parseDouble(trip_list.get(1)));
            }
            if (i >= 20 && speed4 == 0) {
                speed4 = 1;
                time_list.add("2.0s");
                speed_list.add("" + DoubleUtil.Decimal2(mSpeed));
                trip_list.add("" + DoubleUtil.Decimal2(juli));
                timeInterval_list.add(Double.parseDouble(trip_list.get(3)) - Double.parseDouble(trip_list.get(2)));
            }
            if (i >= 25 && speed5 == 0) {
                speed5 = 1;
                time_list.add("2.5s");
                speed_list.add("" + DoubleUtil.Decimal2(mSpeed));
                trip_list.add("" + DoubleUtil.Decimal2(juli));
                timeInterval_list.add(Double.parseDouble(trip_list.get(4)) - Double.parseDouble(trip_list.get(3)));
            }
            if (i >= 30 && speed6 == 0) {
                speed6 = 1;
                time_list.add("3.0s");
                speed_list.add("" + DoubleUtil.Decimal2(mSpeed));
                trip_list.add("" + DoubleUtil.Decimal2(juli));
                timeInterval_list.add(Double.parseDouble(trip_list.get(5)) - Double.parseDouble(trip_list.get(4)));
            }
            if (i >= 35 && speed7 == 0) {
                speed7 = 1;
                time_list.add("3.5s");
                speed_list.add("" + DoubleUtil.Decimal2(mSpeed));
                trip_list.add("" + DoubleUtil.Decimal2(juli));
                timeInterval_list.add(Double.parseDouble(trip_list.get(6)) - Double.parseDouble(trip_list.get(5)));
            }

            if (i >= 40 && speed8 == 0) {
                speed8 = 1;
                time_list.add("4.0s");
                speed_list.add("" + DoubleUtil.Decimal2(mSpeed));
                trip_list.add("" + DoubleUtil.Decimal2(juli));
                timeInterval_list.add(Double.parseDouble(trip_list.get(7)) - Double.parseDouble(trip_list.get(6)));
            }
            if (i >= 45 && speed9 == 0) {
                speed9 = 1;
                time_list.add("4.5s");
                speed_list.add("" + DoubleUtil.Decimal2(mSpeed));
                trip_list.add("" + DoubleUtil.Decimal2(juli));
                timeInterval_list.add(Double.parseDouble(trip_list.get(8)) - Double.parseDouble(trip_list.get(7)));
            }
            // The 5.0s row reports the last speed and distance samples of the whole recording
            // instead of the values at index 50.
            if (i >= 50 && speed10 == 0) {
                speed10 = 1;
                time_list.add("5.0s");
                speed_list.add("" + DoubleUtil.Decimal2(Double.parseDouble(SS_speeds[SS_speeds.length - 1])));
                trip_list.add("" + DoubleUtil.Decimal2(Double.parseDouble(SS_trips[SS_trips.length - 1])));
                timeInterval_list.add(Double.parseDouble(trip_list.get(9)) - Double.parseDouble(trip_list.get(8)));
            }
            upsudu = mSpeed;
        }
    }

    //自定义上加速
    private void Mode10() {
        // Custom acceleration: walks the speed samples looking for start + 10, start + 20 and so
        // on, one target at a time in ascending order.
        int time = 0;
        double mSpeed;
        double juli;
        // Every map entry starts false; an index at or past custom_item_size has no entry and is
        // not recorded.
        if (SS_speeds != null && SS_speeds.length >= 1) {
            for (int i = 0; i < custom_item_size; i++) {
                upspeed_map.put(i, false);
            }
            for (int i = 0; i < SS_speeds.length; i++) {
                time++;
                mSpeed = Double.parseDouble(SS_speeds[i]);
                juli = Double.parseDouble(SS_trips[i]);
                //当前速度达到目标速度，且该速度段（custom_index-1）尚未记录
                MyLog.log("mSpeed:::"+mSpeed);
                MyLog.log("mSpeed:::"+(customStartSpeed + custom_index * 10));
                // Only the current target is tested, so one sample adds at most one row even if it
                // jumps past two targets; the next target is tried from the following sample. Once
                // custom_index - 1 reaches custom_item_size, get returns null, and
                // Boolean.FALSE.equals(null) is false, so no more rows are added.
                if (mSpeed >= (customStartSpeed + custom_index * 10) && Boolean.FALSE.equals(upspeed_map.get(custom_index - 1))) {
                    upspeed_map.put(custom_index - 1, true);
                    // Example with start 20 and custom_index 2 (target 40): upsudu 37 and mSpeed
                    // 43 at i = 49 (time 50) give (40 - 37) / (43 - 37) / 10 = 0.05, plus 4.8, for
                    // 4.85.
                    time_list.add("" + DoubleUtil.Decimal2((float) DoubleUtil.Decimal2((customStartSpeed + custom_index * 10 - upsudu)
                            / (mSpeed - upsudu) / 10) + (float) (time - 2) / 10));
                    // Labels read start-target plus the unit, for example 20-40km/h with the
                    // default unit.
                    speed_list.add(customStartSpeed + "-" + (customStartSpeed + custom_index * 10) + custom_test_unit);
                    trip_list.add("" + DoubleUtil.Decimal2(juli));
                    if (custom_index == 1) {//第一个速度段时间为 0
                        timeInterval_list.add(0.0);
                    } else {
                        // custom_index - 1 is this row's position in time_list and custom_index -
                        // 2 the previous row's, because each recorded step adds exactly one entry.
                        timeInterval_list.add(Double.parseDouble(time_list.get(custom_index - 1)) - Double.parseDouble(time_list.get(custom_index - 2)));
                    }
                    custom_index++;
                }
                // Updated on every sample, so the interpolation always spans the last two samples.
                upsudu = mSpeed;
            }
        }

    }

    //自定义下加速
    private void Mode11(){
        // Custom deceleration: the same one-target-at-a-time walk as Mode10, but targets fall as
        // start - 10, start - 20, and each is reached when a sample drops to or below it.
        int time = 0;
        double mSpeed;
        double juli;
        if (SS_speeds != null && SS_speeds.length >= 1) {
            for (int i = 0; i < custom_item_size; i++) {
                upspeed_map.put(i, false);
            }
            for (int i = 0; i < SS_speeds.length; i++) {
                time++;
                mSpeed = Double.parseDouble(SS_speeds[i]);
                juli = Double.parseDouble(SS_trips[i]);
                //当前速度降到目标速度，且该速度段（custom_index-1）尚未记录
                MyLog.log("mSpeed:::"+mSpeed);
                MyLog.log("mSpeed:::"+(customStartSpeed + custom_index * 10));
                // Example with start 100 and custom_index 3 (target 70): upsudu 72 and mSpeed 68
                // at i = 39 (time 40) give (72 - 70) / (72 - 68) / 10 = 0.05, plus 3.8, for 3.85.
                if (mSpeed <= (customStartSpeed - custom_index * 10) && Boolean.FALSE.equals(upspeed_map.get(custom_index - 1))) {
                    upspeed_map.put(custom_index - 1, true);
                    time_list.add("" + DoubleUtil.Decimal2(DoubleUtil.Decimal2((upsudu - (customStartSpeed - custom_index * 10))
                            / (upsudu - mSpeed) / 10) + (float) (time - 2) / 10));
                    speed_list.add(customStartSpeed + "-" + (customStartSpeed - custom_index * 10) + custom_test_unit);
                    trip_list.add("" + DoubleUtil.Decimal2(juli));
                    if (custom_index == 1) {//第一个速度段时间为 0
                        timeInterval_list.add(0.0);
                    } else {
                        // As in Mode6, the interval is the difference between consecutive distance
                        // entries, not between time entries.
                        timeInterval_list.add(Double.parseDouble(trip_list.get(custom_index - 1)) - Double.parseDouble(trip_list.get(custom_index - 2)));
                    }
                    custom_index++;
                }
                // Updated on every sample, so the interpolation always spans the last two samples.
                upsudu = mSpeed;
            }
        }
    }

    //自定义距离
    private void Mode12(){
        // Custom distance: walks the samples for the first crossing of each 50-unit mark, up to
        // custom_item_size marks. speed_list stores the raw speed string of the crossing sample.
        int time = 0;
        float juli;
        if (SS_speeds != null && SS_speeds.length >= 1) {
            for (int i = 0; i < custom_item_size; i++) {
                upspeed_map.put(i, false);
            }
            for (int i = 0; i < SS_speeds.length; i++) {
                time++;
                juli = Float.parseFloat(SS_trips[i]);

                // The mark test runs before the map test, so samples past the last mark still pass
                // the first test but find no map entry and add nothing.
                if (juli >= custom_index * 50) {
                    MyLog.log("upspeed_map::::"+upspeed_map.size()+"custom_index:::"+ custom_index);
                    if (Boolean.FALSE.equals(upspeed_map.get(custom_index - 1))) {
                        upspeed_map.put(custom_index - 1, true);
                        // Example with custom_index 2 (mark 100): uptrip 98 and juli 102 at i = 59
                        // (time 60) give (100 - 98) / (102 - 98) / 10 = 0.05, plus 5.8, for 5.85.
                        time_list.add(""
                                + DoubleUtil.Decimal2((float) DoubleUtil
                                .Decimal2((custom_index * 50 - uptrip) / (juli - uptrip) / 10) + (float) (time - 2) / 10));
                        speed_list.add(SS_speeds[i]);
                        trip_list.add("" + DoubleUtil.Decimal2(juli));
                        if (custom_index == 1) {//第一个距离段时间为 0
                            timeInterval_list.add(0.0);
                        } else {
                            timeInterval_list.add(Double.parseDouble(time_list.get(custom_index - 1)) - Double.parseDouble(time_list.get(custom_index - 2)));
                        }
                        custom_index++;
                    }
                }
                // Updated on every sample, so the next crossing interpolates from the latest
                // distance.
                uptrip = juli;
            }
        }
    }

}
