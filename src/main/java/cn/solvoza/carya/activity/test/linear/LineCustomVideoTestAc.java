/*
 * Runs a timed straight-line driving test while the camera records video and the microphone
 * records audio. Position lines arrive as events and go to processData1, which checks and parses
 * them, fills in or counts lost samples, and passes each good sample to one of three trackers. The
 * trackers are ToModel1 for "distance", ToModel2 for "speed_up" and ToModel3 for "speed_down";
 * each collects parallel per-sample lists and stores a scored result through SavaData1. Camera
 * frames go from a SurfaceTexture through MainHandler to drawFrame, which shows them and, while
 * mFileSaveInProgress is false, also feeds the CircularEncoder. Stopping with a result calls
 * saveRecodeFile; the encoder's completion then reaches fileSaveComplete, which starts mux on a
 * worker thread to add the audio to the video and open the next screen.
 */
package cn.solvoza.carya.activity.test.linear;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.opengl.GLES20;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.solvoza.carya.R;
import cn.solvoza.carya.activity.BaseActivity;
import cn.solvoza.carya.activity.MyCaryaActivity;
import cn.solvoza.carya.activity.SouceDetailedActivity;
import cn.solvoza.carya.androidrecording.grafika.AspectFrameLayout;
import cn.solvoza.carya.androidrecording.grafika.CameraUtils;
import cn.solvoza.carya.androidrecording.grafika.CircularEncoder;
import cn.solvoza.carya.androidrecording.grafika.gles.EglCore;
import cn.solvoza.carya.androidrecording.grafika.gles.FullFrameRect;
import cn.solvoza.carya.androidrecording.grafika.gles.Texture2dProgram;
import cn.solvoza.carya.androidrecording.grafika.gles.WindowSurface;
import cn.solvoza.carya.androidrecording.video.AdaptiveSurfaceView;
import cn.solvoza.carya.eventbus.Events;
import cn.solvoza.carya.net.IRequestCallback;
import cn.solvoza.carya.net.RequestFactory;
import cn.solvoza.carya.system.UrlValues;
import cn.solvoza.carya.table.CustomLineTestTab;
import cn.solvoza.carya.util.DebugDataOpration;
import cn.solvoza.carya.util.DialogInterfaceHelp;
import cn.solvoza.carya.util.DoubleUtil;
import cn.solvoza.carya.util.FileHelp;
import cn.solvoza.carya.util.GpsHelp;
import cn.solvoza.carya.util.IsNull;
import cn.solvoza.carya.util.JsonHelp;
import cn.solvoza.carya.util.LinearModelHelp;
import cn.solvoza.carya.util.MyLog;
import cn.solvoza.carya.util.TimeHelp;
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

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * SurfaceHolder.Callback sets up the GL pipeline once the preview surface exists.
 * OnFrameAvailableListener is told when each camera frame arrives and hands the drawing to
 * MainHandler.
 */
public class LineCustomVideoTestAc extends BaseActivity implements SurfaceHolder.Callback, SurfaceTexture.OnFrameAvailableListener {
    private static final String TAG = "CUSTOM_TRACK_VIDEO";
    private AMap aMap;
    private int jianges = 1;
    private int time = 0;
    /**
     * Lost-sample counters, one for each tracker: 1 for distance, 2 for speed_up and 3 for
     * speed_down. processData1 adds to the counter of each active run for skipped lines and time
     * gaps, and SavaData1 compares the count with 3 and 5 to grade the result.
     */
    private int lossNum = 0;
    private int lossNum2 = 0;
    private int lossNum3 = 0;
    /**
     * These count the samples in the current run whose precision value is above 1.2 (first of each
     * pair) and above 2.5 (second of each pair). SavaData1 grades results with them.
     */
    private int precisionNum = 0;
    private int precisionNum2 = 0;
    private int precisionNum100to200_1 = 0;
    private int precisionNum100to200_2 = 0;
    private int precisionNum100to0_1 = 0;
    private int precisionNum100to0_2 = 0;

    private String weixing = "0";
    /**
     * Set by one invalid line while the distance run is active. A second invalid line in a row
     * turns it into a loss of two samples. A following valid line instead inserts an interpolated
     * sample.
     */
    private boolean isInsert;
    private boolean isStart;
    /**
     * UTC time of the last accepted sample, in tenths of a second. It is also raised by one for
     * each skipped or inserted sample, so the gap test in processData1 only sees gaps that were
     * not already accounted for.
     */
    private int lastTime = 0;
    /**
     * UTC time in tenths at which each run started. It is subtracted from the current time for the
     * elapsed display and for the score.
     */
    private int isStartTime1 = 0;
    private int isStartTime2 = 0;
    private int isStartTime3 = 0;
    private boolean isLossDoublePC;
    private boolean isLossDoublePC2;
    private boolean isLossDoublePC3;
    private double lastLat = 0L;
    private double lastLng = 0L;
    /**
     * The previous speed and the one before it. Start and stop crossings need both of them on one
     * side of the start speed and the current speed on the other side, so a single noisy reading
     * cannot trigger a crossing.
     */
    private double lastSpeed = 1.0;
    private double laselaseSpeed = 1.0;
    private double lastSpeed100 = 100.0;
    private double laselaseSpeed100 = 100.0;
    /**
     * Trip values at the previous sample. They are used to interpolate the distance for an
     * inserted midpoint and to work out the fractional part of the distance score.
     */
    private float lastTrip;
    private float lastTrip2;
    private float lastTrip3;
    private float trip;
    private float trip2;
    private float trip3;
    /**
     * Gate flags, set true two seconds after onResume. In distance and speed_up modes they keep
     * samples away from the trackers until the car has been seen at or below the start speed.
     */
    private boolean jiancha2 = false;
    private boolean jiancha3 = false;
    private boolean isPlay = false;
    /**
     * Lets a speed_up run save only once. It is cleared after a save and set again when a new run
     * starts or on MyReset.
     */
    private boolean isCanSave = true;

    /**
     * Latches that stop a new start crossing from restarting a run that is already under way.
     * MyReset clears them, and ToModel2 clears the second one when speed falls back below the
     * start speed.
     */
    private boolean isSavaTime1;
    private boolean isSavaTime2;
    private boolean isSavaTime3;
    private boolean isSave1;
    private boolean isSave2;
    private boolean isSave3;

    private boolean isStart2;
    private boolean isStart3;
    /**
     * True while a speed_down run is collecting samples. isStart3 means the run is armed because
     * speed has gone above the start speed, and is waiting for speed to fall back through it.
     */
    private boolean isInsertData3;

    /**
     * Row id returned by the last result insert. mux opens the result list screen when it is still
     * 0 and the detail screen for that id otherwise.
     */
    private int id;

