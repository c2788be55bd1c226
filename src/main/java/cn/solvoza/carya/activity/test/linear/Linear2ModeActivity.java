package cn.solvoza.carya.activity.test.linear;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.solvoza.carya.R;
import cn.solvoza.carya.activity.BaseActivity;
import cn.solvoza.carya.activity.MyCaryaActivity;
import cn.solvoza.carya.activity.SouceDetailedActivity;
import cn.solvoza.carya.eventbus.Events;
import cn.solvoza.carya.util.DebugDataOpration;
import cn.solvoza.carya.util.DoubleUtil;
import cn.solvoza.carya.util.GpsHelp;
import cn.solvoza.carya.util.IsNull;
import cn.solvoza.carya.util.LinearModelHelp;
import cn.solvoza.carya.util.MyLog;
import cn.solvoza.carya.util.ToastUtil;
import cn.solvoza.carya.view.CardiographView;
import cn.solvoza.carya.view.ControlYibiaoView;
import cn.solvoza.carya.view.GCoordinateView;
import cn.solvoza.carya.view.PathView;
import cn.solvoza.carya.view.SatelliteYibiaoView;
import cn.solvoza.carya.view.YibiaoView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * All state lives in instance fields that change only on the main thread: EventBus delivers on
 * MAIN, and hh, created with the activity, posts its runnables to the same thread, so no locking
 * is used.
 */
public class Linear2ModeActivity extends BaseActivity {

    private int jianges = 1;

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
     * Metres covered since each run's start: trip for 0-100/0-200/0-400, trip2 for 100-200, trip3
     * for 100-0, trip4 for 60-160, trip5 for 80 km/h-5s. Each grows by the per-sample GPS step
     * only while its run is active, and the matching lastTrip holds the value at the previous
     * accepted sample, used for midpoints and threshold-crossing fractions.
     */
    private float trip;
    private float lastTrip;
    private float trip2;
    private float lastTrip2;
    private float trip3;
    private float lastTrip3;
    private float trip4;
    private float lastTrip4;
    private float trip5;
    private float lastTrip5;


    /**
     * Set to true whenever a sample is counted as lost during the matching active run; the reset
     * paths clear them.
     */
    private boolean isLossDoublePC;
    private boolean isLossDoublePC2;
    private boolean isLossDoublePC3;
    private boolean isLossDoublePC4;
    private boolean isLossDoublePC5;


    private int time = 0;
    /**
     * Lost-sample counts per run, graded in SavaData1: more than 3 gives status 1, more than 5
     * gives status 2.
     */
    private int lossNum = 0;
    private int lossNum2 = 0;
    private int lossNum3 = 0;


    /**
     * Per-run counts of samples whose precision field exceeded 1.2 (first counter) and 2.5 (second
     * counter); SavaData1 grades them alongside the loss count.
     */
    private int precisionNum = 0;
    private int precisionNum2 = 0;

    private int precisionNum100to200_1 = 0;
    private int precisionNum100to200_2 = 0;

    private int precisionNum100to0_1 = 0;
    private int precisionNum100to0_2 = 0;

    private int time1;

    private String weixing = "0";


    /**
     * Tenth-of-a-second timestamp of the last accepted sample. The gap I_time - lastTime selects
     * the case: 1 is a normal step, 2 means one missing sample to interpolate, more than 2 is a
     * multi-sample loss, and more than 5 or negative aborts. The dropped-sentence and
     * interpolation paths each add one tick, so a gap already handled is not counted again.
     */
    private int lastTime = 0;
    /**
     * True after exactly one unusable sentence during run 1, so the next good sample inserts a
     * midpoint record; a second bad sentence in a row clears it and counts 2 losses instead.
     */
    private boolean isInsert;


    /**
     * Run 1 (0-100 km/h, 0-200 m, 0-400 m) is recording; this is the only flag that lets a bad
     * sentence arm isInsert.
     */
    private boolean isStart;
    private boolean isSave1;
    private boolean isSave2;
    private boolean isSave3;
    private boolean isSavaTime1;
    private boolean isSavaTime2;
    private boolean isSavaTime3;
    private int isStartTime1 = 0;
    private int isStartTime2 = 0;
    private int isStartTime3 = 0;


    /**
     * Previous fix in degrees. It is left unchanged when a fix has lat or lng equal to 0, so the
     * next step is measured from the last non-zero fix; MyReset does not clear it.
     */
    private double lastLat = 0;
    private double lastLng = 0;
    /**
     * Speeds in km/h of the previous sample and the one before it. Start and stop triggers compare
     * both with the current speed, so a threshold must hold for two samples before a crossing
     * counts. The initial value 1 is neither below nor above jishiSspeed, so neither trigger fires
     * from the starting values.
     */
    private double lastSpeed = 1;
    private double laselaseSpeed = 1;

    /**
     * Copies of the same history, read by ToModel2's start test. Starting lastSpeed100 at 100
     * keeps the very first sample from starting a 100-200 run.
     */
    private double lastSpeed100 = 100;
    private double laselaseSpeed100 = 100;

    /**
     * Speed in km/h treated as standstill; the standing-start readiness gate, run 1's launch and
     * the automatic reset all compare against it.
     */
    private double jishiSspeed = 1;

    //校验参数
    private boolean jiancha2 = false;
    /**
     * jiancha2, just above, is a one-shot check of the first sample after arming, and jiancha3
     * waits for the car to settle below the mode's start speed before isPlay is set. onResume
     * posts a runnable that sets both after 2 s.
     */
    private boolean jiancha3 = false;
    /**
     * True for the standing-start modes (0-100 km/h, 0-200 m, 0-400 m), which use the readiness
     * gate against jishiSspeed; it is set from the mode string in init and onResume.
     */
    private boolean isModel;

    /**
     * While false in a gated mode, processData1 returns before any test sees the sample.
     */
    private boolean isPlay = false;


    /**
     * Allows one 100-200 save per started run; it is set at the start and cleared once speed200 is
     * passed.
     */
    private boolean isCanSave = true;

    private boolean isStart2;
    private boolean isStart3;

    /**
     * Seven parallel lists per run: speed, g, altitude, precision, distance, location quality and
     * timestamp. Every append adds one item to each list, so index i across them describes one
     * sample; run 1's lists serve all three standing-start results.
     */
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

    /**
     * Posts the delayed readiness re-arms; onDestroy removes its callbacks.
     */
    private Handler hh = new Handler();

