/*
 * Runs a custom straight-line test (distance, speed_up or speed_down, taken from the
 * CustomLineTestTab in the intent) from GPS sentences that arrive as Events.available strings.
 * processData parses each sentence, turns its time into tenths of a second, adds up distance
 * between fixes, fills one missing sample by averaging and counts longer gaps as lost packets. It
 * then updates the gauges, applies the standstill check and hands the sample to ToModel1, ToModel2
 * or ToModel3. Those methods detect crossings of the start and end thresholds, append samples to
 * their mode's lists and, past the end threshold, call SavaData1 with an interpolated elapsed
 * time. SavaData1 grades the result from lost-packet and low-precision counts, stores it and opens
 * a result screen. All run state lives in fields shared across packets, and MyReset clears it on
 * resume, on stop and when speed falls back under the start speed.
 */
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
import cn.solvoza.carya.net.IRequestCallback;
import cn.solvoza.carya.net.RequestFactory;
import cn.solvoza.carya.system.UrlValues;
import cn.solvoza.carya.table.CustomLineTestTab;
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

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.LocationSource;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LineCustomTestAc extends BaseActivity {
    private AMap aMap;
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

    private LocationSource.OnLocationChangedListener mListener;

    private int jianges = 1;// gps包平均间隔默认1秒

    private int time1;

    private float trip;  //当前距离
    private float trip2;  //当前距离
    private float trip3;  //当前距离

    private float lastTrip;   //上次的距离
    private float lastTrip2;   //上次的距离
    private float lastTrip3;   //上次的距离


    //-----------------------------------------------
    private int time = 0;   //gps计时器也就是gps时间戳
    private int lossNum = 0;//丢包数 距离模式
    private int lossNum2 = 0;//丢包数 加速模式
    private int lossNum3 = 0;//丢包数 减速模式

    private int precisionNum = 0;//精度低 距离模式
    private int precisionNum2 = 0;
    private int precisionNum100to200_1 = 0;//精度低 加速模式
    private int precisionNum100to200_2 = 0;
    private int precisionNum100to0_1 = 0;//精度低 减速模式
    private int precisionNum100to0_2 = 0;

    private String weixing = "0";   //卫星数

    //-----------------------------------------------
    private int lastTime = 0;
    /**
     * GPS time, in tenths of a second, at which each mode's run started; the score subtracts it
     * from the finishing packet's time.
     */
    private int isStartTime1 = 0;
    private int isStartTime2 = 0;
    private int isStartTime3 = 0;

    //--------------------------------
    private double lastLat = 0.0;
    private double lastLng = 0.0;
    /**
     * Speed of the previous sample and of the one before it; every start, end and reset test
     * compares these two and the current speed against the start speed.
     */
    private double lastSpeed = 1.0;
    private double laselaseSpeed = 1.0;

    private double lastSpeed100 = 100.0;
    private double laselaseSpeed100 = 100.0;

    /**
     * Standstill-check flags: jiancha2 judges only the first packet after it is armed, while
     * jiancha3 keeps dropping packets until the car is slow; onResume arms both after 2000 ms.
     */
    private boolean jiancha2 = false;
    private boolean jiancha3 = false;

    private boolean isPlay = false; //是否允许开始说话
    private boolean isCanSave = true;

    //------------------------------------------已经计算的数据
    private List<Double> Speeds1 = new ArrayList<Double>();
    private List<Double> Glists1 = new ArrayList<Double>();
    private List<Double> Altitudes1 = new ArrayList<Double>();
    private List<Double> gps_hdop1 = new ArrayList<Double>();
    private List<Float> Distance1 = new ArrayList<Float>();
    private List<Double> gps_location1 = new ArrayList<Double>();
    private List<Integer> utclist1 = new ArrayList<Integer>();

    private List<Double> Speeds2 = new ArrayList<Double>();
    private List<Double> Glists2 = new ArrayList<Double>();
    private List<Double> Altitudes2 = new ArrayList<Double>();
    private List<Double> gps_hdop2 = new ArrayList<Double>();
    private List<Float> Distance2 = new ArrayList<Float>();
    private List<Double> gps_location2 = new ArrayList<Double>();
    private List<Integer> utclist2 = new ArrayList<Integer>();


    private List<Double> Speeds3 = new ArrayList<Double>();
    private List<Double> Glists3 = new ArrayList<Double>();
    private List<Double> Altitudes3 = new ArrayList<Double>();
    private List<Double> gps_hdop3 = new ArrayList<Double>();
    private List<Float> Distance3 = new ArrayList<Float>();
    private List<Double> gps_location3 = new ArrayList<Double>();
    private List<Integer> utclist3 = new ArrayList<Integer>();

    //-------------------------------
    private boolean isInsert = false;  //是否获取到坏包,如果是坏包,丢包数就要加2,和是否开始计时没关系
    private boolean isInsertData3 = false;  //减速模式是否正在记录数据
    private boolean isLossDoublePC = false; //防止丢包数重复计算
    private boolean isLossDoublePC2 = false;
    private boolean isLossDoublePC3 = false;
    //-------------------------------
    private boolean isStart = false; //是否开始计时 距离模式
    private boolean isStart2 = false; //是否开始计时 加速模式
    private boolean isStart3 = false; //减速模式是否进入准备状态
    //-------------------------------
    private boolean isModel = false;  //准备进入添加数据和判断结束模式
    //-------------------------------
    private boolean isSavaTime1 = false;  //是否已记录开始时间 距离模式
    private boolean isSavaTime2 = false;  //是否已记录开始时间 加速模式
    private boolean isSavaTime3 = false;

    //-------------------------------
    private boolean isSave1 = false;  //防止重复
    private boolean isSave2 = false;  //防止重复
    private boolean isSave3 = false;  //防止重复

    /**
     * Posts the delayed re-arming of the standstill checks; onDestroy removes its pending
     * callbacks.
     */
    private Handler hh = new Handler();
    private boolean isModel1 = true;
    private boolean isModel2 = true;
    private boolean fristData = true;
    private boolean fristData100 = true;
    private String mode = "0-100km/h";
    private double speed100 = 100.0;
    private double speed200 = 200.0;
    private double jishiSspeed = 1.0; //开始计时速度
    private double endSspeed = 1.0; //结束速度
    private double endTrip = 0.0;
    List<Double> sppeds = new ArrayList<Double>();
    List<Float> distancess = new ArrayList<Float>();
    List<Integer> items = new ArrayList<Integer>();


    private String mPath = "rtsp://192.168.15.1/h264";//RTSP连接地址

    private String weatherYahoo = ""; //雅虎天气数据



    //申明定位回调监听器
    AMapLocationListener mAMapLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // Only a fix that arrives while lat is still 0 is used. It strips the last character
            // of the city name, requests weather for that name and records the latitude, so later
            // fixes are skipped. If getCity returns null, or anything throws before lat is set,
            // the exception is caught and the next fix tries again, about 10 s later given the
            // interval set in initLocationOption.
            if (lat == 0) {
                MyLog.printInfo("time", "getCity城市::" + aMapLocation.getCity() + "--getStreet街道-" + aMapLocation.getStreet() + "--getDistrict区-" + aMapLocation.getDistrict());
                try {
                    String name = aMapLocation.getCity().substring(0, aMapLocation.getCity().length() - 1);
                    getWeatherDataYahoo(name);
                    lat = aMapLocation.getLatitude();
                    MyLog.printInfo("time", "当前位置::" + aMapLocation.getLatitude() + "---" + aMapLocation.getLongitude() + "---" + aMapLocation.getAddress());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

    };

    /**
     * 雅虎天气
     *
     * @param name
     */
    private void getWeatherDataYahoo(String name) {
        // Stores the raw response body in weatherYahoo, which SavaData1 passes along with every
        // result; a failure leaves the previous value unchanged.
        RequestFactory.getRequestManager().get(UrlValues.url_Weather_Yahoo_Start + name + UrlValues.url_Weather_Yahoo_End, new IRequestCallback() {
            @Override
            public void onSuccess(String result, int responseCode) {
                weatherYahoo = result;
            }

            @Override
            public void onFailure(Throwable error) {

            }
        });
    }

    //声明mLocationOption对象
    public AMapLocationClientOption mLocationOption = null;
    //声明AMapLocationClient类对象
    private AMapLocationClient mlocationClient;

    /**
     * 初始化定位
     */
    private void initLocationListener() {
        //初始化定位
        mlocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位回调监听
        mlocationClient.setLocationListener(mAMapLocationListener);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        initLocationOption();
        //设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
        mlocationClient.startLocation();
    }

    /**
     * 初始化定位配置
     */
    private void initLocationOption() {
        //设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(10000);
        //设置是否返回地址信息
        mLocationOption.setNeedAddress(true);
    }


    /**
     * Latitude of the first usable location fix; 0 means the weather request has not been made
     * yet.
     */
    private double lat = 0.0;
    /**
     * Row id returned by the last save; SavaData1 opens MyCaryaActivity when it is 0 and the
     * detail screen otherwise.
     */
    private int id = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_line_custom_test;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyLog.log("当前界面：：：" + getClass().getSimpleName());
        LinearModelHelp.initPlay2(this);

        // Fills the view fields through LineCustomTestAc$$ViewBinder; processData writes to these
        // views on every good packet.
        ButterKnife.bind(this);
        initLocationListener(); //初始化定位
        init();
    }

    CustomLineTestTab tab;

    //初始化其它信息
    private void init() {
        // The intent must carry a CustomLineTestTab under "intent_bean". Its mode decides which
        // ToModel method processData calls, and its speeds and distance become the thresholds.
        tab = (CustomLineTestTab) getIntent().getSerializableExtra("intent_bean");
        mode = tab.getMode();
        MyLog.log("mode::::::::::::::" + mode);
        jishiSspeed = tab.getStartspeed();
        endSspeed = tab.getEndspeed();
        endTrip = tab.getDistance();

        // A start or end speed of 0 is raised to 1.0, so crossings are detected against 1.0 rather
        // than 0; a speed-down test ending at 0 therefore stops once speed drops below 1.0.
        if (jishiSspeed == 0) {
            jishiSspeed = 1.0;
        }
        if (endSspeed == 0) {
            endSspeed = 1.0;
        }
        MyLog.log("开始速度：：：" + jishiSspeed + ":::结束速度：：" + endSspeed);
        // isModel switches on the standstill check in processData for distance mode only; speed_up
        // runs its own copy of that check.
        if (mode.equalsIgnoreCase("distance")) {
            isModel = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen discards any partial run and requires the standstill check
        // again: isPlay is cleared, and both check flags are re-armed 2000 ms later.
        MyReset();
        isPlay = false;
        if (mode.equalsIgnoreCase("distance")) {
            isModel = true;
        }
        hh.postDelayed(new Runnable() {
            @Override
            public void run() {
                jiancha2 = true;
                jiancha3 = true;
            }
        }, 2000);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    //蓝牙连接成功
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void connected(Events.connected result) {
        ToastUtil.showShort(this, getString(R.string.Bluetooth_connection_is_successful));
    }

    //蓝牙断开
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disconnected(Events.disconnected result) {
        ToastUtil.showShort(this, getString(R.string.Bluetooth_has_been_disconnected));
    }

    //接收到数据
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void avaliable(Events.available result) {
        processData(result.hexStr);
    }

    //处理数据
    private void processData(String hexStr) {

        // 字段: [1]速度 [2]时间 [3]纬度 [4]经度 [5]定位质量 [6]卫星数 [7]精度 [8]海拔
        MyLog.log("processData:22:::" + hexStr);
        String mStr;
        // A sentence that starts with "@,," loses its second character, so "@,,x,..." becomes
        // "@,x,..." and the fields line up with the indices used below.
        if (hexStr.startsWith("@,,")) {
            mStr = hexStr.substring(0, 1)+hexStr.substring(2,hexStr.length());
        }else{
            mStr = hexStr;
        }
        // String.split drops trailing empty strings, so a sentence that ends in empty fields
        // yields fewer than 9 parts and takes the bad-packet branch at the end.
        String[] array = mStr.split(",");

        if (array.length == 9) {
            // An empty value in any of fields 1 to 8 is handled the same way as a fix quality of
            // 0.
            if (!IsNull.isNull(array[1]) && !IsNull.isNull(array[2]) && !IsNull.isNull(array[3]) && !IsNull.isNull(array[4]) && !IsNull.isNull(array[5])
                    && !IsNull.isNull(array[6]) && !IsNull.isNull(array[7]) && !IsNull.isNull(array[8])) {
                int LocationQuality = Integer.valueOf(array[5]);
                // Fix quality 0 counts as a bad packet. During a distance run, a first bad packet
                // only sets isInsert and moves lastTime on by one tenth, so the next good packet
                // can fill it in. A second bad packet in a row instead adds 2 to the loss count of
                // every active run and clears isInsert.
                if (LocationQuality == 0) {
                    if (isInsert) {
                        if (isStart) {
                            isLossDoublePC = true;
                            lossNum = lossNum + 2;
                        }
                        if (isStart2) {
                            isLossDoublePC2 = true;
                            lossNum2 = lossNum2 + 2;
                        }
                        if (isInsertData3) {
                            isLossDoublePC3 = true;
                            lossNum3 = lossNum3 + 2;
                        }

                        isInsert = false;
                    } else {
                        if (isStart) {
                            isInsert = true;
                            lastTime = lastTime + 1;
                        }
                    }
                } else {

                    //*******************************************
                    String gpsTime = array[2];
                    int totalTime = -1;
                    try {

                        // The time field is read as hhmmss.s and turned into tenths of a second:
                        // "123045.5" gives 12*36000 + 30*600 + 455 = 450455. Any parse failure
                        // drops the whole packet without touching state.
                        String ss_time0 = gpsTime.substring(0, 2);
                        String ss_time1 = gpsTime.substring(2, gpsTime.length());
                        String ss_time2 = ss_time1.substring(0, 2);
                        String ss_time3 = ss_time1.substring(2, ss_time1.length());

                        int I_time0 = Integer.valueOf(ss_time0) * 60 * 60 * 10;
                        int I_time1 = Integer.valueOf(ss_time2) * 60 * 10;
                        int I_time2 = (int) (Float.parseFloat(ss_time3) * 10);

                        int I_time = I_time0 + I_time1 + I_time2;  //按照0.1秒记录的

                        totalTime = I_time;

                        MyLog.printInfo("BluetoothLeService", "添加数据0000:::" + totalTime);

                    } catch (Exception e) {
                        return;
                    }

                    //---------------------------------------------------------------
                    double lat_a = Double.parseDouble(array[3]);
                    double lng_a = Double.parseDouble(array[4]);
                    // Both coordinates pass through GpsHelp.GpsToDegrees and are rounded to six
                    // decimals; a zero latitude or longitude leaves new_trip at 0 and keeps the
                    // previous position.
                    double lat_aa = DoubleUtil.Round_HALF_UPS_SIX(GpsHelp.GpsToDegrees(lat_a));
                    double lng_aa = DoubleUtil.Round_HALF_UPS_SIX(GpsHelp.GpsToDegrees(lng_a));

                    weixing = array[6];
                    double d_speed = DoubleUtil.Decimal(Double.parseDouble(array[1]));
                    double precision = Double.parseDouble(array[7]);

                    double d_highly = Double.parseDouble(array[8]);

                    double location = Double.parseDouble(array[5]);

                    //----------经纬度生成距离-----------------------------
                    double new_trip = 0;
                    if (lat_aa != 0 && lng_aa != 0) {
                        new_trip = GpsHelp.countDistance(lastLat, lastLng, lat_aa, lng_aa);

                        lastLat = lat_aa;
                        lastLng = lng_aa;
                        MyLog.printInfo("BluetoothLeService", "lat_aa::" + lat_aa + ":::lng_aa::" + lng_aa);
                    }


                    //---------------距离----------------------------------
                    if (isStart) {
                        trip = (float) (trip + new_trip);
                    }
                    if (isStart2) {
                        trip2 = (float) (trip2 + new_trip);
                    }
                    if (isInsertData3) {
                        trip3 = (float) (trip3 + new_trip);
                    }
                    //-----------------仪表盘-------------------------------
                    dashboard.SetData(d_speed);
                    mControlYibiaoView.SetData(d_speed);
                    mControlYibiaoView.setDistance(DoubleUtil.Decimalone(trip));

                    distanceTv.setText(DoubleUtil.Decimalone(trip) + getString(R.string.m));

                    //--------------------------------------------------------------
                    if (isInsert && isStart) {
                        double Ins_speed = (lastSpeed + d_speed) / 2.0;


                        float ins_trip = (trip + lastTrip) / 2.0f;
                        float ins_trip2 = (trip2 + lastTrip2) / 2.0f;
                        float ins_trip3 = (trip3 + lastTrip3) / 2.0f;

                        // Multiplying a speed change by 2.777778 and dividing by 9.8 gives the g
                        // value; a change of 3.528 gives 3.528 * 2.777778 / 9.8 = 1.00.
                        double ins_g = DoubleUtil.Decimal2((Ins_speed - lastSpeed) * 2.777778 / 9.8);
                        if (!isSave1 || !isSave2 || !isSave3) {
                            Speeds1.add(Ins_speed);
                            utclist1.add(totalTime - 1);
                            Glists1.add(ins_g);
                            Altitudes1.add(d_highly);
                            Distance1.add(ins_trip);
                            gps_hdop1.add(precision);
                            gps_location1.add(location);
                        }


                        if (isStart2) {
                            Speeds2.add(Ins_speed);
                            utclist2.add(totalTime - 1);
                            Glists2.add(ins_g);
                            Altitudes2.add(d_highly);
                            Distance2.add(ins_trip2);
                            gps_hdop2.add(precision);
                            gps_location2.add(location);
                        }

                        if (isInsertData3) {
                            Speeds3.add(Ins_speed);
                            utclist3.add(totalTime - 1);
                            Glists3.add(ins_g);
                            Altitudes3.add(d_highly);
                            Distance3.add(ins_trip3);
                            gps_hdop3.add(precision);
                            gps_location3.add(location);
                        }
                        //-------------------------------------
                        isInsert = false;
                        laselaseSpeed = lastSpeed;
                        laselaseSpeed100 = lastSpeed;
                        lastSpeed100 = Ins_speed;
                        lastSpeed = Ins_speed;

                        // With good packets at 100 and 102 and a bad one between, lastTime goes
                        // 100 to 101 on the bad packet and to 102 here, so utcTime below is 0 and
                        // no loss is counted.
                        lastTime = lastTime + 1;
                        //-------------------------------------
                    }


                    // utcTime is the gap in tenths since the last sample that was counted. During
                    // any active run, a gap above 5 or below 0 plays the weak-GPS prompt and
                    // finishes the activity.
                    int utcTime = totalTime - lastTime;
                    if (isStart || isStart2 || isInsertData3) {
                        if (utcTime > 5 || utcTime < 0) {
                            LinearModelHelp.PlayGpsInfomationWeak();
                            finish();
                        }
                    }

                    // A gap of more than 2 tenths adds utcTime - 1 lost packets to every active
                    // run (lastTime 100, totalTime 104 adds 3). A gap of exactly 2 instead fills
                    // the one missing tenth with a midpoint sample.
                    if (utcTime > 2) {
                        /**
                         * 缺少包数
                         */
                        if (isStart) {
                            isLossDoublePC = true;
                            lossNum = lossNum + (utcTime - 1);
                        }
                        if (isStart2) {
                            isLossDoublePC2 = true;
                            lossNum2 = lossNum2 + (utcTime - 1);
                        }
                        if (isInsertData3) {
                            isLossDoublePC3 = true;
                            lossNum3 = lossNum3 + (utcTime - 1);
                        }
                    } else if (utcTime == 2) {

                        if (isStart || isStart2 || isInsertData3) {
                            double Ins_speed = (lastSpeed + d_speed) / 2.0;

                            float ins_trip = (trip + lastTrip) / 2.0f;
                            float ins_trip2 = (trip2 + lastTrip2) / 2.0f;
                            float ins_trip3 = (trip3 + lastTrip3) / 2.0f;
                            double ins_g = DoubleUtil.Decimal2((Ins_speed - lastSpeed) * 2.777778 / 9.8);
                            if (isStart) {
                                Speeds1.add(Ins_speed);
                                utclist1.add(totalTime - 1);
                                Glists1.add(ins_g);
                                Altitudes1.add(d_highly);
                                Distance1.add(ins_trip);
                                gps_hdop1.add(precision);
                                gps_location1.add(location);
                            }
                            if (isStart2) {
                                Speeds2.add(Ins_speed);
                                utclist2.add(totalTime - 1);
                                Glists2.add(ins_g);
                                Altitudes2.add(d_highly);
                                Distance2.add(ins_trip2);
                                gps_hdop2.add(precision);
                                gps_location2.add(location);
                            }
                            if (isInsertData3) {
                                Speeds3.add(Ins_speed);
                                utclist3.add(totalTime - 1);
                                Glists3.add(ins_g);
                                Altitudes3.add(d_highly);
                                Distance3.add(ins_trip3);
                                gps_hdop3.add(precision);
                                gps_location3.add(location);
                            }
                            //-------------------------------------
                            laselaseSpeed = lastSpeed;
                            laselaseSpeed100 = lastSpeed;
                            lastSpeed100 = Ins_speed;
                            lastSpeed = Ins_speed;
                            lastTime = lastTime + 1;
                        }
                    }


                    //-------------------------------------------------------------------------------------------
                    double g_value = DoubleUtil.Decimal2((d_speed - lastSpeed) * 2.777778 / 9.8);
                    mPathView.setData((float) g_value);
                    gCoordinateView.setCoordinate(0, g_value);
                    mSatelliteYibiaoView.SetData(precision);
                    accuracyTv.setText(precision + "");

                    //起步前检查车辆是否静止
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
                                }, 8000);
                                return;
                            } else {
                                jiancha2 = false;
                            }
                        }
                        if (jiancha3) {
                            if (d_speed > jishiSspeed) {
                                return;
                            } else if (d_speed > 0) {
                                jiancha3 = false;
                                LinearModelHelp.PlayCheck();
                                isPlay = true; //表示开始说话
                            }
                        }

                        if (!isPlay) {
                            return;
                        }
                    }


                    // speed_up repeats the same check without the moving prompt; speed_down has no
                    // check and goes straight to ToModel3.
                    if (mode.equalsIgnoreCase("speed_up")) {
                        if (jiancha2) {
                            if (d_speed > jishiSspeed) {
                                jiancha2 = false;
                                jiancha3 = false;
                                hh.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        jiancha3 = true;
                                    }
                                }, 8000);
                                return;
                            } else {
                                jiancha2 = false;
                            }
                        }
                        if (jiancha3) {
                            if (d_speed > jishiSspeed) {
                                return;
                            } else if (d_speed > 0) {
                                jiancha3 = false;
                                LinearModelHelp.PlayCheck();
                                isPlay = true; //表示开始说话
                            }
                        }

                        if (!isPlay) {
                            return;
                        }
                    }


                    //----------------------------------------------------------------
                    if (!isModel && fristData) {
                        if (d_speed > 4) {
                            isModel1 = false;
                        }
                        fristData = false;
                    }

                    // Only the method for the current mode sees the sample; each one keeps its own
                    // flags, lists and counters.
                    if (mode.equalsIgnoreCase("distance") && isModel1) {
                        ToModel1(d_speed, g_value, d_highly, totalTime, precision, location);
                    }

                    if (mode.equalsIgnoreCase("speed_up")) {
                        ToModel2(d_speed, g_value, d_highly, totalTime, precision, location);
                    }


                    if (mode.equalsIgnoreCase("speed_down")) {
                        ToModel3(d_speed, g_value, d_highly, totalTime, precision, location, new_trip);
                    }


                    LinearModelHelp.ToPlay3(trip, d_speed, mode);

                    //---------------------------------------------------------------------------------------------
                    if (mode.equalsIgnoreCase("speed_up") || mode.equalsIgnoreCase("distance")) {
                        // Speeds going above, below, below the start speed (laselaseSpeed,
                        // lastSpeed, d_speed) mean the car fell back under it, so every run is
                        // discarded. With start speed 1.0, speeds 3, 0.5 and 0.2 reset on the 0.2
                        // packet.
                        if (lastSpeed < jishiSspeed && laselaseSpeed > jishiSspeed && d_speed < jishiSspeed) {
                            MyReset();
                        }
                    }
                    //----------------------------------------------------------------------------------------------
                    laselaseSpeed = lastSpeed;
                    laselaseSpeed100 = lastSpeed;
                    lastSpeed100 = d_speed;
                    lastSpeed = d_speed;
                    //----------------------------------------------------------------------------------------------
                    lastTrip = trip;
                    lastTrip2 = trip2;
                    lastTrip3 = trip3;
                    //----------------------------------------------------------------------------------------------
                    lastTime = totalTime;
                    //----------------------------------------------------------------------------------------------
                    isInsert = false;
                }
            } else {
                // A first bad packet during a distance run waits to be filled in, and a second one
                // in a row counts 2 lost packets for each active run.
                if (isInsert) {
                    if (isStart) {
                        isLossDoublePC = true;
                        lossNum = lossNum + 2;
                    }
                    if (isStart2) {
                        isLossDoublePC2 = true;
                        lossNum2 = lossNum2 + 2;
                    }
                    if (isInsertData3) {
                        isLossDoublePC3 = true;
                        lossNum3 = lossNum3 + 2;
                    }
                    isInsert = false;
                } else {
                    if (isStart) {
                        isInsert = true;
                        lastTime = lastTime + 1;
                    }
                }
            }


        } else {
            // A sentence without exactly 9 fields gets the same bad-packet handling.
            if (isInsert) {
                if (isStart) {
                    isLossDoublePC = true;
                    lossNum = lossNum + 2;
                }
                if (isStart2) {
                    isLossDoublePC2 = true;
                    lossNum2 = lossNum2 + 2;
                }
                if (isInsertData3) {
                    isLossDoublePC3 = true;
                    lossNum3 = lossNum3 + 2;
                }
                isInsert = false;
            } else {
                if (isStart) {
                    isInsert = true;
                    lastTime = lastTime + 1;
                }
            }

        }


    }


    private void ToModel1(double speed, double g_value, double d_highly, int totalTime, double precision, double location) {

        // Distance mode. The run starts when two samples below the start speed are followed by one
        // above it, and only once between resets (isSavaTime1). It then records every sample and
        // saves once trip reaches endTrip. trip is not cleared here: it is still 0 at the start,
        // because it only grows while isStart is set.
        MyLog.printInfo("onStop", "ToModel1::::::::::" + trip + "isModel::" + isModel + "speed::" + speed + ":;isStart::" + isStart);
        //--------------------------------------------------------------------------------------------
        if (isStart) {
            // Samples above the 1.2 and 2.5 precision limits are counted separately; SavaData1
            // grades the result with these two counts.
            if (precision > 1.2) {
                precisionNum++;
            }
            if (precision > 2.5) {
                precisionNum2++;
            }
        }

        //开始计时
        if (lastSpeed < jishiSspeed && laselaseSpeed < jishiSspeed && speed > jishiSspeed && !isSavaTime1) {
            //时间戳

            lossNum = 0;
            // Gaps counted before the start are cleared, so they do not count against the run.
            isStart = true;
            isStartTime1 = totalTime;
            isSavaTime1 = true;
        }

        //---------
        if (isStart) {
            Speeds1.add(speed);
            utclist1.add(totalTime - 1);
            Glists1.add(g_value);
            Altitudes1.add(d_highly);
            Distance1.add(trip);
            gps_hdop1.add(precision);
            gps_location1.add(location);
            // isSave2 limits this mode to one save per reset.
            if (trip >= endTrip && !isSave2) { //判断结束的条件

                // 计算时间戳差值---------------------------------------------------
                float totalTimes = totalTime - isStartTime1 - 1;
                totalTimes = totalTimes / 10.0f;

                double ZhangliangSpeed = DoubleUtil.Decimal2((endTrip - lastTrip) / (trip - lastTrip) / 10.0);
                //--------------------------------------------
                float souce = (float) ZhangliangSpeed + totalTimes;
                SavaData1("distance", souce, Speeds1, Glists1, Altitudes1, Distance1, gps_hdop1, gps_location1, utclist1);
                isSave2 = true;
            }
        }
    }


    private void ToModel2(double speed, double g_value, double d_highly, int totalTime, double precision, double location) {

        // Speed-up mode. A run starts on an upward crossing of the start speed, clearing its lists
        // and counters, and ends when speed exceeds endSspeed. isSavaTime2 blocks a new start
        // until MyReset runs or the speed falls back below the start speed after two samples above
        // it.
        if (isStart2) {
            if (precision > 1.2) {
                precisionNum100to200_1++;
            }
            if (precision > 2.5) {
                precisionNum100to200_2++;
            }
        }

        //开始计时
        if (lastSpeed < jishiSspeed && laselaseSpeed < jishiSspeed && speed > jishiSspeed && !isSavaTime2) {
            isStart2 = true;
            isCanSave = true;
            isLossDoublePC2 = false;
            isStartTime2 = totalTime;
            isSavaTime2 = true;
            trip2 = 0.0f;
            lossNum2 = 0;
            lastTrip2 = 0.0f;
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

        //---------------------------------------------------
        if (lastSpeed > jishiSspeed && laselaseSpeed > jishiSspeed && speed < jishiSspeed && isSavaTime2) {
            // Falling back under the start speed before the end aborts the run and lets the next
            // upward crossing start again.
            isSavaTime2 = false;
            isStart2 = false;
            fristData100 = true;
        }

        //---------
        if (isStart2) {
            Speeds2.add(speed);
            utclist2.add(totalTime - 1);
            Glists2.add(g_value);
            Altitudes2.add(d_highly);
            Distance2.add(trip2);
            gps_hdop2.add(precision);
            gps_location2.add(location);

            if (speed > endSspeed) {//判断结束的条件
                // 计算时间戳差值---------------------------------------------------
                float totalTimes = totalTime - isStartTime2 - 1;
                totalTimes = totalTimes / 10.0f;

                // Fraction of the last step needed to reach endSspeed: lastSpeed 98, speed 102 and
                // endSspeed 100 give (100 - 98) / (102 - 98) / 10 = 0.05, added to the whole
                // tenths.
                double ZhangliangSpeed2 = DoubleUtil.Decimal2((endSspeed - lastSpeed) / (speed - lastSpeed) / 10.0);
                //--------------------------------------------
                float souce2 = (float) ZhangliangSpeed2 + totalTimes;

                // isCanSave allows one save per start. isStart2 and the lists are then cleared, so
                // nothing more is recorded until the next start.
                if (isCanSave) {
                    SavaData1("speed_up", souce2, Speeds2, Glists2, Altitudes2, Distance2, gps_hdop2, gps_location2, utclist2);
                }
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


    private void ToModel3(double speed, double g_value, double d_highly, int totalTime, double precision,
                          double location, double new_trip) {


        // Speed-down mode works in two stages. An upward crossing of the start speed arms it
        // (isStart3), and the next downward crossing after two samples above starts the recording.
        // Recording stops and the result is saved once speed drops below endSspeed; another run
        // needs another climb above the start speed.
        if (isInsertData3) {
            if (precision > 1.2) {
                precisionNum100to0_1++;
            }
            if (precision > 2.5) {
                precisionNum100to0_2++;
            }
        }

        //进入准备状态
        if (lastSpeed < jishiSspeed && laselaseSpeed < jishiSspeed && speed > jishiSspeed) {
            MyLog.log("进入准备状态时间1：：：" + totalTime);
            isStart3 = true;
            lossNum3 = 0;
            isInsertData3 = false;
            precisionNum100to0_1 = 0;
            precisionNum100to0_2 = 0;
        }

        //---------------------------------------------------
        if (lastSpeed > jishiSspeed && laselaseSpeed > jishiSspeed && speed <= jishiSspeed && isStart3) {
            MyLog.log("减速模式 开始时间：：：" + totalTime);
            isStartTime3 = totalTime;
            isStart3 = false;
            isInsertData3 = true;

            lossNum3 = 0;
            trip3 = 0f;
            // The run starts part-way through the last step, so trip3 begins with the share of
            // new_trip covered after the crossing. lastSpeed 104, speed 96, start speed 100 and
            // new_trip 2.0 give (100 - 96) / (104 - 96) * 2.0 = 1.0. processData added nothing to
            // trip3 for this packet, because isInsertData3 was still false then.
            double tt = (jishiSspeed - speed) / (lastSpeed - speed) * new_trip;
            trip3 = (float) (trip3 + tt);
            MyLog.log("开始时间2的距离：：" + trip3);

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

        //---------
        if (isInsertData3) {
            MyLog.log("开始时间spped：：：" + speed);
            Speeds3.add(speed);
            utclist3.add(totalTime - 1);
            Glists3.add(g_value);
            Altitudes3.add(d_highly);
            Distance3.add(trip3);
            gps_hdop3.add(precision);
            gps_location3.add(location);
            if (speed < endSspeed) {//判断结束的条件速度

                // isInsertData3 is cleared before the save, so a save that throws is not retried
                // on the next packet; the exception is shown as a toast instead.
                isInsertData3 = false;
                // 计算时间戳差值---------------------------------------------------
                float totalTimes = totalTime - isStartTime3 - 1;
                totalTimes = totalTimes / 10.0f;
                // Fraction of the last step needed to fall to endSspeed: lastSpeed 3, speed 0.5
                // and endSspeed 1 give (3 - 1) / (3 - 0.5) / 10 = 0.08.
                double ZhangliangSpeed3 = DoubleUtil.Decimal2((lastSpeed - endSspeed) / (lastSpeed - speed) / 10.0);
                //---------------------------------------------
                float souce3 = (float) ZhangliangSpeed3 + totalTimes;

                try {
                    SavaData1("speed_down", souce3, Speeds3, Glists3, Altitudes3, Distance3, gps_hdop3, gps_location3, utclist3);

                } catch (Exception e) {
                    ToastUtil.showShort(this, "保存减速成绩异常：：" + e.getMessage().toString());
                }

            }
        }
    }


    /**
     * 本地存储数据
     *
     * @param mMode
     * @param souce
     * @param speeds1
     * @param glists1
     * @param altitudes1
     * @param distance1
     * @param gps_hdop1
     * @param gps_location1
     * @param utclist
     */
    private void SavaData1(final String mMode, double souce, List<Double> speeds1, List<Double> glists1, List<Double> altitudes1, List<Float> distance1,
                           List<Double> gps_hdop1, List<Double> gps_location1, List<Integer> utclist) {

        //数据判定为错误的条件
        String mSouceStatus = "0";
        // Grading works like this: status "1" when lost packets or samples above 1.2 exceed 3, and
        // "2" when lost packets or samples above 2.5 exceed 5. The second test overrides the
        // first, so 6 lost packets with good precision give "2", and 4 give "1".
        if (mMode.equalsIgnoreCase("distance")) {
            if (lossNum > 3 || precisionNum > 3) {
                mSouceStatus = "1";
            }
            if (lossNum > 5 || precisionNum2 > 5) {
                mSouceStatus = "2";
            }

            // Each branch passes its own mode's counters, together with the test name, thresholds
            // and unit from tab and the weather text; the returned row id picks the screen opened
            // below.
            id = DebugDataOpration.LineCustomInsertToTable(0,0,"", mMode, souce, speeds1, glists1, altitudes1,distance1, gps_hdop1,
                    gps_location1, precisionNum, precisionNum2,  lossNum,  mSouceStatus,  mCarUids,  utclist,tab.getName(),tab.getStartspeed(),tab.getEndspeed(),tab.getDistance(),tab.getUnit(),0,0,weatherYahoo);
        } else if (mMode.equalsIgnoreCase("speed_up")) {
            if (lossNum2 > 3 || precisionNum100to200_1 > 3) {
                mSouceStatus = "1";
            }
            if (lossNum2 > 5 || precisionNum100to200_2 > 5) {
                mSouceStatus = "2";
            }

            id = DebugDataOpration.LineCustomInsertToTable(0,0,"", mMode, souce,  speeds1,  glists1,  altitudes1,  distance1,  gps_hdop1,
                    gps_location1, precisionNum100to200_1, precisionNum100to200_2,  lossNum2,  mSouceStatus,  mCarUids,  utclist,tab.getName(),tab.getStartspeed(),tab.getEndspeed(),tab.getDistance(),tab.getUnit(),0,0,weatherYahoo);
        } else if (mMode.equalsIgnoreCase("speed_down")) {
            if (lossNum3 > 3 || precisionNum100to0_1 > 3) {
                mSouceStatus = "1";
            }
            if (lossNum3 > 5 || precisionNum100to0_2 > 5) {
                mSouceStatus = "2";
            }

            id = DebugDataOpration.LineCustomInsertToTable(0,0,"", mMode, souce, speeds1,  glists1,  altitudes1,  distance1,  gps_hdop1,
                    gps_location1, precisionNum100to0_1, precisionNum100to0_2,  lossNum3,  mSouceStatus,  mCarUids, utclist,tab.getName(),tab.getStartspeed(),tab.getEndspeed(),tab.getDistance(),tab.getUnit(),0,0,weatherYahoo);
        }


        // Only a result for the activity's own mode plays the success prompt and opens a screen:
        // the detail of the saved row, or MyCaryaActivity with ISTEST when the id is 0.
        if (mMode.equalsIgnoreCase(mode)) {
            LinearModelHelp.PlayTestOk();
            if (id == 0) {
                Intent in = new Intent(this, MyCaryaActivity.class);
                in.putExtra(MyCaryaActivity.ISTEST, true);
                startActivity(in);
            } else {
                Intent in = new Intent(this, SouceDetailedActivity.class);
                in.putExtra("id", id);
                startActivity(in);
            }
        }

    }


    //重置
    private void MyReset() {
        // Clears every run's counters, distances, flags and lists. It leaves lastSpeed,
        // laselaseSpeed, lastTime, lastLat and lastLng alone, so speed and time history carry
        // across a reset and a start can fire on the very next crossing. isPlay and the check
        // flags are also untouched; only onResume makes the standstill check run again.
        isModel1 = true;
        isModel2 = true;
        fristData = true;
        fristData100 = true;
        precisionNum = 0;
        precisionNum2 = 0;
        precisionNum100to200_1 = 0;
        precisionNum100to200_2 = 0;
        precisionNum100to0_1 = 0;
        precisionNum100to0_2 = 0;
        lossNum = 0;
        lossNum2 = 0;
        lossNum3 = 0;
        trip = 0.0f;
        lastTrip = 0.0f;
        trip2 = 0.0f;
        lastTrip2 = 0.0f;
        trip3 = 0.0f;
        lastTrip3 = 0.0f;

        isSave1 = false;
        isStart = false;
        isLossDoublePC = false;
        isSavaTime1 = false;
        isSavaTime2 = false;
        isSavaTime3 = false;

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

        // These LinearModelHelp flags are static, so they outlive this activity instance; they are
        // cleared here along with the run state.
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
    public void onStop() {
        super.onStop();
        // Stopping discards any run in progress; onResume resets again and re-arms the checks.
        MyReset();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending re-arm runnables so they cannot fire after destruction, then stops
        // and releases the location client.
        hh.removeCallbacksAndMessages(null);
        mlocationClient.stopLocation();
        mlocationClient.onDestroy();
    }


}