    /**
     * Parallel lists, one set for each tracker. Index i in every list of a set describes the same
     * sample, so any add or clear has to touch all seven lists of that set together.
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
     * Posts the delayed gate timers; onDestroy removes all of its pending runnables.
     */
    private Handler hh = new Handler();
    private boolean isModel1 = true;
    private boolean isModel2 = true;
    private boolean fristData = true;
    private boolean fristData100 = true;

    @Bind(R.id.videoView)
    AdaptiveSurfaceView videoView;
    @Bind(R.id.continuousCapture_surfaceView)
    SurfaceView continuousCaptureSurfaceView;
    @Bind(R.id.continuousCapture_afl)
    AspectFrameLayout continuousCaptureAfl;
    @Bind(R.id.trackVideoYibiaoView)
    TrackVideoYibiaoView trackVideoYibiaoView;
    @Bind(R.id.tvNowCircleNum)
    TextView tvNowCircleNum;
    @Bind(R.id.tv_currenttime)
    TextView tvCurrenttime;
    @Bind(R.id.tv_currentspeed)
    TextView tvCurrentspeed;
    @Bind(R.id.tvtrack)
    TextView tvtrack;
    @Bind(R.id.tvDistance)
    TextView tvDistance;
    @Bind(R.id.tvGvalue)
    TextView tvGvalue;
    @Bind(R.id.btnStart)
    Button btnStart;
    @Bind(R.id.llRecode)
    LinearLayout llRecode;
    @Bind(R.id.imgBack)
    ImageView imgBack;

    /**
     * Test type from the intent. "distance", "speed_up" and "speed_down" each select one tracker
     * in processData1, and the value must match the mode given to SavaData1 before haveResult is
     * set.
     */
    private String mode = "0-100km/h";
    private double speed100 = 100;
    private double speed200 = 200;
    /**
     * Start speed, end speed and target distance, taken from the CustomLineTestTab in init.
     */
    private double jishiSspeed = 1.0;
    private double endSspeed = 1.0;
    private double endTrip = 0L;
    List<Double> sppeds = new ArrayList<>();
    List<Float> distancess = new ArrayList<>();
    List<Integer> items = new ArrayList<>();
    /**
     * True only in distance mode, where it turns on the standstill gate in processData1.
     */
    private boolean isModel;
    CustomLineTestTab tab;
    private int time1;

    /**
     * Default weather JSON that is stored with each result unless getWeatherData replaces it with
     * a successful response.
     */
    private String strWeather = "{\"weaid\":\"94\",\"days\":\"未知\",\"week\":\"未知\",\"cityno\":\"hangzhou\",\"citynm\":\"未知\",\"cityid\":\"101210101\",\"temperature\":\"未知\",\"temperature_curr\":\"未知\",\"humidity\":\"未知\",\"weather\":\"未知\",\"weather_curr\":\"未知\",\"weather_icon\":\"http://api.k780.com:88/upload/weather/d/1.gif\",\"weather_icon1\":\"\",\"wind\":\"未知\",\"winp\":\"未知\",\"temp_high\":\"7\",\"temp_low\":\"2\",\"temp_curr\":\"4\",\"humi_high\":\"0\",\"humi_low\":\"0\",\"weatid\":\"2\",\"weatid1\":\"\",\"windid\":\"15\",\"winpid\":\"201\"}";

