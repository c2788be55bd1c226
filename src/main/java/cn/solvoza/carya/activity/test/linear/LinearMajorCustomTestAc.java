/*
 * Runs several user-defined straight-line tests at once (distance, speed-up, slow-down and
 * countdown) from one stream of GPS lines that arrive as Bluetooth events. init loads the tests
 * linked to the group passed in the intent and gives each one a position key with its own state in
 * the parallel maps. processData parses each line, fills single-line gaps with interpolated
 * samples, updates the gauges and hands the sample to ToModel1 to ToModel4 according to each
 * test's mode. Those methods start, sample and finish a run by watching the speed cross thresholds
 * over the last three lines, and SavaData1 stores each finished run under one result group per
 * visit. MyReset and onStop clear per-test state between runs and between visits.
 */
package cn.solvoza.carya.activity.test.linear;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.solvoza.carya.R;
import cn.solvoza.carya.activity.BaseActivity;
import cn.solvoza.carya.activity.MyCaryaActivity;
import cn.solvoza.carya.eventbus.Events;
import cn.solvoza.carya.table.CustomLineTestTab;
import cn.solvoza.carya.table.MajorLineModleGroupTab;
import cn.solvoza.carya.table.MajorLineSouceGroupTab;
import cn.solvoza.carya.util.ActivityUtil;
import cn.solvoza.carya.util.DebugDataOpration;
import cn.solvoza.carya.util.DoubleUtil;
import cn.solvoza.carya.util.GpsHelp;
import cn.solvoza.carya.util.IsNull;
import cn.solvoza.carya.util.LinearModelHelp;
import cn.solvoza.carya.util.MyLog;
import cn.solvoza.carya.util.SPUtils;
import cn.solvoza.carya.util.TableOpration;
import cn.solvoza.carya.util.ToastUtil;
import cn.solvoza.carya.view.CardiographView;
import cn.solvoza.carya.view.ControlYibiaoView;
import cn.solvoza.carya.view.GCoordinateView;
import cn.solvoza.carya.view.PathView;
import cn.solvoza.carya.view.SatelliteYibiaoView;
import cn.solvoza.carya.view.YibiaoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.tablemanager.Connector;

/**
 * 自定义功能直线模式测试（主标准）
 */
public class LinearMajorCustomTestAc extends BaseActivity {


    /**
     * The view fields below are filled by ButterKnife.bind in onCreate and must not be touched
     * before that call.
     */
    @Bind(R.id.dashboard)
    YibiaoView dashboard;

    @Bind(R.id.accuracy_text)
    TextView accuracyTv;

    @Bind(R.id.distance_text)
    TextView distanceTv;


    @Bind(R.id.mControlYibiaoView)
    ControlYibiaoView mControlYibiaoView;


    @Bind(R.id.mCardiographView)
    CardiographView mCardiographView;

    @Bind(R.id.mPathView)
    PathView mPathView;


    @Bind(R.id.mSatelliteYibiaoView)
    SatelliteYibiaoView mSatelliteYibiaoView;

    @Bind(R.id.gCoordinateView)
    GCoordinateView gCoordinateView;


    /**
     * Group received as the intent's "intent_bean" extra; its id selects the tests in init and
     * tags every saved result.
     */
    private MajorLineModleGroupTab majortab;


    /**
     * Time of the last accepted line in tenths of a second, built from the hour, minute and second
     * fields in processData. Filled or skipped slots move it forward one tenth, so the next gap
     * reads as normal.
     */
    private int lastTime = 0;
    /**
     * Last fix with non-zero coordinates; lastLat of 0 means there is no fix yet, so the first fix
     * adds no distance.
     */
    private double lastLat = 0;
    private double lastLng = 0;

    /**
     * Speeds of the previous line and the one before it; the ToModel methods see a crossing only
     * when both lie on one side of a threshold and the current speed on the other. Starting at 1
     * stops the first lines from looking like rest, because ToModel1 needs both below 1.
     */
    private double lastSpeed = 1;

    private double laselaseSpeed = 1;




    private double lastSpeed100 = 100;
    private double laselaseSpeed100 = 100;



    private Handler hh = new Handler();





    /**
     * Tests of the group in cursor order; a test's position in this list is the key used in every
     * map below.
     */
    private List<CustomLineTestTab> customTabs = new ArrayList<>();

    private Map<Integer, CustomLineTestTab> mapCustomTab = new HashMap<>();


    /**
     * mapStart marks a run in progress, which makes processData add distance and the ToModel
     * methods append samples. mapStartDown marks a speed_down test armed by rising through its
     * start speed.
     */
    private Map<Integer, Boolean> mapStart = new HashMap<>();

    private Map<Integer, Boolean> mapStartDown = new HashMap<>();

    /**
     * mapTrip is the distance since the run began, and mapLastTrip is its value at the previous
     * line, used for interpolation. mapStartTime holds the start time in tenths, mapIsSaveTime
     * blocks a new start until it is cleared, and mapSave allows a save.
     */
    private Map<Integer, Float> mapTrip = new HashMap<>();
    private Map<Integer, Float> mapLastTrip = new HashMap<>();
    private Map<Integer, Integer> mapStartTime = new HashMap<>();
    private Map<Integer, Boolean> mapIsSaveTime = new HashMap<>();
    private Map<Integer, Boolean> mapSave = new HashMap<>();


    /**
     * The lost-line count and the counts of samples with precision above 1.2 and above 2.5 decide
     * the status SavaData1 gives a result.
     */
    private Map<Integer, Integer> mapLossNum = new HashMap<>();
    private Map<Integer, Boolean> mapIsLossDoublePC = new HashMap<>();
    private Map<Integer, Boolean> mapIsInsert = new HashMap<>();
    private Map<Integer, Integer> mapPrecisionNum12 = new HashMap<>();
    private Map<Integer, Integer> mapPrecisionNum3 = new HashMap<>();


    /**
     * Countdown trigger speed and duration in seconds, copied from each test in init.
     */
    private Map<Integer, Integer> mapCountDownSpeed = new HashMap<>();
    private Map<Integer, Integer> mapCountDownTime = new HashMap<>();


    /**
     * Sample lists for positions 0 to 4 come from the five fixed list groups declared below.
     * Later positions get their own new lists in init.
     */
    private Map<Integer, List<Double>> mapSpeed = new HashMap<>();