    /**
     * Enable ToModel1 and ToModel2. They are cleared when the first checked sample is already
     * above the test's start speed, so a run cannot begin partway through, and MyReset restores
     * them.
     */
    private boolean isModel1 = true;
    private boolean isModel2 = true;
    /**
     * First-sample checks that decide isModel1 and isModel2; each is used up by the first sample
     * that reaches it.
     */
    private boolean fristData = true;
    private boolean fristData100 = true;
    /**
     * Means the 100-0 run is recording; processData1 treats it like the other start flags for
     * trip3 and loss counting.
     */
    private boolean isInsertData3;
    /**
     * Mode chosen by the caller through the MODE extra. Only a result whose mode string matches
     * it, ignoring case, plays the completion prompt and navigates.
     */
    private String mode = "0-100km/h";
    private double speed100 = 100;
    private double speed200 = 200;

    private int precisionNum20to120_1 = 0;
    private int precisionNum20to120_2 = 0;
    private int lossNum4 = 0;
    private boolean isStart4;
    private int isStartTime4 = 0;
    private boolean isSavaTime4;
    private boolean isSavaTime5;

    private List<Double> Speeds4 = new ArrayList<>();
    private List<Double> Glists4 = new ArrayList<>();
    private List<Double> Altitudes4 = new ArrayList<>();
    private List<Double> gps_hdop4 = new ArrayList<>();
    private List<Float> Distance4 = new ArrayList<>();
    private List<Double> gps_location4 = new ArrayList<>();
    private List<Integer> utclist4 = new ArrayList<>();

    private boolean isCanSave4 = true;

    /**
     * Enables ToModel4 (60-160); fristData20 clears it when the first checked sample is already
     * above speed60.
     */
    private boolean isModel20 = true;
    private boolean fristData20 = true;
    private double speed60 = 60;
    private double speed160 = 160;


    private int precisionNum80to5_1 = 0;
    private int precisionNum80to5_2 = 0;
    private int lossNum5 = 0;
    private boolean isStart5;
    private int isStartTime5 = 0;

    private List<Double> Speeds5 = new ArrayList<>();
    private List<Double> Glists5 = new ArrayList<>();
    private List<Double> Altitudes5 = new ArrayList<>();
    private List<Double> gps_hdop5 = new ArrayList<>();
    private List<Float> Distance5 = new ArrayList<>();
    private List<Double> gps_location5 = new ArrayList<>();
    private List<Integer> utclist5 = new ArrayList<>();

    private boolean isCanSave5 = true;

    private boolean isModel80_5 = true;
    private boolean fristData80_5 = true;
    /**
     * Start speed in km/h and recording window in seconds for the 80 km/h test; ToModel5 compares
     * elapsed tenths with countdown_time_80_5 * 10, so 5 s means 50 ticks.
     */
    private double countdown_speed_80_5 = 80;
    private double countdown_time_80_5 = 5;// s

    private int utc80_5;

    private String weatherYahoo = "";