    private LocationSource.OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    public AMapLocationClientOption mLocationOption = null;
    AMapLocationListener mAMapLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {

            // Only the first fix starts the weather requests. lat is set after the requests are
            // issued, so an exception from a missing city name leaves lat at 0, and the next fix,
            // ten seconds later, tries again.
            if (lat == 0) {
                MyLog.printInfo("time", "getCity城市::" + amapLocation.getCity() + "--getStreet街道-" + amapLocation.getStreet() + "--getDistrict区-" + amapLocation.getDistrict());
                try {
                    // Drops the last character of the city name before using it in the queries. A
                    // null or empty city name throws here and the catch block logs it.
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
     * The listener must be attached and the options set before startLocation, so that the first
     * fix already uses high accuracy, address lookup and the ten-second interval.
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
        mLocationOption.setInterval(10 * 1000);
        mLocationOption.setNeedAddress(true);
    }

    private double lat = 0.0;
    double lon = 0.0;


    /**
     * Replaces strWeather only when the response code is 200 and the JSON "success" field is "1".
     * Any other response, a failure or a parse exception keeps the previous value.
     */
    private void getWeatherData(String address) {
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

    /**
     * Stores the raw response body of the second weather request when the response code is 200.
     * Otherwise weatherYahoo stays as it was, starting from the empty string, and that value is
     * saved with each result.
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

    private String weatherYahoo = "";


    /**
     * GL objects created in surfaceCreated and released in onPause. drawFrame treats a null
     * mEglCore as the sign that they are gone.
     */
    private EglCore mEglCore;

    private WindowSurface mDisplaySurface;
    private WindowSurface mEncoderSurface;

    private FullFrameRect mFullFrameBlit;

    /**
     * Size of the encoded video. It is also the viewport used when drawing into the encoder's
     * surface.
     */
    private static final int VIDEO_WIDTH = 1280;
    private static final int VIDEO_HEIGHT = 720;
    private int mTextureId;

    private SurfaceTexture mCameraTexture;

    private int mFrameNum;

    private Camera mCamera;

    /**
     * Preview rate chosen by CameraUtils, in frames per thousand seconds. For example, 15 fps is
     * stored as 15000 and divided by 1000 again for the encoder.
     */
    private int mCameraPreviewThousandFps;

    private CircularEncoder mCircEncoder;

    private MainHandler mHandler;

    private static final int DESIRED_PREVIEW_FPS = 15;
    /**
     * Texture transform matrix, refilled from the SurfaceTexture for every frame and reused to
     * avoid allocating one per frame.
     */
    private final float[] mTmpMatrix = new float[16];
    private float mSecondsOfVideo;
    MediaRecorder mAudioRecorder;
    /**
     * Starts true, so drawFrame sends nothing to the encoder. It becomes false 200 ms after the
     * start press and true again in saveRecodeFile. fileSaveComplete requires it to be true.
     */
    private boolean mFileSaveInProgress = true;
    private File mOutputFile;
    private StringBuffer utcCircleTxt = new StringBuffer();
    /**
     * Raw position lines and their "@"-prefixed UTC fields, collected only while prepareStatus is
     * true. saveRecodeFile writes them to the _local and _utc text files.
     */
    private List<String> gpsRecodeList = new ArrayList<>();
    private List<String> utcRecodeList = new ArrayList<>();
    /**
     * Base name, built from the start time, for the text files written by saveRecodeFile and for
     * the merged mp4 written by mux. It is also saved with each result.
     */
    private String videoFileName = "";
    private String audioFile;
    private List<String> recordInfoList = new ArrayList<>();

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // PermissionGen matches request code 200 and calls doSomething or doFailSomething.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionSuccess(requestCode = 200)
    public void doSomething() {
    }

    @PermissionFail(requestCode = 200)
    public void doFailSomething() {
        Toast.makeText(LineCustomVideoTestAc.this, "Contact permission is not CAMERA", Toast.LENGTH_SHORT).show();
    }

    /**
     * True from the start press until saveRecodeFile. It decides whether the start button stops or
     * starts, whether on-screen values are updated, and whether position lines are recorded.
     */
    private boolean prepareStatus;
    private boolean isRecode = false;

    /**
     * Set by SavaData1 when a run of the selected mode has been saved. Stop and back only save the
     * recording when it is true; otherwise they ask whether to leave.
     */
    private boolean haveResult = false;


    /**
     * Throws if a camera is already open. onResume opens it and onPause releases it, so the two
     * must stay paired.
     */
    private void openCamera(int desiredWidth, int desiredHeight, int desiredFps) {
        if (mCamera != null) {
            throw new RuntimeException("camera already initialized");
        }

        Camera.CameraInfo info = new Camera.CameraInfo();

        int numCameras = Camera.getNumberOfCameras();
        // Takes the first back-facing camera that opens. If opening one throws, the error is
        // logged and the loop moves on to the next camera.
        for (int i = 0; i < numCameras; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                if (checkCameraHardware(this)) {
                    try {
                        mCamera = Camera.open(i);
                        break;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // If no back-facing camera opened, the default camera is tried.
        if (mCamera == null) {
            Log.d(TAG, "No front-facing camera found; opening default");
            mCamera = Camera.open();
        }
        if (mCamera == null) {
            throw new RuntimeException("Unable to open camera");
        }

        Camera.Parameters parms = mCamera.getParameters();

        CameraUtils.choosePreviewSize(parms, desiredWidth, desiredHeight);

        // The desired rate is passed in thousandths, so 15 fps becomes 15000, and CameraUtils
        // returns the fixed rate it set.
        mCameraPreviewThousandFps = CameraUtils.chooseFixedPreviewFps(parms, desiredFps * 1000);

        // The recording hint is set on the same parameters before they are applied in one
        // setParameters call.
        parms.setRecordingHint(true);

        mCamera.setParameters(parms);

        Camera.Size cameraPreviewSize = parms.getPreviewSize();
        String previewFacts = cameraPreviewSize.width + "x" + cameraPreviewSize.height +
                " @" + (mCameraPreviewThousandFps / 1000.0f) + "fps";
        Log.i(TAG, "Camera config: " + previewFacts);

        AspectFrameLayout layout = (AspectFrameLayout) findViewById(R.id.continuousCapture_afl);
        // Gives the frame the preview's shape. For example, a 1280x720 preview gives about 1.78,
        // so the display surface is not stretched.
        layout.setAspectRatio((double) cameraPreviewSize.width / cameraPreviewSize.height);
    }

    private boolean checkCameraHardware(Context context) {
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Stops the preview before release. The null check and the reset to null let it be called
     * again safely after the camera is already gone.
     */
    private void releaseCamera() {
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
            Log.d(TAG, "releaseCamera -- done");
        }
    }

    /**
     * Created on the main thread in initVideoRecord, so encoder callbacks and frame notifications
     * are handled there. The weak reference lets the activity be collected, and messages that
     * arrive after that are dropped.
     */
    private static class MainHandler extends Handler implements CircularEncoder.Callback {
        public static final int MSG_BLINK_TEXT = 0;
        public static final int MSG_FRAME_AVAILABLE = 1;
        public static final int MSG_FILE_SAVE_COMPLETE = 2;
        public static final int MSG_BUFFER_STATUS = 3;

        private WeakReference<LineCustomVideoTestAc> mWeakActivity;

        public MainHandler(LineCustomVideoTestAc activity) {
            mWeakActivity = new WeakReference<LineCustomVideoTestAc>(activity);
        }

        @Override
        public void fileSaveComplete(int status) {
            // The save status travels in arg1, and handleMessage passes it to fileSaveComplete.
            sendMessage(obtainMessage(MSG_FILE_SAVE_COMPLETE, status, 0, null));
        }

        @Override
        public void bufferStatus(long totalTimeMsec) {
            // Message only holds two int arguments, so the long duration is split into its high
            // and low 32 bits.
            sendMessage(obtainMessage(MSG_BUFFER_STATUS,
                    (int) (totalTimeMsec >> 32), (int) totalTimeMsec));
        }

        @Override
        public void handleMessage(Message msg) {
            LineCustomVideoTestAc activity = mWeakActivity.get();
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
                    // Puts the long back together. Masking arg2 stops sign extension from
                    // overwriting the high half. For example, 3,000,000,000 arrives as arg1 0 and
                    // arg2 -1294967296, and the mask restores 3,000,000,000.
                    long duration = (((long) msg.arg1) << 32) |
                            (((long) msg.arg2) & 0xffffffffL);
                    activity.updateBufferStatus(duration);
                    break;
                }
                default:
                    // Any message type not listed above ends in an exception.
                    throw new RuntimeException("Unknown message " + msg.what);
            }
        }
    }

    /**
     * MediaRecorder needs the source, format, output file and encoder set in this order before
     * prepare and start. audioFile must already have been set by the start button.
     */
    private void startAudioRecording() {
        mAudioRecorder = new MediaRecorder();
        mAudioRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mAudioRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mAudioRecorder.setOutputFile(audioFile);
        mAudioRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        // If prepare fails, the recorder is dropped and no audio is recorded.
        try {
            mAudioRecorder.prepare();
        } catch (IOException e) {
            mAudioRecorder.release();
            mAudioRecorder = null;
            return;
        }

        mAudioRecorder.start();
    }

    /**
     * Guarded by mFileSaveInProgress, so a second call during a save, or a call before recording
     * has begun, only logs a warning. Setting the flag first stops drawFrame from feeding the
     * encoder. Clearing prepareStatus stops line collection and on-screen updates.
     */
    public void saveRecodeFile() {
        Log.d(TAG, "capture");
        if (mFileSaveInProgress) {
            Log.w(TAG, "HEY: file save is already in progress");
        } else {


            mFileSaveInProgress = true;
            prepareStatus = false;
            // One encoder frame time is written per line to the ".txt" file.
            List<String> frameTimeList = mCircEncoder.getListFrameTime();

            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < frameTimeList.size(); i++) {
                sb.append(frameTimeList.get(i));
                sb.append("\n");
            }
            try {
                // A failed write is only logged, so the remaining files and the video save still
                // go ahead.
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
                FileHelp.writeSDFile(videoFileName + "_local.txt", sb2.toString());
            } catch (IOException e) {
                e.printStackTrace();
            }


            StringBuffer sb3 = new StringBuffer();
            for (int i = 0; i < utcRecodeList.size(); i++) {
                sb3.append(utcRecodeList.get(i));
                sb3.append("\n");
            }
            try {
                FileHelp.writeSDFile(videoFileName + "_utc.txt", sb3.toString());
            } catch (IOException e) {
                e.printStackTrace();
            }


            try {
                FileHelp.writeSDFile(videoFileName + "_utcCircle.txt", utcCircleTxt.toString());
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Audio is stopped and released before the encoder save starts, so the audio file is
            // finished by the time mux reads it.
            if (mAudioRecorder != null) {
                mAudioRecorder.stop();
                mAudioRecorder.release();
                mAudioRecorder = null;
            }


            // The encoder writes the buffered video to mOutputFile and reports back through
            // MainHandler.fileSaveComplete.
            mCircEncoder.saveVideo(mOutputFile);
        }
    }

    /**
     * Runs on the worker thread started by fileSaveComplete. It takes the first track of the audio
     * file, adds it to the video movie, and writes a new mp4 named after videoFileName. A missing
     * or track-less audio file makes build or get(0) throw, which ends in the catch block.
     */
    private void mux() throws IOException {




        String audioEnglish = audioFile;
        String video = mOutputFile.getAbsolutePath();

        MyLog.printInfo("mux", "audioEnglish " + audioEnglish + "---video--" + video);
        try {
            Movie countVideo = MovieCreator.build(video);
            Movie countAudioEnglish = MovieCreator.build(audioEnglish);

            Track audioTrackEnglish = countAudioEnglish.getTracks().get(0);

            countVideo.addTrack(audioTrackEnglish);

            Container out = new DefaultMp4Builder().build(countVideo);
            FileOutputStream fos = new FileOutputStream(new File(Environment.getExternalStorageDirectory() + "/data/data/cn/carya/oo", "/" + videoFileName + ".mp4"));

            out.writeContainer(fos.getChannel());
            fos.close();
            // id stays 0 when no result row id has been set, so the list screen opens instead of a
            // detail screen.
            if (id == 0) {
                Intent in = new Intent(this, MyCaryaActivity.class);
                in.putExtra(MyCaryaActivity.ISTEST, true);
                startActivity(in);
            } else {
                Intent in = new Intent(this, SouceDetailedActivity.class);
                in.putExtra("id", id);
                startActivity(in);
            }

            // finish is called after startActivity, so the next screen takes the place of this
            // one.
            finish();

        } catch (Exception e) {
            e.printStackTrace();
            mOutputFile = null; // keeps the raw video from the delete when the screen goes
            // The recording was reported a success before muxing, so a failed mux is told too.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(LineCustomVideoTestAc.this, R.string.recode_failure, Toast.LENGTH_SHORT).show();
                }
            });
        }

    }

    /**
     * Throws if no save is in progress. Status 0 starts mux on a new thread so the file work runs
     * off the main thread. The success toast appears at once, before mux has finished.
     */
    private void fileSaveComplete(int status) {
        Log.d(TAG, "fileSaveComplete " + status);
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
        // Microseconds to seconds. For example, 7,500,000 becomes 7.5.
        mSecondsOfVideo = durationUsec / 1000000.0f;
    }



    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.d(TAG, "surfaceCreated holder=" + holder);

        // Made recordable because the same context also draws into the encoder's input surface.
        mEglCore = new EglCore(null, EglCore.FLAG_RECORDABLE);
        mDisplaySurface = new WindowSurface(mEglCore, holder.getSurface(), false);
        mDisplaySurface.makeCurrent();

        mFullFrameBlit = new FullFrameRect(
                new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_EXT));
        // The texture is an external texture drawn by the TEXTURE_EXT program. The camera fills it
        // through the SurfaceTexture created on it.
        mTextureId = mFullFrameBlit.createTextureObject();
        mCameraTexture = new SurfaceTexture(mTextureId);
        mCameraTexture.setOnFrameAvailableListener(LineCustomVideoTestAc.this);