    private Map<Integer, List<Double>> mapG = new HashMap<>();

    private Map<Integer, List<Double>> mapAltitudes = new HashMap<>();

    private Map<Integer, List<Double>> mapHdop = new HashMap<>();

    private Map<Integer, List<Float>> mapDistance = new HashMap<>();

    private Map<Integer, List<Double>> mapLocation = new HashMap<>();

    private Map<Integer, List<Integer>> mapUtc = new HashMap<>();




    private List<Double> Speeds1 = new ArrayList<>();

    private List<Double> Glists1 = new ArrayList<>();

    private List<Double> Altitudes1 = new ArrayList<>();
    private List<Double> gps_hdop1 = new ArrayList<>();

    private List<Float> Distance1 = new ArrayList<>();
    private List<Double> gps_location1 = new ArrayList<>();



    private List<Integer> utclist1 = new ArrayList<>();



    private List<Double> Speeds2 = new ArrayList<>();

    private List<Double> Glists2 = new ArrayList<>();

    private List<Double> Altitudes2 = new ArrayList<>();
    private List<Double> gps_hdop2 = new ArrayList<>();

    private List<Float> Distance2 = new ArrayList<>();
    private List<Double> gps_location2 = new ArrayList<>();

    private List<Integer> utclist2 = new ArrayList<>();



    private List<Double> Speeds3 = new ArrayList<>();

    private List<Double> Glists3 = new ArrayList<>();

    private List<Double> Altitudes3 = new ArrayList<>();
    private List<Double> gps_hdop3 = new ArrayList<>();

    private List<Float> Distance3 = new ArrayList<>();
    private List<Double> gps_location3 = new ArrayList<>();

    private List<Integer> utclist3 = new ArrayList<>();



    private List<Double> Speeds4 = new ArrayList<>();

    private List<Double> Glists4 = new ArrayList<>();

    private List<Double> Altitudes4 = new ArrayList<>();
    private List<Double> gps_hdop4 = new ArrayList<>();

    private List<Float> Distance4 = new ArrayList<>();
    private List<Double> gps_location4 = new ArrayList<>();

    private List<Integer> utclist4 = new ArrayList<>();



    private List<Double> Speeds5 = new ArrayList<>();

    private List<Double> Glists5 = new ArrayList<>();

    private List<Double> Altitudes5 = new ArrayList<>();
    private List<Double> gps_hdop5 = new ArrayList<>();

    private List<Float> Distance5 = new ArrayList<>();
    private List<Double> gps_location5 = new ArrayList<>();

    private List<Integer> utclist5 = new ArrayList<>();






    /**
     * Distance over every line since the last MyReset, shown on the control gauge and the distance
     * text.
     */
    private float entireTrip = 0.0F;


    /**
     * Passed unchanged into every saved result.
     */
    private String weatherYahoo ="";

    /**
     * Return value of the most recent result insert.
     */
    private int id = 0;

    /**
     * Result group for this visit; 0 means none exists yet, so SavaData1 creates one. onStop sets
     * it back to 0.
     */
    private int majorSouceGroupid = 0;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_linear_major_custom_test;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        LinearModelHelp.initPlay2(LinearMajorCustomTestAc.this);
        // Views are bound before init, and initToolbar reads majortab, which init sets, so this
        // order must hold.
        ButterKnife.bind(LinearMajorCustomTestAc.this);

        init();

        initListener();

