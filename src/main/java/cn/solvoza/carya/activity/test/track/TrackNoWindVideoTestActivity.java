/*
 * Runs a timed run on a custom track while recording camera video, microphone audio and GPS
 * records, then saves each lap and merges the recording. GPS records arrive through EventBus into
 * processData, which parses them, updates the speed and G readouts and, once Start is pressed,
 * hands each fix to TrackMethod. TrackMethod watches the fix cross the start and end lines,
 * gathers per-fix samples in parallel lists and passes each finished lap to SaveSouce for the
 * database. Camera frames reach drawFrame through MainHandler on the UI thread and go to the
 * screen and, while recording, to a CircularEncoder. Stop writes side files and asks the encoder
 * to save; its completion starts mux, which adds the audio track and opens the results screen. The
 * camera opens in onResume, and GL and encoder state is released in onPause.
 */
package cn.solvoza.carya.activity.test.track;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.opengl.GLES20;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.solvoza.carya.R;
import cn.solvoza.carya.activity.BaseActivity;
import cn.solvoza.carya.activity.TrackSouceActivity;
import cn.solvoza.carya.androidrecording.grafika.AspectFrameLayout;
import cn.solvoza.carya.androidrecording.grafika.CameraUtils;
import cn.solvoza.carya.androidrecording.grafika.CircularEncoder;
import cn.solvoza.carya.androidrecording.grafika.gles.EglCore;
import cn.solvoza.carya.androidrecording.grafika.gles.FullFrameRect;
import cn.solvoza.carya.androidrecording.grafika.gles.Texture2dProgram;
import cn.solvoza.carya.androidrecording.grafika.gles.WindowSurface;
import cn.solvoza.carya.androidrecording.utils.NotificationUtils;
import cn.solvoza.carya.androidrecording.utils.StorageUtils;
import cn.solvoza.carya.eventbus.Events;
import cn.solvoza.carya.net.IRequestCallback;
import cn.solvoza.carya.net.RequestFactory;
import cn.solvoza.carya.system.UrlValues;
import cn.solvoza.carya.table.CustomTrackTab;
import cn.solvoza.carya.table.TrackSouceGroupTab;
import cn.solvoza.carya.table.TrackSouceTab;
import cn.solvoza.carya.util.DoubleUtil;
import cn.solvoza.carya.util.FileHelp;
import cn.solvoza.carya.util.GValueHelp;
import cn.solvoza.carya.util.Gps.GpsHelp;
import cn.solvoza.carya.util.IsNull;
import cn.solvoza.carya.util.JsonHelp;
import cn.solvoza.carya.util.MyLog;
import cn.solvoza.carya.util.SPUtils;
import cn.solvoza.carya.util.TableOpration;
import cn.solvoza.carya.util.TimeHelp;
import cn.solvoza.carya.util.ToastUtil;
import cn.solvoza.carya.util.UtcTimeHelp;
import cn.solvoza.carya.view.TrackVideoYibiaoView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.LocationSource;
import com.coremedia.iso.boxes.Container;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class TrackNoWindVideoTestActivity extends BaseActivity implements SurfaceHolder.Callback, SurfaceTexture.OnFrameAvailableListener {

    /**
     * These fields are filled by the generated ViewBinder when ButterKnife.bind runs in onCreate,
     * and any use before that sees null.
     */
    @Bind(R.id.trackVideoYibiaoView)
    TrackVideoYibiaoView trackVideoYibiaoView;
    @Bind(R.id.tvNowCircleNum)
    TextView tvNowCircleNum;
    @Bind(R.id.tv_currenttime)
    TextView tvCurrenttime;
    @Bind(R.id.tv_currentspeed)
    TextView tvCurrentspeed;
    @Bind(R.id.tv_lastTime)
    TextView tvLastTime;
    @Bind(R.id.tvBestCircleNum)
    TextView tvBestCircleNum;
    @Bind(R.id.tv_lapspeedmax)
    TextView tvLapspeedmax;
    @Bind(R.id.tvtrack)
    TextView tvtrack;
    @Bind(R.id.btnStart)
    Button btnStart;
    @Bind(R.id.tvSpeedfontmax)
    TextView tvSpeedfontmax;
    @Bind(R.id.imgRecord)
    ImageView imgRecord;
    private LocationSource.OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    private AMap aMap;
    private String lastCircleTime = "00:00:00";

    private static final String TAG = "CUSTOM_TRACK_VIDEO";
    /**
     * Side labels returned by the CalculatePointToLine_Distance_symbol methods: "0" when the line
     * expression is negative at the point, "1" when it is zero or positive. Only equality between
     * two labels is ever tested.
     */
    private static final String SYMBOL1 = "0";
    private static final String SYMBOL2 = "1";
    private static final int VIDEO_WIDTH = 1280; // dimensions for 720p video
    private static final int VIDEO_HEIGHT = 720;
    /**
     * openCamera is called with this value, and it asks CameraUtils for it times 1000, the unit
     * chooseFixedPreviewFps works in.
     */
    private static final int DESIRED_PREVIEW_FPS = 30;
    /**
     * Intent extra key under which mux hands the saved group id to TrackSouceActivity.
     */
    public static String TRACKSOUCEGROUPID = "TRACKSOUCEGROUPID";

    private EglCore mEglCore;
    private WindowSurface mDisplaySurface;
    private SurfaceTexture mCameraTexture;  // receives the output from the camera preview
    private FullFrameRect mFullFrameBlit;
    /**
     * Camera texture transform. drawFrame refreshes it from the SurfaceTexture on every frame and
     * uses it for both the screen draw and the encoder draw.
     */
    private final float[] mTmpMatrix = new float[16];
    private int mTextureId;
    private int mFrameNum;
    private Camera mCamera;
    private int mCameraPreviewThousandFps;
    private CircularEncoder mCircEncoder;
    private WindowSurface mEncoderSurface;
    /**
     * Starts true so that no frame is encoded until the delayed runnable after Start clears it.
     * saveRecodeFile sets it true again and nothing clears it afterwards, so one activity instance
     * saves at most one recording.
     */
    private boolean mFileSaveInProgress = true;
    private MainHandler mHandler;
    /**
     * Length of buffered video in seconds, set only from encoder buffer-status messages.
     */
    private float mSecondsOfVideo;
    private File mOutputFile;
    private String audioFile;
    private int type = 3;
    private boolean isStart;
    /**
     * True from the Start press until saveRecodeFile. While it is set, processData logs raw GPS
     * records and runs lap detection, and a button press acts as Stop.
     */
    private boolean prepareStatus;
    /**
     * Sides of the start line and of the end line at the previous fix. Both are empty until the
     * first two TrackMethod calls seed them.
     */
    private String lastPointDirection;
    private String lastPointDirectionEnd;
    /**
     * Distance from the current fix to the start line. processData copies it into
     * lastPointToLineTrip after each fix, and the pair places the crossing inside the fix
     * interval.
     */
    private double pointToLineDistance;
    /**
     * Raw records and their "@"-prefixed UTC stamps. They are appended in step while prepareStatus
     * is set, and saveRecodeFile writes them to side files.
     */
    private List<String> gpsRecodeList = new ArrayList<>();
    private List<String> utcRecodeList = new ArrayList<>();
    /**
     * Track definition from the launching intent's "CustomTrackTab" extra. It supplies both timing
     * lines and the ids used when saving laps.
     */
    private CustomTrackTab mCustomTrackTab;
    /**
     * Start and finish UTC stamps, in tenths of a second since midnight, as "start,finish," pairs.
     * Only laps whose finishing fix did not also change sides of the start line are added.
     */
    private StringBuffer utcCircleTxt = new StringBuffer();
    public static String gpsData = "";

    private double trackMaxLat;
    private double trackMaxLng;
    private double trackMinLat;
    private double trackMinLng;

    public AMapLocationClientOption mLocationOption = null;
    /**
     * Stays 0 until the location listener has handled a fix with a usable city; until then every
     * location update retries the weather lookups.
     */
    private double lat = 0l;
    double lon = 0l;

    /**
     * Default weather JSON, stored with each lap until getWeatherData replaces it with the result
     * field of a successful reply.
     */
    private String strWeather = "{\"weaid\":\"94\",\"days\":\"未知\",\"week\":\"未知\",\"cityno\":\"hangzhou\",\"citynm\":\"未知\",\"cityid\":\"101210101\",\"temperature\":\"未知\",\"temperature_curr\":\"未知\",\"humidity\":\"未知\",\"weather\":\"未知\",\"weather_curr\":\"未知\",\"weather_icon\":\"http://api.k780.com:88/upload/weather/d/1.gif\",\"weather_icon1\":\"\",\"wind\":\"未知\",\"winp\":\"未知\",\"temp_high\":\"7\",\"temp_low\":\"2\",\"temp_curr\":\"4\",\"humi_high\":\"0\",\"humi_low\":\"0\",\"weatid\":\"2\",\"weatid1\":\"\",\"windid\":\"15\",\"winpid\":\"201\"}";
    AMapLocationListener mAMapLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(final AMapLocation amapLocation) {
            // This block runs only until a position has been stored in lat. Updates come every 30
            // seconds (see initLocationOption), so a failure here is retried on the next update.
            if (lat == 0) {
                MyLog.printInfo("time", "getCity城市::" + amapLocation.getCity() + "--getStreet街道-" + amapLocation.getStreet() + "--getDistrict区-"
                        + amapLocation.getDistrict());
                try {
                    // Drops the final character of the city name before it goes into both weather
                    // URLs. A null or empty city throws here, leaves lat at 0 and so causes a
                    // retry.
                    String address = amapLocation.getCity().substring(0, amapLocation.getCity().length() - 1);
                    getWeatherData(address);
                    getWeatherDataYahoo(address);
                    lat = amapLocation.getLatitude();
                    MyLog.printInfo("time", "当前位置::" + amapLocation.getLatitude() + "---" + amapLocation.getLongitude() + "---" + amapLocation.getAddress());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Starts continuous high-accuracy location with addresses, used only for the weather lookup.
     * onDestroy stops it.
     */
    private void initLocationListener() {
        mlocationClient = new AMapLocationClient(this.getApplicationContext());
        mlocationClient.setLocationListener(mAMapLocationListener);
        mLocationOption = new AMapLocationClientOption();
        initLocationOption();
        mlocationClient.setLocationOption(mLocationOption);
        mlocationClient.startLocation();
    }

    private void initLocationOption() {
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Interval of 30,000 ms, one update every 30 seconds.
        mLocationOption.setInterval(1000 * 30);
        mLocationOption.setNeedAddress(true);
    }

    private void getWeatherData(String address) {

        // The request is asynchronous. Only an HTTP 200 reply whose success field equals "1"
        // replaces strWeather; a parse error, any other reply or a failure leaves the earlier
        // value.
        RequestFactory.getRequestManager().get(UrlValues.url_Weather + address, new IRequestCallback() {
            @Override
            public void onSuccess(String value, int responseCode) {
                if (responseCode == 200) {
                    try {
                        JSONObject jo = JsonHelp.newJson(value);
                        if (JsonHelp.getString(jo, "success").equalsIgnoreCase("1")) {
                            strWeather = JsonHelp.getString(jo, "result");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        });
    }

    private String weatherYahoo = "";

    private void getWeatherDataYahoo(String address) {
        // Keeps the raw body of an HTTP 200 reply in weatherYahoo. Otherwise the field stays
        // empty; either value is saved with each lap.
        RequestFactory.getRequestManager().get(UrlValues.url_Weather_Yahoo_Start + address + UrlValues.url_Weather_Yahoo_End, new IRequestCallback() {
            @Override
            public void onSuccess(String value, int responseCode) {
                if (responseCode == 200) {
                    weatherYahoo = value;
                }
            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_track_no_wind_video_test;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without external storage only a dialog is shown. Views are not bound, and no location,
        // track or recording setup runs.
        if (!StorageUtils.checkExternalStorageAvailable()) {
            NotificationUtils.showInfoDialog(this, getString(R.string.noExtStorageAvailable));
        } else {
            this.mCustomTrackTab = (CustomTrackTab) getIntent().getSerializableExtra("CustomTrackTab");//传过来轨迹信息
            MyLog.printInfo("time", "22------------------------------" + mCustomTrackTab);
            // Binding has to run before trackVideoYibiaoView.SetData below, which needs the bound
            // view.
            ButterKnife.bind(this);
            initLocationListener();
            initTrackInfo();
            initGarees();//初始化当天圈速
            initVideoRecord();

            trackVideoYibiaoView.SetData(0);

            btnStart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A true prepareStatus means a run is recording, so this press stops it. The
                    // file save happens only once a lap has been saved and trackSouceGroupid is
                    // set. Without a saved lap, prepareStatus stays true, recording and GPS
                    // logging go on, and the next press comes back to this branch.
                    if (prepareStatus) {
                        btnStart.setText("Start");
                        MyReset();
                        if (trackSouceGroupid != 0) {
                            // Clearing noSouce blocks any later Start, so each activity records
                            // once.
                            noSouce = false;
                            saveRecodeFile();
                        }
                    } else {
                        // noSouce is true until a recording has been handed to saveRecodeFile.
                        if (noSouce) {//进入等待开始获取轨迹时间
                            btnStart.setText("Stop");
                            long longtime = System.currentTimeMillis();
                            // All three names come from one millisecond timestamp. mOutputFile is
                            // the encoder's raw video, audioFile is the microphone track, and
                            // videoFileName is the base for the side files and the muxed output.
                            mOutputFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "/carya" + longtime + ".mp4");
                            audioFile = "/sdcard/audio" + longtime + ".mp4";
                            videoFileName = "custom_track_video_" + TimeHelp.getLongToStringDate4(longtime);//文件名称+time
                            // Set at once, so GPS logging and lap detection start now; encoding
                            // starts only after the 200 ms delay below.
                            prepareStatus = true;
                            // After 200 ms this clears the encoder's frame-time list so that it
                            // covers only this recording. It then lets drawFrame feed the encoder,
                            // starts the microphone and schedules the once-a-second blink of
                            // imgRecord.
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mCircEncoder.clearFrameTimeList();
                                    mFileSaveInProgress = false;
                                    startAudioRecording();
                                    recodeTimer.schedule(new RecodeTask(), 0, 1000);
                                }
                            }, 200);
                        }
                    }
                }
            });
        }
    }

    /**
     * Number of saved run groups on this track name dated today. Each lap stores Garees + 1.
     */
    private int Garees = 0;

    /**
     * Counts groups whose time formats, under getLongToStringDate3, to the same date string as
     * now. A null mCustomTrackTab throws before the query, and the catch leaves Garees at 0.
     */
    private void initGarees() {
        MyLog.printInfo("time", "aLatPoint--" + aLatPoint + "--bLatPoint--" + bLatPoint + "--startLatgPoint__" + startLatgPoint);
        MyLog.printInfo("time", "aLatPointEnd--" + aLatPointEnd + "--bLatPointEnd--" + bLatPointEnd + "--startLatgPointEnd" + startLatgPointEnd);

        try {
            List<TrackSouceGroupTab> tabs = TableOpration.find(TrackSouceGroupTab.class, "trackname=?", mCustomTrackTab.getTrackname());//传来的轨迹加载自定义相同轨迹SG表中的数据
            String todaytime = TimeHelp.getLongToStringDate3(System.currentTimeMillis());//当前日期
            for (int i = 0; i < tabs.size(); i++) {
                String historytime = TimeHelp.getLongToStringDate3(tabs.get(i).getTime());
                if (historytime.equalsIgnoreCase(todaytime)) {//SGDB中的圈速时间与当前日期相同
                    Garees++;
                }
            }
            MyLog.log("TrackSouceGroupTab.:::" + "总共有" + tabs.size() + "条数据, 今天跑了" + Garees + "次");
        } catch (Exception e) {
            e.printStackTrace();
            MyLog.printInfo("time", "exception--" + e.getMessage().toString());
        }
    }

    /**
     * Start line: endpoints a and b and its centre, in degrees. All stay 0 when no track was
     * passed in.
     */
    private double aLngPoint = 0;
    private double aLatPoint = 0;
    private double bLngPoint = 0;
    private double bLatPoint = 0;
    private double startLngPoint = 0;
    private double startLatgPoint = 0;


    /**
     * End line, with the same layout as the start line.
     */
    private double aLngPointEnd = 0;
    private double aLatPointEnd = 0;
    private double bLngPointEnd = 0;
    private double bLatPointEnd = 0;
    private double startLngPointEnd = 0;
    private double startLatgPointEnd = 0;


    /**
     * Fix history. processData shifts it once per accepted record.
     */
    private double now_lat = 0;
    private double now_lng = 0;
    private double lastlastLat = 0;
    private double lastlastLng = 0;
    private double lastLat = 0;
    private double lastLng = 0;
    /**
     * Speed of the previous accepted fix. The first g_value is measured against the initial value
     * of 1.
     */
    private double lastSpeed = 1;
    private double lat1 = 0;
    private double lat2 = 0;
    private double lat3 = 0;
    private double lat4 = 0;
    private double lng1 = 0;
    private double lng2 = 0;
    private double lng3 = 0;
    private double lng4 = 0;

    /**
     * ThreadMode.MAIN delivers each record on the main thread, so processData and TrackMethod
     * update views directly.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void avaliable(Events.available event) {
        processData(event.hexStr);
    }

    private void initTrackInfo() {
        if (mCustomTrackTab != null) {
            this.aLatPoint = mCustomTrackTab.getStartleftlat();//起点线最左边点纬度坐标
            this.aLngPoint = mCustomTrackTab.getStartleftlng();//起点线最左边点经度坐标
            this.startLatgPoint = mCustomTrackTab.getStartcenterlat();//起点线正中间点纬度坐标
            this.startLngPoint = mCustomTrackTab.getStartcenterlng();//起点线正中间点经度坐标
            this.bLatPoint = mCustomTrackTab.getStartrightlat();//起点线最右边点纬度坐标
            this.bLngPoint = mCustomTrackTab.getStartrightlng();//起点线最右边点经度坐标

            this.aLatPointEnd = mCustomTrackTab.getEndleftlat();//终点线最左边点纬度坐标
            this.aLngPointEnd = mCustomTrackTab.getEndleftlng();//终点线最左边点经度坐标
            this.bLatPointEnd = mCustomTrackTab.getEndrightlat();//终点线最右边点纬度坐标
            this.bLngPointEnd = mCustomTrackTab.getEndrightlng();//终点线最右边点经度坐标
            this.startLngPointEnd = mCustomTrackTab.getEndcenterlng();//终点线正中间点经度坐标
            this.startLatgPointEnd = mCustomTrackTab.getEndcenterlat();//终点线正中间点纬度坐标
        }
        // now_lat and now_lng begin at the start line's a point, and every accepted fix then
        // overwrites them.
        now_lat = aLatPoint;
        now_lng = aLngPoint;
    }

    /**
     * Lateral and longitudinal G of the latest fix. TrackMethod copies them into the lap lists.
     */
    private double horGValue = 0;
    private double verGValue = 0;
    /**
     * UTC of the previous accepted fix in tenths of a second. It is 0 before the first fix, so the
     * first interval spans from midnight.
     */
    private int lasttime = 0;
    private int iiidnex = 0;

    private void processData(String data) {
        MyLog.printInfo("processData11", "" + data);
        // A record that starts with "@,," loses the character at index 1, so "@,,a,b" becomes
        // "@,a,b" and the fields line up.
        if (data.startsWith("@,,")) {
            data = data.substring(0, 1) + data.substring(2, data.length());
        }

        // The record needs exactly nine fields, with fields 1 to 8 passing IsNull. As used below,
        // field 1 is speed, 2 is UTC hhmmss.s, 3 and 4 are latitude and longitude, 5 is fix
        // quality, 7 is precision and 8 is height. Field 6 is checked but not read.
        String[] values = data.split(",");
        if (values.length == 9 && !IsNull.isNull(values[1]) && !IsNull.isNull(values[2]) && !IsNull.isNull(values[3]) && !IsNull.isNull(values[4]) && !IsNull.isNull(values[5]) && !IsNull.isNull(values[6]) && !IsNull.isNull(values[7])
                && !IsNull.isNull(values[8])) {
            int LocationQuality = Integer.valueOf(values[5]);
            // Records with quality 0 are dropped before any readout or state changes.
            if (LocationQuality != 0) {


                // Converts the UTC field to tenths of a second since midnight: "123045.6" gives
                // 12·36000 + 30·600 + 456 = 450456. A field that is too short or not numeric drops
                // the record.
                int I_time = 0;
                //utc
                String SS_time9 = values[2];
                try {
                    String ss_time0 = SS_time9.substring(0, 2);
                    String ss_time1 = SS_time9.substring(2, SS_time9.length());
                    String ss_time2 = ss_time1.substring(0, 2);
                    String ss_time3 = ss_time1.substring(2, ss_time1.length());
                    int I_time0 = Integer.valueOf(ss_time0) * 3600 * 10;
                    int I_time1 = Integer.valueOf(ss_time2) * 60 * 10;
                    int I_time2 = (int) (Float.parseFloat(ss_time3) * 10);
                    I_time = I_time0 + I_time1 + I_time2;
                } catch (Exception e) {
                    return;
                }

                double lat_a = Double.parseDouble(values[3]);
                double lng_a = Double.parseDouble(values[4]);
                // GpsHelp.GpsToDegrees converts the raw coordinates, which are then rounded to six
                // decimals. A result of 0 on either axis drops the record below.
                double lat_aa = DoubleUtil.Round_HALF_UPS_SIX(GpsHelp.GpsToDegrees(lat_a));
                double lng_aa = DoubleUtil.Round_HALF_UPS_SIX(GpsHelp.GpsToDegrees(lng_a));

                double d_speed = DoubleUtil.Decimal(Double.parseDouble(values[1]));

                double precision = Double.parseDouble(values[7]);
                double d_highly = Double.parseDouble(values[8]);
                double d_LocationQuality = Double.parseDouble(values[5]);

                if (lat_aa == 0 || lng_aa == 0) {
                    return;
                }

                // Distance from the previous fix. For the first fix lastLat and lastLng are 0, but
                // trip only grows inside TrackMethod, and the lat1 != 0 check keeps that early
                // value out.
                double new_trip = GpsHelp.countDistance(lastLat, lastLng, lat_aa, lng_aa);
                int jiange = I_time - lasttime;
                // Longitudinal G, with speeds in km/h and the interval in tenths of a second:
                // going from 36 to 46 km/h over 10 tenths gives 10·2.777778/9.8/10 ≈ 0.28 g. Two
                // fixes with the same stamp put 0 in the divisor, and a NaN from that is zeroed
                // below.
                double g_value = DoubleUtil.Decimal2(((d_speed - lastSpeed) * 2.777778d / 9.8d) / jiange);

                double t_toAB_trip = GpsHelp.countDistance(lat_aa, lng_aa, startLatgPoint, startLngPoint);
                if (speedlist.size() > 0) {
                }


                // Speeds under 0.5 show as 0.0 in the text, but the gauge and the large readout
                // still get the rounded value.
                if (d_speed < 0.5) {
                    tvCurrentspeed.setText("0.0");
                } else {
                    tvCurrentspeed.setText("" + DoubleUtil.Decimal1(d_speed));
                }
                trackVideoYibiaoView.SetData(DoubleUtil.Decimal1(d_speed));
                tvSpeedfontmax.setText("" + DoubleUtil.Decimal1(d_speed));
                // Lateral G as v²/r, where rr comes from the fixes six and three records back plus
                // this one and is treated as a radius in metres. At 72 km/h with rr = 40,
                // 72²/3.6²/9.8/40 ≈ 1.02 g. An rr below 0.00001 gives 0.
                double rr = GpsHelp.getHorGValue2(lat1, lng1, lat4, lng4, lat_aa, lng_aa, g_value);
                if (rr < 0.00001f) {
                    horGValue = 0;
                } else {
                    horGValue = Math.pow(d_speed, 2d) / 3.6 / 3.6 / 9.8 / rr;
                }
                verGValue = g_value;

                // Double.toString gives "NaN" for NaN, so this comparison catches results such as
                // 0/0.
                if (("" + horGValue).equalsIgnoreCase("NaN")) {
                    horGValue = 0;
                }

                if (("" + verGValue).equalsIgnoreCase("NaN")) {
                    verGValue = 0;
                }

                direction = GValueHelp.getAngle(lastLat, lastLng, lat_aa, lng_aa);
                t_toAB_trip = GpsHelp.countDistance(lat_aa, lng_aa, startLatgPoint, startLngPoint);
                // Distance from this fix to the start line. It is used with lastPointToLineTrip to
                // place the moment of the crossing.
                pointToLineDistance = CalculatePointToLine_Distance_value(lng_aa, lat_aa);//此点到连线的距离

                now_lat = lat_aa;
                now_lng = lng_aa;
                // The raw record and its stamp are logged only while a recording is running.
                if (prepareStatus) {
                    utcRecodeList.add("@" + values[2]);
                    gpsRecodeList.add(data);
                }
                // Every accepted fix, recording or not, tags the encoder with its UTC stamp.
                mCircEncoder.setGpsData("@" + values[2]);//GPS的utc时间


                // lat1 is the fix six sentences back (see the shift below), so lap logic only
                // starts from the seventh accepted sentence since the activity opened.
                if (prepareStatus && lat1 != 0) {
                    TrackMethod(d_speed, lat_aa, lng_aa, g_value, I_time, new_trip, d_highly, precision);
                }

                // The history shift runs after TrackMethod, which reads lastLat and lastLng as the
                // previous fix and lastPointToLineTrip as the previous distance.
                lastSpeed = d_speed;
                lat1 = lat2;
                lng1 = lng2;
                lat2 = lat3;
                lng2 = lng3;
                lat3 = lat4;
                lng3 = lng4;
                // The chain is lat1 ← lat2 ← lat3 ← lat4 ← lastlastLat ← lastLat ← current fix,
                // one step per sentence.
                lat4 = lastlastLat;
                lng4 = lastlastLng;
                lastlastLat = lastLat;
                lastlastLng = lastLng;
                lastLat = lat_aa;
                lastLng = lng_aa;
                lasttime = I_time;
                lastPointToLineTrip = pointToLineDistance;
            }
        }
    }


    private List<Double> speedlist = new ArrayList<>();
    private List<Double> latlist = new ArrayList<>();
    private List<Double> lnglist = new ArrayList<>();
    private List<Double> glist = new ArrayList<>();
    private List<Integer> utclist = new ArrayList<>();
    private List<Double> triplist = new ArrayList<>();
    private List<Double> highlylist = new ArrayList<>();
    private List<Double> precisionlist = new ArrayList<>();
    private List<Double> horGlist = new ArrayList<>();
    private List<Double> verGlist = new ArrayList<>();
    private List<Double> directionlist = new ArrayList<>();

    private int starttime = 0;
    private int bestsouce = 0;
    private double trip;
    private double A, B, C;


    private StringBuffer souce = new StringBuffer();
    private StringBuffer indexbuffer = new StringBuffer();
    private StringBuffer timebuffer = new StringBuffer();
    private StringBuffer idbuffer = new StringBuffer();
    private String startsymbol;
    private double startMoreThanTime = 0;
    private double endMoreThanTime = 0;

    private double direction;
    private int trackSouceGroupid = 0;
    private double lastPointToLineTrip;

    /**
     * Lap state machine for one fix. A run starts when the movement from the previous fix crosses
     * the start segment. While it lasts, one sample per fix goes into the eleven parallel lists.
     * It ends when a movement crosses the end segment, and the lap is then saved and cleared.
     * Crossing the start segment again during a run restarts the run.
     */
    private void TrackMethod(double d_speed, double lat_aa, double lng_aa, double g_value, int time, double newtrip, double d_highly, double precision) {
        // Sides of the start line and of the end line for this fix. A change against the stored
        // previous side means the infinite line through that line's points was crossed.
        String symbol = CalculatePointToLine_Distance_symbol(lng_aa, lat_aa);//这个点的正负值
        String symbolEnd = CalculatePointToLine_Distance_symbol(lng_aa, lat_aa, aLngPointEnd, aLatPointEnd, bLngPointEnd, bLatPointEnd);//这个点的正负值b

        // The first call only stores the start-line side, and the second only the end-line side.
        // From the third call on, both sides are compared and then updated at the end of the
        // method.
        if (TextUtils.isEmpty(lastPointDirection)) {//程序刚开始进入，这个点应该设置为基准
            lastPointDirection = symbol;
        } else if (TextUtils.isEmpty(lastPointDirectionEnd)) {
            lastPointDirectionEnd = symbolEnd;
        } else {
            // While timing, the elapsed time is shown from the difference in tenths of a second
            // since starttime.
            if (starttime != 0) {//这次点和第一个点比较,称为试跑
                tvtrack.setText(R.string.testing);
                tvCurrenttime.setText(UtcTimeHelp.UtcToString(time - starttime));
            }
            if (lastPointDirection.equalsIgnoreCase(symbol)) {//这个点和上一个点比较是第一种情况

                if (starttime != 0) {
                    // No change of side at either line, so the fix is simply another sample of the
                    // run.
                    if (lastPointDirectionEnd.equalsIgnoreCase(symbolEnd)) {//且这个点和上一个点终点情况符号一致

                        // The eleven lists are appended together on every path, so index i in each
                        // describes the same fix. trip is the distance covered since the start
                        // crossing.
                        speedlist.add(d_speed);
                        latlist.add(lat_aa);
                        lnglist.add(lng_aa);
                        glist.add(g_value);
                        utclist.add(time);
                        trip += newtrip;
                        triplist.add(trip);
                        highlylist.add(d_highly);
                        precisionlist.add(precision);
                        horGlist.add(horGValue);
                        verGlist.add(verGValue);
                        directionlist.add(direction);
                    } else {//这个点和上一个终点比较是第一种情况

                        //说明到达了终点测线。idnex就可以结束了
                        String symbolAEnd = CalculatePointToLine_Distance_symbol(aLngPointEnd, aLatPointEnd, lastLng, lastLat, lng_aa, lat_aa);
                        String symbolBEnd = CalculatePointToLine_Distance_symbol(bLngPointEnd, bLatPointEnd, lastLng, lastLat, lng_aa, lat_aa);
                        // The end line's a and b points are tested against the line through the
                        // previous and current fix. If both lie on the same side, the movement
                        // passed beyond the segment's ends, so the change of side is not a finish
                        // and the fix is only recorded.
                        if (symbolAEnd.equalsIgnoreCase(symbolBEnd)) {
                            speedlist.add(d_speed);
                            latlist.add(lat_aa);
                            lnglist.add(lng_aa);
                            glist.add(g_value);
                            utclist.add(time);
                            trip += newtrip;
                            triplist.add(trip);
                            highlylist.add(d_highly);
                            precisionlist.add(precision);
                            horGlist.add(horGValue);
                            verGlist.add(verGValue);
                            directionlist.add(direction);
                        } else {

                            // Finish: the finishing fix is included in the lap before it is saved.
                            speedlist.add(d_speed);
                            latlist.add(lat_aa);
                            lnglist.add(lng_aa);
                            glist.add(g_value);
                            utclist.add(time);
                            trip += newtrip;
                            triplist.add(trip);
                            highlylist.add(d_highly);
                            precisionlist.add(precision);
                            horGlist.add(horGValue);
                            verGlist.add(verGValue);
                            directionlist.add(direction);


                            // Lap time in tenths of a second, taken from the stamps of the start
                            // and finish fixes.
                            int soucetime = time - starttime;
                            // Fraction of the last fix interval spent past the end line, scaled to
                            // 0.1 s, from the distances to that line.
                            double endDistance = GpsHelp.CalculatePointToLine_Distance_value(aLatPointEnd, aLngPointEnd, bLatPointEnd, bLngPointEnd, lat_aa, lng_aa);
                            endMoreThanTime = (endDistance / (GpsHelp.CalculatePointToLine_Distance_value(aLatPointEnd, aLngPointEnd, bLatPointEnd, bLngPointEnd, lastLat, lastLng) + endDistance)) / 10d;
                            // In seconds. With 605 tenths, a start fraction of 3/(1+3)/10 = 0.075
                            // and an end fraction of 1/(3+1)/10 = 0.025, the result is 60.5 +
                            // 0.075 − 0.025 = 60.55.
                            double d_souce = (soucetime / (float) 10 + startMoreThanTime - endMoreThanTime);
                            // Adds this lap's start and finish stamps for the _utcCircle.txt side
                            // file.
                            utcCircleTxt.append(starttime + "," + time + ",");
                            SaveSouce(d_souce, speedlist, latlist, lnglist, glist, utclist, triplist, highlylist, precisionlist, horGlist, verGlist, directionlist);

                            // The best time is compared in whole tenths, not as the interpolated
                            // d_souce. SaveSouce has already advanced circleNum on a successful
                            // save, so circleNum − 1 is the lap just saved. For example, lap 1
                            // saves, circleNum becomes 2, and the texts read BEST LAP 1 and
                            // CURRENT LAP 2.
                            if (bestsouce == 0) {
                                bestsouce = soucetime;
                                tvBestCircleNum.setText("BEST LAP " + (circleNum - 1));
                            } else {
                                if (soucetime < bestsouce) {
                                    bestsouce = soucetime;
                                    tvBestCircleNum.setText("BEST LAP " + (circleNum - 1));
                                }
                            }
                            lastCircleTime = UtcTimeHelp.UtcToString(soucetime);
                            tvLastTime.setText(lastCircleTime);
                            tvNowCircleNum.setText("CURRENT LAP " + circleNum);
                            tvLapspeedmax.setText(UtcTimeHelp.UtcToString(bestsouce));


                            // A starttime of 0 means no run until the next crossing of the start
                            // segment, and the lists are emptied for that run.
                            starttime = 0;
                            trip = 0;
                            startMoreThanTime = (pointToLineDistance / (lastPointToLineTrip + pointToLineDistance)) / 10d;
                            speedlist.clear();
                            latlist.clear();
                            lnglist.clear();
                            glist.clear();
                            utclist.clear();
                            triplist.clear();
                            highlylist.clear();

                            precisionlist.clear();
                            horGlist.clear();
                            verGlist.clear();
                            directionlist.clear();
                        }
                    }
                }

            } else {//第二种情况，在这条线的两侧
                //判断下是到达了起点测线
                String symbolA = CalculatePointToLine_Distance_symbol(aLngPoint, aLatPoint, lastLng, lastLat, lng_aa, lat_aa);
                String symbolB = CalculatePointToLine_Distance_symbol(bLngPoint, bLatPoint, lastLng, lastLat, lng_aa, lat_aa);


                // If a and b lie on the same side of the line through the previous and current
                // fix, the movement passed outside the start segment. Such a fix is handled as an
                // ordinary one: it is recorded, or it finishes the lap if it also crossed the end
                // segment.
                if (symbolA.equalsIgnoreCase(symbolB)) {//到达了起点测线才掉入此方法，不然就正常记录
                    if (starttime != 0) {
                        if (lastPointDirectionEnd.equalsIgnoreCase(symbolEnd)) {

                            speedlist.add(d_speed);
                            latlist.add(lat_aa);
                            lnglist.add(lng_aa);
                            glist.add(g_value);
                            utclist.add(time);
                            trip += newtrip;
                            triplist.add(trip);
                            highlylist.add(d_highly);

                            precisionlist.add(precision);
                            horGlist.add(horGValue);
                            verGlist.add(verGValue);
                            directionlist.add(direction);
                        } else {
                            //说明到达了终点测线。
                            String symbolAEnd = CalculatePointToLine_Distance_symbol(aLngPointEnd, aLatPointEnd, lastLng, lastLat, lng_aa, lat_aa);
                            String symbolBEnd = CalculatePointToLine_Distance_symbol(bLngPointEnd, bLatPointEnd, lastLng, lastLat, lng_aa, lat_aa);
                            if (symbolAEnd.equalsIgnoreCase(symbolBEnd)) {
                                speedlist.add(d_speed);
                                latlist.add(lat_aa);
                                lnglist.add(lng_aa);
                                glist.add(g_value);
                                utclist.add(time);
                                trip += newtrip;
                                triplist.add(trip);
                                highlylist.add(d_highly);

                                precisionlist.add(precision);
                                horGlist.add(horGValue);
                                verGlist.add(verGValue);
                                directionlist.add(direction);
                            } else {
                                //说明到达了终点测线。idnex就可以结束了
                                int soucetime = time - starttime;
                                // This finish path saves without appending the finishing fix and
                                // without adding to utcCircleTxt.
                                double endDistance = GpsHelp.CalculatePointToLine_Distance_value(aLatPointEnd, aLngPointEnd, bLatPointEnd, bLngPointEnd, lat_aa, lng_aa);
                                endMoreThanTime = (endDistance / (GpsHelp.CalculatePointToLine_Distance_value(aLatPointEnd, aLngPointEnd, bLatPointEnd, bLngPointEnd, lastLat, lastLng) + endDistance)) / 10d;
                                double d_souce = (soucetime / (float) 10 + startMoreThanTime - endMoreThanTime);
                                SaveSouce(d_souce, speedlist, latlist, lnglist, glist, utclist, triplist, highlylist, precisionlist, horGlist, verGlist, directionlist);

                                if (bestsouce == 0) {
                                    bestsouce = soucetime;
                                    tvBestCircleNum.setText("BEST LAP " + (circleNum - 1));
                                } else {
                                    if (soucetime < bestsouce) {
                                        bestsouce = soucetime;
                                        tvBestCircleNum.setText("BEST LAP " + (circleNum - 1));
                                    }
                                }
                                lastCircleTime = UtcTimeHelp.UtcToString(soucetime);
                                tvLastTime.setText(lastCircleTime);
                                tvNowCircleNum.setText("CURRENT LAP " + circleNum);
                                tvLapspeedmax.setText(UtcTimeHelp.UtcToString(bestsouce));

                                starttime = 0;
                                trip = 0;
                                startMoreThanTime = (pointToLineDistance / (lastPointToLineTrip + pointToLineDistance)) / 10d;
                                speedlist.clear();
                                latlist.clear();
                                lnglist.clear();
                                glist.clear();
                                utclist.clear();
                                triplist.clear();
                                highlylist.clear();

                                precisionlist.clear();
                                horGlist.clear();
                                verGlist.clear();
                                directionlist.clear();
                            }
                        }
                    }
                } else {
                    //不算出界测线可以往任何方向走，不应该判定为停止状态
                    if (starttime == 0) {//没记录过起点测线。
                        // A crossing of the start segment with no run going starts one at this
                        // fix.
                        tvtrack.setText(R.string.testing);
                        starttime = time;
                        // Adds the part of the interval already spent past the line. With the
                        // previous fix 4 m before the line and this one 1 m past it, the value is
                        // 1/(4+1)/10 = 0.02 s.
                        startMoreThanTime = (pointToLineDistance / (lastPointToLineTrip + pointToLineDistance)) / 10d;
                        speedlist.add(d_speed);
                        latlist.add(lat_aa);
                        lnglist.add(lng_aa);
                        glist.add(g_value);
                        utclist.add(time);
                        trip += newtrip;
                        triplist.add(trip);
                        highlylist.add(d_highly);

                        precisionlist.add(precision);
                        horGlist.add(horGValue);
                        verGlist.add(verGValue);
                        directionlist.add(direction);
                    } else {
                        // A start crossing during a running run discards it and restarts the
                        // timing from here. MyReset also clears bestsouce.
                        MyReset();
                        starttime = time;
                        startMoreThanTime = (pointToLineDistance / (lastPointToLineTrip + pointToLineDistance)) / 10d;
                        tvtrack.setText(getString(R.string.please_shiru_start_line_start_jishi));
                        speedlist.add(d_speed);
                        latlist.add(lat_aa);
                        lnglist.add(lng_aa);
                        glist.add(g_value);
                        utclist.add(time);
                        trip += newtrip;
                        triplist.add(trip);
                        highlylist.add(d_highly);

                        precisionlist.add(precision);
                        horGlist.add(horGValue);
                        verGlist.add(verGValue);
                        directionlist.add(direction);
                    }
                }

            }
            // Reached on every call from the third on, so the next fix compares against this one.
            lastPointDirection = symbol;
            lastPointDirectionEnd = symbolEnd;
        }
    }


    /**
     * Writes one lap row and returns its id, or -1 when the save fails. The first lap of a session
     * also creates the TrackSouceGroupTab row whose id links all later laps; if that save fails,
     * the id stays 0 and the next lap tries again. A track id of 10001 stores the track's net id
     * instead of its local id.
     */
    private int SaveSouce(double soucetime, List<Double> l_speedlist, List<Double> l_latlist, List<Double> l_lnglist, List<Double> l_glist, List<Integer> l_utclist, List<Double> l_triplist, List<Double> l_highlylist, List<Double> l_precisionlist, List<Double> l_horGlist, List<Double> l_verGlist, List<Double> l_directionlist) {

        if (trackSouceGroupid == 0) {
            TrackSouceGroupTab mTrackSouceGroupTab = new TrackSouceGroupTab();
            mTrackSouceGroupTab.setCarid(mCarUids);
            mTrackSouceGroupTab.setUserphone(SPUtils.getValue(TrackNoWindVideoTestActivity.this, "USERNAME", ""));
            if (mCustomTrackTab.getId() == 10001) {
                mTrackSouceGroupTab.setTrackid(mCustomTrackTab.getNet_id());
            } else {
                mTrackSouceGroupTab.setTrackid("" + mCustomTrackTab.getId());//相同轨迹ID
            }
            mTrackSouceGroupTab.setTrackname(mCustomTrackTab.getTrackname());
            mTrackSouceGroupTab.setTime(System.currentTimeMillis());//日期
            boolean bsave = mTrackSouceGroupTab.save();//保存一条数据
            if (bsave) {
                trackSouceGroupid = mTrackSouceGroupTab.getId();//数据库存储数据ID
            }
        }


        TrackSouceTab mTrackSouceTab = new TrackSouceTab();
        mTrackSouceTab.setUserphone(SPUtils.getValue(this, "USERNAME", ""));
        if (mCustomTrackTab.getId() == 10001) {
            mTrackSouceTab.setTrackid(mCustomTrackTab.getNet_id());//相同轨迹ID
        } else {
            mTrackSouceTab.setTrackid("" + mCustomTrackTab.getId());//相同轨迹ID
        }
        mTrackSouceTab.setTrackname(mCustomTrackTab.getTrackname());

        // Lists are stored through List.toString, in the form "[12.5, 13.0]".
        mTrackSouceTab.setGlist(l_glist.toString());
        mTrackSouceTab.setLatlist(l_latlist.toString());
        mTrackSouceTab.setLnglist(l_lnglist.toString());
        mTrackSouceTab.setSpeedlist(l_speedlist.toString());
        mTrackSouceTab.setUtclist(l_utclist.toString());
        mTrackSouceTab.setHighlylist(l_highlylist.toString());
        mTrackSouceTab.setTriplist(l_triplist.toString());

        mTrackSouceTab.setPrecisionlist(l_precisionlist.toString());
        mTrackSouceTab.setHorGlist(l_horGlist.toString());
        mTrackSouceTab.setVerGlist(l_verGlist.toString());
        mTrackSouceTab.setDirectionlist(l_directionlist.toString());
        mTrackSouceTab.setTracksoucegroupid(trackSouceGroupid);
        mTrackSouceTab.setTypes(type);

        // videoFileName is the base name shared by the side files and the muxed video.
        mTrackSouceTab.setVideopath(videoFileName);
        mTrackSouceTab.setStartleftlat(aLatPoint);
        mTrackSouceTab.setStartleftlng(aLngPoint);
        mTrackSouceTab.setStartcenterlat(startLatgPoint);
        mTrackSouceTab.setStartcenterlng(startLngPoint);
        mTrackSouceTab.setStartrightlat(bLatPoint);
        mTrackSouceTab.setStartrightlng(bLngPoint);
        mTrackSouceTab.setEndleftlat(aLatPointEnd);
        mTrackSouceTab.setEndleftlng(aLngPointEnd);
        mTrackSouceTab.setEndcenterlat(startLatgPointEnd);
        mTrackSouceTab.setEndcenterlng(startLngPointEnd);
        mTrackSouceTab.setEndrightlat(bLatPointEnd);
        mTrackSouceTab.setEndrightlng(bLngPointEnd);
        mTrackSouceTab.setAudio(audioFile);
        mTrackSouceTab.setWeather(strWeather);
        mTrackSouceTab.setYahooweather(weatherYahoo);

        mTrackSouceTab.setGroups(mCarName);
        mTrackSouceTab.setCarid(mCarUids);
        mTrackSouceTab.setDatatime(System.currentTimeMillis());
        // Garees counts today's earlier groups, so this session is number Garees + 1.
        mTrackSouceTab.setGareesnum((Garees + 1));
        mTrackSouceTab.setCirclenum(circleNum);
        mTrackSouceTab.setIscircuit(0);
        // The score is the interpolated time in seconds, rounded by DoubleUtil.Decimal3.
        mTrackSouceTab.setSouce("" + DoubleUtil.Decimal3(soucetime));
        boolean bs = mTrackSouceTab.save();
        int ids = -1;
        if (bs) {
            ToastUtil.showShort(this, getString(R.string.souce_save_success_time) + soucetime);
            ids = mTrackSouceTab.getId();

            // For local tracks (id not 10001), the track's stored best is set when it is 0 or
            // beaten. It is updated both in the table and in mCustomTrackTab, so later laps
            // compare against the new value.
            if (mCustomTrackTab != null) {
                if (mCustomTrackTab.getId() != 10001) {
                    if (mCustomTrackTab.getBestsouce() == 0) {
                        ContentValues values1 = new ContentValues();
                        values1.put("bestsouce", "" + DoubleUtil.Decimal3(soucetime));
                        TableOpration.update(CustomTrackTab.class, values1, mCustomTrackTab.getId());
                        mCustomTrackTab.setBestsouce(DoubleUtil.Decimal3(soucetime));
                    } else {
                        if (soucetime < mCustomTrackTab.getBestsouce()) {
                            ContentValues values1 = new ContentValues();
                            values1.put("bestsouce", "" + DoubleUtil.Decimal3(soucetime));
                            TableOpration.update(CustomTrackTab.class, values1, mCustomTrackTab.getId());
                            mCustomTrackTab.setBestsouce(DoubleUtil.Decimal3(soucetime));
                        }
                    }
                }
            }
            // circleNum only advances when the lap row was saved.
            circleNum++;
        }
        return ids;
    }

    /**
     * Discards the current run: it empties the lap lists, stops timing and clears bestsouce, so
     * BEST LAP comparisons start over. circleNum, the group id and the stored line sides are kept.
     */
    private void MyReset() {
        speedlist.clear();
        latlist.clear();
        lnglist.clear();
        glist.clear();
        utclist.clear();
        triplist.clear();
        highlylist.clear();

        precisionlist.clear();
        horGlist.clear();
        verGlist.clear();
        directionlist.clear();

        starttime = 0;
        bestsouce = 0;
        trip = 0;
        startsymbol = "";
        souce = new StringBuffer();
        indexbuffer = new StringBuffer();

    }

    /**
     * Distance from the point to the infinite line through start points a and b. The line equation
     * only detects a point exactly on the line, which gives 0. Otherwise Heron's formula on the
     * three GpsHelp.countDistance lengths gives the triangle's area, and the height is 2·area/AB.
     * With AO = 5, BO = 5 and AB = 6, s = 8, the area is √(3·8·3·2) = 12 and the distance is 4.
     * The method overwrites the shared A, B and C.
     */
    private double CalculatePointToLine_Distance_value(double lng, double lat) {
        MyLog.printInfo("BluetoothLeService", "CalculatePointToLine_Distance正负的值0000：：:::::::");
        if (aLngPoint == bLngPoint) {
            A = -1;
            B = 0;
            C = bLngPoint;
        } else {
            A = (bLatPoint - aLatPoint) / (bLngPoint - aLngPoint);
            B = -1;
            C = (aLatPoint * bLngPoint - bLatPoint * aLngPoint) / (bLngPoint - aLngPoint);
        }
        double fenzi;
        fenzi = A * lng + B * lat + C;
        double fenmu = Math.sqrt(A * A + B * B);

        double result;
        if (fenzi / fenmu == 0) {
            result = 0;
        } else {
            String sy = CalculatePointToLine_Distance_symbol(lng, lat);//这个点的正负值
            // 海伦公式求三角形面积，再由面积求到AB线的高
            double ddAO = GpsHelp.countDistance(lat, lng, aLatPoint, aLngPoint);//当前点距离a点
            double ddBO = GpsHelp.countDistance(lat, lng, bLatPoint, bLngPoint);//当前点距离b点
            double ddAB = GpsHelp.countDistance(aLatPoint, aLngPoint, bLatPoint, bLngPoint);//a点距离b点
            double ddd = (ddAO + ddBO + ddAB) / 2;
            double ddddd = Math.sqrt((ddd - ddAO) * ddd * (ddd - ddBO) * (ddd - ddAB));

            result = ddddd * 2 / ddAB;

            MyLog.printInfo("BluetoothLeService", "CalculatePointToLine_Distance点到线的距离:::::::" + result);
        }
        return result;
    }

    /**
     * Side of the start line a–b for a point, from the sign of A·lng + B·lat + C. The line is
     * written as slope·x − y + intercept = 0, or −x + lng = 0 when a and b share a longitude. Only
     * labels computed for the same line can be compared. A, B and C are overwritten.
     */
    private String CalculatePointToLine_Distance_symbol(double lng, double lat) {
        if (aLngPoint == bLngPoint) {
            A = -1;
            B = 0;
            C = aLngPoint;
        } else {
            //直线方程 y1-y2 = （y1-y2）/（x1-x2） X （x-x1）
            //			ax+by+c=0
            A = (bLatPoint - aLatPoint) / (bLngPoint - aLngPoint);
            B = -1;
            C = (aLatPoint * bLngPoint - bLatPoint * aLngPoint) / (bLngPoint - aLngPoint);
        }
        double fenzi;
        fenzi = A * lng + B * lat + C;
        double fenmu = Math.sqrt(A * A + B * B);

        return fenzi / fenmu < 0 ? SYMBOL1 : SYMBOL2;
    }

    /**
     * The same side test for the line through (lastlng, lastlat) and (mylng, mylat). For the line
     * through (0,0) and (1,1), A = 1, B = −1 and C = 0, so (0,1) gives −1 and "0", while (1,0)
     * gives 1 and "1". TrackMethod passes either a timing line's endpoints or the previous and
     * current fix here.
     */
    private String CalculatePointToLine_Distance_symbol(double lng, double lat, double lastlng, double lastlat, double mylng, double mylat) {
        if (lastlng == mylng) {
            A = -1;
            B = 0;
            C = mylng;
        } else {
            //直线方程 y1-y2 = （y1-y2）/（x1-x2） X （x-x1）
            //			ax+by+c=0
            A = (mylat - lastlat) / (mylng - lastlng);
            B = -1;
            C = (lastlat * mylng - mylat * lastlng) / (mylng - lastlng);
        }
        double fenzi;
        fenzi = A * lng + B * lat + C;
        double fenmu = Math.sqrt(A * A + B * B);

        return fenzi / fenmu < 0 ? SYMBOL1 : SYMBOL2;
    }

    /**
     * Registers for the preview surface's callbacks, creates the UI-thread MainHandler that
     * surfaceCreated passes to the encoder, and asks for camera and microphone permission under
     * request code 200.
     */
    private void initVideoRecord() {
        // Handler that receives frame and encoder messages on the UI thread.
        SurfaceView sv = (SurfaceView) findViewById(R.id.continuousCapture_surfaceView);
        SurfaceHolder sh = sv.getHolder();
        sh.addCallback(this);
        mHandler = new MainHandler(this);
        // Message 0 is MSG_BLINK_TEXT, which handleMessage ignores.
        mHandler.sendEmptyMessageDelayed(0, 1500);
        PermissionGen.with(this).addRequestCode(200).permissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO).request();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarding the result lets PermissionGen call the method annotated for success or
        // failure of request code 200.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionSuccess(requestCode = 200)
    public void doSomething() {
    }

    @PermissionFail(requestCode = 200)
    public void doFailSomething() {
        // A denial only shows this toast; openCamera in onResume does not wait for the grant.
        Toast.makeText(this, "Contact permission is not CAMERA", Toast.LENGTH_SHORT).show();
    }

    /**
     * Opens the first back-facing camera, or the default camera if none is found. It then sets a
     * preview size near the request and a fixed frame rate, and fits the on-screen frame to the
     * preview's aspect ratio. A call while a camera is open throws, so each call needs a
     * releaseCamera first, which onPause provides.
     */
    private void openCamera(int desiredWidth, int desiredHeight, int desiredFps) {
        if (mCamera != null) {
            throw new RuntimeException("camera already initialized");
        }

        Camera.CameraInfo info = new Camera.CameraInfo();

        // Try to find a back-facing camera, but fall back to the default one if none is found.
        int numCameras = Camera.getNumberOfCameras();
        for (int i = 0; i < numCameras; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                mCamera = Camera.open(i);
                break;
            }
        }
        if (mCamera == null) {
            Log.d(TAG, "No front-facing camera found; opening default");
            mCamera = Camera.open();    // opens first back-facing camera
        }
        if (mCamera == null) {
            throw new RuntimeException("Unable to open camera");
        }

        Camera.Parameters parms = mCamera.getParameters();

        CameraUtils.choosePreviewSize(parms, desiredWidth, desiredHeight);

        // Rates are frames per second times 1000, so 30 fps asks for 30000, and surfaceCreated
        // divides the chosen value by 1000 for the encoder.
        mCameraPreviewThousandFps = CameraUtils.chooseFixedPreviewFps(parms, desiredFps * 1000);

        // Give the camera a hint that we're recording video.  This can have a big
        // impact on frame rate.
        parms.setRecordingHint(true);

        mCamera.setParameters(parms);

        Camera.Size cameraPreviewSize = parms.getPreviewSize();
        String previewFacts = cameraPreviewSize.width + "x" + cameraPreviewSize.height +
                " @" + (mCameraPreviewThousandFps / 1000.0f) + "fps";
        Log.i(TAG, "Camera config: " + previewFacts);

        AspectFrameLayout layout = (AspectFrameLayout) findViewById(R.id.continuousCapture_afl);
        // A 1280×720 preview gives a ratio of about 1.78.
        layout.setAspectRatio((double) cameraPreviewSize.width / cameraPreviewSize.height);
    }

    private void releaseCamera() {
        // Does nothing when no camera is open. Clearing mCamera lets openCamera run again on the
        // next resume.
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
            Log.d(TAG, "releaseCamera -- done");
        }
    }

    /**
     * Empty until Start is pressed. Afterwards it is the base name for the side files, the muxed
     * video and each lap's videopath.
     */
    private String videoFileName = "";

    MediaRecorder mAudioRecorder;

    /**
     * Records the microphone as AAC in MPEG-4 to audioFile. If prepare fails, the recorder is
     * released and left null, so saveRecodeFile skips stopping it and the run goes on without
     * sound.
     */
    private void startAudioRecording() {
        mAudioRecorder = new MediaRecorder();
        mAudioRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mAudioRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mAudioRecorder.setOutputFile(audioFile);
        mAudioRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        try {
            mAudioRecorder.prepare();
        } catch (IOException e) {
            mAudioRecorder.release();
            mAudioRecorder = null;
            return;
        }
        mAudioRecorder.start();
    }

    private List<String> recordInfoList = new ArrayList<>();
    private boolean isRecode = false;

    /**
     * Ends a recording. It marks the save as in progress, which stops encoding in drawFrame, and
     * turns off GPS logging. It writes four text files named from videoFileName: frame times, raw
     * GPS records, their UTC stamps and lap start/finish pairs. It then stops the microphone and
     * asks the encoder to write its buffer to mOutputFile. Completion arrives later through
     * MainHandler as fileSaveComplete, and a failed text write is logged while the remaining steps
     * still run.
     */
    public void saveRecodeFile() {
        Log.d(TAG, "capture");
        if (mFileSaveInProgress) {
            Log.w(TAG, "HEY: file save is already in progress");
        } else {
            mFileSaveInProgress = true;
            prepareStatus = false;
            List<String> frameTimeList = mCircEncoder.getListFrameTime();
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < frameTimeList.size(); i++) {
                sb.append(frameTimeList.get(i));
                sb.append("\n");
            }
            try {
                FileHelp.writeSDFile(videoFileName + ".txt", sb.toString());//file time
            } catch (IOException e) {
                e.printStackTrace();
            }
            StringBuffer sb2 = new StringBuffer();
            for (int i = 0; i < gpsRecodeList.size(); i++) {
                sb2.append(gpsRecodeList.get(i));
                sb2.append("\n");
            }
            try {
                FileHelp.writeSDFile(videoFileName + "_local.txt", sb2.toString());//GPS原始数据
            } catch (IOException e) {
                e.printStackTrace();
            }
            StringBuffer sb3 = new StringBuffer();
            for (int i = 0; i < utcRecodeList.size(); i++) {
                sb3.append(utcRecodeList.get(i));
                sb3.append("\n");
            }
            try {
                FileHelp.writeSDFile(videoFileName + "_utc.txt", sb3.toString());//文件的utc时间
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                FileHelp.writeSDFile(videoFileName + "_utcCircle.txt", utcCircleTxt.toString());//文件的圈速utc时间起始点
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (mAudioRecorder != null) {
                mAudioRecorder.stop();
                mAudioRecorder.release();
                mAudioRecorder = null;
            }

            mCircEncoder.saveVideo(mOutputFile);
        }
    }

    /**
     * Runs on a worker thread after a successful encoder save. It reads the video and the audio
     * file with mp4parser and adds the audio file's first track to the video movie. The result is
     * written under the external storage directory as videoFileName + ".mp4". It then opens
     * TrackSouceActivity with the group id and finishes this activity.
     */
    private void mux() throws IOException {
        String audioEnglish = audioFile;
        String video = mOutputFile.getAbsolutePath();
        MyLog.printInfo("mux", "audioEnglish " + audioEnglish + "---video--" + video);
        try {
            Movie countVideo = MovieCreator.build(video);
            Movie countAudioEnglish = MovieCreator.build(audioEnglish);
            // If the audio file holds no track, this get throws and the catch below handles it.
            Track audioTrackEnglish = countAudioEnglish.getTracks().get(0);
            countVideo.addTrack(audioTrackEnglish);
            Container out = new DefaultMp4Builder().build(countVideo);
            FileOutputStream fos = new FileOutputStream(new File(Environment.getExternalStorageDirectory() + "/data/data/cn/carya/oo", "/" + videoFileName + ".mp4"));
            out.writeContainer(fos.getChannel());
            fos.close();
            Intent in = new Intent(this, TrackSouceActivity.class);
            in.putExtra(TRACKSOUCEGROUPID, trackSouceGroupid);
            startActivity(in);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
            mOutputFile = null; // keeps the raw video from the delete when the screen goes
            // The recording was reported a success before muxing, so a failed mux is told too.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(TrackNoWindVideoTestActivity.this, R.string.recode_failure, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }


    /**
     * Called on the UI thread through MainHandler. Status 0 starts mux on a new thread and shows
     * the success toast at once; any other status only shows the failure toast.
     * mFileSaveInProgress stays true either way, so encoding does not resume.
     */
    private void fileSaveComplete(int status) {
        Log.d(TAG, "fileSaveComplete " + status);
        // A completion that arrives without a pending save throws.
        if (!mFileSaveInProgress) {
            throw new RuntimeException("WEIRD: got fileSaveCmplete when not in progress");
        }
        MyLog.printInfo("mux", "fileSaveComplete__status__" + status);

        String str = getString(R.string.recode_uccess);
        if (status == 0) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        mux();
                    } catch (IOException e) {
                        e.printStackTrace();
                        MyLog.printInfo("mux", "mux IOException " + e.getMessage().toString());
                    }
                }
            }).start();

        } else {
            str = getString(R.string.recode_failure);
        }

        Toast toast = Toast.makeText(this, str, Toast.LENGTH_SHORT);
        toast.show();
    }


    private void updateBufferStatus(long durationUsec) {
        // Converts the encoder's reported duration at 1,000,000 units per second, so 5,000,000
        // gives 5.0.
        mSecondsOfVideo = durationUsec / 1000000.0f;
    }


    @Override  // SurfaceHolder.Callback
    public void surfaceCreated(SurfaceHolder holder) {
        Log.d(TAG, "surfaceCreated holder=" + holder);

        // Set up everything that requires an EGL context.
        mEglCore = new EglCore(null, EglCore.FLAG_RECORDABLE);
        mDisplaySurface = new WindowSurface(mEglCore, holder.getSurface(), false);
        mDisplaySurface.makeCurrent();

        // Create a texture object and a SurfaceTexture to receive output from the camera.
        mFullFrameBlit = new FullFrameRect(
                new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_EXT));
        mTextureId = mFullFrameBlit.createTextureObject();
        mCameraTexture = new SurfaceTexture(mTextureId);
        mCameraTexture.setOnFrameAvailableListener(this);

        Log.d(TAG, "starting camera preview");
        try {
            mCamera.setPreviewTexture(mCameraTexture);
        } catch (IOException ioe) {
            throw new RuntimeException(ioe);
        }
        mCamera.startPreview();

        // TODO: adjust bit rate based on frame rate?
        // TODO: adjust video width/height based on what we're getting from the camera preview?
        //       (can we guarantee that camera preview size is compatible with AVC video encoder?)

        try {
            mCircEncoder = new CircularEncoder(VIDEO_WIDTH, VIDEO_HEIGHT, 1024000,
                    mCameraPreviewThousandFps / 1000, 420, mHandler);
        } catch (IOException ioe) {
            throw new RuntimeException(ioe);
        }
        // The encoder surface shares mEglCore, so drawFrame can render the same texture into it.
        mEncoderSurface = new WindowSurface(mEglCore, mCircEncoder.getInputSurface(), true);
    }

    @Override  // SurfaceHolder.Callback
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        MyLog.printInfo(TAG, "surfaceChanged fmt=" + format + " size=" + width + "x" + height +
                " holder=" + holder);
    }

    @Override  // SurfaceHolder.Callback
    public void surfaceDestroyed(SurfaceHolder holder) {
        MyLog.printInfo(TAG, "surfaceDestroyed holder=" + holder);
    }

    @Override   // SurfaceTexture.OnFrameAvailableListener; runs on arbitrary thread
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // Passes the frame to the UI thread as MSG_FRAME_AVAILABLE, because the GL context is used
        // there.
        mHandler.sendEmptyMessage(1);
    }

    /**
     * Handles incoming frame of data from the camera.
     */
    private void drawFrame() {
        if (mEglCore == null) {
            Log.d(TAG, "Skipping drawFrame after shutdown");
            return;
        }

        // Latch the latest frame.  If there isn't anything new, we'll just re-use whatever
        // was there before.
        mDisplaySurface.makeCurrent();
        // updateTexImage needs the display context current, which the makeCurrent call above
        // provides.
        mCameraTexture.updateTexImage();
        mCameraTexture.getTransformMatrix(mTmpMatrix);

        // Fill the SurfaceView with it.
        SurfaceView sv = (SurfaceView) findViewById(R.id.continuousCapture_surfaceView);
        int viewWidth = sv.getWidth();
        int viewHeight = sv.getHeight();
        // The screen pass uses the view's own size; the encoder pass below uses the fixed 1280×720
        // video size.
        GLES20.glViewport(0, 0, viewWidth, viewHeight);
        mFullFrameBlit.drawFrame(mTextureId, mTmpMatrix);
        mDisplaySurface.swapBuffers();

        // Send it to the video encoder.
        if (!mFileSaveInProgress) {
            Log.e("yanzi", "mFileSaveInProgress " + mFileSaveInProgress);
            mEncoderSurface.makeCurrent();
            GLES20.glViewport(0, 0, VIDEO_WIDTH, VIDEO_HEIGHT);
            mFullFrameBlit.drawFrame(mTextureId, mTmpMatrix);
            mCircEncoder.frameAvailableSoon();
            // The presentation time is the camera's frame timestamp, so encoded timing follows
            // capture rather than drawing.
            mEncoderSurface.setPresentationTime(mCameraTexture.getTimestamp());
            mEncoderSurface.swapBuffers();
        }

        mFrameNum++;
    }


    /**
     * Draws a marker by clearing a scissor rectangle 1/32 of the width by 1/32 of the height. Its
     * colour cycles red, green, blue with the frame number, and its x position sweeps the width
     * every 100 frames. Frame 150, for example, is red at half the width.
     */
    private static void drawExtra(int frameNum, int width, int height) {
        // We "draw" with the scissor rect and clear calls.  Note this uses window coordinates.
        int val = frameNum % 3;
        switch (val) {
            case 0:
                GLES20.glClearColor(1.0f, 0.0f, 0.0f, 1.0f);
                break;
            case 1:
                GLES20.glClearColor(0.0f, 1.0f, 0.0f, 1.0f);
                break;
            case 2:
                GLES20.glClearColor(0.0f, 0.0f, 1.0f, 1.0f);
                break;
        }

        int xpos = (int) (width * ((frameNum % 100) / 100.0f));
        GLES20.glEnable(GLES20.GL_SCISSOR_TEST);
        GLES20.glScissor(xpos, 0, width / 32, height / 32);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glDisable(GLES20.GL_SCISSOR_TEST);
    }


    @Override
    protected void onResume() {
        // Opens the camera on every resume; openCamera throws if the previous pause did not
        // release it.
        openCamera(VIDEO_WIDTH, VIDEO_HEIGHT, DESIRED_PREVIEW_FPS);      // opens camera
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Releases the camera, then the encoder, camera texture, display surface, blit program and
        // EGL context. drawFrame checks mEglCore and skips frames that arrive after this.
        super.onPause();
        releaseCamera();

        if (mCircEncoder != null) {
            mCircEncoder.shutdown();
            mCircEncoder = null;
        }
        if (mCameraTexture != null) {
            mCameraTexture.release();
            mCameraTexture = null;
        }
        if (mDisplaySurface != null) {
            mDisplaySurface.release();
            mDisplaySurface = null;
        }
        if (mFullFrameBlit != null) {
            mFullFrameBlit.release(false);
            mFullFrameBlit = null;
        }
        if (mEglCore != null) {
            mEglCore.release();
            mEglCore = null;
        }

        MyLog.printInfo(TAG, "onPause() done");
    }

    @Override
    public void onStop() {
        try {
            // Once Start has set the file names, every stop deletes the raw video unless its mux
            // failed; the muxed copy has its own path.
            if (mOutputFile != null && audioFile != null) {
                FileHelp.deleteFile(mOutputFile.getAbsolutePath());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Cancels the blink timer, releases the microphone recorder if a recording was never
        // stopped, and stops location updates.
        recodeTimer.cancel();
        if (mAudioRecorder != null) {
            mAudioRecorder.release();
        }
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
            mlocationClient = null;
        }

        super.onDestroy();
    }


    /**
     * True until a recording has been saved; it gates the Start branch of the button.
     */
    private boolean noSouce = true;//需要第一次开始

    /**
     * Handles frame and encoder messages.
     * <p>
     * The object is created on the UI thread, and all handlers run there.  Messages are
     * sent from other threads, using sendMessage().
     */
    private static class MainHandler extends Handler implements CircularEncoder.Callback {
        public static final int MSG_BLINK_TEXT = 0;
        public static final int MSG_FRAME_AVAILABLE = 1;
        public static final int MSG_FILE_SAVE_COMPLETE = 2;
        public static final int MSG_BUFFER_STATUS = 3;

        /**
         * A weak reference keeps queued messages from holding a finished activity alive. Messages
         * for a collected activity are dropped.
         */
        private WeakReference<TrackNoWindVideoTestActivity> mWeakActivity;

        public MainHandler(TrackNoWindVideoTestActivity activity) {
            mWeakActivity = new WeakReference<TrackNoWindVideoTestActivity>(activity);
        }

        // CircularEncoder.Callback, called on encoder thread
        @Override
        public void fileSaveComplete(int status) {
            // Called on the encoder thread; the status travels to the UI thread in arg1.
            sendMessage(obtainMessage(MSG_FILE_SAVE_COMPLETE, status, 0, null));
        }

        // CircularEncoder.Callback, called on encoder thread
        @Override
        public void bufferStatus(long totalTimeMsec) {
            // The 64-bit value is split into two ints, with the high half in arg1 and the low half
            // in arg2.
            sendMessage(obtainMessage(MSG_BUFFER_STATUS,
                    (int) (totalTimeMsec >> 32), (int) totalTimeMsec));
        }

        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;

            TrackNoWindVideoTestActivity activity = mWeakActivity.get();
            if (activity == null) {
                Log.d(TAG, "Got message for dead activity");
                return;
            }

            switch (what) {
                case MSG_BLINK_TEXT: {
                    // Sent once by initVideoRecord and ignored.
                    break;
                }
                case MSG_FRAME_AVAILABLE: {
                    activity.drawFrame();


                    break;
                }

                case MSG_FILE_SAVE_COMPLETE: {
                    activity.fileSaveComplete(msg.arg1);
                    break;
                }
                case MSG_BUFFER_STATUS: {
                    // Rebuilds the value. Masking arg2 stops a negative low half from
                    // sign-extending over the high bits. For example, 5,000,000 arrives as 0 and
                    // 5,000,000 and comes back unchanged.
                    long duration = (((long) msg.arg1) << 32) |
                            (((long) msg.arg2) & 0xffffffffL);
                    activity.updateBufferStatus(duration);
                    break;
                }
                default:
                    // Any other message code throws.
                    throw new RuntimeException("Unknown message " + what);
            }
        }
    }

    /**
     * Runs RecodeTask once a second after Start; onDestroy cancels it.
     */
    Timer recodeTimer = new Timer();

    /**
     * 录制时闪烁的红点
     */
    class RecodeTask extends TimerTask {
        /**
         * The timer thread cannot touch views, so the toggle runs on the UI thread. One toggle a
         * second gives a two-second blink cycle.
         */
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (imgRecord.getVisibility() == View.VISIBLE) {
                    imgRecord.setVisibility(View.INVISIBLE);
                } else {
                    imgRecord.setVisibility(View.VISIBLE);
                }
            }
        };

        @Override
        public void run() {
            runOnUiThread(runnable);
        }
    }

    /**
     * Number of the lap in progress. It starts at 1 and is advanced by each saved lap.
     */
    private int circleNum = 1;

}