        Log.d(TAG, "starting camera preview");
        try {
            mCamera.setPreviewTexture(mCameraTexture);
        } catch (IOException ioe) {
            throw new RuntimeException(ioe);
        }
        mCamera.startPreview();

        try {
            // The rate is rounded down to whole frames per second. For example, 15000 becomes 15.
            mCircEncoder = new CircularEncoder(VIDEO_WIDTH, VIDEO_HEIGHT, 512000,
                    mCameraPreviewThousandFps / 1000, 420, mHandler);
        } catch (IOException ioe) {
            throw new RuntimeException(ioe);
        }
        // The encoder surface shares mEglCore with the display surface, so drawFrame can draw the
        // same texture into both.
        mEncoderSurface = new WindowSurface(mEglCore, mCircEncoder.getInputSurface(), true);

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        MyLog.printInfo(TAG, "surfaceChanged fmt=" + format + " size=" + width + "x" + height +
                " holder=" + holder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        MyLog.printInfo(TAG, "surfaceDestroyed holder=" + holder);
    }


    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // Only posts a message; the drawing happens in drawFrame on MainHandler's thread.
        mHandler.sendEmptyMessage(MainHandler.MSG_FRAME_AVAILABLE);
    }

    /**
     * Skips the frame once onPause has released the GL objects. Otherwise it draws each frame to
     * the screen, and while recording draws it a second time into the encoder.
     */
    private void drawFrame() {
        if (mEglCore == null) {
            Log.d(TAG, "Skipping drawFrame after shutdown");
            return;
        }

        // updateTexImage needs the context current on a surface, so the display surface is made
        // current first.
        mDisplaySurface.makeCurrent();

        mCameraTexture.updateTexImage();

        mCameraTexture.getTransformMatrix(mTmpMatrix);

        // The viewport follows the view's current size, so the preview fills the view.
        SurfaceView sv = (SurfaceView) findViewById(R.id.continuousCapture_surfaceView);
        int viewWidth = sv.getWidth();
        int viewHeight = sv.getHeight();

        GLES20.glViewport(0, 0, viewWidth, viewHeight);
        mFullFrameBlit.drawFrame(mTextureId, mTmpMatrix);
        mDisplaySurface.swapBuffers();

        // While recording, also render the frame into the encoder surface
        if (!mFileSaveInProgress) {
            Log.e("yanzi", "mFileSaveInProgress " + mFileSaveInProgress);

            // The encoder surface is drawn at the full video size whatever the view's size is.
            // frameAvailableSoon is called before the swap so the encoder can drain output.
            mEncoderSurface.makeCurrent();

            GLES20.glViewport(0, 0, VIDEO_WIDTH, VIDEO_HEIGHT);
            mFullFrameBlit.drawFrame(mTextureId, mTmpMatrix);
            mCircEncoder.frameAvailableSoon();

            // Using the camera's timestamp ties the video timing to when each frame was captured,
            // not to when it was drawn.
            mEncoderSurface.setPresentationTime(mCameraTexture.getTimestamp());
            mEncoderSurface.swapBuffers();
        }

        mFrameNum++;
    }


    private double getdusu(Double speed) {
        if (speed < 40)
            return 315 + speed * 1.11111;
        else if (speed >= 40 && speed <= 200)
            return (speed - 40) * 1.11111;
        else if (speed > 200 && speed <= 240)
            return 180 + (speed - 200) * 1.11111;
        else
            return 225;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_line_custom_video_test;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearModelHelp.initPlay2(this);
        ButterKnife.bind(this);
        init();
        initVideoRecord();
        initLocationListener();

        trackVideoYibiaoView.SetData(0);
        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first press sets up the file paths from the current time in milliseconds and
                // sets prepareStatus at once. Encoding and audio start 200 ms later: the
                // frame-time list is cleared, mFileSaveInProgress is cleared, and the audio
                // recorder starts.
                if (!prepareStatus) {
                    tvtrack.setText(R.string.recodeing);
                    btnStart.setText(getString(R.string.stop));
                    long longtime = System.currentTimeMillis();
                    mOutputFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath(),
                            "/carya" + longtime + ".mp4");
                    audioFile = "/sdcard/audio" + longtime + ".mp4";
                    videoFileName = "linear_custom_video_" + TimeHelp.getLongToStringDate4(longtime);
                    prepareStatus = true;
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mCircEncoder.clearFrameTimeList();
                            mFileSaveInProgress = false;
                            startAudioRecording();
                        }
                    }, 200);
                } else {
                    // A later press saves only when a result exists; MyReset runs first, then
                    // saveRecodeFile. Without a result, a dialog lets the user leave without
                    // saving.
                    if (haveResult) {
                        MyReset();
                        saveRecodeFile();
                    } else {
                        DialogInterfaceHelp.messageDialog(LineCustomVideoTestAc.this,
                                getString(R.string.result_is_invalid_is_exit), dialogListener);
                    }
                }
            }
        });

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back behaves like stop: it saves when a result exists and otherwise asks whether
                // to leave.
                if (haveResult) {
                    MyReset();
                    saveRecodeFile();
                } else {
                    DialogInterfaceHelp.messageDialog(LineCustomVideoTestAc.this,
                            getString(R.string.no_result_exit_prompt), dialogListener);
                }
            }
        });
    }


    DialogInterface.OnClickListener dialogListener = new DialogInterface.OnClickListener() {

        // Only the positive button finishes the screen; any other button just closes the dialog.
        @Override
        public void onClick(DialogInterface dialog, int which) {

            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    finish();
                    break;
            }
        }
    };

    private void init() {
        // The test settings come from the "intent_bean" extra. Without it, tab is null and the
        // next line throws.
        tab = (CustomLineTestTab) getIntent().getSerializableExtra("intent_bean");
        mode = tab.getMode();
        MyLog.log("mode::::::::::::::" + mode);
        jishiSspeed = tab.getStartspeed();
        endSspeed = tab.getEndspeed();
        endTrip = tab.getDistance();
        // A start or end speed of 0 becomes 1. The crossing tests need earlier speeds below the
        // start speed, and no speed is below 0, so with 0 a standing start could never be
        // detected.
        if (jishiSspeed == 0)
            jishiSspeed = 1;
        if (endSspeed == 0)
            endSspeed = 1;
        MyLog.log("开始速度：：：" + jishiSspeed + ":::结束速度：：" + endSspeed);

        if (mode.equalsIgnoreCase("distance")) {
            isModel = true;
        }
    }

    private void initVideoRecord() {
        // The surface callback is registered before the permission request. The MSG_BLINK_TEXT
        // message sent here is a no-op in handleMessage.
        SurfaceView sv = (SurfaceView) findViewById(R.id.continuousCapture_surfaceView);
        SurfaceHolder sh = sv.getHolder();
        sh.addCallback(this);

        mHandler = new MainHandler(this);
        mHandler.sendEmptyMessageDelayed(MainHandler.MSG_BLINK_TEXT, 1500);
        PermissionGen.with(this).addRequestCode(200).permissions(Manifest.permission.CAMERA
                , Manifest.permission.RECORD_AUDIO).request();
    }

    @Override
    protected void onResume() {
        super.onResume();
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

        openCamera(VIDEO_WIDTH, VIDEO_HEIGHT, DESIRED_PREVIEW_FPS);

    }

    @Override
    protected void onPause() {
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
        try {
            // An unsaved raw video is deleted on pause. After a save, mux writes a separate file,
            // so only this temporary one is removed. A failed mux keeps it.
            if (mOutputFile != null && audioFile != null) {
                FileHelp.deleteFile(mOutputFile.getAbsolutePath());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses one comma-separated position line. It needs exactly nine fields with fields 1 to 8
     * non-empty and a quality value in field 5 other than 0; any other line takes the lost-sample
     * path. Valid lines update distance, display and interpolation, then go through the gates to
     * the tracker for the current mode, and finally shift the speed and time history.
     */
    private void processData1(String data) {
        MyLog.log("processData:22:::" + data);
        // Collapses a doubled comma after the "@" marker. For example, "@,,5.0,..." becomes
        // "@,5.0,...".
        if (data.startsWith("@,,")) {
            data = data.substring(0, 1) + data.substring(2, data.length());
        }
        // String.split drops trailing empty strings, so a line that ends in empty fields gives
        // fewer than nine values and goes down the invalid-line path.
        String[] values = data.split(",");
        // The first bad line during a distance run only sets isInsert and raises lastTime by one.
        // A second bad line in a row adds two to the loss counter of each active run and clears
        // isInsert.
        if (values.length != 9) {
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
                isInsert = false;
            } else {
                if (isStart) {
                    isInsert = true;
                    lastTime = lastTime + 1;
                }
            }
        } else {
            if (IsNull.isNull(values[1]) || IsNull.isNull(values[2]) || IsNull.isNull(values[3]) || IsNull.isNull(values[4]) || IsNull.isNull(values[5]) || IsNull.isNull(values[6]) || IsNull.isNull(values[7]) || IsNull.isNull(values[8])) {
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
                    isInsert = false;
                } else {
                    if (isStart) {
                        isInsert = true;
                        lastTime = lastTime + 1;
                    }
                }
            } else {
                // A quality of 0 is handled like a missing field. A value that is not a number
                // makes Integer.valueOf throw.
                int LocationQuality = Integer.valueOf(values[5]);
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
                        isInsert = false;
                    } else {
                        if (isStart) {
                            isInsert = true;
                            lastTime = lastTime + 1;
                        }
                    }
                } else {

                    // UTC time "hhmmss.s" converted to tenths of a second
                    String SS_time9 = values[2];
                    int I_time0;
                    int I_time1;
                    int I_time2;
                    float ss_time2;
                    int I_time;
                    String ss_time0;
                    String ss_time3;
                    String ss_time4;
                    try {
                        ss_time0 = SS_time9.substring(0, 2);
                        String sss_time3 = SS_time9.substring(2, SS_time9.length());
                        ss_time3 = sss_time3.substring(0, 2);
                        ss_time4 = sss_time3.substring(2, sss_time3.length());
                        I_time0 = Integer.valueOf(ss_time0) * 3600 * 10;
                        I_time1 = Integer.valueOf(ss_time3) * 60 * 10;
                        ss_time2 = Float.parseFloat(ss_time4);
                    } catch (Exception e) {
                        // A malformed time field drops the line without counting a loss or
                        // changing any history.
                        return;
                    }
                    // For example, "123456.7" gives 12 × 36000 + 34 × 600 + 567 = 452967 tenths.
                    I_time2 = (int) (ss_time2 * 10);
                    I_time = I_time0 + I_time1 + I_time2;


                    MyLog.printInfo("BluetoothLeService", "添加数据0000:::" + I_time);
                    double lat_a = Double.parseDouble(values[3]);
                    double lng_a = Double.parseDouble(values[4]);
                    // Field values are converted to degrees and rounded to six places before the
                    // distance calculation.
                    double lat_aa = DoubleUtil.Round_HALF_UPS_SIX(GpsHelp.GpsToDegrees(lat_a));
                    double lng_aa = DoubleUtil.Round_HALF_UPS_SIX(GpsHelp.GpsToDegrees(lng_a));
                    weixing = values[6];
                    double d_speed = DoubleUtil.Decimal(Double.parseDouble(values[1]));
                    double precision = Double.parseDouble(values[7]);
                    double d_highly = Double.parseDouble(values[8]);
                    double location = Double.parseDouble(values[5]);
                    double new_trip = 0.0;
                    // A zero coordinate adds no distance and leaves the previous fix in place, so
                    // the next valid fix is measured from the last good one.
                    if (lat_aa != 0 && lng_aa != 0) {
                        new_trip = GpsHelp.countDistance(lastLat, lastLng, lat_aa, lng_aa);
                        lastLat = lat_aa;
                        lastLng = lng_aa;
                        MyLog.printInfo("BluetoothLeService", "lat_aa::" + lat_aa + ":::lng_aa::" + lng_aa);
                    }
                    // The same step distance is added to every active run's trip.
                    if (isStart) {
                        trip = (float) (trip + new_trip);
                    }
                    if (isStart2) {
                        trip2 = (float) (trip2 + new_trip);
                    }
                    if (isInsertData3) {
                        trip3 = (float) (trip3 + new_trip);
                    }
                    if (prepareStatus) {
                        // Speeds below 0.5 are shown as "0.0" so the display does not flicker near
                        // a standstill.
                        if (d_speed < 0.5) {
                            tvCurrentspeed.setText("0.0");
                        } else {
                            tvCurrentspeed.setText("" + DoubleUtil.Decimal1(d_speed));
                        }
                        trackVideoYibiaoView.SetData(DoubleUtil.Decimal1(d_speed));
                        tvDistance.setText(DoubleUtil.Decimalone(trip) + getString(R.string.m));
                    }
                    // One bad line came before this one. A midpoint sample is built at I_time - 1,
                    // with the average of the last and current speeds and the averaged trips, and
                    // added to the active lists. For example, with lastTime 100, a bad line raises
                    // lastTime to 101, the valid line at 102 inserts a sample at 101 and raises
                    // lastTime to 102, so utcTime below is 0.
                    if (isInsert) {
                        if (isStart) {
                            double Ins_speed = (lastSpeed + d_speed) / 2;
                            float ins_trip = (trip + lastTrip) / 2;
                            float ins_trip2 = (trip2 + lastTrip2) / 2;
                            float ins_trip3 = (trip3 + lastTrip3) / 2;
                            // Treats samples as a tenth of a second apart: the factor turns a km/h
                            // change over 0.1 s into m/s², and dividing by 9.8 gives G. For
                            // example, a 3.6 km/h rise gives 10 m/s², about 1.02 G.
                            double ins_g = DoubleUtil.Decimal2((Ins_speed - lastSpeed) * 2.777778 / 9.8);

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
                            if (isInsertData3) {
                                Speeds3.add(Ins_speed);
                                utclist3.add(I_time - 1);
                                Glists3.add(ins_g);
                                Altitudes3.add(d_highly);
                                Distance3.add(ins_trip3);
                                gps_hdop3.add(precision);
                                gps_location3.add(location);
                            }
                            isInsert = false;
                            laselaseSpeed = lastSpeed;
                            laselaseSpeed100 = lastSpeed;
                            lastSpeed100 = Ins_speed;
                            lastSpeed = Ins_speed;
                            lastTime = lastTime + 1;
                        }
                    }
                    // Gap in tenths since the last accounted-for sample. During any run, a gap
                    // above 5 or below 0 plays a weak-signal prompt and ends the screen.
                    int utcTime = I_time - lastTime;
                    if ((isStart || isStart2 || isInsertData3) && (utcTime > 5 || utcTime < 0)) {
                        LinearModelHelp.PlayGpsInfomationWeak();
                        finish();
                    }
                    // A gap of more than 2 adds gap - 1 lost samples to each active run. A gap of
                    // exactly 2 means one sample is missing, and a midpoint is inserted for it
                    // instead.
                    if (utcTime > 2) {
                        if (isStart) {
                            isLossDoublePC = true;
                            lossNum += utcTime - 1;
                        }
                        if (isStart2) {
                            isLossDoublePC2 = true;
                            lossNum2 += utcTime - 1;
                        }
                        if (isInsertData3) {
                            isLossDoublePC3 = true;
                            lossNum3 += utcTime - 1;
                        }
                    } else {
                        if (utcTime == 2) {

                            if (isStart || isStart2 || isInsertData3) {
                                double Ins_speed = (lastSpeed + d_speed) / 2;
                                float ins_trip = (trip + lastTrip) / 2;
                                float ins_trip2 = (trip2 + lastTrip2) / 2;
                                float ins_trip3 = (trip3 + lastTrip3) / 2;
                                double ins_g = DoubleUtil.Decimal2((Ins_speed - lastSpeed) * 2.777778 / 9.8);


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
                                lastTime = lastTime + 1;
                            }
                        }
                    }

                    double g_value = 0.0;
                    // G is worked out against the previous speed, before lastSpeed is moved on at
                    // the end of this method.
                    g_value = DoubleUtil.Decimal2((d_speed - lastSpeed) * 2.777778 / 9.8);
                    if (prepareStatus) {
                        tvGvalue.setText(DoubleUtil.Decimal1(g_value) + " G");
                    }
                    // Distance mode gate. If the first sample after the 2 s arm is already above
                    // the start speed, a "moving" prompt plays and the check is retried 8 s later.
                    // Samples are then held back until speed is at or below the start speed and
                    // above 0, when a check prompt plays and isPlay opens the gate.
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
                                }, 8 * 1000);
                                // This return, like the others in the gates, also skips the
                                // history updates at the end, so lastSpeed, lastTrip and lastTime
                                // keep their earlier values.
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
                                isPlay = true;
                            }
                        }
                        if (!isPlay) {
                            return;
                        }
                    }
                    // speed_up uses the same gate without the "moving" prompt. speed_down has no
                    // gate.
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
                                }, 8 * 1000);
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
                                isPlay = true;
                            }
                        }
                        if (!isPlay) {
                            return;
                        }
                    }

                    if (!isModel && fristData) {
                        if (d_speed > 4) {
                            isModel1 = false;
                        }
                        fristData = false;
                    }

                    // The raw line and its time are recorded only while prepareStatus is true, for
                    // the text files saved later.
                    if (prepareStatus) {
                        utcRecodeList.add("@" + values[2]);
                        gpsRecodeList.add(data);
                    }

                    // Every sample that passes the gates tags the encoder with its "@"-prefixed
                    // UTC field, whether or not recording is on.
                    mCircEncoder.setGpsData("@" + values[2]);
                    if (mode.equalsIgnoreCase("distance")) {
                        if (isModel1) {
                            ToModel1(d_speed, g_value, d_highly, I_time, precision, location);
                        }
                    }
                    if (mode.equalsIgnoreCase("speed_up")) {
                        ToModel2(d_speed, g_value, d_highly, I_time, precision, location);
                    }
                    if (mode.equalsIgnoreCase("speed_down")) {
                        ToModel3(d_speed, g_value, d_highly, I_time, precision, location, new_trip);
                    }

                    LinearModelHelp.ToPlay3(trip, d_speed, mode);
                    // After being above the start speed, two readings in a row below it reset
                    // every tracker, so coming back to the start line cancels the run.
                    if (mode.equalsIgnoreCase("speed_up") || mode.equalsIgnoreCase("distance")) {
                        if (lastSpeed < jishiSspeed && laselaseSpeed > jishiSspeed && d_speed < jishiSspeed) {
                            MyReset();
                        }
                    }

                    // The history moves only after the trackers have run, so the trackers compare
                    // the current speed with the two earlier ones.
                    laselaseSpeed = lastSpeed;
                    laselaseSpeed100 = lastSpeed;
                    lastSpeed100 = d_speed;
                    lastSpeed = d_speed;
                    lastTrip = trip;
                    lastTrip2 = trip2;
                    lastTrip3 = trip3;
                    lastTime = I_time;
                    isInsert = false;
                }
            }
        }
    }

    /**
     * Distance tracker. A run starts once when the two earlier speeds are below the start speed
     * and the current one is above it; isSavaTime1 blocks a restart until MyReset. Every later
     * sample is appended, and when trip reaches endTrip the run is scored and saved once, guarded
     * by isSave2.
     */
    private void ToModel1(double speed, double g_value, double haiba, int I_time,
                          double precision, double location) {
        MyLog.printInfo("onStop", "ToModel1::::::::::" + trip + "isModel::" + isModel +
                "speed::" + speed + ":;isStart::" + isStart);
        if (isStart) {
            if (precision > 1.2) {
                precisionNum++;
            }
            if (precision > 2.5) {
                precisionNum2++;
            }
            if (prepareStatus) {
                tvCurrenttime.setText(UtcTimeHelp.UtcToString(I_time - isStartTime1));
            }
        }


        if (lastSpeed < jishiSspeed && laselaseSpeed < jishiSspeed && speed > jishiSspeed && !isSavaTime1) {

            lossNum = 0;
            isStart = true;
            isStartTime1 = I_time;
            isSavaTime1 = true;

        }
        if (isStart) {
            Speeds1.add(speed);
            utclist1.add(I_time - 1);
            Glists1.add(g_value);
            Altitudes1.add(haiba);
            Distance1.add(trip);
            gps_hdop1.add(precision);
            gps_location1.add(location);
            if (trip >= endTrip && !isSave2) {
                // Score in seconds: whole tenths since the start, minus one, plus the fraction of
                // the last step at which the target was passed. For example, with endTrip 400,
                // lastTrip 398, trip 402 and 150 tenths elapsed, the score is 0.05 + 14.9 = 14.95.
                double score = (float) DoubleUtil.Decimal2((endTrip - lastTrip) / (trip - lastTrip) / 10) + (I_time - isStartTime1 - 1) / 10f;
                SavaData1("distance", score, Speeds1, Glists1, Altitudes1,
                        Distance1, gps_hdop1, gps_location1, utclist1);
                isSave2 = true;
            }
        }
    }

    /**
     * Speed-up tracker. The start crossing clears the run's lists and counters. Falling back below
     * the start speed after two readings above it, without reaching the end speed, ends the run
     * and allows a new start. Passing the end speed saves once and clears the lists.
     */
    private void ToModel2(double speed, double g_value, double haiba, int I_time, double precision, double location) {


        if (isStart2) {
            if (precision > 1.2) {
                precisionNum100to200_1++;
            }
            if (precision > 2.5) {
                precisionNum100to200_2++;
            }
            if (prepareStatus) {
                tvCurrenttime.setText(UtcTimeHelp.UtcToString(I_time - isStartTime2));
            }
        }

        if (lastSpeed < jishiSspeed && laselaseSpeed < jishiSspeed && speed > jishiSspeed && !isSavaTime2) {

            isStart2 = true;
            isCanSave = true;
            isLossDoublePC2 = false;
            isStartTime2 = I_time;
            isSavaTime2 = true;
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
        // This abort does not clear the lists; they are cleared when the next start crossing
        // happens.
        if (lastSpeed > jishiSspeed && laselaseSpeed > jishiSspeed && speed < jishiSspeed && isSavaTime2) {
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

            if (speed > endSspeed) {
                // For example, with end speed 100, lastSpeed 98, speed 102 and 60 tenths since the
                // start, the score is 0.05 + 5.9 = 5.95.
                double score = (float) DoubleUtil.Decimal2((endSspeed - lastSpeed) / (speed - lastSpeed) / 10) + (I_time - isStartTime2 - 1) / 10f;
                if (isCanSave)
                    SavaData1("speed_up", score, Speeds2, Glists2, Altitudes2,
                            Distance2, gps_hdop2, gps_location2, utclist2);
                // Cleared whether or not the save ran, so no second save is possible until a new
                // start crossing sets the flag again.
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
     * Speed-down tracker. Rising through the start speed arms it and cancels any run in progress.
     * Falling through it again after two readings above starts a run. Dropping below the end speed
     * stops the run and saves it.
     */
    private void ToModel3(double speed, double g_value, double haiba, int I_time, double precision,
                          double location, double new_trip) {
        if (isInsertData3) {
            if (precision > 1.2) {
                precisionNum100to0_1++;
            }
            if (precision > 2.5) {
                precisionNum100to0_2++;
            }
            if (prepareStatus) {
                tvCurrenttime.setText(UtcTimeHelp.UtcToString(I_time - isStartTime3));
            }
        }
        if (lastSpeed < jishiSspeed && laselaseSpeed < jishiSspeed && speed > jishiSspeed) {
            MyLog.log("进入准备状态时间1：：：" + I_time);
            isStart3 = true;
            lossNum3 = 0;
            isInsertData3 = false;
            precisionNum100to0_1 = 0;
            precisionNum100to0_2 = 0;
        }
        if (lastSpeed > jishiSspeed && laselaseSpeed > jishiSspeed && speed <= jishiSspeed && isStart3) {
            MyLog.log("减速模式 开始时间：：：" + I_time);
            isStartTime3 = I_time;
            isStart3 = false;
            isInsertData3 = true;
            lossNum3 = 0;
            trip3 = 0;
            // trip3 starts with the part of the last step travelled after crossing the start
            // speed. For example, with start 100, lastSpeed 102, speed 98 and a 10 m step: (100 -
            // 98) / (102 - 98) × 10 = 5.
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
        if (isInsertData3) {
            MyLog.log("开始时间spped：：：" + speed);
            Speeds3.add(speed);
            utclist3.add(I_time - 1);
            Glists3.add(g_value);
            Altitudes3.add(haiba);
            Distance3.add(trip3);
            gps_hdop3.add(precision);
            gps_location3.add(location);
            if (speed < endSspeed) {
                isInsertData3 = false;
                // The fraction is how far into the last step speed fell through the end speed. For
                // example, with lastSpeed 12, end speed 10 and speed 8, that is 2 / 4 / 10 = 0.05
                // s.
                double score = (float) DoubleUtil.Decimal2((lastSpeed - endSspeed) / (lastSpeed - speed) / 10) + (I_time - isStartTime3 - 1) / 10f;

                try {
                    SavaData1("speed_down", score, Speeds3, Glists3, Altitudes3,
                            Distance3, gps_hdop3, gps_location3, utclist3);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Grades the run as "0"; as "1" when losses or the 1.2-precision count exceed 3; and as "2"
     * when losses or the 2.5-precision count exceed 5. The second test wins, so 4 losses and 6
     * high-precision samples give "2". The new row id replaces id for mux.
     */
    private void SavaData1(String mMode, double souce, List<Double> speeds1,
                           List<Double> glists1, List<Double> altitudes1, List<Float> distance1,
                           List<Double> gps_hdop1, List<Double> gps_location1, List<Integer> utclist) {

        String mSouceStatus = "0";
        if (mMode.equalsIgnoreCase("distance")) {
            if (lossNum > 3 || precisionNum > 3) {
                mSouceStatus = "1";
            }
            if (lossNum > 5 || precisionNum2 > 5) {
                mSouceStatus = "2";
            }
            id = DebugDataOpration.LineCustomInsertToTableWeatherAndVideo(0, 0, "", mMode, souce,
                    speeds1, glists1, altitudes1, distance1, gps_hdop1, gps_location1, precisionNum,
                    precisionNum2, lossNum, mSouceStatus, mCarUids, utclist, tab.getName(), tab.getStartspeed(),
                    tab.getEndspeed(), tab.getDistance(), tab.getUnit(), 0,
                    0, strWeather, videoFileName, weatherYahoo, audioFile);
        } else if (mMode.equalsIgnoreCase("speed_up")) {
            if (lossNum2 > 3 || precisionNum100to200_1 > 3) {
                mSouceStatus = "1";
            }
            if (lossNum2 > 5 || precisionNum100to200_2 > 5) {
                mSouceStatus = "2";
            }
            id = DebugDataOpration.LineCustomInsertToTableWeatherAndVideo(0, 0, "", mMode, souce,
                    speeds1, glists1, altitudes1, distance1, gps_hdop1, gps_location1, precisionNum100to200_1,
                    precisionNum100to200_2, lossNum2, mSouceStatus, mCarUids,
                    utclist, tab.getName(), tab.getStartspeed(), tab.getEndspeed(),
                    tab.getDistance(), tab.getUnit(), 0, 0, strWeather,
                    videoFileName, weatherYahoo, audioFile);


        } else if (mMode.equalsIgnoreCase("speed_down")) {

            if (lossNum3 > 3 || precisionNum100to0_1 > 3) {
                mSouceStatus = "1";
            }
            if (lossNum3 > 5 || precisionNum100to0_2 > 5) {
                mSouceStatus = "2";
            }
            id = DebugDataOpration.LineCustomInsertToTableWeatherAndVideo(0, 0, "", mMode, souce,
                    speeds1, glists1, altitudes1, distance1, gps_hdop1, gps_location1, precisionNum100to0_1,
                    precisionNum100to0_2, lossNum3, mSouceStatus, mCarUids, utclist, tab.getName(),
                    tab.getStartspeed(), tab.getEndspeed(), tab.getDistance(), tab.getUnit(),
                    0, 0, strWeather, videoFileName, weatherYahoo, audioFile);
        }
        // Only a result for the selected mode sets haveResult and plays the finished prompts.
        if (mMode.equalsIgnoreCase(mode)) {
            LinearModelHelp.PlayTestOk();
            LinearModelHelp.PlayTestEnd();
            haveResult = true;
        }
    }

    /**
     * Clears every tracker's flags, counters, trips and lists, and the prompt flags held in
     * LinearModelHelp. It does not touch lastSpeed, lastTime or the position history, so
     * interpolation and gap checks carry on across a reset.
     */
    private void MyReset() {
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
        trip = 0;
        lastTrip = 0;
        trip2 = 0;
        lastTrip2 = 0;
        trip3 = 0;
        lastTrip3 = 0;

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
        MyReset();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hh.removeCallbacksAndMessages(null);
        if (mAudioRecorder != null) {
            mAudioRecorder.release();
        }
        mlocationClient.stopLocation();
        mlocationClient.onDestroy();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void avaliable(Events.available available) {
        processData1(available.hexStr);
    }
}