        initToolbar();

    }


    /**
     * Titles the toolbar with the group name when that name is not empty, and turns the subtitle
     * into a link to MyCaryaActivity.
     */
    private void initToolbar() {

        if (!IsNull.isNull(majortab.getName())) {
            getToolbarTitle().setText(majortab.getName());
        }


        getSubTitle().setVisibility(View.VISIBLE);
        getSubTitle().setText(R.string.see_souce);
        getSubTitle().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.switchTo(LinearMajorCustomTestAc.this, MyCaryaActivity.class);
            }
        });
    }




    /**
     * Must finish before any line arrives. processData and the ToModel methods unbox values from
     * these maps, so a position without entries would throw a NullPointerException.
     */
    private void init() {

        majortab = (MajorLineModleGroupTab) getIntent().getSerializableExtra("intent_bean");


        SQLiteDatabase db = Connector.getDatabase();

        // Reads the link table for rows pointing at this group and loads each linked test by its
        // id, keeping the cursor's order.
        Cursor cursor = db.query("customlinetesttab_majorlinemodlegrouptab", null, "majorlinemodlegrouptab_id=?", new String[]{"" + majortab.getId()}, null, null, null);

        CustomLineTestTab ct;


        while (cursor.moveToNext()) {
            int customlinetesttab_id = cursor.getInt(cursor.getColumnIndex("customlinetesttab_id"));

            ct = TableOpration.findByID(CustomLineTestTab.class, customlinetesttab_id);

            Log.i("onStop", "name::::::" + ct.getName());

            customTabs.add(ct);

        }


        Log.i("onStop", "customlinetesttab_id:::" + customTabs.size());


        // Every position starts idle, with saving allowed and every counter at zero.
        for (int i1 = 0; i1 < customTabs.size(); i1++) {

            mapCustomTab.put(i1, customTabs.get(i1));

            mapStart.put(i1, false);

            mapStartDown.put(i1, false);


            mapSave.put(i1, true);

            mapTrip.put(i1, 0.0F);

            mapLastTrip.put(i1, 0.0F);

            mapStartTime.put(i1, 0);

            mapIsSaveTime.put(i1, false);

            mapLossNum.put(i1, 0);

            mapIsInsert.put(i1, false);

            mapIsLossDoublePC.put(i1, false);

            mapPrecisionNum12.put(i1, 0);
            mapPrecisionNum3.put(i1, 0);


            // Countdown settings are read only here; ToModel4 uses these copies rather than the
            // test's getters.
            mapCountDownSpeed.put(i1,customTabs.get(i1).getCountdownspeed());
            mapCountDownTime.put(i1,customTabs.get(i1).getCountdowntime());

        }


        // Positions 0 to 4 get list entries even when the group has fewer tests; the loops that
        // clear lists stop at the test count and never reach the extra entries.
        mapSpeed.put(0, Speeds1);

        mapG.put(0, Glists1);

        mapAltitudes.put(0, Altitudes1);

        mapHdop.put(0, gps_hdop1);

        mapDistance.put(0, Distance1);

        mapLocation.put(0, gps_location1);

        mapUtc.put(0, utclist1);


        mapSpeed.put(1, Speeds2);

        mapG.put(1, Glists2);

        mapAltitudes.put(1, Altitudes2);

        mapHdop.put(1, gps_hdop2);

        mapDistance.put(1, Distance2);

        mapLocation.put(1, gps_location2);

        mapUtc.put(1, utclist2);


        mapSpeed.put(2, Speeds3);

        mapG.put(2, Glists3);

        mapAltitudes.put(2, Altitudes3);

        mapHdop.put(2, gps_hdop3);

        mapDistance.put(2, Distance3);

        mapLocation.put(2, gps_location3);

        mapUtc.put(2, utclist3);



        mapSpeed.put(3, Speeds4);

        mapG.put(3, Glists4);

        mapAltitudes.put(3, Altitudes4);

        mapHdop.put(3, gps_hdop4);

        mapDistance.put(3, Distance4);

        mapLocation.put(3, gps_location4);

        mapUtc.put(3, utclist4);



        mapSpeed.put(4, Speeds5);

        mapG.put(4, Glists5);

        mapAltitudes.put(4, Altitudes5);

        mapHdop.put(4, gps_hdop5);

        mapDistance.put(4, Distance5);

        mapLocation.put(4, gps_location5);

        mapUtc.put(4, utclist5);


        // Positions from 5 upward get fresh lists, so every test has its own sample storage.
        for (int i1 = 5; i1 < customTabs.size(); i1++) {
            mapSpeed.put(i1, new ArrayList<Double>());
            mapG.put(i1, new ArrayList<Double>());
            mapAltitudes.put(i1, new ArrayList<Double>());
            mapHdop.put(i1, new ArrayList<Double>());
            mapDistance.put(i1, new ArrayList<Float>());
            mapLocation.put(i1, new ArrayList<Double>());
            mapUtc.put(i1, new ArrayList<Integer>());
        }


    }




    private void initListener() {

    }


    @Override
    protected void onResume() {
        super.onResume();

        // Each return to the screen clears non-countdown tests, the total distance and the prompt
        // flags.
        MyReset();

    }




    @Override
    protected void onPause() {
        super.onPause();

    }





    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void connected(Events.connected event) {

        // Runs on the main thread and only shows a toast.
        ToastUtil.showShort(LinearMajorCustomTestAc.this, getString(R.string.Bluetooth_connection_is_successful));

    }


    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disconnected(Events.disconnected event) {

        ToastUtil.showShort(LinearMajorCustomTestAc.this, getString(R.string.Bluetooth_has_been_disconnected));

    }


    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void avaliable(Events.available available) {


        // Lines are handled on the main thread, so processData can update views directly.
        processData(available.hexStr);


    }


    /**
     * Handles one line. It drops malformed lines and lines without a fix, converts time and
     * position, fills a one-line gap for running tests, updates the gauges, feeds each test by
     * mode and then rolls the speed and time history forward. Field 1 is the speed, 2 the time, 3
     * and 4 the coordinates, 5 the fix quality, 7 the precision and 8 the altitude.
     */
    private void processData(String data) {

        MyLog.log("processData:22:::" + data);


        // A doubled comma after the leading "@" is collapsed, so "@,,12.5,..." becomes
        // "@,12.5,..." and the fields land at their usual indexes.
        if (data.startsWith("@,,")) {
            data = data.substring(0, 1) + data.substring(2, data.length());
        }

        String[] values = data.split(",");






        // Only lines with exactly nine fields are used; any other count is handled as a lost line.
        if (values.length != 9) {



            // First bad line for a running test sets its insert flag. A second bad line in a row
            // clears the flag and adds 2 to its loss count. When a running test is left flagged by
            // this line, lastTime moves forward one tenth, once per line, so the gap check later
            // does not count the missing line twice.
            for (Map.Entry<Integer, Boolean> entry : mapIsInsert.entrySet()) {



                int index = entry.getKey();

                boolean isInsert = entry.getValue();

                boolean isStart = mapStart.get(index);


                if (isInsert) {

                    if (isStart) {

                        mapIsLossDoublePC.put(index, true);

                        int lossNum = mapLossNum.get(index);

                        lossNum = lossNum + 2;

                        mapLossNum.put(index, lossNum);


                    }


                    mapIsInsert.put(index, false);


                } else {

                    if (isStart) {

                        mapIsInsert.put(index, true);

                    }


                }


            }


            if (mapIsInsert.containsValue(true)) {
                lastTime = 1 + lastTime;
            }
            return;


        } else {

            // A line with any empty field from index 1 onward gets the same lost-line handling as
            // a wrong field count.
            if (IsNull.isNull(values[1]) || IsNull.isNull(values[2]) || IsNull.isNull(values[3]) || IsNull.isNull(values[4]) || IsNull.isNull(values[5]) || IsNull.isNull(values[6]) || IsNull.isNull(values[7]) || IsNull.isNull(values[8])) {




                for (Map.Entry<Integer, Boolean> entry : mapIsInsert.entrySet()) {



                    int index = entry.getKey();

                    boolean isInsert = entry.getValue();

                    boolean isStart = mapStart.get(index);


                    if (isInsert) {

                        if (isStart) {

                            mapIsLossDoublePC.put(index, true);

                            int lossNum = mapLossNum.get(index);

                            lossNum = lossNum + 2;

                            mapLossNum.put(index, lossNum);


                        }


                        mapIsInsert.put(index, false);


                    } else {

                        if (isStart) {

                            mapIsInsert.put(index, true);

                        }


                    }


                }


                if (mapIsInsert.containsValue(true)) {
                    lastTime = 1 + lastTime;
                }
                return;

            }


            int LocationQuality = Integer.valueOf(values[5]);

            // A fix quality of 0 also gets the lost-line handling, and the line is not used.
            if (LocationQuality == 0) {



                for (Map.Entry<Integer, Boolean> entry : mapIsInsert.entrySet()) {



                    int index = entry.getKey();

                    boolean isInsert = entry.getValue();

                    boolean isStart = mapStart.get(index);


                    if (isInsert) {

                        if (isStart) {

                            mapIsLossDoublePC.put(index, true);

                            int lossNum = mapLossNum.get(index);

                            lossNum = lossNum + 2;

                            mapLossNum.put(index, lossNum);


                        }


                        mapIsInsert.put(index, false);


                    } else {

                        if (isStart) {

                            mapIsInsert.put(index, true);

                        }


                    }


                }


                if (mapIsInsert.containsValue(true)) {
                    lastTime = 1 + lastTime;
                }
                return;
            }






        }


        String SS_time9 = values[2];

        String ss_time0;
        String ss_time2;
        String ss_time3;
        String ss_time4;

        int I_time0;
        int I_time1;
        int I_time2;
        int I_time;


        // The hhmmss.s time is converted to tenths: "123456.7" gives 12*36000 + 34*600 + 567 =
        // 452967. Any parse error drops the line before any state changes.
        try {
            ss_time0 = SS_time9.substring(0, 2);

            ss_time2 = SS_time9.substring(2, SS_time9.length());

            ss_time3 = ss_time2.substring(0, 2);

            ss_time4 = ss_time2.substring(2, ss_time2.length());

            I_time0 = Integer.valueOf(ss_time0) * 3600 * 10;

            I_time1 = Integer.valueOf(ss_time3) * 60 * 10;

            I_time2 = (int) (Float.parseFloat(ss_time4) * 10);


            I_time = I_time0 + I_time1 + I_time2;


            MyLog.printInfo("BluetoothLeService", "添加数据0000:::" + I_time);


        } catch (Exception e) {
            return;
        }


        double lat_a = Double.parseDouble(values[3]);

        double lng_a = Double.parseDouble(values[4]);


        // The converted coordinates, after DoubleUtil rounding, are also the values kept in
        // lastLat and lastLng.
        double lat_aa = DoubleUtil.Round_HALF_UPS_SIX(GpsHelp.GpsToDegrees(lat_a));

        double lng_aa = DoubleUtil.Round_HALF_UPS_SIX(GpsHelp.GpsToDegrees(lng_a));

        double d_speed = DoubleUtil.Decimal(Double.parseDouble(values[1]));


        double precision = Double.parseDouble(values[7]);

        double d_highly = Double.parseDouble(values[8]);


        double location = Double.parseDouble(values[5]);


        double new_trip = 0;


        // Only fixes with both coordinates non-zero move the position. Distance is measured from
        // the previous such fix, so a zero fix adds nothing and the first fix only sets the
        // origin.
        if (lat_aa != 0 && lng_aa != 0) {

            if (lastLat != 0) {

                new_trip = GpsHelp.countDistance(lastLat, lastLng, lat_aa, lng_aa);

            }

            lastLat = lat_aa;
            lastLng = lng_aa;


            MyLog.printInfo("BluetoothLeService", "lat_aa::" + lat_aa + ":::lng_aa::" + lng_aa);

        }






        // The step distance is added only to the trips of running tests; idle tests keep their
        // trip.
        for (Map.Entry<Integer, Boolean> entry : mapStart.entrySet()) {

            int index = entry.getKey();

            boolean isStart = entry.getValue();

            if (isStart) {


                float trip = mapTrip.get(index);

                trip = (float) (trip + new_trip);


                mapTrip.put(index, trip);

            }


        }





        /**********************************UI*********************************/

        dashboard.SetData(d_speed);

        mControlYibiaoView.SetData(d_speed);

        // The total grows on every accepted line, whether or not a test is running.
        entireTrip = (float) (entireTrip + new_trip);

        mControlYibiaoView.setDistance(DoubleUtil.Decimalone(entireTrip));

        distanceTv.setText(DoubleUtil.Decimalone(entireTrip) + getString(R.string.m));


        /************************************************************************/






        boolean flag_insert = true;


        // For each running test flagged by one lost line, a midpoint sample is stored at I_time -
        // 1, with speed and trip averaged from the previous and current values. Example: a
        // previous speed of 40 and a current speed of 42 give 41, and the g input (41 - 40) = 1.
        for (Map.Entry<Integer, Boolean> entry : mapIsInsert.entrySet()) {




            int index = entry.getKey();

            boolean isInsert = entry.getValue();

            boolean isStart = mapStart.get(index);


            if (isInsert && isStart) {




                double Ins_speed = (lastSpeed + d_speed) / 2;

                float floatValue = mapTrip.get(index);

                float ins_trip = (floatValue + mapLastTrip.get(index)) / 2;


                // 2.777778 is 10/3.6: a speed change over one tenth of a second is converted from
                // km/h, as the mode names use, to m/s per second, then divided by 9.8 to give g.
                double ins_g = DoubleUtil.Decimal2(((Ins_speed - lastSpeed) * 2.777778 / 9.8));


                boolean isCanSave = mapSave.get(index);

                if (isCanSave) {

                    mapSpeed.get(index).add(Ins_speed);
                    mapUtc.get(index).add(I_time - 1);
                    mapG.get(index).add(ins_g);
                    mapAltitudes.get(index).add(d_highly);
                    mapDistance.get(index).add(ins_trip);
                    mapHdop.get(index).add(precision);
                    mapLocation.get(index).add(location);


                }

                mapIsInsert.put(index, false);


                // lastTime moves forward one tenth once per line, however many tests were filled,
                // so the gap check below treats the filled slot as present.
                if (flag_insert) {
                    lastTime = 1 + lastTime;
                    flag_insert = false;
                }


            }


        }


        // After a fill, the midpoint becomes the previous speed, so g and the threshold checks
        // compare against the filled sample.
        if (!flag_insert) {
            laselaseSpeed = lastSpeed;
            lastSpeed = (lastSpeed + d_speed) / 2;
        }


        // Gap since the previous line, in tenths; 1 is normal. Example: lastTime 452965 and I_time
        // 452967 give 2, which means one line is missing.
        int utcTime = I_time - lastTime;


        boolean flag_insert2 = true;


        for (Map.Entry<Integer, Boolean> entry : mapStart.entrySet()) {



            int index = entry.getKey();

            boolean isStart = entry.getValue();

            if (isStart) {


                // While any test runs, a gap above five tenths or a clock that goes backwards
                // plays the weak-signal prompt and finishes the activity. The rest of this line is
                // still processed after finish is requested.
                if (utcTime > 5 || utcTime < 0) {
                    LinearModelHelp.PlayGpsInfomationWeak();
                    finish();
                }
            }


            // A gap above 2 only counts utcTime - 1 lost lines per running test, so a gap of 4
            // adds 3. A gap of exactly 2 fills the missing slot with a midpoint sample, as in the
            // insert case above.
            if (utcTime > 2) {

                if (isStart) {

                    mapIsLossDoublePC.put(index, true);

                    int lossNum = mapLossNum.get(index);

                    lossNum = lossNum + utcTime - 1;

                    mapLossNum.put(index, lossNum);
                }


            } else if (utcTime == 2) {

                if (isStart) {

                    double Ins_speed = (lastSpeed + d_speed) / 2;

                    float floatValue = mapTrip.get(index);

                    float ins_trip = (floatValue + mapLastTrip.get(index)) / 2;


                    double ins_g = DoubleUtil.Decimal2(((Ins_speed - lastSpeed) * 2.777778 / 9.8));


                    boolean isCanSave = mapSave.get(index);

                    if (isCanSave) {

                        mapSpeed.get(index).add(Ins_speed);
                        mapUtc.get(index).add(I_time - 1);
                        mapG.get(index).add(ins_g);
                        mapAltitudes.get(index).add(d_highly);
                        mapDistance.get(index).add(ins_trip);
                        mapHdop.get(index).add(precision);
                        mapLocation.get(index).add(location);


                    }


                    if (flag_insert2) {

                        lastTime = 1 + lastTime;
                        flag_insert2 = false;

                    }


                }

            }


        }










        if (!flag_insert2) {
            laselaseSpeed = lastSpeed;
            lastSpeed = (lastSpeed + d_speed) / 2;
        }


        // g for this line compares the current speed with the previous speed, which may be a
        // filled midpoint.
        double g_value = DoubleUtil.Decimal2((d_speed - lastSpeed) * 2.777778 / 9.8);


        /**********************************UI*********************************/

        mPathView.setData((float) g_value);


        // Only the vertical axis carries g; the horizontal value is fixed at 0.
        gCoordinateView.setCoordinate(0.0, g_value);

        mSatelliteYibiaoView.SetData(precision);


        accuracyTv.setText(precision + "");

        /************************************************************************/






        for (Map.Entry<Integer, CustomLineTestTab> entry : mapCustomTab.entrySet()) {

            int index = entry.getKey();

            CustomLineTestTab tab = entry.getValue();


            String mode = tab.getMode();


            // Each test is fed by exactly one of the four loops, chosen by its mode text compared
            // without case. A mode that matches none of them is never sampled.
            if (mode.equalsIgnoreCase("distance") || mode.equalsIgnoreCase("0-200m") || mode.equalsIgnoreCase("0-400m")) {

                ToModel1(d_speed, g_value, d_highly, I_time, precision, location, tab, index);

            }


        }





        for (Map.Entry<Integer, CustomLineTestTab> entry : mapCustomTab.entrySet()) {

            int index = entry.getKey();

            CustomLineTestTab tab = entry.getValue();

            String mode = tab.getMode();


            if (mode.equalsIgnoreCase("speed_up") || mode.equalsIgnoreCase("0-100km/h") || mode.equalsIgnoreCase("100-200km/h") || mode.equalsIgnoreCase("60-160km/h")) {



                ToModel2(d_speed, g_value, d_highly, I_time, precision, location, tab, index);

            }


        }







        for (Map.Entry<Integer, CustomLineTestTab> entry : mapCustomTab.entrySet()) {

            int index = entry.getKey();

            CustomLineTestTab tab = entry.getValue();

            String mode = tab.getMode();

            if (mode.equalsIgnoreCase("speed_down") || mode.equalsIgnoreCase("100-0km/h")) {

                // ToModel3 also gets the step distance, which it uses to seed the trip at its
                // start.
                ToModel3(d_speed, g_value, d_highly, I_time, precision, location,new_trip, tab, index);

            }


        }







        for (Map.Entry<Integer, CustomLineTestTab> entry : mapCustomTab.entrySet()) {

            int index = entry.getKey();

            CustomLineTestTab tab = entry.getValue();

            String mode = tab.getMode();

            if (mode.equalsIgnoreCase("80Km/h-5s")) {

                ToModel4(d_speed, g_value, d_highly, I_time, precision, location,new_trip, tab, index);

            }


        }



        // After every test has seen the line, each trip becomes the previous trip for the next
        // interpolation, and every insert flag clears, so a flag covers only the next line.
        for (Map.Entry<Integer, Float> entry : mapTrip.entrySet()) {

            int index = entry.getKey();

            float trip = entry.getValue();

            mapLastTrip.put(index,trip);


            mapIsInsert.put(index, false);

        }




        // Coming to rest (previous speed below 1, the one before above 1, current below 1) ends
        // all non-countdown tests through MyReset.
        if (lastSpeed < 1 && laselaseSpeed > 1 && d_speed < 1) {

            MyReset();

        }



        // The history moves forward only after the ToModel methods have read the old values.
        laselaseSpeed = lastSpeed;
        lastSpeed = d_speed;
        lastTime = I_time;




    }



    /**
     * Distance test: it starts when the speed rises above 1 after two lines below 1, samples every
     * line while running, and saves when the trip reaches the test's distance.
     */
    private void ToModel1(double speed, double g_value, double haiba, int I_time, double precision, double location, CustomLineTestTab tab,int index) {


            if (mapStart.get(index)) {

                // Precision above 2.5 raises both counters; precision above 1.2 raises only the
                // first.
                if (precision > 1.2) {

                    int precisionNum12 = mapPrecisionNum12.get(index);
                    precisionNum12++;
                    mapPrecisionNum12.put(index, precisionNum12);

                }


                if (precision > 2.5) {

                    int precisionNum3 = mapPrecisionNum3.get(index);
                    precisionNum3++;
                    mapPrecisionNum3.put(index, precisionNum3);

                }
            }



            // mapIsSaveTime blocks a second start until MyReset or onStop. The trip is not zeroed
            // here; it is 0 after init, MyReset or onStop and grows only while a run is on.
            if (lastSpeed < 1 && laselaseSpeed < 1 && speed > 1 && !mapIsSaveTime.get(index)) {

                mapLossNum.put(index, 0);
                mapStart.put(index, true);
                mapStartTime.put(index, I_time);
                mapIsSaveTime.put(index, true);

            }


            if (mapStart.get(index)) {

                mapSpeed.get(index).add(speed);
                mapUtc.get(index).add(I_time - 1);

                mapG.get(index).add(g_value);
                mapAltitudes.get(index).add(haiba);
                mapHdop.get(index).add(precision);

                mapDistance.get(index).add(mapTrip.get(index));

                mapLocation.get(index).add(location);


                if (mapTrip.get(index) >= tab.getDistance() && mapSave.get(index)) {


                    // v is the share of the last tenth needed to reach the distance, in seconds:
                    // target 200, last trip 198 and trip 202 give 0.5 / 10 = 0.05. The score adds
                    // the elapsed tenths less one: start 1000 and now 1150 give 14.9 + 0.05 =
                    // 14.95.
                    float v = (float) DoubleUtil.Decimal2(((tab.getDistance() - (mapLastTrip.get(index))) / (mapTrip.get(index) - (mapLastTrip.get(index)))) / 10.0F);


                    double score = (v + (I_time - mapStartTime.get(index) - 1) / 10F);



                    SavaData1(tab, score, mapSpeed.get(index), mapG.get(index), mapAltitudes.get(index),
                            mapDistance.get(index), mapHdop.get(index), mapLocation.get(index), mapUtc.get(index), index);


                    // The run keeps sampling after it saves, but mapSave false prevents a second
                    // save until a reset.
                    mapSave.put(index, false);

                }


            }


    }




    /**
     * Speed-up test between the test's start and end speeds, with 0 taken as 1 for either speed.
     */
    private void ToModel2(double speed, double g_value, double haiba, int I_time, double precision, double location, CustomLineTestTab tab,int index) {


        double startSpeed = tab.getStartspeed();
        double endspeed = tab.getEndspeed();


        if (startSpeed == 0)

            startSpeed = 1;

        if (endspeed == 0)

            endspeed = 1;

        if (mapStart.get(index)) {

            if (precision > 1.2) {

                int precisionNum12 = mapPrecisionNum12.get(index);
                precisionNum12++;
                mapPrecisionNum12.put(index, precisionNum12);

            }


            if (precision > 2.5) {

                int precisionNum3 = mapPrecisionNum3.get(index);
                precisionNum3++;
                mapPrecisionNum3.put(index, precisionNum3);

            }
        }



        // Start condition: the two previous speeds are below the start speed, the current speed is
        // above it, and no run is being timed. Starting clears all state and lists of this test.
        if (lastSpeed < startSpeed && laselaseSpeed < startSpeed && speed > startSpeed && !mapIsSaveTime.get(index)) {

            mapStart.put(index, true);
            mapStartTime.put(index, I_time);
            mapIsSaveTime.put(index, true);
            mapSave.put(index, true);
            mapIsLossDoublePC.put(index, false);

            mapTrip.put(index, 0F);
            mapLastTrip.put(index, 0F);


            mapLossNum.put(index, 0);
            mapPrecisionNum12.put(index, 0);
            mapPrecisionNum3.put(index, 0);


            (mapSpeed.get(index)).clear();
            mapUtc.get(index).clear();
            mapG.get(index).clear();
            mapAltitudes.get(index).clear();
            mapHdop.get(index).clear();
            mapDistance.get(index).clear();
            mapLocation.get(index).clear();

        }

        // Falling back through the start speed, with the two previous speeds above it and the
        // current speed below, cancels a timed run and re-arms the start. Its samples stay until
        // the next start clears them.
        if (lastSpeed > startSpeed && laselaseSpeed > startSpeed && speed < startSpeed && mapIsSaveTime.get(index)) {


            mapIsSaveTime.put(index, false);

            mapStart.put(index, false);


        }




        if (mapStart.get(index)) {

            mapSpeed.get(index).add(speed);
            mapUtc.get(index).add(I_time - 1);

            mapG.get(index).add(g_value);
            mapAltitudes.get(index).add(haiba);
            mapHdop.get(index).add(precision);

            mapDistance.get(index).add(mapTrip.get(index));

            mapLocation.get(index).add(location);

            if (speed >= endspeed && mapSave.get(index)) {

                // Interpolates the end-speed crossing inside the last tenth: end 100, previous 99
                // and current 101 give 0.5 / 10 = 0.05, which is added to the elapsed tenths as in
                // ToModel1.
                float v = (float) DoubleUtil.Decimal2(((endspeed - lastSpeed) / (speed - lastSpeed)) /10);

                double score = (v + (I_time - mapStartTime.get(index) - 1)/ 10F);


                SavaData1(tab, score, mapSpeed.get(index), mapG.get(index), mapAltitudes.get(index),
                        mapDistance.get(index), mapHdop.get(index), mapLocation.get(index), mapUtc.get(index), index);

                mapSave.put(index, false);


                // The run stops but mapIsSaveTime stays set, so a new run first needs the speed to
                // drop below the start speed.
                mapStart.put(index, false);


                mapPrecisionNum12.put(index, 0);
                mapPrecisionNum3.put(index, 0);


                (mapSpeed.get(index)).clear();
                mapUtc.get(index).clear();
                mapG.get(index).clear();
                mapAltitudes.get(index).clear();
                mapHdop.get(index).clear();
                mapDistance.get(index).clear();
                mapLocation.get(index).clear();


            }


        }


    }







    /**
     * Slow-down test: it is armed by rising through the start speed, timed from the line where the
     * speed falls to it or below, and finished on the first line below the end speed.
     */
    private void ToModel3(double speed, double g_value, double haiba, int I_time, double precision, double location,double new_trip, CustomLineTestTab tab,int index) {

        double startSpeed = tab.getStartspeed();
        double endspeed = tab.getEndspeed();


        if (startSpeed == 0)

            startSpeed = 1;

        if (endspeed == 0)

            endspeed = 1;


        if (mapStart.get(index)) {

            if (precision > 1.2) {

                int precisionNum12 = mapPrecisionNum12.get(index);
                precisionNum12++;
                mapPrecisionNum12.put(index, precisionNum12);

            }


            if (precision > 2.5) {

                int precisionNum3 = mapPrecisionNum3.get(index);
                precisionNum3++;
                mapPrecisionNum3.put(index, precisionNum3);

            }
        }


        // Arming has no timed-run guard, so every rise through the start speed resets the loss,
        // insert and precision counts again.
        if (lastSpeed < startSpeed && laselaseSpeed < startSpeed && speed > startSpeed) {



            mapStartDown.put(index, true);


            mapLossNum.put(index, 0);




            mapIsInsert.put(index, false);


            mapPrecisionNum12.put(index, 0);
            mapPrecisionNum3.put(index, 0);


        }



        if (lastSpeed > startSpeed && laselaseSpeed > startSpeed && speed <=startSpeed && mapStartDown.get(index)) {

            MyLog.log("开始时间2：：："+I_time);

            // The start time is this line's own time, not an interpolated one; only the trip is
            // interpolated.
            mapStartTime.put(index, I_time);

            mapStartDown.put(index,false);

            mapStart.put(index, true);

            mapLossNum.put(index, 0);


            float trip = 0.0F;

            // distance already covered past the start speed within the last sample
            double tt = ((startSpeed - speed) / (lastSpeed - speed)) * new_trip;

            // Example: start 100, previous 102, current 98 and a 5 m step give (2 / 4) * 5 = 2.5
            // m.
            trip = (float) (trip + tt);

            mapTrip.put(index, trip);

            MyLog.log("开始时间2的距离：："+trip);


            mapPrecisionNum12.put(index, 0);
            mapPrecisionNum3.put(index, 0);


            (mapSpeed.get(index)).clear();
            mapUtc.get(index).clear();
            mapG.get(index).clear();
            mapAltitudes.get(index).clear();
            mapHdop.get(index).clear();
            mapDistance.get(index).clear();
            mapLocation.get(index).clear();
        }



        // A run that started on this line already takes this line as its first sample.
        if (mapStart.get(index)) {

            MyLog.log("开始时间spped：：："+speed);

            mapSpeed.get(index).add(speed);
            mapUtc.get(index).add(I_time - 1);

            mapG.get(index).add(g_value);
            mapAltitudes.get(index).add(haiba);
            mapHdop.get(index).add(precision);

            mapDistance.get(index).add(mapTrip.get(index));

            mapLocation.get(index).add(location);


            // Unlike the other modes, finishing here does not check mapSave. v is the share of the
            // last tenth before the end speed: previous 3, current 0.5 and end 1 give 2 / 2.5 / 10
            // = 0.08.
            if (speed < endspeed) {

                float v = (float) DoubleUtil.Decimal2(((lastSpeed - endspeed) / (lastSpeed - speed)) /10);

                double score = (v + (I_time - mapStartTime.get(index) - 1)/ 10F);

                SavaData1(tab, score, mapSpeed.get(index), mapG.get(index), mapAltitudes.get(index),
                        mapDistance.get(index), mapHdop.get(index), mapLocation.get(index), mapUtc.get(index), index);

                mapSave.put(index, false);


                mapStart.put(index, false);


                mapPrecisionNum12.put(index, 0);
                mapPrecisionNum3.put(index, 0);


                (mapSpeed.get(index)).clear();
                mapUtc.get(index).clear();
                mapG.get(index).clear();
                mapAltitudes.get(index).clear();
                mapHdop.get(index).clear();
                mapDistance.get(index).clear();
                mapLocation.get(index).clear();


            }


        }



    }






    /**
     * Countdown test: it starts when the speed rises through the countdown speed and, after
     * countDownTime seconds of samples, saves the trip as the score.
     */
    private void ToModel4(double speed, double g_value, double haiba, int I_time, double precision, double location,double new_trip, CustomLineTestTab tab,int index) {


        double countDownSpeed = mapCountDownSpeed.get(index);
        int countDownTime = mapCountDownTime.get(index);



        if (mapStart.get(index)) {

            if (precision > 1.2) {

                int precisionNum12 = mapPrecisionNum12.get(index);
                precisionNum12++;
                mapPrecisionNum12.put(index, precisionNum12);

            }


            if (precision > 2.5) {

                int precisionNum3 = mapPrecisionNum3.get(index);
                precisionNum3++;
                mapPrecisionNum3.put(index, precisionNum3);

            }
        }





        // Sample lists are not cleared on start; they are emptied when a run finishes and in
        // onStop, and MyReset skips this mode.
        if (lastSpeed < countDownSpeed && laselaseSpeed < countDownSpeed && speed > countDownSpeed && !mapIsSaveTime.get(index)) {

            mapLossNum.put(index, 0);
            mapStart.put(index, true);
            mapStartTime.put(index, I_time);
            mapIsSaveTime.put(index, true);
            mapSave.put(index, true);
            mapTrip.put(index, 0F);


        }






        if (mapStart.get(index)) {


            mapSpeed.get(index).add(speed);
            mapUtc.get(index).add(I_time - 1);

            mapG.get(index).add(g_value);
            mapAltitudes.get(index).add(haiba);
            mapHdop.get(index).add(precision);

            mapDistance.get(index).add(mapTrip.get(index));

            mapLocation.get(index).add(location);



            // The start line is the first sample, so with countDownTime 5 the save comes on the
            // 51st sample, 50 tenths after the start.
            if (mapUtc.get(index).size()-1 >= countDownTime*10) {


                // The score is the distance covered in that time, as in the system test.
                double score = mapTrip.get(index);


                SavaData1(tab, score, mapSpeed.get(index), mapG.get(index), mapAltitudes.get(index),
                        mapDistance.get(index), mapHdop.get(index), mapLocation.get(index), mapUtc.get(index), index);


                // Clearing mapIsSaveTime lets the next rise through the countdown speed start a
                // new run.
                mapIsSaveTime.put(index, false);
                mapSave.put(index, false);


                mapStart.put(index, false);



                mapPrecisionNum12.put(index, 0);
                mapPrecisionNum3.put(index, 0);


                (mapSpeed.get(index)).clear();
                mapUtc.get(index).clear();
                mapG.get(index).clear();
                mapAltitudes.get(index).clear();
                mapHdop.get(index).clear();
                mapDistance.get(index).clear();
                mapLocation.get(index).clear();

            }


        }


    }




    /**
     * Stores one finished run. The first save of a visit creates the result group, the run's loss
     * and precision counts set its status, and the row is written with the sample lists, which
     * ToModel2 to ToModel4 clear right after this call returns.
     */
    private void SavaData1(CustomLineTestTab tab, double souce, List<Double> list1, List<Double> list2, List<Double> list3, List<Float> list4, List<Double> list5,
                           List<Double> list6, List<Integer> utclist, int index) {


        if (majorSouceGroupid == 0) {

            MajorLineSouceGroupTab majorLineSouceGroupTab = new MajorLineSouceGroupTab();

            majorLineSouceGroupTab.setMajorid(majortab.getId());
            majorLineSouceGroupTab.setMajorname(majortab.getName());

            majorLineSouceGroupTab.setUserphone((String) SPUtils.getValue(this, "USERNAME", ""));
            majorLineSouceGroupTab.setCarid(mCarUids);


            majorLineSouceGroupTab.setTime(System.currentTimeMillis());

            boolean bsave = majorLineSouceGroupTab.save();

            // If the group fails to save, its id stays 0 and the next result tries again.
            if (bsave) {

                majorSouceGroupid = majorLineSouceGroupTab.getId();

            }


        }


        LinearModelHelp.PlayTestOk();

        String mSouceStatus = "0";

        int lossnum = mapLossNum.get(index);
        int pre12 = mapPrecisionNum12.get(index);
        int pre3 = mapPrecisionNum3.get(index);

        // Status starts at "0", becomes "1" when losses or 1.2 counts exceed 3, and becomes "2"
        // when losses or 2.5 counts exceed 5, overriding "1". Example: 4 losses give "1", and 6
        // losses give "2".
        if (lossnum > 3 || pre12 > 3)

            mSouceStatus = "1";


        if (lossnum > 5 || pre3 > 5)

            mSouceStatus = "2";


        // The test's own settings are stored with each result, and the insert's return value is
        // kept in id.
        id = DebugDataOpration.LineCustomInsertToTable(majorSouceGroupid, majortab.getId(), majortab.getName(), tab.getMode(), souce, list1, list2, list3, list4, list5, list6, pre12,
                pre3, lossnum, mSouceStatus, mCarUids, utclist,
                tab.getName(), tab.getStartspeed(), tab.getEndspeed(), tab.getDistance(), tab.getUnit(),tab.getCountdownspeed(),
                tab.getCountdowntime(),weatherYahoo);


    }



    /**
     * Clears every test except 80Km/h-5s ones, so a countdown run survives a stop or a resume. It
     * also zeroes the total distance and the LinearModelHelp prompt flags. majorSouceGroupid is
     * kept, so results of one visit share a group.
     */
    private void MyReset() {

        for (int i = 0; i < customTabs.size(); i++) {


            // mapCustomTab keys match list positions, so get(i) finds a test for every i below the
            // test count.
            CustomLineTestTab tab = mapCustomTab.get(i);

            if(!tab.getMode().equalsIgnoreCase("80Km/h-5s")) {
                mapStart.put(i, false);

                mapStartDown.put(i, false);


                mapSave.put(i, true);

                mapTrip.put(i, 0F);

                mapLastTrip.put(i, 0F);

                mapStartTime.put(i, 0);

                mapIsSaveTime.put(i, false);

                mapLossNum.put(i, 0);

                mapIsInsert.put(i, false);

                mapIsLossDoublePC.put(i, false);

                mapPrecisionNum12.put(i, 0);
                mapPrecisionNum3.put(i, 0);



                (mapSpeed.get(i)).clear();
                mapUtc.get(i).clear();
                mapG.get(i).clear();
                mapAltitudes.get(i).clear();
                mapHdop.get(i).clear();
                mapDistance.get(i).clear();
                mapLocation.get(i).clear();

            }

        }

        entireTrip = 0.0F;



        // These static prompt flags on LinearModelHelp are reset both here and in onStop.
        LinearModelHelp.mode3_isplay1 = false;
        LinearModelHelp.mode3_isplay2 = false;
        LinearModelHelp.mode3_isplay3 = false;
        LinearModelHelp.mode3_isplay4 = false;



        LinearModelHelp.isplay_trip1 = false;
        LinearModelHelp.isplay_trip2 = false;
        LinearModelHelp.isplay_trip3 = false;
        LinearModelHelp.isplay_trip4 = false;
        LinearModelHelp.isplay_trip5 = false;


    }


    /**
     * Leaving the screen resets every test, countdown ones included, and drops the group id, so
     * the next visit's first result opens a new group. entireTrip is not cleared here; MyReset
     * clears it in onResume.
     */
    @Override
    public void onStop() {
        super.onStop();


        majorSouceGroupid = 0;


        for (int i = 0; i < customTabs.size(); i++) {

            mapStart.put(i, false);

            mapStartDown.put(i, false);


            mapSave.put(i, true);

            mapTrip.put(i, 0F);

            mapLastTrip.put(i, 0F);

            mapStartTime.put(i, 0);

            mapIsSaveTime.put(i, false);

            mapLossNum.put(i, 0);

            mapIsInsert.put(i, false);

            mapIsLossDoublePC.put(i, false);

            mapPrecisionNum12.put(i, 0);
            mapPrecisionNum3.put(i, 0);



            (mapSpeed.get(i)).clear();
            mapUtc.get(i).clear();
            mapG.get(i).clear();
            mapAltitudes.get(i).clear();
            mapHdop.get(i).clear();
            mapDistance.get(i).clear();
            mapLocation.get(i).clear();

        }



        LinearModelHelp.mode3_isplay1 = false;
        LinearModelHelp.mode3_isplay2 = false;
        LinearModelHelp.mode3_isplay3 = false;
        LinearModelHelp.mode3_isplay4 = false;



        LinearModelHelp.isplay_trip1 = false;
        LinearModelHelp.isplay_trip2 = false;
        LinearModelHelp.isplay_trip3 = false;
        LinearModelHelp.isplay_trip4 = false;
        LinearModelHelp.isplay_trip5 = false;


    }



    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Removes any pending posts on hh so none run after the activity is destroyed.
        hh.removeCallbacksAndMessages(null);

    }


}
