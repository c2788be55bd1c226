/*
 * Shows one stored test run in three pager tabs, each backed by a fragment. Before building the
 * tabs, it derives data series and split times from the run's comma-separated samples. onCreate
 * calls init, which reads the run from the intent extras, parses the distance, speed, G and
 * altitude strings into rounded JSON arrays, and picks a Mode method by the mode string. initView
 * and initDatas then find the pager and indicator and create one fragment per tab from the same
 * bean. The Mode methods share the speedN latch fields and upsudu, which start from their initial
 * values because init runs once per activity.
 */
package cn.solvoza.carya.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import cn.solvoza.carya.R;
import cn.solvoza.carya.fragment.SouceDetailedListFragment;
import cn.solvoza.carya.fragment.SouceDetailedMapFragment;
import cn.solvoza.carya.fragment.SouceDetailedVideoFG;
import cn.solvoza.carya.system.CaryaValues;
import cn.solvoza.carya.table.DebugDataTab;
import cn.solvoza.carya.util.ArrayUtil;
import cn.solvoza.carya.util.DoubleUtil;
import cn.solvoza.carya.util.IsNull;
import cn.solvoza.carya.util.MyLog;
import cn.solvoza.carya.view.ViewPagerIndicator.ViewPagerIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class LocalSouceDetailedActivity extends BaseActivity {

    /**
     * Intent extra key for a boolean flag, read with false as the default when absent.
     */
    public static String IS_VIDEO = "is_video";

    /**
     * Filled in initDatas in tab order. The adapter reads it by position, so its size must match
     * the three titles in mDatas.
     */
    private List<Fragment> mTabContents = new ArrayList<Fragment>();
    private FragmentPagerAdapter mAdapter;
    private ViewPager mViewPager;
    private List<String> mDatas;
    private ViewPagerIndicator mIndicator;

    private String mode;
    private boolean is_video;
    private DebugDataTab bean;

    private String measurement_type = "";  //测量类型
    private String cid = "";      //参数车ID
    private JSONArray distance_array;   //距离数组
    private JSONArray speed_array;   //速度数组
    private JSONArray accelerator_array;   //加速度数组
    private JSONArray altitude_array;   //海拔数组
    /**
     * Plain copy of the G samples, used to compute max_g. It stays unassigned when the four sample
     * strings have different lengths.
     */
    private double[] accelerator_array_double;   //加速度数组  double

    private String twenty_time = "";  //加速时间
    private String forty_time = "";  //加速时间
    private String sixty_time = "";  //加速时间
    private String eighty_time = "";  //加速时间
    private String hundred_time = "";  //加速时间
    private String one_hundred_time = "";  //加速时间
    private String two_hundred_time = "";  //加速时间
    private String three_hundred_time = "";  //加速时间
    private String four_hundred_time = "";  //加速时间
    private String onetwenty_time = "";  //加速时间
    private String oneforty_time = "";  //加速时间
    private String onesixty_time = "";  //加速时间
    private String oneeighty_time = "";  //加速时间
    private String twohundred_time = "";  //加速时间

    private String meter = "";  //刹车距离

    private SouceDetailedVideoFG videoFragment;

    private void init() {
        mDatas = Arrays.asList(getString(R.string.detailed_data), getString(R.string.detailed_chart), getString(R.string.attach_video));
        distance_array = new JSONArray();
        speed_array = new JSONArray();
        accelerator_array = new JSONArray();
        altitude_array = new JSONArray();

        Intent in = getIntent();
        if (in != null) {
            mode = getIntent().getStringExtra("mode");
            is_video = getIntent().getBooleanExtra(IS_VIDEO, false);
            // The run record arrives as a Serializable under the data key, and every later step
            // reads from it.
            bean = (DebugDataTab) getIntent().getSerializableExtra("data");
            if (IsNull.isNull(bean.getMode())) {
                getToolbarTitle().setText("");
            } else {
                getToolbarTitle().setText(bean.getMode());
            }
            MyLog.log("mode::" + mode + "::bean::" + bean);
            MyLog.log("mode::" + mode + "::haiba::" + bean.getHaiba1().toString());

            // CaryaValues turns the mode label into a number, which is kept here as a string.
            measurement_type = "" + CaryaValues.Meas_typeToInt(mode);
            cid = bean.getCarid();

            //行程切片
            String[] ss_distance2 = bean.getTrips2().toString().split(",");  //库里的行程切片
            String[] ss_speeds2 = bean.getSpeed1().toString().split(",");  //库里的速度切片
            String[] ss_G2 = bean.getG_value1().toString().split(",");     //库里的加速度切片
            String[] ss_haiba2 = bean.getHaiba1().toString().split(",");     //库里的海拔切片

            // The four series are converted only when they have the same number of samples, so
            // index i names one sample in each. For example, counts of 3, 3, 3 and 2 skip the loop
            // and leave every array empty.
            if (ss_distance2.length > 0 && ss_distance2.length == ss_speeds2.length && ss_speeds2.length == ss_G2.length && ss_G2.length == ss_haiba2.length) {

                accelerator_array_double = new double[ss_distance2.length];

                for (int i = 0; i < ss_distance2.length; i++) {
                    // Each entry is parsed and rounded by DoubleUtil.Round_HALF_UPS_SIX, so the
                    // JSON arrays and the double array get the same rounded value at each index.
                    accelerator_array_double[i] = DoubleUtil.Round_HALF_UPS_SIX(Double.parseDouble(ss_G2[i]));

                    try {
                        distance_array.put(DoubleUtil.Round_HALF_UPS_SIX(Double.parseDouble(ss_distance2[i])));
                        speed_array.put(DoubleUtil.Round_HALF_UPS_SIX(Double.parseDouble(ss_speeds2[i])));
                        accelerator_array.put(DoubleUtil.Round_HALF_UPS_SIX(Double.parseDouble(ss_G2[i])));
                        altitude_array.put(DoubleUtil.Round_HALF_UPS_SIX(Double.parseDouble(ss_haiba2[i])));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }

            }

            if (distance_array != null) {
                MyLog.printInfo("DATA", "distance_array:::" + distance_array.toString());
                MyLog.printInfo("DATA", "speed_array:::" + speed_array.toString());
                MyLog.printInfo("DATA", "accelerator_array:::" + String.valueOf(accelerator_array).toString());
                MyLog.printInfo("DATA", "altitude_array:::" + String.valueOf(altitude_array).toString());
            } else {
                MyLog.printInfo("DATA", "distance_array为空:::");
            }
            if (accelerator_array != null) {
                // max_g is the largest rounded G sample as found by ArrayUtil.getMax, kept as a
                // string.
                max_g = "" + ArrayUtil.getMax(accelerator_array_double);
                MyLog.printInfo("DATA", "最大加速度:::" + max_g);
            }


            // Mode strings are compared case-insensitively. Only one Mode method runs per init,
            // and 0-60km/h or any unlisted mode leaves all split times empty.
            if (mode.equalsIgnoreCase("0-100km/h")) {
                Mode2();
            } else if (mode.equalsIgnoreCase("0-60km/h")) {
                // 0-60km/h needs no intermediate times
            } else if (mode.equalsIgnoreCase("100-200km/h")) {
                Mode3();
            } else if (mode.equalsIgnoreCase("0-200m")) {
                Mode4();
            } else if (mode.equalsIgnoreCase("0-400m")) {
                Mode5();
            } else if (mode.equalsIgnoreCase("100-0km/h")) {
                Mode6();
            } else if (mode.equalsIgnoreCase("60-160km/h")) {
                Mode13();
            }
            meas_time = "" + bean.getData();      //时间
            // A 13-character value keeps its first 10 characters, so 1234567890123 becomes
            // 1234567890. Values of other lengths are kept as they are.
            if (meas_time.length() == 13) {
                meas_time = meas_time.substring(0, 10);
            }


        }
    }


    /**
     * 0-100
     */
    private void Mode2() {
        // Walks the speed samples and counts them in time. The first sample at or above each of
        // 20, 40, 60 and 80 records a time by linear interpolation between the previous speed
        // upsudu and this one, with each sample counting as a tenth.
        int time = 0;
        String[] SS_speeds = bean.getSpeed1().toString().split(",");  //库里的速度切片
        for (int i = 0; i < SS_speeds.length; i++) {
            time++;
            double mSpeed = Double.parseDouble(SS_speeds[i]);
            // speed2 latches to 1, so only the first crossing sets twenty_time; later samples at
            // 20 or more leave it unchanged.
            if (mSpeed >= 20 && speed2 == 0) {
                speed2 = 1;
                // Worked case: previous speed 18, current 22, fifth sample. (20-18)/(22-18)/10 =
                // 0.05, plus (5-2)/10 = 0.3, gives 0.35 before Decimal2 rounding.
                twenty_time = "" + (DoubleUtil.Decimal2((float) DoubleUtil.Decimal2((20 - upsudu) / (mSpeed - upsudu) / 10) + (time - 2) / 10f));
            }
            if (mSpeed >= 40. && speed4 == 0) {
                speed4 = 1;
                forty_time = "" + (DoubleUtil.Decimal2((float) DoubleUtil.Decimal2((40 - upsudu) / (mSpeed - upsudu) / 10) + (time - 2) / 10f));
            }

            if (mSpeed >= 60. && speed6 == 0) {
                speed6 = 1;
                sixty_time = "" + (DoubleUtil.Decimal2((float) DoubleUtil.Decimal2((60 - upsudu) / (mSpeed - upsudu) / 10) + (time - 2) / 10f));
            }

            if (mSpeed >= 80. && speed8 == 0) {
                speed8 = 1;
                eighty_time = "" + (DoubleUtil.Decimal2((float) DoubleUtil.Decimal2((80 - upsudu) / (mSpeed - upsudu) / 10) + (time - 2) / 10f));
            }

            if (mSpeed >= 100. && speed10 == 0) {
                speed10 = 1;
                // The 100 km/h time is not interpolated; it is the stored result from
                // bean.getSouce().
                hundred_time = bean.getSouce();
            }
            // Must come after the checks so each interpolation uses the previous sample. Before
            // the first sample it is 1.0.
            upsudu = mSpeed;

        }

    }

    /**
     * 100-200
     */
    private void Mode3() {
        // Uses the same interpolation as Mode2 with thresholds 120, 140, 160 and 180, filling
        // onetwenty_time through oneeighty_time. The 200 km/h time is the stored result.
        int time = 0;
        String[] SS_speeds = bean.getSpeed1().toString().split(",");  //库里的速度切片
        for (int i = 0; i < SS_speeds.length; i++) {
            time++;
            double mSpeed = Double.parseDouble(SS_speeds[i]);
            if (mSpeed >= 120 && speed2 == 0) {
                speed2 = 1;
                onetwenty_time = "" + (DoubleUtil.Decimal2((float) DoubleUtil.Decimal2((120 - upsudu) / (mSpeed - upsudu) / 10) + (time - 2) / 10f));
            }
            if (mSpeed >= 140. && speed4 == 0) {
                speed4 = 1;
                oneforty_time = "" + (DoubleUtil.Decimal2((float) DoubleUtil.Decimal2((140 - upsudu) / (mSpeed - upsudu) / 10) + (time - 2) / 10f));
            }

            if (mSpeed >= 160. && speed6 == 0) {
                speed6 = 1;
                onesixty_time = "" + (DoubleUtil.Decimal2((float) DoubleUtil.Decimal2((160 - upsudu) / (mSpeed - upsudu) / 10) + (time - 2) / 10f));
            }

            if (mSpeed >= 180. && speed8 == 0) {
                speed8 = 1;
                oneeighty_time = "" + (DoubleUtil.Decimal2((float) DoubleUtil.Decimal2((180 - upsudu) / (mSpeed - upsudu) / 10) + (time - 2) / 10f));
            }

            if (mSpeed >= 200. && speed10 == 0) {
                speed10 = 1;
                twohundred_time = bean.getSouce();
            }
            upsudu = mSpeed;

        }

    }

    /**
     * 0-200
     */
    private void Mode4() {
        // Scans the distance samples and adds 0.1 to a float time per sample. In this mode
        // three_hundred_time and four_hundred_time are fixed at 0, and the 200 m time is the
        // stored result.
        float time = 0;
        three_hundred_time = "0";
        four_hundred_time = "0";

        String[] SS_trips = bean.getTrips2().split(",");
        for (int i = 0; i < SS_trips.length; i++) {
            time = (float) (time + 0.1);
            double juli = Double.parseDouble(SS_trips[i]);
            if (juli >= 100 && speed2 == 0) {
                speed2 = 1;
                // Stores time less one step, so the first sample counts as 0. If distance first
                // reaches 100 at the 31st sample, time is about 3.1 and about 3.0 is recorded
                // after Decimal2.
                one_hundred_time = "" + (DoubleUtil.Decimal2(time - 0.1));
            }
            if (juli >= 200 && speed4 == 0) {
                speed4 = 1;
                two_hundred_time = bean.getSouce();
            }
        }
    }

    /**
     * 0-400
     */
    private void Mode5() {
        // Works like Mode4 with marks at 100, 200 and 300 m, each stored as the sample count times
        // 0.1 minus one step. The 400 m time is taken from bean.getSouce().
        float time = 0;
        String[] SS_trips = bean.getTrips2().split(",");
        for (int i = 0; i < SS_trips.length; i++) {
            time = (float) (time + 0.1);
            double juli = Double.parseDouble(SS_trips[i]);
            if (juli >= 100 && speed2 == 0) {
                speed2 = 1;
                one_hundred_time = "" + (DoubleUtil.Decimal2(time - 0.1));
            }
            if (juli >= 200 && speed4 == 0) {
                speed4 = 1;
                two_hundred_time = "" + (DoubleUtil.Decimal2(time - 0.1));
            }
            if (juli >= 300 && speed6 == 0) {
                speed6 = 1;
                three_hundred_time = "" + (DoubleUtil.Decimal2(time - 0.1));
            }
            if (juli >= 400 && speed8 == 0) {
                speed8 = 1;
                four_hundred_time = bean.getSouce();
            }
        }
    }

    /**
     * 100-0
     */
    private void Mode6() {
        // The distance is the last distance sample kept as text, so 0,5.2,12.7 gives 12.7. The
        // time is the stored result.
        String[] SS_trips = bean.getTrips2().split(",");
        meter = SS_trips[SS_trips.length - 1];
        hundred_time = bean.getSouce();
    }


    /**
     * 60-160
     */
    private void Mode13() {
        // Reuses the Mode3 fields with lower thresholds: onetwenty_time holds the 80 km/h
        // crossing, oneforty_time 100, onesixty_time 120 and oneeighty_time 140. twohundred_time
        // takes the stored result at 160.
        int time = 0;
        String[] SS_speeds = bean.getSpeed1().toString().split(",");  //库里的速度切片
        for (int i = 0; i < SS_speeds.length; i++) {
            time++;
            double mSpeed = Double.parseDouble(SS_speeds[i]);
            if (mSpeed >= 80 && speed2 == 0) {
                speed2 = 1;
                onetwenty_time = "" + (DoubleUtil.Decimal2((float) DoubleUtil.Decimal2((80 - upsudu) / (mSpeed - upsudu) / 10) + (time - 2) / 10f));
            }
            if (mSpeed >= 100. && speed4 == 0) {
                speed4 = 1;
                oneforty_time = "" + (DoubleUtil.Decimal2((float) DoubleUtil.Decimal2((100 - upsudu) / (mSpeed - upsudu) / 10) + (time - 2) / 10f));
            }

            if (mSpeed >= 120. && speed6 == 0) {
                speed6 = 1;
                onesixty_time = "" + (DoubleUtil.Decimal2((float) DoubleUtil.Decimal2((120 - upsudu) / (mSpeed - upsudu) / 10) + (time - 2) / 10f));
            }

            if (mSpeed >= 140. && speed8 == 0) {
                speed8 = 1;
                oneeighty_time = "" + (DoubleUtil.Decimal2((float) DoubleUtil.Decimal2((140 - upsudu) / (mSpeed - upsudu) / 10) + (time - 2) / 10f));
            }

            if (mSpeed >= 160. && speed10 == 0) {
                speed10 = 1;
                twohundred_time = bean.getSouce();
            }
            upsudu = mSpeed;

        }

    }


    /**
     * One-shot latches for the Mode methods. Each holds 0 until its threshold is first met and
     * then 1, so a split time is written once.
     */
    private float speed1;
    private float speed2;
    private float speed3;
    private float speed4;
    private float speed5;
    private float speed6;
    private float speed7;
    private float speed8;
    private float speed9;
    private float speed10;


    /**
     * Speed of the previous sample, used for interpolation. Its starting value of 1.0 is what the
     * first sample is compared against.
     */
    private double upsudu = 1.0;


    private String max_g = "";  //最大加速度
    private String meas_time = "";  //时间

    @Override
    protected int getLayoutId() {
        return R.layout.activity_local_souce_detailed;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // init must come before initDatas, which hands bean to each fragment. initView must come
        // before the indicator calls that use mIndicator and mViewPager.
        super.onCreate(savedInstanceState);
        init();
        initView();
        initDatas();
        mIndicator.setTabItemTitles(mDatas);
        mViewPager.setAdapter(mAdapter);
        // Links the indicator to the pager after its adapter is set, starting on the first tab.
        mIndicator.setViewPager(mViewPager, 0);


    }

    private void initView() {
        mViewPager = (ViewPager) findViewById(R.id.id_vp);
        mIndicator = (ViewPagerIndicator) findViewById(R.id.id_indicator);
    }

    private void initDatas() {

        MyLog.log("成绩详细::::" + bean.toString());
        if (!IsNull.isNull(bean.getYahooweather())) {
            MyLog.log("天气信息::::" + bean.getYahooweather());
        }

        SouceDetailedListFragment fragment1 = SouceDetailedListFragment.newInstance(bean);
        mTabContents.add(fragment1);

        SouceDetailedMapFragment fragment2 = SouceDetailedMapFragment.newInstance(bean);
        mTabContents.add(fragment2);

        videoFragment = SouceDetailedVideoFG.newInstance(bean);
        mTabContents.add(videoFragment);

        // Serves the prebuilt fragments by position instead of creating new ones.
        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public int getCount() {
                return mTabContents.size();
            }

            @Override
            public Fragment getItem(int position) {
                return mTabContents.get(position);
            }
        };

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the video tab on each return to the screen, but only when the fragment exists
        // and holds a bean.
        if (videoFragment != null && videoFragment.getBean() != null) {
            videoFragment.refrenshLayout();
        }
    }
}
