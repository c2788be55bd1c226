/*
 * Records rear-camera video with microphone audio while timing laps from GPS records, saves each
 * lap's samples as a TrackSouceTab row, and finally muxes the audio into the saved video. onResume
 * opens the camera, and surfaceCreated builds the EGL context, preview texture and
 * CircularEncoder. Each camera frame then goes through MainHandler to drawFrame, which draws it to
 * the screen and, while mFileSaveInProgress is false, to the encoder. GPS records arrive on the
 * main thread through EventBus into processData, which keeps a short position history and, once
 * recording has started, hands each fix to TrackMethod to detect start-line crossings and close
 * laps through SaveSouce. The button toggles recording: stop resets lap state and, when a lap was
 * saved, calls saveRecodeFile, whose encoder callback leads to fileSaveComplete and then mux on a
 * worker thread, which opens TrackSouceActivity.
 */
package cn.solvoza.carya.activity.test.track;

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
import cn.solvoza.carya.androidrecording.video.AdaptiveSurfaceView;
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

public class TrackVideoTestActivity extends BaseActivity implements SurfaceHolder.Callback, SurfaceTexture.OnFrameAvailableListener {

    private static final String TAG = "CUSTOM_TRACK_VIDEO";
    /**
     * Intent extra key under which mux passes trackSouceGroupid to TrackSouceActivity.
     */
    public static String TRACKSOUCEGROUPID = "TRACKSOUCEGROUPID";
    public static String ISCIRCLE = "ISCIRCLE";

    private CustomTrackTab mCustomTrackTab;
    private CircularEncoder mCircEncoder;
    private WindowSurface mEncoderSurface;
    private WindowSurface mDisplaySurface;
    private EglCore mEglCore;
    private FullFrameRect mFullFrameBlit;
    private final float[] mTmpMatrix = new float[16];
    private int mTextureId;
    private SurfaceTexture mCameraTexture;
    /**
     * Starts true so no frame reaches the encoder before the start button's delayed task clears
     * it; saveRecodeFile sets it again and fileSaveComplete leaves it set, so drawFrame stops
     * feeding the encoder after a save.
     */
    private boolean mFileSaveInProgress = true;
    MediaRecorder mAudioRecorder;

    private int mFrameNum;

    private Camera mCamera;

    /**
     * Preview rate in thousandths of a frame per second as chosen by CameraUtils, e.g. 15000 for
     * 15 fps; surfaceCreated divides it by 1000 for the encoder.
     */
    private int mCameraPreviewThousandFps;

    private float mSecondsOfVideo;


    /**
     * True from the start press until saveRecodeFile; while true, processData logs fixes and runs
     * lap timing, and the button acts as Stop.
     */
    private boolean prepareStatus;

    private static final int VIDEO_WIDTH = 1280;  // dimensions for 720p video
    private static final int VIDEO_HEIGHT = 720;
    private static final int DESIRED_PREVIEW_FPS = 15;
    /**
     * Custom message handler for main UI thread.
     * <p>
     * Used to handle camera preview "frame available" notifications.
     * Receives callback messages from the encoder thread.
     */
    private static class MainHandler extends Handler implements CircularEncoder.Callback {
        /**
         * MSG_BLINK_TEXT is sent once by initVideoRecord and handled as a no-op.
         */
        public static final int MSG_BLINK_TEXT = 0;
        public static final int MSG_FRAME_AVAILABLE = 1;
        public static final int MSG_FILE_SAVE_COMPLETE = 2;
        public static final int MSG_BUFFER_STATUS = 3;

        /**
         * Queued messages and encoder callbacks can arrive after the activity is gone; the weak
         * reference lets it be collected, and handleMessage then drops the message.
         */
        private WeakReference<TrackVideoTestActivity> mWeakActivity;

        public MainHandler(TrackVideoTestActivity activity) {
            mWeakActivity = new WeakReference<TrackVideoTestActivity>(activity);
        }

        // CircularEncoder.Callback, called on encoder thread
        @Override
        public void fileSaveComplete(int status) {
            // Moves the encoder thread's result to the main thread, where fileSaveComplete reads
            // the status from arg1.
            sendMessage(obtainMessage(MSG_FILE_SAVE_COMPLETE, status, 0, null));
        }

        // CircularEncoder.Callback, called on encoder thread
        @Override
        public void bufferStatus(long totalTimeMsec) {
            // A Message carries two ints, so the 64-bit duration is split into a high half (arg1)
            // and a low half (arg2) and joined again in handleMessage.
            sendMessage(obtainMessage(MSG_BUFFER_STATUS,
                    (int) (totalTimeMsec >> 32), (int) totalTimeMsec));
        }

        @Override
        public void handleMessage(Message msg) {
            TrackVideoTestActivity activity = mWeakActivity.get();
            if (activity == null) {
                Log.d(TAG, "Got message for dead activity");
                return;
            }

            switch (msg.what) {
                case MSG_BLINK_TEXT: {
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
                    // The mask stops a low half with its top bit set from sign-extending. For
                    // example, 3,000,000,000 µs arrives as arg1 0 and arg2 -1,294,967,296, and
                    // masking restores 3,000,000,000; without the mask the OR would give a
                    // negative value.
                    long duration = (((long) msg.arg1) << 32) |
                            (((long) msg.arg2) & 0xffffffffL);
                    activity.updateBufferStatus(duration);
                    break;
                }
                default:
                    // Any other what code throws here, on the main thread.
                    throw new RuntimeException("Unknown message " + msg.what);
            }
        }
    }


    /**
     * Created in initVideoRecord and handed to CircularEncoder as its callback in surfaceCreated,
     * which relies on it being set first.
     */
    private MainHandler mHandler;

    @Bind(R.id.tvNowCircleNum)
    TextView tvNowCircleNum;
    @Bind(R.id.tv_currenttime)
    TextView tvCurrenttime;
    @Bind(R.id.tv_currentspeed)
    TextView tvCurrentspeed;
    @Bind(R.id.videoView)
    AdaptiveSurfaceView videoView;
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
    @Bind(R.id.imgRecord)
    ImageView imgRecord;
    @Bind(R.id.tvSpeedfontmax)
    TextView tvSpeedfontmax;
    /**
     * Set to 3 by initTrackInfo and stored in every lap row.
     */
    private int type = 1;
    /**
     * Holds the side of the start line ("0" or "1") of the previous timed fix; it stays empty
     * until TrackMethod's first call.
     */
    private String lastPointDirection;//上个点的方向
    private String lastCircleTime = "00:00:00";//初始化展示时间
    private boolean isCircle = false;//是否是环形
    private boolean isStart;

    /**
     * Raw records and "@"-prefixed times, collected only while prepareStatus is true and written
     * by saveRecodeFile; nothing here clears them.
     */
    private List<String> gpsRecodeList = new ArrayList<>();
    private List<String> utcRecodeList = new ArrayList<>();