    /**
     * Row id returned by the last DebugDataOpration insert; 0 sends the user to MyCaryaActivity
     * instead of the detail screen.
     */
    private int id = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyLog.log("当前界面：：：" + getClass().getSimpleName());
        LinearModelHelp.initPlay2(this);
        ButterKnife.bind(this);// 绑定ButterKnife
        init();


    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_linear2_mode;
    }

    /**
     * Precondition: the starting intent carries a MODE string; without it getStringExtra gives
     * null and the equalsIgnoreCase call throws.
     */
    private void init() {

        mode = getIntent().getStringExtra("MODE");
        if (mode.equalsIgnoreCase("0-100km/h") || mode.equalsIgnoreCase("0-200m") || mode.equalsIgnoreCase("0-400m")) {
            isModel = true;
        }

    }


    /**
     * EventBus delivers on the main thread, so parsing, UI updates and run state all change on one
     * thread; the base class handles the event first.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void avaliable(Events.available available) {
        super.avaliable(available);
        processData1(available.hexStr);
    }


    /**
     * Handles one sentence in a fixed order: reject unusable input with loss bookkeeping, convert
     * time, advance trips and gauges, repair timing gaps, apply the mode's readiness gate, run the
     * tests, then shift the history. The history update must come after the ToModel calls, because
     * they compare the current speed with the previous two.
     */
    private void processData1(String data) {
        MyLog.log("processData:22::" + data);
        // One comma is removed after the "@" (for example "@,,a,b" becomes "@,a,b") so the field
        // indexes line up and the count check can pass.
        if (data.startsWith("@,,")) {
            data = data.substring(0, 1) + data.substring(2, data.length());
        }
        String[] values = data.split(",");
        // Exactly 9 fields are required: index 1 speed, 2 time, 3 and 4 position, 5 location
        // quality, 6 weixing, 7 precision, 8 altitude.
        if (values.length != 9) {

            // Bad-sentence bookkeeping, repeated below for empty fields and quality 0. A second
            // bad sentence in a row counts 2 lost samples for every active run and drops the
            // pending midpoint. A first bad sentence during run 1 only arms isInsert and advances
            // lastTime by one tick.
            if (isInsert) {
                if (isStart) {
                    isLossDoublePC = true;
                    lossNum += 2;
                }
                if (isStart2) {
                    isLossDoublePC2 = true;
                    lossNum2 += 2;
                }
                if (isInsertData3) {
                    isLossDoublePC3 = true;
                    lossNum3 += 2;
                }

                if (isStart4) {
                    isLossDoublePC4 = true;
                    lossNum4 += 2;
                }
                if (isStart5) {
                    isLossDoublePC5 = true;
                    lossNum5 += 2;
                }
                isInsert = false;
            } else {//没有闪烁到
                if (isStart) {
                    isInsert = true;
                    lastTime++;
                }
            }

            return;
        }

        MyLog.log("processData77::::" + values.length);

        if (IsNull.isNull(values[1]) || IsNull.isNull(values[2]) ||
                IsNull.isNull(values[3]) || IsNull.isNull(values[4])
                || IsNull.isNull(values[5]) || IsNull.isNull(values[6])
                || IsNull.isNull(values[7]) || IsNull.isNull(values[8])) {

            if (isInsert) {
                if (isStart) {
                    isLossDoublePC = true;
                    lossNum += 2;
                }
                if (isStart2) {
                    isLossDoublePC2 = true;
                    lossNum2 += 2;
                }
                if (isInsertData3) {
                    isLossDoublePC3 = true;
                    lossNum3 += 2;
                }

                if (isStart4) {
                    isLossDoublePC4 = true;
                    lossNum4 += 2;
                }
                if (isStart5) {
                    isLossDoublePC5 = true;
                    lossNum5 += 2;
                }
                isInsert = false;
            } else {//没有闪烁到
                if (isStart) {
                    isInsert = true;
                    lastTime++;
                }
            }
            return;
        }

        MyLog.log("processData44::::" + values.length);

        /**
         * 位置质量：
         0：位置无效
         1：GPS SPS 模式，fix valid
         2：差分GPS，SPS 模式，fix valid。
         6：正在估算
         * */
        int LocationQuality = Integer.valueOf(values[5]);


        // Only quality 0 is rejected here; 1, 2, 6 and any other integer pass on.
        if (LocationQuality == 0) {
            if (isInsert) {
                if (isStart) {
                    isLossDoublePC = true;
                    lossNum += 2;
                }
                if (isStart2) {
                    isLossDoublePC2 = true;
                    lossNum2 += 2;
                }
                if (isInsertData3) {
                    isLossDoublePC3 = true;
                    lossNum3 += 2;
                }

                if (isStart4) {
                    isLossDoublePC4 = true;
                    lossNum4 += 2;
                }
                if (isStart5) {
                    isLossDoublePC5 = true;
                    lossNum5 += 2;
                }
                isInsert = false;
            } else {//没有闪烁到
                if (isStart) {
                    isInsert = true;
                    lastTime++;
                }
            }
            return;
        }

        MyLog.log("processData55::::" + values.length);


        /*提取时间*/
        String SS_time9 = values[2];
        String ss_time0;
        String ss_time2;
        String ss_time3;
        String ss_time4;
        int I_time0;
        int I_time1;
        int I_time2;
        float F_time2;
        int I_time;

        // A malformed time throws inside the try, and the sample is dropped with no loss counting.
        try {
            ss_time0 = SS_time9.substring(0, 2);
            ss_time2 = SS_time9.substring(2, SS_time9.length());
            ss_time3 = ss_time2.substring(0, 2);
            ss_time4 = ss_time2.substring(2, ss_time2.length());
            I_time0 = Integer.valueOf(ss_time0) * 3600 * 10;
            I_time1 = Integer.valueOf(ss_time3) * 60 * 10;
            F_time2 = Float.parseFloat(ss_time4);
        } catch (Exception ex) {
            MyLog.log("Exception::::" + ex.getMessage().toString());

            return;
        }


        // I_time counts tenths of a second within the day. For example "123045.30" gives 12*36000
        // + 30*600 + 453 = 450453, and the int cast truncates anything finer than a tenth.
        // Crossing midnight makes the next gap negative.
        I_time2 = (int) (F_time2 * 10);
        I_time = I_time0 + I_time1 + I_time2;

        MyLog.log("processData66::::" + values.length);

        double d_speed;//速度
        //计算g值

        double Ins_speed;
        float ins_trip;
        float ins_trip2;
        float ins_trip3;
        float ins_trip4;
        float ins_trip5;
        double ins_g;


        MyLog.printInfo("BluetoothLeService", "添加数据0000:::" + I_time);


        // Position fields pass through GpsHelp.GpsToDegrees and DoubleUtil.Round_HALF_UPS_SIX
        // before the distance step is computed.
        double lat_a = Double.parseDouble(values[3]);
        double lng_a = Double.parseDouble(values[4]);

        double lat_aa = GpsHelp.GpsToDegrees(lat_a);
        double lng_aa = GpsHelp.GpsToDegrees(lng_a);
        double lat = DoubleUtil.Round_HALF_UPS_SIX(lat_aa);
        double lng = DoubleUtil.Round_HALF_UPS_SIX(lng_aa);

        weixing = values[6];
        // Speed is in km/h: it is compared with the 60, 80, 100, 160 and 200 km/h thresholds and
        // shown on the gauges.
        d_speed = DoubleUtil.Decimal(Double.parseDouble(values[1]));
        double precision = Double.parseDouble(values[7]);
        double d_highly = Double.parseDouble(values[8]);
        double location = Double.parseDouble(values[5]);

        // new_trip is the step from the last stored fix, from GpsHelp.countDistance; a fix with
        // lat or lng of 0 contributes nothing.
        double new_trip = 0;
        if (lat != 0 && lng != 0) {
            new_trip = GpsHelp.countDistance(lastLat, lastLng, lat, lng);
            lastLat = lat;
            lastLng = lng;
            MyLog.printInfo("BluetoothLeService", "lat_aa::" + lat + ":::lng_aa::" + lng);
        }


        // The step is added only to the trips of active runs, so each trip measures from its own
        // start.
        if (isStart) {
            trip += new_trip;
        }
        if (isStart2) {
            trip2 += new_trip;
        }
        if (isStart4) {
            trip4 += new_trip;
        }
        if (isStart5) {
            trip5 += new_trip;
        }
        if (isInsertData3) {
            trip3 += new_trip;
        }


        // The gauges and distance text show the raw speed and run 1's trip in every mode.
        dashboard.SetData(d_speed);
        mControlYibiaoView.SetData(d_speed);
        mControlYibiaoView.setDistance(DoubleUtil.Decimalone(trip));

        distanceTv.setText(DoubleUtil.Decimalone(trip) + getString(R.string.m));

        //if video data is insert, you save data to video 是插值的先保存到video
        if (isInsert && (isStart || isStart2 || isStart4 || isStart5 || isInsertData3)) {
            Ins_speed = (lastSpeed + d_speed) / 2;
            ins_trip = (trip + lastTrip) / 2;
            ins_trip2 = (trip2 + lastTrip2) / 2;
            ins_trip3 = (trip3 + lastTrip3) / 2;
            ins_trip4 = (trip4 + lastTrip4) / 2;
            ins_trip5 = (trip5 + lastTrip5) / 2;
            // Midpoint g uses the same formula as g_value below, over the half step from lastSpeed
            // to the midpoint speed.
            ins_g = DoubleUtil.Decimal2((Ins_speed - lastSpeed) * 2.777778 / 9.8);

            if (!isSave1 || !isSave2 || !isSave3) {
                Speeds1.add(Ins_speed);
                utclist1.add(I_time - 1);
                Glists1.add(ins_g);
                Altitudes1.add(d_highly);
                Distance1.add(ins_trip);
                gps_hdop1.add(precision);
                gps_location1.add(location);
            }
            if (isStart2) {
                Speeds2.add(Ins_speed);
                utclist2.add(I_time - 1);
                Glists2.add(ins_g);
                Altitudes2.add(d_highly);
                Distance2.add(ins_trip2);
                gps_hdop2.add(precision);
                gps_location2.add(location);
            }
            if (isStart4) {
                Speeds4.add(Ins_speed);
                utclist4.add(I_time - 1);
                Glists4.add(ins_g);
                Altitudes4.add(d_highly);
                Distance4.add(ins_trip4);
                gps_hdop4.add(precision);
                gps_location4.add(location);
            }
            if (isStart5) {
                Speeds5.add(Ins_speed);
                utclist5.add(I_time - 1);
                Glists5.add(ins_g);
                Altitudes5.add(d_highly);
                Distance5.add(ins_trip5);
                gps_hdop5.add(precision);
                gps_location5.add(location);
            }
            if (isInsertData3) {
                Speeds3.add(Ins_speed);
                utclist3.add(I_time - 1);
                Glists3.add(ins_g);
                Altitudes3.add(d_highly);
                Distance3.add(ins_trip3);
                gps_hdop3.add(precision);
                gps_location3.add(location);
            }
            // Moving lastSpeed to the midpoint makes g and the gap check below measure from the
            // inserted sample.
            isInsert = false;
            laselaseSpeed = lastSpeed;
            laselaseSpeed100 = lastSpeed;
            lastSpeed100 = Ins_speed;
            lastSpeed = Ins_speed;
            lastTime++;

        }


        // Gap in tenths since the last accepted or inserted sample. During any active run, a gap
        // above 5 or below 0 plays the weak-GPS prompt and closes the activity, while this sample
        // is still processed.
        int utcTime = I_time - lastTime;
        if ((isStart || isStart2 || isStart4 || isStart5 || isInsertData3) && (utcTime > 5 || utcTime < 0)) {
            LinearModelHelp.PlayGpsInfomationWeak();
            finish();
        }


        // A gap of 3 or more counts utcTime - 1 missing ticks for each active run (104 after 100
        // adds 3); no points are filled in.
        if (utcTime > 2) {

            if (isStart) {
                isLossDoublePC = true;
                lossNum += (utcTime - 1);
            }
            if (isStart2) {
                isLossDoublePC2 = true;
                lossNum2 += (utcTime - 1);
            }
            if (isStart4) {
                isLossDoublePC4 = true;
                lossNum4 += (utcTime - 1);
            }
            if (isStart5) {
                isLossDoublePC5 = true;
                lossNum5 += (utcTime - 1);
            }
            if (isInsertData3) {
                isLossDoublePC3 = true;
                lossNum3 += (utcTime - 1);
            }

        } else if (utcTime == 2 && (isStart || isStart2 || isStart4 || isStart5 || isInsertData3)) {

            // A gap of exactly 2 with an active run means one tick is missing, so the averaged
            // speed and trips are logged at I_time - 1 for each active run, and the history then
            // moves to that midpoint.
            Ins_speed = (lastSpeed + d_speed) / 2;
            ins_trip = (trip + lastTrip) / 2;
            ins_trip2 = (trip2 + lastTrip2) / 2;
            ins_trip3 = (trip3 + lastTrip3) / 2;
            ins_trip4 = (trip4 + lastTrip4) / 2;
            ins_trip5 = (trip5 + lastTrip5) / 2;
            ins_g = DoubleUtil.Decimal2((Ins_speed - lastSpeed) * 2.777778 / 9.8);

            if (isStart) {
                Speeds1.add(Ins_speed);
                utclist1.add(I_time - 1);
                Glists1.add(ins_g);
                Altitudes1.add(d_highly);
                Distance1.add(ins_trip);
                gps_hdop1.add(precision);
                gps_location1.add(location);
            }
            if (isStart2) {
                Speeds2.add(Ins_speed);
                utclist2.add(I_time - 1);
                Glists2.add(ins_g);
                Altitudes2.add(d_highly);
                Distance2.add(ins_trip2);
                gps_hdop2.add(precision);
                gps_location2.add(location);
            }
            if (isStart4) {
                Speeds4.add(Ins_speed);
                utclist4.add(I_time - 1);
                Glists4.add(ins_g);
                Altitudes4.add(d_highly);
                Distance4.add(ins_trip4);
                gps_hdop4.add(precision);
                gps_location4.add(location);
            }
            if (isStart5) {
                Speeds5.add(Ins_speed);
                utclist5.add(I_time - 1);
                Glists5.add(ins_g);
                Altitudes5.add(d_highly);
                Distance5.add(ins_trip5);
                gps_hdop5.add(precision);
                gps_location5.add(location);
            }
            if (isInsertData3) {
                Speeds3.add(Ins_speed);
                utclist3.add(I_time - 1);
                Glists3.add(ins_g);
                Altitudes3.add(d_highly);
                Distance3.add(ins_trip3);
                gps_hdop3.add(precision);
                gps_location3.add(location);
            }

            laselaseSpeed = lastSpeed;
            laselaseSpeed100 = lastSpeed;
            lastSpeed100 = Ins_speed;
            lastSpeed = Ins_speed;
            lastTime++;
        }


        // g from the speed change since the previous or inserted sample, treating the step as a
        // tenth of a second: the km/h difference times 2.777778 (divide by 3.6 for m/s, times 10
        // per tenth), divided by 9.8. Example: 2 km/h gained in one tick gives 5.56 / 9.8 ≈ 0.57
        // g.
        double g_value = DoubleUtil.Decimal2((d_speed - lastSpeed) * 2.777778 / 9.8);
        mPathView.setData((float) g_value);
        gCoordinateView.setCoordinate(0, g_value);
        mSatelliteYibiaoView.SetData(precision);


        accuracyTv.setText(precision + "");

        MyLog.log("PlayCheck::::" + d_speed + ":::isModel:::" + isModel + "::jiancha3:" + jiancha3 + "::isPlay:::" + isPlay);

        // Readiness gate for the standing-start modes. If the first checked sample is above
        // jishiSspeed, PlaySystemmoveing plays and checking pauses for 8 s. After that, samples
        // above jishiSspeed keep waiting, a speed of exactly 0 also waits, and the first speed in
        // (0, jishiSspeed] plays PlayCheck and sets isPlay; until then every sample returns here.
        if (isModel) {
            if (jiancha2) {
                if (d_speed > jishiSspeed) {
                    LinearModelHelp.PlaySystemmoveing();
                    jiancha2 = false;
                    jiancha3 = false;
                    hh.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            jiancha3 = true;
                        }
                    }, 8000);//8s之后再进行检测
                    return;
                }
                jiancha2 = false;
            }
            if (jiancha3) {
                if (d_speed > jishiSspeed) {
                    return;
                }

                if (d_speed > 0) {
                    jiancha3 = false;
                    LinearModelHelp.PlayCheck();
                    isPlay = true;
                }

            }
            if (!isPlay) {
                return;
            }
        }

        // Same gate for 100-200 km/h with speed100 as the limit: the car must be below 100 km/h
        // and above 0 before isPlay opens.
        if (mode.equalsIgnoreCase("100-200km/h")) {
            if (jiancha2) {
                if (d_speed > speed100) {// 停车在开始测试
                    LinearModelHelp.Play200fastthan100();
                    jiancha2 = false;
                    jiancha3 = false;
                    hh.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            jiancha3 = true;
                        }
                    }, 8000);//8s之后再进行检测
                    return;
                }
                jiancha2 = false;
            }
            if (jiancha3) {

                if (d_speed > speed100) {
                    return;
                }

                if (d_speed > 0) {
                    jiancha3 = false;
                    LinearModelHelp.PlayCheck();
                    isPlay = true;
                }

            }

            if (!isPlay) {
                return;
            }

        }


        // Same gate for 60-160 km/h with speed60; modes matched by none of the three gates, such
        // as 100-0 km/h, reach the tests at once.
        if (mode.equalsIgnoreCase("60-160km/h")) {
            if (jiancha2) {
                if (d_speed > speed60) {
                    LinearModelHelp.Play60fastthan160();
                    jiancha2 = false;
                    jiancha3 = false;
                    hh.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            jiancha3 = true;
                        }
                    }, 8000);//8s之后再进行检测
                    return;
                }
                jiancha2 = false;
            }
            if (jiancha3) {

                if (d_speed > speed60) {
                    return;
                }
                if (d_speed > 0) {
                    jiancha3 = false;
                    LinearModelHelp.PlayCheck();
                    isPlay = true;
                }

            }
            if (!isPlay) {
                return;
            }
        }


        // Outside the standing-start modes, the first sample reaching this point disables run 1 if
        // it is already above 4 km/h, so 0-100 timing cannot start while driving; MyReset
        // re-enables it.
        if (!isModel) {
            if (fristData) {
                if (d_speed > 4) {
                    isModel1 = false;
                }
                fristData = false;
            }
        }
        // In these modes, the first sample likewise disables ToModel2 if it is above 100 km/h and
        // ToModel4 if it is above 60 km/h. ToModel2 and ToModel4 set their fristData flags again
        // when speed drops back below their start speed.
        if (mode.equalsIgnoreCase("100-200km/h") || mode.equalsIgnoreCase("100-0km/h") || mode.equalsIgnoreCase("60-160km/h")) {

            if (fristData100) {
                if (d_speed > speed100) {
                    isModel2 = false;
                }
                fristData100 = false;
            }
            if (fristData20) {
                if (d_speed > speed60) {
                    isModel20 = false;
                }
                fristData20 = false;
            }

        }


        // ToModel5 and ToModel3 run on every sample, the others only while their enable flag
        // holds; ToModel3 gets new_trip to split the step in which speed crossed 100 km/h.
        if (isModel1) {
            ToModel1(d_speed, g_value, d_highly, I_time, precision, location);
        }

        if (isModel2) {
            ToModel2(d_speed, g_value, d_highly, I_time, precision, location);
        }

        if (isModel20) {
            ToModel4(d_speed, g_value, d_highly, I_time, precision, location);
        }

        ToModel5(d_speed, g_value, d_highly, I_time, precision, location);
        ToModel3(d_speed, g_value, d_highly, I_time, precision, location, new_trip);

        LinearModelHelp.ToPlay3(trip, d_speed, mode);

        // Automatic reset once the car has stopped: the sample before last was above jishiSspeed
        // and the last and current samples are below it, for example 12, 0.5, 0.3 km/h.
        if (lastSpeed < jishiSspeed && laselaseSpeed > jishiSspeed && d_speed < jishiSspeed) {
            MyReset();
        }

        //把最后一个速度赋值，用于下一次比较
        laselaseSpeed = lastSpeed;
        // laselaseSpeed100 copies lastSpeed rather than lastSpeed100, so after every update both
        // history pairs hold the same values.
        laselaseSpeed100 = lastSpeed;
        lastSpeed100 = d_speed;
        lastSpeed = d_speed;
        lastTrip = trip;

        lastTrip2 = trip2;
        lastTrip3 = trip3;
        lastTrip4 = trip4;
        lastTrip5 = trip5;
        // lastTime takes the real sample time, which replaces any tick added for a midpoint.
        lastTime = I_time;

        isInsert = false;

    }


    /**
     * Run 1 starts at most once per reset, when speed rises above jishiSspeed after two samples
     * below it. It then logs every sample and saves 0-100 km/h, 0-200 m and 0-400 m from the same
     * lists as each threshold is first passed. Each score is the whole ticks from launch up to the
     * tick before the crossing, plus the fraction of the last step at which the threshold was
     * reached, in seconds.
     */
    private void ToModel1(double speed, double g_value, double haiba, int I_time, double precision, double location) {

        MyLog.printInfo("onStop", "ToModel1::::::::::" + trip + "isModel::" + isModel + "speed::" + speed + ":;isStart::" + isStart);

        // Precision is counted before the start check, so the launch sample itself is not counted.
        if (isStart) {
            if (precision > 1.2) {
                precisionNum++;
            }
            if (precision > 2.5) {
                precisionNum2++;
            }
        }
        if (lastSpeed < jishiSspeed && laselaseSpeed < jishiSspeed && speed > jishiSspeed && isSavaTime1 == false) {
            lossNum = 0;
            isStart = true;
            isStartTime1 = I_time;
            isSavaTime1 = true;//开启后只能开启一次
        }

        if (isStart) {
            Speeds1.add(speed);
            utclist1.add(I_time - 1);
            Glists1.add(g_value);
            Altitudes1.add(haiba);
            Distance1.add(trip);
            gps_hdop1.add(precision);
            gps_location1.add(location);

            if (speed > 100 && isSave1 == false) {

                // Example: launch at tick 1000, then lastSpeed 98 and speed 102 at tick 1060 give
                // (100-98)/(102-98)/10 = 0.05 s plus (1060-1000-1)/10 = 5.9 s, a score of about
                // 5.95 s.
                double score = (float) DoubleUtil.Decimal2(((100 - lastSpeed) / (speed - lastSpeed) / 10)) + ((I_time - isStartTime1 - 1) / 10f);

                SavaData1("0-100km/h", score, Speeds1, Glists1, Altitudes1, Distance1, gps_hdop1, gps_location1, utclist1);
                isSave1 = true;
            }


            if (trip > 200 && isSave2 == false) {


                // Same scheme over distance: with lastTrip 195 and trip 205, 200 m falls halfway
                // through the step and adds 0.05 s.
                double score = (float) DoubleUtil.Decimal2(((200 - lastTrip) / (trip - lastTrip) / 10)) + ((I_time - isStartTime1 - 1) / 10f);
                SavaData1("0-200m", score, Speeds1, Glists1, Altitudes1, Distance1, gps_hdop1, gps_location1, utclist1);
                isSave2 = true;
            }
            // 400 m uses the same lists and launch tick; each of the three results is saved once,
            // through isSave1 to isSave3, until MyReset.
            if (trip > 400 && isSave3 == false) {

                double score = (float) DoubleUtil.Decimal2(((400 - lastTrip) / (trip - lastTrip) / 10)) + ((I_time - isStartTime1 - 1) / 10f);

                SavaData1("0-400m", score, Speeds1, Glists1, Altitudes1, Distance1, gps_hdop1, gps_location1, utclist1);

                isSave3 = true;
            }

        }

    }


    /**
     * 100-200 km/h run. It starts when speed rises past speed100 after two samples below it,
     * clearing its trip, counters and lists. It ends unsaved if speed falls back below 100 for two
     * samples, and saves once when speed passes speed200. isSavaTime2 stays set after a save until
     * speed drops below 100, so a new run needs a fresh rise from below 100.
     */
    private void ToModel2(double speed, double g_value, double haiba, int I_time, double precision, double location) {

        if (isStart2) {
            if (precision > 1.2) {
                precisionNum100to200_1++;
            }
            if (precision > 2.5) {
                precisionNum100to200_2++;
            }
        }
        if (lastSpeed100 < speed100 && laselaseSpeed100 < speed100 && speed > speed100 && isSavaTime2 == false) {
            isStart2 = true;
            isCanSave = true;
            isLossDoublePC2 = false;
            isStartTime2 = I_time;
            isSavaTime2 = true;//开启后只能开启一次

            trip2 = 0;
            lossNum2 = 0;
            lastTrip2 = 0;
            precisionNum100to200_1 = 0;
            precisionNum100to200_2 = 0;

            Speeds2.clear();
            utclist2.clear();
            Glists2.clear();
            Altitudes2.clear();
            Distance2.clear();
            gps_hdop2.clear();
            gps_location2.clear();
        }

        // 速度回落到100以下时结束本次记录
        if (lastSpeed > speed100 && laselaseSpeed > speed100 && speed < speed100 && isSavaTime2 == true) {
            isSavaTime2 = false;
            isStart2 = false;
            fristData100 = true;
        }
        if (isStart2) {
            Speeds2.add(speed);
            utclist2.add(I_time - 1);
            Glists2.add(g_value);
            Altitudes2.add(haiba);
            Distance2.add(trip2);
            gps_hdop2.add(precision);
            gps_location2.add(location);

            if (speed > speed200) {

                // Example: launch tick 2000, then lastSpeed 198 and speed 203 at tick 2080 give
                // 2/5/10 = 0.04 s plus 7.9 s, a score of 7.94 s.
                double score = (float) DoubleUtil.Decimal2(((speed200 - lastSpeed) / (speed - lastSpeed) / 10)) + ((I_time - isStartTime2 - 1) / 10f);

                if (isCanSave) {
                    SavaData1("100-200km/h", score, Speeds2, Glists2, Altitudes2, Distance2, gps_hdop2, gps_location2, utclist2);

                }

                // Stopping and clearing here means that passing 200 again later needs a new start
                // from below 100.
                isCanSave = false;
                isStart2 = false;
                precisionNum100to200_1 = 0;
                precisionNum100to200_2 = 0;

                Speeds2.clear();
                utclist2.clear();
                Glists2.clear();
                Altitudes2.clear();
                Distance2.clear();
                gps_hdop2.clear();
                gps_location2.clear();
            }
        }

    }


    /**
     * Same lifecycle as ToModel2, using speed60 and speed160 and run 4's trip, counters and lists,
     * and producing the 60-160 km/h result.
     */
    private void ToModel4(double speed, double g_value, double haiba, int I_time, double precision, double location) {

        if (isStart4) {
            if (precision > 1.2) {
                precisionNum20to120_1++;
            }
            if (precision > 2.5) {
                precisionNum20to120_2++;
            }
        }
        if (lastSpeed < speed60 && laselaseSpeed < speed60 && speed > speed60 && isSavaTime4 == false) {
            isStart4 = true;
            isCanSave4 = true;
            isLossDoublePC4 = false;
            isStartTime4 = I_time;
            isSavaTime4 = true;//开启后只能开启一次

            trip4 = 0;
            lossNum4 = 0;
            lastTrip4 = 0;
            precisionNum20to120_1 = 0;
            precisionNum20to120_2 = 0;

            Speeds4.clear();
            utclist4.clear();
            Glists4.clear();
            Altitudes4.clear();
            Distance4.clear();
            gps_hdop4.clear();
            gps_location4.clear();
        }

        // Falling below speed60 for two samples ends run 4 unsaved and re-arms both fristData20
        // and the start latch.
        if (lastSpeed > speed60 && laselaseSpeed > speed60 && speed < speed60 && isSavaTime4 == true) {


            isSavaTime4 = false;
            isStart4 = false;
            fristData20 = true;
        }
        if (isStart4) {
            Speeds4.add(speed);
            utclist4.add(I_time - 1);
            Glists4.add(g_value);
            Altitudes4.add(haiba);
            Distance4.add(trip4);
            gps_hdop4.add(precision);
            gps_location4.add(location);

            if (speed > speed160) {

                double score = (float) DoubleUtil.Decimal2(((speed160 - lastSpeed) / (speed - lastSpeed) / 10)) + ((I_time - isStartTime4 - 1) / 10f);

                if (isCanSave4) {
                    SavaData1("60-160km/h", score, Speeds4, Glists4, Altitudes4, Distance4, gps_hdop4, gps_location4, utclist4);
                }

                isCanSave4 = false;
                isStart4 = false;
                precisionNum20to120_1 = 0;
                precisionNum20to120_2 = 0;


                Speeds4.clear();
                utclist4.clear();
                Glists4.clear();
                Altitudes4.clear();
                Distance4.clear();
                gps_hdop4.clear();
                gps_location4.clear();
            }
        }

    }


    /**
     * 80 km/h-5 s test: it starts when speed rises past 80 after two samples below, records for 5
     * s and scores the distance covered. It runs in every mode, and unlike the others it clears
     * isSavaTime5 when it saves, so the next rise past 80 can start a new run.
     */
    private void ToModel5(double speed, double g_value, double haiba, int I_time, double precision, double location) {
        if (isStart5) {
            if (precision > 1.2) {
                precisionNum80to5_1++;
            }
            if (precision > 2.5) {
                precisionNum80to5_2++;
            }
        }
        if (lastSpeed < countdown_speed_80_5 && laselaseSpeed < countdown_speed_80_5 && speed > countdown_speed_80_5 && isSavaTime5 == false) {
            isStart5 = true;
            isCanSave5 = true;
            isLossDoublePC5 = false;
            isStartTime5 = I_time;
            isSavaTime5 = true;//开启后只能开启一次

            trip5 = 0;
            lossNum5 = 0;
            lastTrip5 = 0;
            precisionNum80to5_1 = 0;
            precisionNum80to5_2 = 0;

            Speeds5.clear();
            utclist5.clear();
            Glists5.clear();
            Altitudes5.clear();
            Distance5.clear();
            gps_hdop5.clear();
            gps_location5.clear();
        }


        if (isStart5) {
            // Elapsed tenths since the launch tick; the save fires at the first sample with 50 or
            // more, for example launch at 3000 and a sample at 3050.
            int utc80_5 = I_time - isStartTime5;

            Speeds5.add(speed);
            utclist5.add(I_time - 1);
            Glists5.add(g_value);
            Altitudes5.add(haiba);
            Distance5.add(trip5);
            gps_hdop5.add(precision);
            gps_location5.add(location);

            //5s之后确定保存
            if (utc80_5 >= countdown_time_80_5 * 10) {
                // The score is in metres, not seconds: it is trip5 as logged with this sample.
                // trip5 starts at 0 on the launch sample, because processData1 adds the step
                // before isStart5 is set.
                double score = Distance5.get(Distance5.size() - 1);

                if (isCanSave5) {
                    SavaData1("80Km/h-5s", score, Speeds5, Glists5, Altitudes5, Distance5, gps_hdop5, gps_location5, utclist5);
                }
                isSavaTime5 = false;
                isCanSave5 = false;
                isStart5 = false;
                precisionNum80to5_1 = 0;
                precisionNum80to5_2 = 0;


                Speeds5.clear();
                utclist5.clear();
                Glists5.clear();
                Altitudes5.clear();
                Distance5.clear();
                gps_hdop5.clear();
                gps_location5.clear();
            }
        }


    }


    /**
     * 100-0 km/h braking. It arms when speed rises past speed100 and starts when speed then falls
     * to speed100 or below after two samples above. It saves when speed drops under 1 km/h, and
     * trip3 starts with the part of the crossing step travelled below 100.
     */
    private void ToModel3(double speed, double g_value, double haiba, int I_time, double precision, double location, double new_trip) {
        if (isInsertData3) {
            if (precision > 1.2) {
                precisionNum100to0_1++;
            }
            if (precision > 2.5) {
                precisionNum100to0_2++;
            }
        }
        // Each new rise past 100 re-arms the test and stops any braking run still recording.
        if (lastSpeed < speed100 && laselaseSpeed < speed100 && speed > speed100) {
            isStart3 = true;
            lossNum3 = 0;
            isInsertData3 = false;
            precisionNum100to0_1 = 0;
            precisionNum100to0_2 = 0;
        }
        if (lastSpeed > speed100 && laselaseSpeed > speed100 && speed <= speed100 && isStart3 == true) {

            isStartTime3 = I_time;

            isStart3 = false;
            isInsertData3 = true;
            lossNum3 = 0;
            trip3 = 0;
            //时间划分法
            double tt = ((speed100 - speed) / (lastSpeed - speed)) * new_trip;
            trip3 += tt;
            precisionNum100to0_1 = 0;
            precisionNum100to0_2 = 0;

            Speeds3.clear();
            utclist3.clear();
            Glists3.clear();
            Altitudes3.clear();
            Distance3.clear();
            gps_hdop3.clear();
            gps_location3.clear();
        }
        if (isInsertData3) {
            Speeds3.add(speed);
            utclist3.add(I_time - 1);
            Glists3.add(g_value);
            Altitudes3.add(haiba);
            Distance3.add(trip3);
            gps_hdop3.add(precision);
            gps_location3.add(location);

            // The stop is reached below 1 km/h. The score is the fraction of the last step until 1
            // km/h plus whole ticks since the start sample: start tick 5000, lastSpeed 3 and speed
            // 0 at tick 5030 give (3-1)/3/10 ≈ 0.07 s plus 2.9 s, about 2.97 s.
            if (speed < 1) {

                isInsertData3 = false;
                //时间划分法

                double score = (float) DoubleUtil.Decimal2(((lastSpeed - 1) / (lastSpeed - speed) / 10)) + ((I_time - isStartTime3 - 1) / 10f);

                // A failing save shows a toast with the exception message instead of escaping from
                // processData1.
                try {
                    SavaData1("100-0km/h", score, Speeds3, Glists3, Altitudes3, Distance3, gps_hdop3, gps_location3, utclist3);
                } catch (Exception e) {
                    ToastUtil.showShort(Linear2ModeActivity.this, getString(R.string.save_100_to_0_souce_error) + e.getMessage().toString());
                }

            }
        }
    }

    /**
     * Grades a finished run, stores it through DebugDataOpration.InsertToTableVideoAndWeather with
     * the counters of its mode, and keeps the returned id. Only when the result's mode is the one
     * chosen for this screen does it play PlayTestOk and open a results screen; results of other
     * modes running alongside are stored without navigation.
     */
    private void SavaData1(String mMode, double souce, List<Double> speeds1, List<Double> glists1,
                           List<Double> altitudes1, List<Float> distance1, List<Double> gps_hdop1, List<Double> gps_location1, List<Integer> utclist) {

        // Status is "0" by default, "1" when losses or the over-1.2 count exceed 3, and "2" when
        // losses or the over-2.5 count exceed 5; the second check wins. For example, lossNum 4,
        // precisionNum 2 and precisionNum2 0 give "1", and lossNum 6 gives "2".
        String mSouceStatus = "0";

        if (mMode.equalsIgnoreCase("0-100km/h") || mMode.equalsIgnoreCase("0-200m") || mMode.equalsIgnoreCase("0-400m")) {
            if (lossNum > 3 || precisionNum > 3) {
                mSouceStatus = "1";
            }
            if (lossNum > 5 || precisionNum2 > 5) {
                mSouceStatus = "2";
            }

            // The three run 1 results share lossNum and the run 1 precision counters, so the 0-400
            // m grade covers everything counted since launch.
            id = DebugDataOpration.InsertToTableVideoAndWeather(mMode, souce, speeds1, glists1, altitudes1, distance1,
                    gps_hdop1, gps_location1, precisionNum, precisionNum2, lossNum, mSouceStatus, mCarUids, utclist, 0, 0, "", "", weatherYahoo, "");


        } else if (mMode.equalsIgnoreCase("100-200km/h")) {
            if (lossNum2 > 3 || precisionNum100to200_1 > 3) {
                mSouceStatus = "1";
            }

            if (lossNum2 > 5 || precisionNum100to200_2 > 5) {
                mSouceStatus = "2";
            }

            id = DebugDataOpration.InsertToTableVideoAndWeather(mMode, souce, speeds1, glists1, altitudes1, distance1,
                    gps_hdop1, gps_location1, precisionNum100to200_1, precisionNum100to200_2, lossNum2, mSouceStatus, mCarUids, utclist, 0, 0, "", "", weatherYahoo, "");

        } else if (mMode.equalsIgnoreCase("60-160km/h")) {
            if (lossNum4 > 3 || precisionNum20to120_1 > 3) {
                mSouceStatus = "1";
            }

            if (lossNum4 > 5 || precisionNum20to120_2 > 5) {
                mSouceStatus = "2";
            }
            id = DebugDataOpration.InsertToTableVideoAndWeather(mMode, souce, speeds1, glists1, altitudes1, distance1,
                    gps_hdop1, gps_location1, precisionNum20to120_1, precisionNum20to120_2, lossNum4, mSouceStatus, mCarUids, utclist, 0, 0, "", "", weatherYahoo, "");
        } else if (mMode.equalsIgnoreCase("80Km/h-5s")) {
            if (lossNum5 > 3 || precisionNum80to5_1 > 3) {
                mSouceStatus = "1";
            }

            if (lossNum5 > 5 || precisionNum80to5_2 > 5) {
                mSouceStatus = "2";
            }

            // Only this mode passes 80 and 5 in the two numeric slots; the other modes pass 0 and
            // 0.
            id = DebugDataOpration.InsertToTableVideoAndWeather(mMode, souce, speeds1, glists1, altitudes1, distance1,
                    gps_hdop1, gps_location1, precisionNum80to5_1, precisionNum80to5_2, lossNum5, mSouceStatus,
                    mCarUids, utclist, 80, 5, "", "", weatherYahoo, "");

        } else if (mMode.equalsIgnoreCase("100-0km/h")) {
            if (lossNum3 > 3 || precisionNum100to0_1 > 3) {
                mSouceStatus = "1";
            }

            if (lossNum3 > 5 || precisionNum100to0_2 > 5) {
                mSouceStatus = "2";
            }
            id = DebugDataOpration.InsertToTableVideoAndWeather(mMode, souce, speeds1, glists1, altitudes1, distance1,
                    gps_hdop1, gps_location1, precisionNum100to0_1, precisionNum100to0_2, lossNum3, mSouceStatus, mCarUids, utclist, 0, 0, "", "", weatherYahoo, "");

        }

        //跳转到界面

        if (mMode.equalsIgnoreCase(mode)) {
            LinearModelHelp.PlayTestOk();

            // An id of 0 from the insert opens MyCaryaActivity; any other id opens
            // SouceDetailedActivity for that row.
            if (id == 0) {
                Intent in = new Intent(Linear2ModeActivity.this, MyCaryaActivity.class);
                startActivity(in);
            } else {
                Intent in = new Intent(Linear2ModeActivity.this, SouceDetailedActivity.class);
                in.putExtra("id", id);
                startActivity(in);
            }
        }

    }


    /**
     * Returns runs 1 to 4 to idle: enable flags and first-sample checks go back on, trips and loss
     * and precision counts are zeroed, and lists are emptied. It also clears the LinearModelHelp
     * flags, which are static and so persist across activity instances. Run 5 state, the speed,
     * time and position history, and isSavaTime2 and isSavaTime4 are left as they are.
     */
    private void MyReset() {
        isModel1 = true;
        isModel2 = true;
        fristData = true;
        fristData100 = true;


        isModel20 = true;
        fristData20 = true;


        precisionNum20to120_1 = 0;
        precisionNum20to120_2 = 0;
        lossNum4 = 0;
        trip4 = 0;
        lastTrip4 = 0;
        isStart4 = false;
        isLossDoublePC4 = false;
        isCanSave4 = true;

        Speeds4.clear();
        utclist4.clear();
        Glists4.clear();
        Altitudes4.clear();
        Distance4.clear();
        gps_hdop4.clear();
        gps_location4.clear();

        precisionNum = 0;
        precisionNum2 = 0;
        precisionNum100to200_1 = 0;
        precisionNum100to200_2 = 0;
        precisionNum100to0_1 = 0;
        precisionNum100to0_2 = 0;
        lossNum = 0;
        lossNum2 = 0;
        lossNum3 = 0;
        trip = 0;
        lastTrip = 0;
        trip2 = 0;
        lastTrip2 = 0;
        trip3 = 0;
        lastTrip3 = 0;
        isSave1 = false;
        isStart = false;
        isLossDoublePC = false;
        isSavaTime1 = false;//保存状态
        isSavaTime3 = false;//保存状态

        isSave2 = false;
        isStart2 = false;
        isLossDoublePC2 = false;
        isCanSave = true;
        isSave3 = false;
        isStart3 = false;
        isInsertData3 = false;
        isLossDoublePC3 = false;


        Speeds1.clear();
        utclist1.clear();
        Glists1.clear();
        Altitudes1.clear();
        Distance1.clear();
        gps_hdop1.clear();
        gps_location1.clear();

        Speeds2.clear();
        utclist2.clear();
        Glists2.clear();
        Altitudes2.clear();
        Distance2.clear();
        gps_hdop2.clear();
        gps_location2.clear();

        Speeds3.clear();
        utclist3.clear();
        Glists3.clear();
        Altitudes3.clear();
        Distance3.clear();
        gps_hdop3.clear();
        gps_location3.clear();


        ///回复初始状态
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
     * Each return to the screen starts clean: reset, close the gate, recompute isModel and re-arm
     * the readiness checks after 2 s. Until that runnable fires, the gated modes discard every
     * sample.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MyReset();
        isPlay = false;
        if (mode.equalsIgnoreCase("0-100km/h") || mode.equalsIgnoreCase("0-200m") || mode.equalsIgnoreCase("0-400m")) {
            isModel = true;
        }


        hh.postDelayed(new Runnable() {
            @Override
            public void run() {
                jiancha2 = true;
                jiancha3 = true;
            }
        }, 2000);//2s之后在进行检测
    }

    /**
     * Clears run 5 as well as calling MyReset, so a partly recorded 80 km/h-5 s run is dropped
     * when the screen stops; isCanSave5 is set again when the next run starts.
     */
    @Override
    public void onStop() {
        super.onStop();
        MyReset();


        isSavaTime5 = false;
        isCanSave5 = false;
        isStart5 = false;
        precisionNum80to5_1 = 0;
        precisionNum80to5_2 = 0;


        Speeds5.clear();
        utclist5.clear();
        Glists5.clear();
        Altitudes5.clear();
        Distance5.clear();
        gps_hdop5.clear();
        gps_location5.clear();
    }


    /**
     * Removing all pending runnables keeps the delayed jiancha re-arms from running after
     * destruction.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        hh.removeCallbacksAndMessages(null);
    }

}