    @Bind(R.id.trackVideoYibiaoView)
    TrackVideoYibiaoView trackVideoYibiaoView;

    private AMap aMap;
    private LocationSource.OnLocationChangedListener mListener;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Default weather text kept until getWeatherData replaces it; whatever value is present when a
     * lap is saved goes into that row.
     */
    private String strWeather = "{\"weaid\":\"94\",\"days\":\"未知\",\"week\":\"未知\",\"cityno\":\"hangzhou\",\"citynm\":\"未知\",\"cityid\":\"101210101\",\"temperature\":\"未知\",\"temperature_curr\":\"未知\",\"humidity\":\"未知\",\"weather\":\"未知\",\"weather_curr\":\"未知\",\"weather_icon\":\"http://api.k780.com:88/upload/weather/d/1.gif\",\"weather_icon1\":\"\",\"wind\":\"未知\",\"winp\":\"未知\",\"temp_high\":\"7\",\"temp_low\":\"2\",\"temp_curr\":\"4\",\"humi_high\":\"0\",\"humi_low\":\"0\",\"weatid\":\"2\",\"weatid1\":\"\",\"windid\":\"15\",\"winpid\":\"201\"}";    //位置信息监听器
    AMapLocationListener mAMapLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // lat doubles as a flag: it stays 0 until a fix has produced a city, so weather is
            // requested once. If getCity is null or empty, the substring throws before lat is set,
            // and the next fix, about 30 s later, tries again.
            if (lat == 0) {
                MyLog.printInfo("time", "getCity" + "城市::" + amapLocation.getCity() + "--getStreet街道-" + amapLocation.getStreet() + "--getDistrict区-" + amapLocation.getDistrict());
                try {
                    // The last character of the city name is dropped before the name goes into
                    // both weather requests.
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
     * Set only by the location listener, separately from the GPS fixes that processData parses.
     */
    private double lat = 0;
    double lon = 0;
    /**
     * Path of the AAC audio file, set on start; startAudioRecording writes it, mux reads it, and
     * onStop checks it to tell whether a recording was started.
     */
    private String audioFile;

    /**
     * Starts AMap location updates; here they are only used for the first fix with a city, to
     * fetch the weather.
     */
    private void initLocationListener() {
        //初始化定位
        mlocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位回调监听
        mlocationClient.setLocationListener(mAMapLocationListener);
        mLocationOption = new AMapLocationClientOption();
        // The option is filled before setLocationOption, so the client starts with high accuracy,
        // a 30 s interval and addresses, which getCity needs.
        initLocationOption();
        mlocationClient.setLocationOption(mLocationOption);
        // 此方法为每隔固定时间会发起一次定位请求
        mlocationClient.startLocation();
    }

    private void initLocationOption() {
        //设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(30000);
        //设置是否返回地址信息
        mLocationOption.setNeedAddress(true);
    }

    /**
     * Replaces strWeather with the response's result field only on HTTP 200 with success equal to
     * "1"; parse errors and failures keep the current value.
     */
    private void getWeatherData(String address) {
        RequestFactory.getRequestManager().get(UrlValues.url_Weather + address, new IRequestCallback() {
            @Override
            public void onSuccess(String value, int responseCode) {
                if (responseCode == 200) {
                    try {
                        JSONObject jo = JsonHelp.newJson(value);
                        String success = JsonHelp.getString(jo, "success");
                        if (success.equalsIgnoreCase("1")) {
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

    /**
     * Stores the raw response body on HTTP 200; otherwise weatherYahoo keeps its empty or earlier
     * value.
     */
    private void getWeatherDataYahoo(String address) {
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

    //声明AMapLocationClient类对象，定位发起端
    private AMapLocationClient mlocationClient;
    /**
     * True until the first stop that follows a saved lap; the start branch only acts while it is
     * true.
     */
    private boolean noSouce = true;
    /**
     * Drives RecodeTask once a second after start; it is cancelled only in onDestroy.
     */
    Timer recodeTimer = new Timer();
    /**
     * Raw video target for saveVideo; mux reads it and onStop deletes it.
     */
    private File mOutputFile;
    /**
     * Accumulates "start,end," pairs of lap times, in tenths of a second, for the _utcCircle file.
     */
    private StringBuffer utcCircleTxt = new StringBuffer();

    @Override
    protected int getLayoutId() {

        return R.layout.activity_track_video_test;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without external storage only the dialog is shown; views are not bound and no button
        // listener is set.
        if (!StorageUtils.checkExternalStorageAvailable()) {
            NotificationUtils.showInfoDialog(this, getString(R.string.noExtStorageAvailable));
        } else {
            // Views are bound first, because the setup below and every later callback use these
            // fields.
            ButterKnife.bind(this);
            //初始化赛道信息
            initTrackInfo();
            initGarees();
            //初始化高德定位监听
            initLocationListener();
            initVideoRecord();
            trackVideoYibiaoView.SetData(0.0D);
            btnStart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stop: resets the lap state. Files and video are only saved when at least one
                    // lap created a group row; if none did, prepareStatus stays true and the
                    // button keeps acting as Stop.
                    if (prepareStatus) {//准备录制，停止了
                        btnStart.setText("Start");
                        MyReset();
                        if (trackSouceGroupid != 0) {
                            // noSouce turns false, so later presses that reach the start branch do
                            // nothing.
                            noSouce = false;
                            saveRecodeFile();
                        }
                    } else {
                        if (noSouce) {
                            btnStart.setText("Stop");
                            // The time of this press names every file of this recording, so they
                            // all share one timestamp.
                            long longtime = System.currentTimeMillis();
                            mOutputFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "/carya" + longtime + ".mp4");
                            audioFile = new String("/sdcard/audio" + longtime + ".mp4");
                            // videoFileName names the text files and the muxed video and is stored
                            // in each lap row.
                            videoFileName = "track_video_" + TimeHelp.getLongToStringDate4(longtime);
                            // Set at once, so processData starts logging and lap timing while the
                            // encoder and audio wait 200 ms.
                            prepareStatus = true;
                            // After 200 ms the task clears the frame times recorded so far, so the
                            // frame-time file covers only this recording. It then opens the
                            // encoder path in drawFrame, starts audio and starts the one-second
                            // blink.
                            mHandler.postDelayed(new Runnable() {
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
     * Runs on the Timer thread each second; the visibility toggle is posted to the UI thread
     * because views may only be changed there, which makes imgRecord blink.
     */
    class RecodeTask extends TimerTask {

        public void run() {
            runOnUiThread(new Runnable() {
                public void run() {
                    if (imgRecord.getVisibility() == View.VISIBLE) {
                        imgRecord.setVisibility(View.INVISIBLE);
                    } else {
                        imgRecord.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    private void initGarees() {
    }

    //收到数据
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void avaliable(Events.available event) {
        processData(event.hexStr);
    }
    //**************************************************************************************


    private double now_lat = 0.0d;
    private double now_lng = 0.0d;
    /**
     * Position history: lastLat is the previous fix and lastlastLat the one before, then lat4 back
     * to lat1 as the oldest; zero means not filled yet.
     */
    private double lastlastLat = 0.0d;
    private double lastlastLng = 0.0d;
    private double lastLat = 0.0d;
    private double lastLng = 0.0d;
    /**
     * Starts at 1.0, so the first fix's acceleration is measured against a speed of 1.0.
     */
    private double lastSpeed = 1.0d;
    private double lat1 = 0.0d;
    private double lat2 = 0.0d;
    private double lat3 = 0.0d;
    private double lat4 = 0.0d;

    private double lng1 = 0.0d;
    private double lng2 = 0.0d;
    private double lng3 = 0.0d;
    private double lng4 = 0.0d;

    private double horGValue = 0.0d;//左右加速度值
    private double verGValue = 0.0d;//上下加速度值

    /**
     * Time of the previous fix in tenths of a second, used as the acceleration interval.
     */
    private int lasttime = 0;
    private double trip = 0.0d;//总里程
    private int iiidnex = 0;

    /**
     * Reads the track from the intent extra CustomTrackTab. Its start-left, start-center and
     * start-right points become A, the center and B of the start line, which every distance and
     * side test uses.
     */
    private void initTrackInfo() {
        mCustomTrackTab = (CustomTrackTab) getIntent().getSerializableExtra("CustomTrackTab");
        if (mCustomTrackTab.getIscircuit() == 1) {
            isCircle = true;
        } else {
            isCircle = false;
        }
        type = 3;
        if (mCustomTrackTab != null) {
            aLatPoint = mCustomTrackTab.getStartleftlat();
            aLngPoint = mCustomTrackTab.getStartleftlng();
            startLatgPoint = mCustomTrackTab.getStartcenterlat();
            startLngPoint = mCustomTrackTab.getStartcenterlng();
            bLatPoint = mCustomTrackTab.getStartrightlat();
            bLngPoint = mCustomTrackTab.getStartrightlng();
        }
        now_lat = aLatPoint;
        now_lng = aLngPoint;
    }

    /**
     * Parses one comma-separated record. Only records with exactly 9 fields, fields 1 to 8
     * non-empty and a nonzero quality in field 5 are used. Field 1 is a speed (treated as km/h by
     * the /3.6 factors below), 2 a time, 3 and 4 latitude and longitude in GPS form, 7 precision
     * and 8 height.
     */
    private void processData(String data) {
        MyLog.printInfo("processData11", "" + data);
        Log.i("time", "processData:::::" + data);
        // A record starting with "@,," loses the character at index 1, so "@,,12,..." becomes
        // "@,12,...", with one empty field fewer.
        if (data.startsWith("@,,")) {
            data = data.substring(0, 1) + data.substring(2, data.length());
        }
        String[] values = data.split(",");
        if (values.length == 9 && (!IsNull.isNull(values[1])) && (!IsNull.isNull(values[2])) && (!IsNull.isNull(values[3])) &&
                (!IsNull.isNull(values[4])) && (!IsNull.isNull(values[5])) && (!IsNull.isNull(values[6])) &&
                (!IsNull.isNull(values[7])) && (!IsNull.isNull(values[8]))) {
            int LocationQuality = Integer.valueOf(values[5]);
            if (LocationQuality != 0) {
                // Field 2 is read as hhmmss.s and turned into tenths of a second since midnight:
                // "123456.7" gives 12*36000 + 34*600 + 567 = 452967. A short or malformed time
                // ends processing of this record.
                String SS_time9 = values[2];
                int I_time0, I_time1, I_time2;
                try {
                    String ss_time0 = SS_time9.substring(0, 2);
                    String ss_time2 = SS_time9.substring(2, SS_time9.length());
                    String ss_time3 = ss_time2.substring(0, 2);
                    String ss_time4 = ss_time2.substring(2, ss_time2.length());
                    I_time0 = Integer.valueOf(ss_time0) * 3600 * 10;
                    I_time1 = Integer.valueOf(ss_time3) * 60 * 10;
                    I_time2 = (int) (Float.parseFloat(ss_time4) * 10);
                } catch (Exception exception) {
                    return;
                }
                int I_time = I_time0 + I_time1 + I_time2;
                double lat_a = Double.parseDouble(values[3]);
                double lng_a = Double.parseDouble(values[4]);
                // Converted to decimal degrees and rounded to six places; a record with exactly 0
                // in either coordinate is skipped below.
                final double lat_aa = DoubleUtil.Round_HALF_UPS_SIX(GpsHelp.GpsToDegrees(lat_a));
                final double lng_aa = DoubleUtil.Round_HALF_UPS_SIX(GpsHelp.GpsToDegrees(lng_a));
                final double d_speed = DoubleUtil.Decimal(Double.parseDouble(values[1]));
                double precision = Double.parseDouble(values[7]);
                double d_highly = Double.parseDouble(values[8]);
                double mL = Double.parseDouble(values[5]);
                if (lat_aa != 0 && lng_aa != 0) {
                    //计算加速度
                    final double g_1 = 9.8d;
                    // Step distance from the previous fix, added to trip for each timed sample in
                    // TrackMethod.
                    double new_trip = GpsHelp.countDistance(lastLat, lastLng, lat_aa, lng_aa);
                    int jiange = I_time - lasttime;
                    // Longitudinal acceleration in g, with jiange in tenths of a second: going
                    // from 50 to 60 km/h over 10 tenths gives 10 * 2.777778 / 9.8 / 10 ≈ 0.28. The
                    // factor 2.777778 is 10/3.6, turning km/h into m/s and tenths into seconds in
                    // one step.
                    double g_value = DoubleUtil.Decimal2(((d_speed - lastSpeed) * 2.777778) / g_1 / jiange);
                    double tripNow = GpsHelp.countDistance(lat_aa, lng_aa, startLatgPoint, startLngPoint);

                    if (speedlist.size() > 0) {
                    }
                    // Speeds below 0.5 show as 0.0 in this text; the gauge and the second text get
                    // the rounded value unchanged.
                    if (d_speed < 0.5) {
                        tvCurrentspeed.setText("0.0");
                    } else {
                        tvCurrentspeed.setText("" + DoubleUtil.Decimal1(d_speed));
                    }
                    trackVideoYibiaoView.SetData(DoubleUtil.Decimal1(d_speed));
                    tvSpeedfontmax.setText("" + DoubleUtil.Decimal1(d_speed));

                    //左右加速度
                    double rr = GpsHelp.getHorGValue2(lat1, lng1, lat4, lng4, lat_aa, lng_aa, g_value);
                    if (rr < 0.00001f) {
                        horGValue = 0;
                    } else {
                        horGValue = (Math.pow(d_speed, 2) / 3.6 / 3.6 / g_1 / rr);//左右加速度
                    }
                    verGValue = g_value;
                    String s_horGValue = horGValue + "";

                    // NaN is detected through the string form and replaced by 0, so horGlist and
                    // verGlist get 0 instead of NaN.
                    if (s_horGValue.equalsIgnoreCase("NaN")) {
                        horGValue = 0;
                    }
                    String s_verGValue = verGValue + "";
                    if (s_verGValue.equalsIgnoreCase("NaN")) {
                        verGValue = 0;
                    }

                    // Heading from the previous fix to this one, stored per sample in
                    // directionlist.
                    direction = GValueHelp.getAngle(lastLat, lastLng, lat_aa, lng_aa);

                    tripNow = GpsHelp.countDistance(lat_aa, lng_aa, startLatgPoint, startLngPoint);
                    // Distance to the start line; TrackMethod uses it with lastPointToLineTrip to
                    // split the crossing step.
                    pointToLineDistance = CalculatePointToLine_Distance_value(lng_aa, lat_aa);
                    now_lat = lat_aa;
                    now_lng = lng_aa;
                    // Fixes are logged only while recording, but the time goes to the encoder on
                    // every valid fix.
                    if (prepareStatus) {
                        utcRecodeList.add("@" + values[2]);
                        gpsRecodeList.add(data);
                    }
                    mCircEncoder.setGpsData("@" + values[2]);

                    // lat1 is filled only after the history shift below has run six times, so the
                    // first six valid fixes of a session only fill the history and are not timed.
                    if (prepareStatus && lat1 != 0) {
                        TrackMethod(d_speed, lat_aa, lng_aa, g_value, I_time, new_trip, d_highly, precision);
                    }

                    lastSpeed = d_speed;

                    // The history shifts only after TrackMethod, so inside it lastLat, lastLng and
                    // lastPointToLineTrip still describe the previous fix.
                    lat1 = lat2;
                    lng1 = lng2;
                    lat2 = lat3;
                    lng2 = lng3;
                    lat3 = lat4;
                    lng3 = lng4;
                    lat4 = lastlastLat;
                    lng4 = lastlastLng;
                    lastlastLat = lastLat;
                    lastlastLng = lastLng;
                    lastLat = lat_aa;
                    lastLng = lng_aa;
                    lasttime = I_time;
                    lastPointToLineTrip=pointToLineDistance;
                }
            }
        }
    }

    /**
     * Side of the start line taken at the first timed crossing. A later crossing closes a lap only
     * if it ends on this same side, that is, in the same direction; MyReset empties it.
     */
    private String startsymbol;//起点的方向
    private double pointToLineDistance;//点到线的直接距离
    /**
     * Coefficients of the line A*x + B*y + C = 0 as last computed by one of the
     * CalculatePointToLine methods; each call overwrites them before use, so no value carries over
     * between calls.
     */
    private double A = 0.0D;
    private double B = 0.0D;
    private double C = 0.0D;
    private double aLngPoint = 0.0d;//A点经度
    private double aLatPoint = 0.0d;//A点纬度

    private double bLngPoint = 0.0d;//B点经度
    private double bLatPoint = 0.0d;//B点纬度

    private double startLngPoint = 0.0d;//起点经度
    private double startLatgPoint = 0.0d;//起点纬度

    /**
     * Detects start-line crossings from consecutive fixes and builds the per-lap sample lists. A
     * crossing needs a change of side against the line through A and B, and the step from the
     * previous fix must pass between A and B. The first crossing starts timing; each later
     * crossing in the same direction closes a lap and starts the next at the same fix; a crossing
     * in the other direction resets everything.
     */
    private void TrackMethod(double d_speed, double lat_aa, double lng_aa, double g_value, int time, double newtrip, double d_highly, double precision) {
        String symbol = CalculatePointToLine_Distance_symbol(lng_aa, lat_aa);//点到线的方向
        //初始化点
        if (TextUtils.isEmpty(lastPointDirection)) {
            lastPointDirection = symbol;
        } else {
            // While a lap runs, the elapsed time since its start is shown on every fix.
            if (starttime != 0) {
                tvCurrenttime.setText(UtcTimeHelp.UtcToString(time - starttime));
            }
            // Same side as before means no crossing, so the fix is only appended to the current
            // lap.
            if (lastPointDirection.equalsIgnoreCase(symbol)) {

                if (starttime != 0) {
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
            } else {
                // The side changed, but it counts as a start-line crossing only if A and B lie on
                // opposite sides of the line through the previous and current fix. If they lie on
                // the same side, the step crossed the line's extension beyond A or B and is
                // treated as an ordinary sample.
                String symbolA = CalculatePointToLine_Distance_symbol(aLngPoint, aLatPoint, lastLng, lastLat, lng_aa, lat_aa);
                String symbolB = CalculatePointToLine_Distance_symbol(bLngPoint, bLatPoint, lastLng, lastLat, lng_aa, lat_aa);
                if (symbolA.equalsIgnoreCase(symbolB)) {
                    if (starttime != 0) {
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
                        MyLog.printInfo("time", "time222:::::::::::" + time);
                    }
                } else {
                    if (starttime != 0) {
                        // A crossing in the start direction completes a lap: the fix is added to
                        // the closing lap first, then also becomes the first sample of the new
                        // lap.
                        if (startsymbol.equalsIgnoreCase(symbol)) {
                            // Lap time in tenths, e.g. 452967 - 452367 = 600 for 60.0 s.
                            int soucetime = time - starttime;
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

                            // SaveSouce receives copies, so the DataClear below does not empty the
                            // lists it was handed.
                            List<Double> l_speedlist = new ArrayList<>();
                            List<Double> l_latlist = new ArrayList<>();
                            List<Double> l_lnglist = new ArrayList<>();
                            List<Double> l_glist = new ArrayList<>();
                            List<Integer> l_utclist = new ArrayList<>();
                            List<Double> l_triplist = new ArrayList<>();
                            List<Double> l_highlylist = new ArrayList<>();
                            List<Double> l_precisionlist = new ArrayList<>();
                            List<Double> l_horGlist = new ArrayList<>();
                            List<Double> l_verGlist = new ArrayList<>();
                            List<Double> l_directionlist = new ArrayList<>();
                            l_speedlist.addAll(speedlist);
                            l_latlist.addAll(latlist);
                            l_lnglist.addAll(lnglist);
                            l_glist.addAll(glist);
                            l_utclist.addAll(utclist);
                            l_triplist.addAll(triplist);
                            l_highlylist.addAll(highlylist);
                            l_precisionlist.addAll(precisionlist);
                            l_horGlist.addAll(horGlist);
                            l_verGlist.addAll(verGlist);
                            l_directionlist.addAll(directionlist);

                            // Sub-sample correction: the share of the last step already beyond the
                            // line, times 0.1 s. With the previous fix 6 and this one 2 from the
                            // line, it is 2 / 8 / 10 = 0.025 s, subtracted because this fix comes
                            // after the real crossing.
                            endMoreThanTime = pointToLineDistance / (lastPointToLineTrip+ pointToLineDistance) / 10;

                            // Example: soucetime 600 tenths, startMoreThanTime 0.03 and
                            // endMoreThanTime 0.05 give 60 + 0.03 - 0.05 = 59.98 s.
                            double d_souce = ((soucetime / 10.0f) + startMoreThanTime - endMoreThanTime);
                            // The lap's start and end go into utcCircleTxt whether or not
                            // SaveSouce stores the row.
                            utcCircleTxt.append(starttime + "," + time + ",");
                            SaveSouce(d_souce, l_speedlist, l_latlist, l_lnglist, l_glist, l_utclist, l_triplist, l_highlylist, l_precisionlist, l_horGlist, l_verGlist, l_directionlist);

                            // bestsouce is in tenths, with 0 meaning no lap yet; circleNum - 1 is
                            // the lap just saved, since SaveSouce increments circleNum when its
                            // row is stored.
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
                            // The closing fix starts the next lap. Its start correction uses the
                            // same split as endMoreThanTime, but is added later, because the lap
                            // really began before this fix.
                            starttime = time;
                            startMoreThanTime = pointToLineDistance / (lastPointToLineTrip+ pointToLineDistance) / 10;
                            DataClear();
                            speedlist.add(d_speed);
                            latlist.add(lat_aa);
                            lnglist.add(lng_aa);
                            glist.add(g_value);
                            utclist.add(time);
                            // trip restarts from this fix's step distance.
                            trip = 0.0d;
                            trip += newtrip;
                            triplist.add(trip);
                            highlylist.add(d_highly);
                            precisionlist.add(precision);
                            horGlist.add(horGValue);
                            verGlist.add(verGValue);
                            directionlist.add(direction);
                        } else {
                            // A crossing in the opposite direction resets the timing, the lists
                            // and startsymbol and asks the user to cross the start line again; the
                            // next crossing then starts new timing.
                            MyReset();
                            tvtrack.setText(getString(R.string.please_shiru_start_line_start_jishi));
                        }
                    } else {
                        // No lap is running, so this crossing starts timing, and its direction
                        // becomes the lap direction unless one is already kept.
                        if (TextUtils.isEmpty(startsymbol)) {
                            startsymbol = symbol;
                        }
                        tvtrack.setText(R.string.testing);
                        timebuffer.append("" + System.currentTimeMillis());
                        timebuffer.append(",");
                        starttime = time;
                        startMoreThanTime = pointToLineDistance / (lastPointToLineTrip+ pointToLineDistance) / 10;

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
                        MyLog.printInfo("time", "time44444:::::::::::" + time);
                    }

                }
            }
            // Updated on every call after the first, so the next fix is compared with this one.
            lastPointDirection = symbol;
        }
    }

    //**************************** 文件存储*****************************
    private List<Double> speedlist = new ArrayList<>();
    /**
     * speedlist above and the lists below hold parallel per-fix samples of the running lap. Each
     * timed fix appends to all eleven, keeping their indexes aligned, and DataClear empties them
     * together.
     */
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


    /**
     * Lap start in tenths of a second from the record time; 0 means no lap is running.
     */
    private int starttime = 0;
    /**
     * Best lap time of this session in tenths; 0 means none yet.
     */
    private int bestsouce = 0;
    private StringBuffer souce = new StringBuffer();
    private StringBuffer indexbuffer = new StringBuffer();
    private StringBuffer timebuffer = new StringBuffer();
    private StringBuffer idbuffer = new StringBuffer();

    private double startMoreThanTime = 0.0d;//超出的时间
    private double endMoreThanTime = 0.0d;//超出的时间

    /**
     * Id of the group row shared by all laps of this screen. It stays 0 until SaveSouce stores
     * one, and a nonzero value lets Stop save the files.
     */
    private int trackSouceGroupid = 0;

    /**
     * Stores one lap as a TrackSouceTab row: each list as its toString text, the start-line
     * points, weather, file names and the corrected lap time through Decimal3. Before the first
     * lap it creates a TrackSouceGroupTab row whose id links all laps; if that save fails the id
     * stays 0 and the next lap tries again. Returns the new row id or -1, and counts circleNum up
     * only on success.
     */
    private int SaveSouce(double soucetime, List<Double> l_speedlist, List<Double> l_latlist, List<Double> l_lnglist, List<Double> l_glist,
                          List<Integer> l_utclist, List<Double> l_triplist, List<Double> l_highlylist, List<Double> l_precisionlist,
                          List<Double> l_horGlist, List<Double> l_verGlist, List<Double> l_directionlist) {
        int id = -1;
        if (trackSouceGroupid == 0) {
            TrackSouceGroupTab mTrackSouceGroupTab = new TrackSouceGroupTab();
            mTrackSouceGroupTab.setCarid(mCarUids);
            mTrackSouceGroupTab.setUserphone(SPUtils.getValue(this, "USERNAME", ""));
            if (mCustomTrackTab.getId() == 10001) {
                mTrackSouceGroupTab.setTrackid(mCustomTrackTab.getNet_id());
            } else {
                mTrackSouceGroupTab.setTrackid(mCustomTrackTab.getId() + "");
            }
            mTrackSouceGroupTab.setTrackname(mCustomTrackTab.getTrackname());
            mTrackSouceGroupTab.setTime(System.currentTimeMillis());
            boolean bsave = mTrackSouceGroupTab.save();
            if (bsave) {
                trackSouceGroupid = mTrackSouceGroupTab.getId();
            }
        }
        TrackSouceTab mTrackSouceTab = new TrackSouceTab();
        mTrackSouceTab.setUserphone(SPUtils.getValue(this, "USERNAME", ""));
        if (mCustomTrackTab.getId() == 10001) {
            mTrackSouceTab.setTrackid(mCustomTrackTab.getNet_id());
        } else {
            mTrackSouceTab.setTrackid(mCustomTrackTab.getId() + "");
        }
        mTrackSouceTab.setTrackname(mCustomTrackTab.getTrackname());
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
        mTrackSouceTab.setVideopath(videoFileName);
        mTrackSouceTab.setStartleftlat(aLatPoint);
        mTrackSouceTab.setStartleftlng(aLngPoint);
        mTrackSouceTab.setStartcenterlat(startLatgPoint);
        mTrackSouceTab.setStartcenterlng(startLngPoint);
        mTrackSouceTab.setStartrightlat(bLatPoint);
        mTrackSouceTab.setStartrightlng(bLngPoint);
        mTrackSouceTab.setWeather(strWeather);
        mTrackSouceTab.setYahooweather(weatherYahoo);
        mTrackSouceTab.setAudio(audioFile);

        // End points are stored as 0; only the start line is recorded.
        mTrackSouceTab.setEndleftlat(0);
        mTrackSouceTab.setEndleftlng(0);
        mTrackSouceTab.setEndcenterlat(0);
        mTrackSouceTab.setEndcenterlng(0);
        mTrackSouceTab.setEndrightlat(0);
        mTrackSouceTab.setEndrightlng(0);
        if (isCircle) {
            mTrackSouceTab.setIscircuit(1);
        } else {
            mTrackSouceTab.setIscircuit(0);
        }
        mTrackSouceTab.setGroups(mCarName);
        mTrackSouceTab.setCarid(mCarUids);
        mTrackSouceTab.setDatatime(System.currentTimeMillis());
        // Garees stays 0 in this class, so 1 is stored.
        mTrackSouceTab.setGareesnum(Garees + 1);
        mTrackSouceTab.setCirclenum(circleNum);
        mTrackSouceTab.setSouce(DoubleUtil.Decimal3(soucetime) + "");
        boolean isSave = mTrackSouceTab.save();
        if (isSave) {
            ToastUtil.showShort(this, getString(R.string.souce_save_success_time) + (soucetime));
            circleNum++;
            id = mTrackSouceTab.getId();
        }
        return id;
    }

    /**
     * Empties all per-lap lists together so their indexes stay aligned; trip and starttime are
     * left to the caller.
     */
    private void DataClear() {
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

    /**
     * Ends any running lap and forgets the best time and direction. circleNum, trackSouceGroupid
     * and lastPointDirection are kept, so lap numbers continue and the next side change is still
     * detected.
     */
    private void MyReset() {
        DataClear();
        starttime = 0;
        bestsouce = 0;
        trip = 0.0d;
        startsymbol = "";
        souce = new StringBuffer();
        indexbuffer = new StringBuffer();
    }

    private int circleNum = 1;
    private int Garees = 0;

    private static final String SYMBOL1 = "0";
    private static final String SYMBOL2 = "1";

    /**
     * Distance from the point to the infinite line through A and B. The line equation only decides
     * whether the point lies exactly on it (then 0). Otherwise the distance is the height of the
     * triangle formed by the point, A and B: sides 5 and 5 over a base of 6 give P 8, S =
     * sqrt(3*8*3*2) = 12 and h = 24 / 6 = 4.
     */
    private double CalculatePointToLine_Distance_value(double lng, double lat) {
        MyLog.printInfo("BluetoothLeService", "CalculatePointToLine_Distance正负的值0000：：:::::::");

        // When A and B share a longitude the slope is undefined, so the line is written as -x +
        // lng = 0 instead.
        if (aLngPoint == bLngPoint) {
            A = -1.0D;
            B = 0.0D;
            C = bLngPoint;
        } else {
            A = (bLatPoint - aLatPoint) / (bLngPoint - aLngPoint);
            B = -1.0D;
            C = (aLatPoint * bLngPoint - bLatPoint * aLngPoint) / (bLngPoint - aLngPoint);
        }
        double fenzi = (A * lng + B * lat + C);
        double fenmu = Math.sqrt(A * A + B * B);
        if (fenzi / fenmu == 0) {
            return 0;
        } else {
            String symbol = CalculatePointToLine_Distance_symbol(lng, lat);
            // 由三边长（海伦公式）求点到起点线的距离
            double A = GpsHelp.countDistance(lat, lng, aLatPoint, aLngPoint);
            double B = GpsHelp.countDistance(lat, lng, bLatPoint, bLngPoint);
            double C = GpsHelp.countDistance(aLatPoint, aLngPoint, bLatPoint, bLngPoint);
            double P = (A + B + C) / 2;
            double S = Math.sqrt(((P - A) * P * (P - B) * (P - C)));
            double h = 2 * S / C;
            MyLog.printInfo("BluetoothLeService", "CalculatePointToLine_Distance点到线的距离:::::::" + h);
            return h;
        }
    }

    /**
     * Tells which side of the line through A and B a point is on: "0" when A*lng - lat + C is
     * negative, "1" otherwise, including on the line. The divisor is at least 1, so only the
     * numerator's sign matters. For a sloped line "0" means the point lies north of it; for a line
     * of constant longitude it means east.
     */
    private String CalculatePointToLine_Distance_symbol(double lng, double lat) {

        if (aLngPoint == bLngPoint) {
            A = -1.0D;
            B = 0.0D;
            C = aLngPoint;
        } else {
            A = (bLatPoint - aLatPoint) / (bLngPoint - aLngPoint);
            B = -1.0D;
            C = (aLatPoint * bLngPoint - bLatPoint * aLngPoint) / (bLngPoint - aLngPoint);
        }
        double fenzi = A * lng + B * lat + C;
        double fenmu = Math.sqrt(A * A + B * B);
        if (fenzi / fenmu < 0) {
            return "0";
        } else {
            return "1";
        }
    }

    /**
     * Same side test, for the point (lng, lat) against the line through the previous fix (lastlng,
     * lastlat) and the current one (mylng, mylat); TrackMethod calls it for A and for B to see
     * whether the step passed between them.
     */
    private String CalculatePointToLine_Distance_symbol(double lng, double lat, double lastlng, double lastlat, double mylng, double mylat) {

        if (lastlng == mylng) {
            A = -1.0D;
            B = 0.0D;
            C = mylng;
        } else {
            A = (mylat - lastlat) / (mylng - lastlng);
            B = -1.0D;
            C = (lastlat * mylng - mylat * lastlng) / (mylng - lastlng);
        }
        double fenzi = A * lng + B * lat + C;
        double fenmu = Math.sqrt(A * A + B * B);
        if (fenzi / fenmu < 0) {
            return "0";
        } else {
            return "1";
        }
    }

    /**
     * Start-line distance of the previous fix; processData updates it after TrackMethod.
     */
    private double lastPointToLineTrip=0.0d;
    private double direction = 0.0d;
    private String videoFileName = "";
    private List<String> recordInfoList = new ArrayList<String>();
    private boolean isRecode = false;

    /**
     * Registers for surface callbacks and creates mHandler before the surface exists, since
     * surfaceCreated hands mHandler to the encoder. It then asks for camera and audio permission
     * under request code 200, which the two annotated methods below match.
     */
    private void initVideoRecord() {
        SurfaceView sv = (SurfaceView) findViewById(R.id.continuousCapture_surfaceView);
        SurfaceHolder sh = sv.getHolder();
        sh.addCallback(this);

        mHandler = new MainHandler(TrackVideoTestActivity.this);

        mHandler.sendEmptyMessageDelayed(MainHandler.MSG_BLINK_TEXT, 1500);
        PermissionGen.with(TrackVideoTestActivity.this)
                .addRequestCode(200)//request code
                .permissions(
                        "android.permission.CAMERA",
                        "android.permission.RECORD_AUDIO")
                .request();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // PermissionGen routes the result to the method annotated with the matching request code.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionSuccess(requestCode = 200)//must annotion,and value same as request code
    public void doSomething() {
    }

    @PermissionFail(requestCode = 200)
    public void doFailSomething() {
        Toast.makeText(this, "Contact permission is not CAMERA", Toast.LENGTH_SHORT).show();
    }

    /**
     * Opens a camera, and attempts to establish preview mode at the specified width and height.
     */
    private void openCamera(int desiredWidth, int desiredHeight, int desiredFps) {
        // onPause releases the camera, so each onResume finds it null; opening again without a
        // release throws.
        if (mCamera != null) {
            throw new RuntimeException("camera already initialized");
        }

        Camera.CameraInfo info = new Camera.CameraInfo();

        // Try to find a back-facing camera.
        int numCameras = Camera.getNumberOfCameras();
        // The first back-facing camera is taken; Camera.open() is the fallback, and its null
        // result when no back camera exists throws below.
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

        // 15 fps is requested as 15000, and the chosen rate is kept in the same thousandths unit.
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
        // The layout takes the preview's aspect, e.g. 1280x720 gives 1.777..., so the preview
        // keeps its proportions.
        layout.setAspectRatio((double) cameraPreviewSize.width / cameraPreviewSize.height);
    }

    /**
     * Stops camera preview, and releases the camera to the system.
     */
    private void releaseCamera() {
        // Does nothing when no camera is open.
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
            Log.d(TAG, "releaseCamera -- done");
        }
    }

    /**
     * Records microphone audio as AAC in MPEG-4 to audioFile, with source, format, file and
     * encoder set in the order MediaRecorder requires before prepare. If prepare fails,
     * mAudioRecorder is left null, saveRecodeFile skips stopping it, and mux has no audio file to
     * read.
     */
    private void startAudioRecording() {
        mAudioRecorder = new MediaRecorder();
        mAudioRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mAudioRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mAudioRecorder.setOutputFile(audioFile);
        mAudioRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        try {
            mAudioRecorder.prepare();
        } catch (java.io.IOException e) {
            e.printStackTrace();
            mAudioRecorder.release();
            mAudioRecorder = null;
            return;
        }
        mAudioRecorder.start();
    }

    /**
     * Writes the recorded frame times and GPS data to disk, stops the audio recording
     * and initiates an asynchronous save of the video.
     */
    public void saveRecodeFile() {
        Log.d(TAG, "capture");
        // A second call while a save runs returns early.
        if (mFileSaveInProgress) {
            Log.w(TAG, "HEY: file save is already in progress");
            return;
        }

        mFileSaveInProgress = true;
        prepareStatus = false;

        // Frame times since the start press go one per line into the file named after
        // videoFileName.
        List<String> frameTimeList = mCircEncoder.getListFrameTime();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < frameTimeList.size(); i++) {
            sb.append(frameTimeList.get(i));
            sb.append("\n");
        }
        // Each file write catches its own failure, so one failed write stops neither the others
        // nor the video save.
        try {
            FileHelp.writeSDFile(videoFileName + ".txt", sb.toString());
        } catch (IOException e) {
            e.printStackTrace();
        }

        StringBuffer sb2 = new StringBuffer();
        for (int i = 0; i < gpsRecodeList.size(); i++) {
            sb2.append(gpsRecodeList.get(i));
            sb2.append("\n");
        }
        try {
            FileHelp.writeSDFile(videoFileName + "_local" + ".txt", sb2.toString());
        } catch (IOException e) {
            e.printStackTrace();
        }
        StringBuffer sb3 = new StringBuffer();
        for (int i = 0; i < utcRecodeList.size(); i++) {
            sb3.append(utcRecodeList.get(i));
            sb3.append("\n");
        }
        try {
            FileHelp.writeSDFile(videoFileName + "_utc" + ".txt", sb3.toString());
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            FileHelp.writeSDFile(videoFileName + "_utcCircle" + ".txt", utcCircleTxt.toString());
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Audio stops before the video save, so the audio file is finished by the time mux reads
        // it after the encoder callback.
        if (mAudioRecorder != null) {
            mAudioRecorder.stop();
            mAudioRecorder.release();
            mAudioRecorder = null;
        }
        // Asynchronous; the result comes back through MainHandler.fileSaveComplete as
        // MSG_FILE_SAVE_COMPLETE.
        mCircEncoder.saveVideo(mOutputFile);
    }

    /**
     * Runs on the thread started by fileSaveComplete. It adds the first track of the audio file to
     * the raw video and writes the result as videoFileName.mp4 under the external storage path
     * below, then opens TrackSouceActivity for this group and closes this screen.
     */
    private void mux() throws IOException {
        String audioEnglish = audioFile;
        String video = mOutputFile.getAbsolutePath();

        MyLog.printInfo("mux", "audioEnglish " + audioEnglish + "---video--" + video);
        try {
            Movie countVideo = MovieCreator.build(video);
            Movie countAudioEnglish = MovieCreator.build(audioEnglish);

            // Only track 0 of the audio file is taken; an audio file without tracks throws and
            // lands in the catch.
            Track audioTrackEnglish = countAudioEnglish.getTracks().get(0);
            countVideo.addTrack(audioTrackEnglish);

            Container out = new DefaultMp4Builder().build(countVideo);
            FileOutputStream fos = new FileOutputStream(new File(Environment.getExternalStorageDirectory() + "/data/data/cn/carya/oo", "/" + videoFileName + ".mp4"));
            out.writeContainer(fos.getChannel());
            fos.close();

            Intent in = new Intent(TrackVideoTestActivity.this, TrackSouceActivity.class);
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
                    Toast.makeText(TrackVideoTestActivity.this, R.string.recode_failure, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Handles a message sent by the encoder to let us know the file save
     * has completed; on success the audio is muxed into the video.
     * <p>
     * Pass in an integer result code, 0 for success.
     */
    private void fileSaveComplete(int status) {
        Log.d(TAG, "fileSaveComplete " + status);
        // Only expected after saveRecodeFile has set the flag; the flag stays set afterwards.
        if (!mFileSaveInProgress) {
            throw new RuntimeException("WEIRD: got fileSaveCmplete when not in progress");
        }

        MyLog.printInfo("mux", "fileSaveComplete__status__" + status);
        String str = getString(R.string.recode_uccess);
        if (status != 0) {
            str = getString(R.string.recode_failure);
        } else {
            // mux runs on a new thread, so the toast below appears before muxing ends, and mux
            // reports its own failure.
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

        }
        Toast toast = Toast.makeText(this, str, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Stores the length of the buffered video in seconds.
     */
    private void updateBufferStatus(long durationUsec) {
        // Microseconds to seconds: 3,000,000 becomes 3.0.
        mSecondsOfVideo = durationUsec / 1000000.0f;
    }

    //*****************************************  SurfaceHolder.Callback 的三个方法stareted******************************************************************************
    @Override   // SurfaceHolder.Callback
    public void surfaceCreated(SurfaceHolder holder) {
        // Needs mCamera from onResume and mHandler from initVideoRecord; it ends with the encoder
        // surface that drawFrame draws into while recording.
        Log.d(TAG, "surfaceCreated holder=" + holder);

        // Set up everything that requires an EGL context.
        //
        // The display surface that we use for the SurfaceView, and the encoder surface we
        // use for video, use the same EGL context.
        mEglCore = new EglCore(null, 1);  // recordable
        mDisplaySurface = new WindowSurface(mEglCore, holder.getSurface(), false);
        mDisplaySurface.makeCurrent();

        mFullFrameBlit = new FullFrameRect(
                new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_EXT));
        // The external texture created here receives every camera frame, and each new frame
        // triggers onFrameAvailable.
        mTextureId = mFullFrameBlit.createTextureObject();
        mCameraTexture = new SurfaceTexture(mTextureId);
        mCameraTexture.setOnFrameAvailableListener(this);

        Log.d(TAG, "starting camera preview");
        try {
            mCamera.setPreviewTexture(mCameraTexture);
        } catch (IOException ioe) {
            throw new RuntimeException(ioe);
        }
        //显示
        mCamera.startPreview();

        try {
            // Encoder at 1280x720 and 1024000 bit/s, with the preview's frame rate, e.g. 15000 /
            // 1000 = 15.
            mCircEncoder = new CircularEncoder(VIDEO_WIDTH, VIDEO_HEIGHT, 1024000,
                    mCameraPreviewThousandFps / 1000, 420, mHandler);
        } catch (IOException ioe) {
            throw new RuntimeException(ioe);
        }
        mEncoderSurface = new WindowSurface(mEglCore, mCircEncoder.getInputSurface(), true);
    }

    @Override   // SurfaceHolder.Callback
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        MyLog.printInfo(TAG, "surfaceChanged fmt=" + format + " size=" + width + "x" + height +
                " holder=" + holder);
    }

    @Override   // SurfaceHolder.Callback
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only logs; GL and camera teardown happen in onPause.
        MyLog.printInfo(TAG, "surfaceDestroyed holder=" + holder);
    }
    //*****************************************  SurfaceHolder.Callback 的三个方法end******************************************************************************

    //*********************************************录制 ***********************************************************************************
    //相机回调 Called when frame data is available .mainHandler
    @Override  // SurfaceTexture.OnFrameAvailableListener; runs on arbitrary thread
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // This may run on any thread, so drawing is posted to the main thread, where drawFrame
        // makes the EGL surfaces current.
        mHandler.sendEmptyMessage(MainHandler.MSG_FRAME_AVAILABLE);
    }

    private void drawFrame() {
        // After onPause releases EGL, frame messages still queued are dropped here.
        if (mEglCore == null) {
            Log.d(TAG, "Skipping drawFrame after shutdown");
            return;
        }

        // Latch the data.
        mDisplaySurface.makeCurrent();
        // updateTexImage latches the newest camera frame into mTextureId; the transform matrix is
        // read after it so it matches that frame.
        mCameraTexture.updateTexImage();
        mCameraTexture.getTransformMatrix(mTmpMatrix);

        // Fill the SurfaceView with it.
        SurfaceView sv = (SurfaceView) findViewById(R.id.continuousCapture_surfaceView);
        int viewWidth = sv.getWidth();
        int viewHeight = sv.getHeight();
        GLES20.glViewport(0, 0, viewWidth, viewHeight);


        mFullFrameBlit.drawFrame(mTextureId, mTmpMatrix);
        mDisplaySurface.swapBuffers();

        // Send it to the video encoder.
        if (!mFileSaveInProgress) {
            Log.e("yanzi", "mFileSaveInProgress " + (mFileSaveInProgress));
            mEncoderSurface.makeCurrent();
            // The encoder surface is always 1280x720, whatever the view size.
            GLES20.glViewport(0, 0, VIDEO_WIDTH, VIDEO_HEIGHT);
            mFullFrameBlit.drawFrame(mTextureId, mTmpMatrix);
            // frameAvailableSoon tells the encoder a frame is coming; the presentation time is the
            // camera timestamp in nanoseconds, so recorded frames keep the camera's timing.
            mCircEncoder.frameAvailableSoon();
            mEncoderSurface.setPresentationTime(mCameraTexture.getTimestamp());
            mEncoderSurface.swapBuffers();
        }
        mFrameNum++;
    }

    // Draws a moving colored marker into the current frame.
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
        // The scissor test limits glClear to that rectangle; it is disabled again so later draws
        // are not clipped.
        GLES20.glEnable(GLES20.GL_SCISSOR_TEST);
        GLES20.glScissor(xpos, 0, width / 32, height / 32);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glDisable(GLES20.GL_SCISSOR_TEST);
    }

    @Override
    protected void onResume() {
        // surfaceCreated attaches its texture to the camera opened here.
        openCamera(VIDEO_WIDTH, VIDEO_HEIGHT, DESIRED_PREVIEW_FPS);
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Releases the camera first so it stops filling the texture, then the encoder, texture,
        // display surface and blit, and EGL last; drawFrame checks mEglCore, so frames still
        // queued are skipped.
        super.onPause();
        releaseCamera();

        // Tear down encoder and SurfaceTexture before we tear down the EGL stuff.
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
            // Deletes the raw video file whenever a recording has started on this screen, unless its
            // mux failed. Only the muxed copy written by mux() remains.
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
        // Stops the blink timer, any audio still recording (stop throws when nothing was recorded,
        // hence the catch) and the location client.
        recodeTimer.cancel();
        if (mAudioRecorder != null) {
            try {
                mAudioRecorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            mAudioRecorder.release();
            mAudioRecorder = null;
        }
        //销毁定位客户端，同时销毁本地定位服务。
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
            mlocationClient = null;
        }
        super.onDestroy();

    }

}
