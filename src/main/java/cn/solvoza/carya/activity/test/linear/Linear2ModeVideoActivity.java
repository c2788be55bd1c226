/*
 * Runs timed speed and distance tests while filming. GPS lines arrive on the event bus and go to
 * processData1, which parses them, fills gaps and feeds five trackers (ToModel1 to ToModel5). Each
 * tracker detects a start crossing, scores its run and stores it through SavaData1. Camera frames
 * go through MainHandler to drawFrame, which draws them to the preview and, while recording, to a
 * CircularEncoder. Stopping with a result writes GPS and frame-time text files and saves the
 * video. The encoder's completion message then starts mux, which adds the audio track and opens
 * the result screen.
 */
package cn.solvoza.carya.activity.test.linear;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.opengl.GLES20;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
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
import cn.solvoza.carya.net.OkHttpClientManager;
import cn.solvoza.carya.system.UrlValues;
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
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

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
 * The activity is its own SurfaceHolder callback, building the GL pipeline once the preview
 * surface exists. It is also the camera texture's frame listener, turning each new frame into a
 * handler message.
 */
public class Linear2ModeVideoActivity extends BaseActivity implements SurfaceHolder.Callback, SurfaceTexture.OnFrameAvailableListener {
    private static final String TAG = "CUSTOM_TRACK_VIDEO";
    /**
     * Encoder frame size. drawFrame sets this as the viewport when drawing into the encoder
     * surface, while openCamera passes it only as the wished-for preview size.
     */
    private static final int VIDEO_WIDTH = 1280;        // dimensions for 720p video
    private static final int VIDEO_HEIGHT = 720;
    /**
     * Requested preview rate. openCamera turns it into thousandths (15000) for
     * chooseFixedPreviewFps, and surfaceCreated divides the chosen value back by 1000 for the
     * encoder rate.
     */
    private static final int DESIRED_PREVIEW_FPS = 15;

    private EglCore mEglCore;
    private WindowSurface mDisplaySurface;
    private SurfaceTexture mCameraTexture;  // receives the output from the camera preview
    private FullFrameRect mFullFrameBlit;
    /**
     * Texture transform reused for every frame. getTransformMatrix fills it, and the same matrix
     * is passed to both the preview draw and the encoder draw.
     */
    private final float[] mTmpMatrix = new float[16];
    private int mTextureId;
    private int mFrameNum;
    private Camera mCamera;
    private int mCameraPreviewThousandFps;
    private CircularEncoder mCircEncoder;
    private WindowSurface mEncoderSurface;
    /**
     * Starts true, so drawFrame feeds no frames to the encoder and saveRecodeFile returns early
     * until the start button's delayed task clears it. saveRecodeFile sets it again, and
     * fileSaveComplete throws if it is not set.
     */
    private boolean mFileSaveInProgress = true;
    /**
     * Seconds of video the encoder reports holding, set only by updateBufferStatus.
     */
    private float mSecondsOfVideo;
    private MainHandler mHandler;
    /**
     * True between a start press and saveRecodeFile. It gates the on-screen speed, distance, G and
     * timer updates and the collection of raw GPS lines and UTC stamps for the text files. It also
     * decides whether the button starts or stops a take.
     */
    private boolean prepareStatus=false;
    private File mOutputFile;

    /**
     * Written as the _utcCircle.txt file by saveRecodeFile.
     */
    private StringBuffer utcCircleTxt = new StringBuffer();
    /**
     * Raw GPS lines gathered while prepareStatus is set, written one per line to the _local.txt
     * file.
     */
    private List<String> gpsRecodeList=new ArrayList<String>();
    /**
     * Time fields prefixed with "@", gathered alongside gpsRecodeList and written to the _utc.txt
     * file.
     */
    private List<String> utcRecodeList=new ArrayList<String>();
    PowerManager powerManager = null;
    /**
     * Acquired in onResume and released in onPause, so the screen stays on only while this
     * activity is in front.
     */
    PowerManager.WakeLock wakeLock = null;

    private AMapLocationClient mlocationClient;
    private AMap aMap;
    private LocationSource.OnLocationChangedListener mListener;

    @Bind(R.id.videoView)
    AdaptiveSurfaceView videoView;
    @Bind(R.id.tvNowCircleNum)
    TextView tvNowCircleNum;
    @Bind(R.id.continuousCapture_surfaceView)
    SurfaceView continuousCaptureSurfaceView;
    @Bind(R.id.continuousCapture_afl)
    AspectFrameLayout continuousCaptureAfl;
    @Bind(R.id.imgBack)
    ImageView imgBack;
    @Bind(R.id.btnStart)
    Button btnStart;
    @Bind(R.id.llRecode)
    LinearLayout llRecode;
    @Bind(R.id.tvDistance)
    TextView tvDistance;
    @Bind(R.id.tv_currenttime)
    TextView tvCurrenttime;
    @Bind(R.id.tv_currentspeed)
    TextView tvCurrentspeed;
    @Bind(R.id.tvGvalue)
    TextView tvGvalue;
    @Bind(R.id.trackVideoYibiaoView)
    TrackVideoYibiaoView trackVideoYibiaoView;
    @Bind(R.id.tvtrack)
    TextView tvtrack;
    /**
     * Speed threshold (1) that counts as moving. It starts the 0-x run, decides the standstill
     * check for 0-x modes, and through the stop pattern in processData1 triggers MyReset.
     */
    private double jishiSspeed = 1;
    /**
     * jiancha2 makes the next sample a one-shot "already moving" check. jiancha3 then waits for a
     * standstill sample. Both are set 2 s after onResume.
     */
    private boolean jiancha2 = false;
    private boolean jiancha3 = false;
    /**
     * True for 0-100km/h, 0-200m and 0-400m; turns on the standstill check in processData1.
     */
    private boolean isModel = false;
    /**
     * Becomes true once a standstill is confirmed. While it is false, every sample in a checked
     * mode stops after the checks and reaches no tracker.
     */
    private boolean isPlay = false;

    /**
     * Set per run when samples are counted lost; cleared when that run restarts or in MyReset.
     */
    private boolean isLossDoublePC;
    private boolean isLossDoublePC2;
    private boolean isLossDoublePC3;
    private boolean isLossDoublePC4;
    private boolean isLossDoublePC5;
    /**
     * Per-run latch that blocks a second start. It is cleared by a downward crossing for runs 2
     * and 4, by the 5 s end for run 5, and only by MyReset for run 1.
     */
    private boolean isSavaTime1;
    private boolean isSavaTime2;
    private boolean isSavaTime3;
    private boolean isSavaTime4;
    private boolean isSavaTime5;
    /**
     * Mark the 0-100, 0-200 m and 0-400 m results as stored, so each is saved at most once until
     * MyReset.
     */
    private boolean isSave1;
    private boolean isSave2;
    private boolean isSave3;
    /**
     * True while the matching run is recording samples. isStart3 is different: it means the 100-0
     * run is armed, and isInsertData3 marks its recording phase.
     */
    private boolean isStart;
    private boolean isStart2;
    private boolean isStart3;
    private boolean isStart4;
    private boolean isStart5;
    /**
     * Previous sample's trip values, used to interpolate distance marks and filled-in samples.
     */
    private float lastTrip;
    private float lastTrip2;
    private float lastTrip3;
    private float lastTrip4;
    private float lastTrip5;
    private int time1;
    /**
     * Distance summed from countDistance since each run started. trip is also shown on screen with
     * the R.string.m suffix.
     */
    private float trip;
    private float trip2;
    private float trip3;
    private float trip4;
    private float trip5;
    private int jianges = 1;
    /**
     * Lost-sample counts per run. SavaData1 turns counts above 3 into status 1 and counts above 5
     * into status 2.
     */
    private int lossNum = 0;
    private int lossNum2 = 0;
    private int lossNum3 = 0;
    /**
     * Samples whose accuracy field exceeds 1.2 (first counter) or 2.5 (second counter) during the
     * 0-x run. The other precisionNum pairs count the same way for their own runs.
     */
    private int precisionNum = 0;
    private int precisionNum2 = 0;
    private int precisionNum100to200_1 = 0;
    private int precisionNum100to200_2 = 0;
    private int precisionNum100to0_1 = 0;
    private int precisionNum100to0_2 = 0;
    /**
     * I_time, in tenths of a second, at which each run started. The timer display and the scores
     * subtract it.
     */
    private int isStartTime1 = 0;
    private int isStartTime2 = 0;
    private int isStartTime3 = 0;
    /**
     * Previous non-zero fix in degrees, the start point for the next distance step.
     */
    private double lastLat = 0;
    private double lastLng = 0;
    /**
     * Speeds of the previous two samples. Every start and stop test needs both on one side of a
     * threshold and the current sample on the other, so one stray sample cannot trigger it.
     */
    private double lastSpeed = 1;
    private double laselaseSpeed = 1;
    /**
     * Always set to the same values as lastSpeed and laselaseSpeed; ToModel2 reads these copies
     * for its start test.
     */
    private double lastSpeed100 = 100;
    private double laselaseSpeed100 = 100;
    /**
     * Allows run 2 to store one result per start; cleared after its 200 mark.
     */
    private boolean isCanSave = true;
    /**
     * Parallel per-sample lists for run 1, always appended together so index i of each list
     * describes the same sample; SavaData1 stores them as a set. Lists 2 to 5 follow the same
     * rule.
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
     * Main-thread handler for the check timers; onDestroy removes its pending tasks.
     */
    private Handler hh = new Handler();
    /**
     * True until the first sample after a reset has been checked against 4 in modes outside 0-x.
     */
    private boolean fristData = true;
    private boolean fristData100 = true;
    /**
     * Start and end speeds of the 100-200 run; speed100 is also the arm and start level of the
     * 100-0 run.
     */
    private double speed100 = 100;
    private double speed200 = 200;
    private int precisionNum20to120_1 = 0;
    private int precisionNum20to120_2 = 0;
    private int lossNum4 = 0;
    private int isStartTime4 = 0;
    private List<Double> Speeds4 = new ArrayList<>();
    private List<Double> Glists4 = new ArrayList<>();
    private List<Double> Altitudes4 = new ArrayList<>();
    private List<Double> gps_hdop4 = new ArrayList<>();
    private List<Float> Distance4 = new ArrayList<>();
    private List<Double> gps_location4 = new ArrayList<>();
    private List<Integer> utclist4 = new ArrayList<>();
    private boolean isCanSave4 = true;
    /**
     * Start and end speeds of the 60-160 run.
     */
    private double speed60 = 60;
    private double speed160 = 160;
    private int precisionNum80to5_1 = 0;
    private int precisionNum80to5_2 = 0;
    private int lossNum5 = 0;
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
     * Run 5 starts on an upward crossing of 80 and ends 5 s later. ToModel5 compares the elapsed
     * tenths with countdown_time_80_5 * 10, which is 50.
     */
    private double countdown_speed_80_5 = 80;
    private double countdown_time_80_5 = 5;


    protected int getLayoutId() {
        return R.layout.activity_linear2_mode_video;
    }

    /** 初始化定位 */
    private void initLocationListener() {
        // onDestroy stops and destroys this client.
        mlocationClient = new AMapLocationClient(this.getApplicationContext());
        //设置定位回调监听
        mlocationClient.setLocationListener(mAMapLocationListener);
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        //初始化定位参数
        initLocationOption();
        //设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
        //开始定位
        mlocationClient.startLocation();
    }

    //声明AMapLocationClientOption对象
    public AMapLocationClientOption mLocationOption = null;

    /**
     * Address data is requested because the listener reads the city name from each fix. Fixes come
     * every 10 s.
     */
    private void initLocationOption() {
        //设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(1000 * 10);
        //设置是否返回地址信息
        mLocationOption.setNeedAddress(true);
    }

    /**
     * Default weather JSON stored with each result until getWeatherData replaces it with the
     * response's result field.
     */
    private String strWeather = "{\"weaid\":\"94\",\"days\":\"未知\",\"week\":\"未知\",\"cityno\":\"hangzhou\",\"citynm\":\"未知\",\"cityid\":\"101210101\",\"temperature\":\"未知\",\"temperature_curr\":\"未知\",\"humidity\":\"未知\",\"weather\":\"未知\",\"weather_curr\":\"未知\",\"weather_icon\":\"http://api.k780.com:88/upload/weather/d/1.gif\",\"weather_icon1\":\"\",\"wind\":\"未知\",\"winp\":\"未知\",\"temp_high\":\"7\",\"temp_low\":\"2\",\"temp_curr\":\"4\",\"humi_high\":\"0\",\"humi_low\":\"0\",\"weatid\":\"2\",\"weatid1\":\"\",\"windid\":\"15\",\"winpid\":\"201\"}";
    /**
     * 定位监听
     */
    AMapLocationListener mAMapLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // lat stays 0 until a fix yields a usable city, so the weather requests run once. If
            // anything in the try block throws, lat stays 0 and the next fix retries.
            if (lat == 0) {
                MyLog.printInfo("time", "getCity城市::" + amapLocation.getCity() + "--getStreet街道-" + amapLocation.getStreet() + "--getDistrict区-" + amapLocation.getDistrict());
                try {
                    // Drops the last character of the city name and uses the rest as the weather
                    // query. A null or empty city throws here and is caught below.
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


	private double lat = 0;
    double lon = 0;

    private void getWeatherData(String address) {
        // Asynchronous request. Only the two-argument onResponse acts: on HTTP 200 with success
        // "1" it stores the result field. Any other outcome keeps the current strWeather.
        OkHttpClientManager.getAsyn(UrlValues.url_Weather + address, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
            }
            @Override
            public void onResponse(String response) {
            }
            @Override
            public void onResponse(String value, Response response) {
                if (response.code() == 200) {
                    try {
                        JSONObject jo = JsonHelp.newJson(value);
                        if (JsonHelp.getString(jo, "success").equalsIgnoreCase("1")) {
                            strWeather = JsonHelp.getString(jo, "result");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                MyLog.printInfo("time", "getWeatherData::" + value);
            }
        });
    }

    /**
     * Microphone recorder for the current take. It is null before a take and after saveRecodeFile,
     * and it is also null when prepare failed.
     */
    MediaRecorder mAudioRecorder;
    /**
     * Set on each start press. onStop uses it to tell whether a take began, and it is stored with
     * every result.
     */
    private String audioFile;


    private void initVideoRecord() {
        // Registers for the preview surface's lifecycle; surfaceCreated builds the GL pipeline.
        SurfaceView sv = (SurfaceView) findViewById(R.id.continuousCapture_surfaceView);
        SurfaceHolder sh = sv.getHolder();
        sh.addCallback(this);

        // The handler must exist before surfaceCreated, which hands it to CircularEncoder, and
        // before any frame arrives.
        mHandler = new MainHandler(this);
        // Message 0 reaches MainHandler and is ignored there.
        mHandler.sendEmptyMessageDelayed(0, 1500);


        // Asks for camera and microphone with request code 200, which matches the two annotated
        // callbacks below.
        PermissionGen.with(this)
                .addRequestCode(200)
                .permissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                .request();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        /**通用方法**/
        PermissionGen.onRequestPermissionsResult(Linear2ModeVideoActivity.this, requestCode,permissions,grantResults);
    }

    @PermissionSuccess(requestCode = 200)
    public void doSomething() {
        /**成功后的回调方法**/
    }

    @PermissionFail(requestCode = 200)
    public void doFailSomething() {
        Toast.makeText(this, "Contact permission is not CAMERA", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onStop() {
        super.onStop();
        // MyReset leaves the 80Km/h-5s run alone, so its fields are cleared here.
        MyReset();
        isSavaTime5=false;
        isCanSave5=false;
        isStart5=false;
        precisionNum80to5_1=0;
        precisionNum80to5_2=0;
        Speeds5.clear();
        utclist5.clear();

        Glists5.clear();
        Altitudes5.clear();
        Distance5.clear();
        gps_hdop5.clear();
        gps_location5.clear();

        // mux sets mOutputFile to null when it fails, which keeps that file from being deleted
        // here.
        try {
            // Removes the encoder's video-only output once a recording was started, unless its mux
            // failed; the muxed copy is written elsewhere by mux.
            if (mOutputFile != null && audioFile != null) {
                FileHelp.deleteFile(mOutputFile.getAbsolutePath());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the first back-facing camera, or Camera.open() when none matches. It chooses the
     * preview size and fixed frame rate, then sizes the layout to the preview. Throws if a camera
     * is already held, so each call must follow a releaseCamera, which onPause provides.
     */
    private void openCamera(int desiredWidth, int desiredHeight, int desiredFps) {
        if (mCamera != null) {
            throw new RuntimeException("camera already initialized");
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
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
        // chooseFixedPreviewFps works in thousandths of a frame per second, so 15 becomes 15000.
        // The chosen rate is kept for the encoder.
        mCameraPreviewThousandFps = CameraUtils.chooseFixedPreviewFps(parms, desiredFps * 1000);
        // Give the camera a hint that we're recording video.
        parms.setRecordingHint(true);
        mCamera.setParameters(parms);
        Camera.Size cameraPreviewSize = parms.getPreviewSize();
        String previewFacts = cameraPreviewSize.width + "x" + cameraPreviewSize.height +
                " @" + (mCameraPreviewThousandFps / 1000.0f) + "fps";
        Log.i(TAG, "Camera config: " + previewFacts);
        AspectFrameLayout layout =
                (AspectFrameLayout) findViewById(R.id.continuousCapture_afl);
        // Aspect ratio from the preview size actually chosen; for example 1280x720 gives about
        // 1.78.
        layout.setAspectRatio((double) cameraPreviewSize.width / cameraPreviewSize.height);
    }

    private void releaseCamera() {
        // Does nothing when no camera is held. Preview is stopped before release.
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
            Log.d(TAG, "releaseCamera -- done");
        }
    }


    private void startAudioRecording() {
        // The setter order follows MediaRecorder's required sequence: source, output format,
        // output file, encoder, then prepare.
        mAudioRecorder = new MediaRecorder();
        mAudioRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mAudioRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mAudioRecorder.setOutputFile(audioFile);
        mAudioRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        try {
            // If prepare fails, the recorder is released and left null, so saveRecodeFile skips
            // stopping it.
            mAudioRecorder.prepare();
        } catch (IOException ioe) {
            mAudioRecorder.release();
            mAudioRecorder = null;
            return;
        }
        mAudioRecorder.start();
    }

    /**
     * Ends a take. Setting mFileSaveInProgress stops drawFrame feeding the encoder, and clearing
     * prepareStatus stops GPS collection and makes the next button press start a new take. Four
     * text files named after videoFileName are written: encoder frame times, raw GPS lines, UTC
     * stamps and utcCircleTxt. A failed write is only logged. The encoder reports back through
     * fileSaveComplete.
     */
    public void saveRecodeFile(){
        Log.d(TAG, "capture");
        // Also returns before any take has started, because the flag starts true.
        if (mFileSaveInProgress) {
            Log.w(TAG, "HEY: file save is already in progress");
            return;
        }
        mFileSaveInProgress = true;
        prepareStatus=false;
        List<String> frameTimeList=mCircEncoder.getListFrameTime();
        StringBuffer sb=new StringBuffer();
        int i = 0;
        for (i = 0; i < frameTimeList.size(); i++) {
            sb.append(frameTimeList.get(i));
            sb.append("\n");
        }
        try {
            FileHelp.writeSDFile(videoFileName+".txt",sb.toString());
        } catch (IOException e) {
            e.printStackTrace();
        }
        StringBuffer sb2=new StringBuffer();
        for (i = 0; i < gpsRecodeList.size(); i++) {
            sb2.append(gpsRecodeList.get(i));
            sb2.append("\n");
        }
        try {
            FileHelp.writeSDFile(videoFileName+"_local.txt",sb2.toString());
        } catch (IOException e) {
            e.printStackTrace();
        }
        StringBuffer sb3=new StringBuffer();
        for (i = 0; i < utcRecodeList.size(); i++) {
            sb3.append(utcRecodeList.get(i));
            sb3.append("\n");
        }
        try {
            FileHelp.writeSDFile(videoFileName+"_utc.txt",sb3.toString());
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            FileHelp.writeSDFile(videoFileName+"_utcCircle.txt",utcCircleTxt.toString());
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Audio is stopped and finished before saveVideo, so the audio MP4 is complete when mux
        // reads it.
        if (mAudioRecorder != null) {
            mAudioRecorder.stop();
            mAudioRecorder.release();
            mAudioRecorder = null;
        }
        mCircEncoder.saveVideo(mOutputFile);
    }

    /**
     * Runs on the worker thread started by fileSaveComplete. It takes the video written by
     * saveVideo, adds the first track of the audio file, and writes the combined movie under
     * external storage as videoFileName plus .mp4.
     */
    private void mux() throws IOException {
        String audioEnglish = audioFile;

        String video = mOutputFile.getAbsolutePath();
        MyLog.printInfo("mux", "audioEnglish " + audioEnglish + "---video--" + video);
        try {
            Movie countVideo = MovieCreator.build(video);
            Movie countAudioEnglish = MovieCreator.build(audioEnglish);
            // get(0) throws when the audio file holds no track; the catch below handles that.
            Track audioTrackEnglish = countAudioEnglish.getTracks().get(0);
            countVideo.addTrack(audioTrackEnglish);
            Container out = new DefaultMp4Builder().build(countVideo);
            FileOutputStream fos = new FileOutputStream(new File(Environment.getExternalStorageDirectory()+"/data/data/cn/carya/oo", "/"+videoFileName+".mp4"));
            out.writeContainer(fos.getChannel());
            fos.close();
            // id is still 0 when no SavaData1 insert returned a value, which opens
            // MyCaryaActivity. Otherwise the stored result's detail screen opens with that id.
            if (id == 0) {
                Intent in = new Intent(this, MyCaryaActivity.class);
                startActivity(in);
            } else {
                Intent in = new Intent(this, SouceDetailedActivity.class);
                in.putExtra("id", id);
                startActivity(in);
            }
            finish();

        } catch (Exception e) {
            e.printStackTrace();
            mOutputFile = null; // keeps the raw video from the delete when the screen goes
            // The recording was reported a success before muxing, so a failed mux is told too.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(Linear2ModeVideoActivity.this, R.string.recode_failure, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /*
     * Will be called from the encoding thread via a message.
     */
    private void fileSaveComplete(int status) {
        // Throws unless a save is in progress. Status 0 means the encoder wrote the file: mux then
        // runs on a new thread, and the success toast shows at once, before muxing ends. Any other
        // status shows the failure toast and skips mux.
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
        // Converts microseconds to seconds; for example 2,500,000 becomes 2.5.
        mSecondsOfVideo = durationUsec / 1000000.0f;
    }

    /*
     * The Surface is ready... prepare the video encoder.
     */
    @Override   // SurfaceHolder.Callback
    public void surfaceCreated(SurfaceHolder holder) {
        // Builds the GL pipeline in order. It makes a window surface on the preview current,
        // creates an external-texture program and its texture, and wraps that texture in the
        // camera's SurfaceTexture. Then it starts preview and creates the encoder, whose input
        // surface gets a second window surface. Relies on the camera opened in onResume.
        Log.d(TAG, "surfaceCreated holder=" + holder);

        mEglCore = new EglCore(null, EglCore.FLAG_RECORDABLE);
        mDisplaySurface = new WindowSurface(mEglCore, holder.getSurface(), false);
        mDisplaySurface.makeCurrent();

        mFullFrameBlit = new FullFrameRect(
                new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_EXT));
        mTextureId = mFullFrameBlit.createTextureObject();
        mCameraTexture = new SurfaceTexture(mTextureId);
        // From now on each new camera frame calls onFrameAvailable.
        mCameraTexture.setOnFrameAvailableListener(this);

        Log.d(TAG, "starting camera preview");
        try {
            mCamera.setPreviewTexture(mCameraTexture);
        } catch (IOException ioe) {
            throw new RuntimeException(ioe);
        }
        mCamera.startPreview();

        try {
            // Frame rate is the chosen preview rate in whole frames, so 15000 becomes 15. mHandler
            // receives the encoder's callbacks.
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
        MyLog.printInfo(TAG, "surfaceDestroyed holder=" + holder);
    }

    /*
     * The SurfaceTexture has a new frame.  Record it and/or display it.
     */
    @Override   // SurfaceTexture.OnFrameAvailableListener; runs on arbitrary thread
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // May run on any thread. Posting message 1 moves the draw to the main thread, where
        // surfaceCreated made the EGL context current.
        mHandler.sendEmptyMessage(1);
    }

    /**
     * Draws updates in response to either user input or a new frame from the camera.  Does this
     * on the UI thread.
     */
    private void drawFrame() {
        // Frame messages queued before onPause can still arrive after teardown has set mEglCore to
        // null.
        if (mEglCore == null) {
            Log.d(TAG, "Skipping drawFrame after shutdown");
            return;
        }

        // Latch the next frame from the camera.
        mDisplaySurface.makeCurrent();
        // Latches the newest camera frame into mTextureId. Its matrix must be fetched after the
        // latch and then used by both draws below.
        mCameraTexture.updateTexImage();
        mCameraTexture.getTransformMatrix(mTmpMatrix);

        // Fill the SurfaceView with it.
        SurfaceView sv = (SurfaceView) findViewById(R.id.continuousCapture_surfaceView);
        int viewWidth = sv.getWidth();
        int viewHeight = sv.getHeight();
        // Preview is drawn at the view's own size, and the encoder below at 1280x720, from the
        // same texture and matrix.
        GLES20.glViewport(0, 0, viewWidth, viewHeight);
        mFullFrameBlit.drawFrame(mTextureId, mTmpMatrix);
        mDisplaySurface.swapBuffers();
        // True only from the start press's delayed task until saveRecodeFile.
        if (!mFileSaveInProgress){
            Log.e("encoder","mFileSaveInProgress " + mFileSaveInProgress);
            // Send it to the video encoder.
            mEncoderSurface.makeCurrent();
            GLES20.glViewport(0, 0, VIDEO_WIDTH, VIDEO_HEIGHT);
            mFullFrameBlit.drawFrame(mTextureId, mTmpMatrix);
            // The encoder is told a frame is coming before the swap submits it. The camera
            // timestamp becomes the frame's presentation time, so the video keeps capture timing.
            mCircEncoder.frameAvailableSoon();
            mEncoderSurface.setPresentationTime(mCameraTexture.getTimestamp());
            mEncoderSurface.swapBuffers();
        }
        mFrameNum++;
    }

    /**
     * Row id from the last SavaData1 insert; mux uses it to choose the next screen.
     */
    private int id = 0;

    /**
     * Set by SavaData1. It decides whether stop and back save the take or first ask before
     * leaving.
     */
    private boolean haveResult = false;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife binding has to come before init and the listeners, because SetData and the
        // click handlers use the bound views.
        LinearModelHelp.initPlay2(this);
        ButterKnife.bind(this);

        powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Lock");

        // init reads the mode first. initVideoRecord then creates mHandler, which the start button
        // uses.
        init();
        initVideoRecord();
        initLocationListener();
        trackVideoYibiaoView.SetData(0);
        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All names share one millisecond timestamp: video /carya<ms>.mp4 under external
                // storage, audio /sdcard/audio<ms>.mp4, and a dated base name for the text files
                // and the muxed output.
                if (!prepareStatus) {
                    tvtrack.setText(R.string.recodeing);
                    btnStart.setText(getString(R.string.stop));
                    long longtime = System.currentTimeMillis();
                    mOutputFile = new File(Environment.getExternalStorageDirectory()
                            .getAbsolutePath(), "/carya" + longtime + ".mp4");
                    audioFile = "/sdcard/audio" + longtime + ".mp4";
                    videoFileName = "linear_video_" + TimeHelp.getLongToStringDate4(longtime);
                    prepareStatus = true;
                    // After 200 ms the encoder's frame-time list is cleared, then frames start
                    // reaching the encoder and the microphone starts.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mCircEncoder.clearFrameTimeList();
                            mFileSaveInProgress = false;
                            startAudioRecording();
                        }
                    }, 200);
                } else {
                    // Stopping without a result asks first; confirming discards the take through
                    // dialogListener.
                    if (haveResult) {
                        MyReset();
                        saveRecodeFile();
                    } else {
                        DialogInterfaceHelp.messageDialog(Linear2ModeVideoActivity.this, getString(R.string.result_is_invalid_is_exit), dialogListener);
                    }
                }
            }
        });
        //后退
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back behaves like stop: it saves when a result exists, and otherwise asks before
                // leaving.
                if (haveResult) {
                    MyReset();
                    saveRecodeFile();
                } else {
                    DialogInterfaceHelp.messageDialog(Linear2ModeVideoActivity.this, getString(R.string.no_result_exit_prompt), dialogListener);
                }
            }
        });
    }

    DialogInterface.OnClickListener dialogListener = new DialogInterface.OnClickListener() {
        // Only the positive button acts: it resets run state and closes the screen without writing
        // files or saving video.
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:// "确认"按钮退出程序
                    MyReset();
                    finish();
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Base name for the text files and the muxed MP4, set on each start press; it is also stored
     * with results.
     */
    private String videoFileName = "";
    private List<String> recordInfoList = new ArrayList<>();

    private boolean isRecode = false;
    private String mode = "0-100km/h";

    private void init() {
        // The intent must carry a MODE string, because equalsIgnoreCase is called on it directly.
        // Only the three 0-x modes turn on the standstill check.
        mode = getIntent().getStringExtra("MODE");
        if (mode.equalsIgnoreCase("0-100km/h") || mode.equalsIgnoreCase("0-200m") || mode.equalsIgnoreCase("0-400m")) {
            isModel = true;
        }
    }

    /**
     * Enable ToModel1 and ToModel2. A first sample that is already above 4 (modes outside 0-x) or
     * above 100 clears them until MyReset.
     */
    private boolean isModel1 = true;
    private boolean isModel2 = true;
    private int time;
    private boolean isInsert;
    private boolean isInsertData3;

    /**
     * Time base for gap detection: the previous good line's I_time, plus 1 for each sample filled
     * in or awaited since then.
     */
    private int lastTime = 0;

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void connected(Events.connected event) {
        ToastUtil.showShort(this, getString(R.string.Bluetooth_connection_is_successful));
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disconnected(Events.disconnected event) {
        ToastUtil.showShort(this, getString(R.string.Bluetooth_has_been_disconnected));
    }

    /**
     * 解析数据
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void avaliable(Events.available available1) {
        // Runs on the main thread, so processData1 can update views directly.
        processData1(available1.hexStr);
    }

    private String weixing = "0";

    /**
     * Handles one line of nine comma-separated fields: 1 speed, 2 time hhmmss.s, 3 latitude, 4
     * longitude, 5 fix quality, 6 weixing, 7 the value stored as gps_hdop, 8 altitude. Bad lines
     * are rejected and gaps filled, then distance and the on-screen values are updated. Gated
     * modes run the standstill check, and every enabled tracker receives the sample. Last, the
     * speed, trip and time history moves forward one step.
     */
    private void processData1(String data) {
        MyLog.log("processData:22::" + data);

        // "@,,x" becomes "@,x" by dropping the character at index 1, so a doubled comma after the
        // marker does not shift the fields.
        if (data.startsWith("@,,")) {
            data = data.substring(0, 1) + data.substring(2, data.length());
        }
        String[] values;
        values = data.split(",");
        // A rejected line is tolerated once. The first one only sets isInsert, while the 0-x run
        // is started, and advances lastTime, so the next good line fills the gap. A second
        // rejection in a row counts two lost samples for every active run and clears isInsert.
        if (values.length != 9) {
            if (isInsert){
                if (isStart){
                    isLossDoublePC=true;
                    lossNum+=2;
                }
                if (isStart2){
                    isLossDoublePC2=true;
                    lossNum2+=2;
                }
                if (isInsertData3){
                    isLossDoublePC3=true;
                    lossNum3+=2;
                }
                if (isStart4){
                    isLossDoublePC4=true;
                    lossNum4+=2;
                }
                if (isStart5){
                    isLossDoublePC5=true;
                    lossNum5+=2;
                }
                isInsert=false;
            }else {
                 if (isStart) {
                     isInsert = true;
                     lastTime += 1;
                 }
            }
            return;
        }
        MyLog.log("processData77::::" + values.length);
        // Any empty field from 1 to 8 is rejected in the same way.
        if (IsNull.isNull(values[1]) || IsNull.isNull(values[2]) || IsNull.isNull(values[3]) || IsNull.isNull(values[4]) ||
                IsNull.isNull(values[5]) || IsNull.isNull(values[6]) || IsNull.isNull(values[7]) || IsNull.isNull(values[8])) {
            if (isInsert){
                if (isStart){
                    isLossDoublePC=true;
                    lossNum+=2;
                }
                if (isStart2){
                    isLossDoublePC2=true;
                    lossNum2+=2;
                }
                if (isInsertData3){
                    isLossDoublePC3=true;
                    lossNum3+=2;
                }
                if (isStart4){
                    isLossDoublePC4=true;
                    lossNum4+=2;
                }
                if (isStart5){
                    isLossDoublePC5=true;
                    lossNum5+=2;
                }
                isInsert=false;
            }else {
                if (isStart) {
                    isInsert = true;
                    lastTime += 1;
                }
            }
            return;
        }
        MyLog.log("processData44::::" + values.length);
        int LocationQuality = Integer.valueOf(values[5]);
        // Fix quality 0 is rejected in the same way.
        if (LocationQuality == 0) {
            if (isInsert){
                if (isStart){
                    isLossDoublePC=true;
                    lossNum+=2;
                }
                if (isStart2){
                    isLossDoublePC2=true;
                    lossNum2+=2;
                }
                if (isInsertData3){
                    isLossDoublePC3=true;
                    lossNum3+=2;
                }
                if (isStart4){
                    isLossDoublePC4=true;
                    lossNum4+=2;
                }
                if (isStart5){
                    isLossDoublePC5=true;
                    lossNum5+=2;
                }
                isInsert=false;
            }else {
                if (isStart) {
                    isInsert = true;
                    lastTime += 1;
                }
            }
            return;
        }
        MyLog.log("processData55::::" + values.length);
        String SS_time9 = values[2];//获取时间
        String ss_time0 = "0";
        String ss_time2 = "0";
        String ss_time3 = "0";
        String ss_time4 = "0";
        int I_time = 0;
        int I_time0 = 0;
        int I_time1 = 0;
        int I_time2 = 0;
        try {
            // Time "hhmmss.s" becomes tenths of a second since midnight. For example "123456.7"
            // gives 12*36000 + 34*600 + 567 = 452967. A malformed time drops the line without
            // touching the loss counters.
            ss_time0 = SS_time9.substring(0, 2);
            ss_time2 = SS_time9.substring(2, SS_time9.length());
            ss_time3 = ss_time2.substring(0, 2);
            ss_time4 = ss_time2.substring(2, ss_time2.length());
            I_time0 = Integer.valueOf(ss_time0) * 3600 * 10;
            I_time1 = Integer.valueOf(ss_time3) * 60 * 10;
            I_time2 = (int) (Float.parseFloat(ss_time4) * 10);
            I_time = I_time0 + I_time1 + I_time2;
        } catch (Exception e) {
            MyLog.log("Exception::::" + e.getMessage().toString());
            return;
        }

        MyLog.log("processData66::::" + values.length);
        MyLog.printInfo("BluetoothLeService", "添加数据0000:::" + I_time);
        double lat_a = Double.parseDouble(values[3]);
        double lng_a = Double.parseDouble(values[4]);
        // GpsToDegrees converts the raw fields to degrees before they are rounded.
        double lat_aa = DoubleUtil.Round_HALF_UPS_SIX(GpsHelp.GpsToDegrees(lat_a));//纬度
        double lng_aa = DoubleUtil.Round_HALF_UPS_SIX(GpsHelp.GpsToDegrees(lng_a));//经度
        weixing = values[6];
        double d_speed = DoubleUtil.Decimal(Double.parseDouble(values[1]));
        double precision = Double.parseDouble(values[7]);
        double d_highly = Double.parseDouble(values[8]);
        double location = Double.parseDouble(values[5]);
        double new_trip = 0;
        // A zero coordinate adds no distance and keeps the previous fix as the start of the next
        // step.
        if ((lat_aa != 0 && lng_aa != 0)) {

            new_trip = GpsHelp.countDistance(lastLat, lastLng, lat_aa, lng_aa);
            lastLat = lat_aa;
            lastLng = lng_aa;
            MyLog.printInfo("BluetoothLeService", "lat_aa::" + lat_aa + ":::lng_aa::" + lng_aa);
        }

        // The step is added only to runs that are currently recording, so each trip counts from
        // its own start.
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
        if (prepareStatus) {
            // Speeds under 0.5 are shown as 0.0.
            if (d_speed < 0.5) {
                tvCurrentspeed.setText("0.0");
            } else {
                tvCurrentspeed.setText(DoubleUtil.Decimal1(d_speed) + "");
            }

            trackVideoYibiaoView.SetData(DoubleUtil.Decimal1(d_speed));
            tvDistance.setText(DoubleUtil.Decimalone(trip) + getString(R.string.m));
        }

        //验证时间
        if (isInsert && (isStart || isStart2 || isStart4 || isStart5 || isInsertData3)) {
            double Ins_speed = (lastSpeed + d_speed) / 2;
            float ins_trip = (float) ((trip + lastTrip) / 2.0);
            float ins_trip2 = (float) ((trip2 + lastTrip2) / 2.0);
            float ins_trip3 = (float) ((trip3 + lastTrip3) / 2.0);
            float ins_trip4 = (float) ((trip4 + lastTrip4) / 2.0);
            float ins_trip5 = (float) ((trip5 + lastTrip5) / 2.0);
            // G from a speed change over one 0.1 s step: (Δ × 10/3.6) m/s² ÷ 9.8. For example, a
            // rise of 2 gives 2 × 2.777778 ÷ 9.8 ≈ 0.57.
            double ins_g = DoubleUtil.Decimal2(((Ins_speed - lastSpeed) * 2.777778) / 9.8);

            if (!isSave1 || !isSave2 || !isSave3) {
                    Speeds1.add(Ins_speed);
                    utclist1.add(I_time-1);
                    Glists1.add(ins_g);
                    Altitudes1.add(d_highly);
                    Distance1.add(ins_trip);
                    gps_hdop1.add(precision);
                    gps_location1.add(location);
            }

            if (isStart2) {
                    Speeds2.add(Ins_speed);
                    utclist2.add(I_time-1);
                    Glists2.add(ins_g);
                    Altitudes2.add(d_highly);
                    Distance2.add(ins_trip2);
                    gps_hdop2.add(precision);
                    gps_location2.add(location);
            }
            if (isStart4) {
                    Speeds4.add(Ins_speed);
                    utclist4.add(I_time-1);
                    Glists4.add(ins_g);
                    Altitudes4.add(d_highly);
                    Distance4.add(ins_trip4);
                    gps_hdop4.add(precision);
                    gps_location4.add(location);
            }
            if (isStart5) {
                    Speeds5.add(Ins_speed);
                    utclist5.add(I_time-1);
                    Glists5.add(ins_g);
                    Altitudes5.add(d_highly);
                    Distance5.add(ins_trip5);
                    gps_hdop5.add(precision);
                    gps_location5.add(location);
            }
            if (isInsertData3) {
                    Speeds3.add(Ins_speed);
                    utclist3.add(I_time-1);
                    Glists3.add(ins_g);
                    Altitudes3.add(d_highly);
                    Distance3.add(ins_trip3);
                    gps_hdop3.add(precision);
                    gps_location3.add(location);
            }
            if (prepareStatus) {
                utcRecodeList.add("@" + values[2]);
                gpsRecodeList.add(data);
            }
            isInsert = false;

            laselaseSpeed = lastSpeed;
            laselaseSpeed100 = lastSpeed;
            lastSpeed100 = Ins_speed;
            lastSpeed = Ins_speed;
            lastTime += 1;
        }

        // Gap in tenths since the expected previous time; 1 is normal. For example lastTime 452966
        // and I_time 452968 give 2, meaning one sample is missing.
        int utcTime = I_time - lastTime;
        // While a run is active, a jump of more than 0.5 s or time going backwards plays the
        // weak-GPS prompt and closes the screen.
        if ((isStart || isStart2 || isStart4 || isStart5 || isInsertData3) && (utcTime > 5 || utcTime < 0)) {
            //提示GPS故障并跳出当前界面
            LinearModelHelp.PlayGpsInfomationWeak();
            finish();
        }
        // More than one sample missing: utcTime-1 samples are counted lost for each active run and
        // nothing is filled. For example a gap of 4 adds 3. The raw line is logged twice more for
        // the text files.
        if (utcTime > 2) {
            if (isStart) {
                isLossDoublePC=true;
                lossNum+=utcTime - 1;
            }
            if (isStart2) {
                isLossDoublePC2=true;
                lossNum2+=utcTime - 1;
            }
            if (isStart4) {
                isLossDoublePC4=true;
                lossNum4+=utcTime - 1;
            }
            if (isStart5) {
                isLossDoublePC5=true;
                lossNum5+=utcTime - 1;
            }
            if (isInsertData3){
                isLossDoublePC3=true;
                lossNum3+=utcTime - 1;
            }
            if (prepareStatus) {
                utcRecodeList.add("@" + values[2]);
                utcRecodeList.add("@" + values[2]);
                gpsRecodeList.add(data);
                gpsRecodeList.add(data);
            }
        } else if (utcTime == 2 && (isStart || isStart2 || isStart4 || isStart5 || isInsertData3)) {
            double Ins_speed = (lastSpeed + d_speed) / 2;

            float ins_trip = (float) ((trip + lastTrip) / 2.0);
            float ins_trip2 = (float) ((trip2 + lastTrip2) / 2.0);
            float ins_trip3 = (float) ((trip3 + lastTrip3) / 2.0);
            float ins_trip4 = (float) ((trip4 + lastTrip4) / 2.0);
            float ins_trip5 = (float) ((trip5 + lastTrip5) / 2.0);
            double ins_g = DoubleUtil.Decimal2(((Ins_speed - lastSpeed) * 2.777778) / 9.8);
            if (isStart) {
                Speeds1.add(Ins_speed);
                utclist1.add(I_time-1);
                Glists1.add(ins_g);
                Altitudes1.add(d_highly);
                Distance1.add(ins_trip);
                gps_hdop1.add(precision);
                gps_location1.add(location);
            }
            if (isStart2) {
                Speeds2.add(Ins_speed);
                utclist2.add(I_time-1);
                Glists2.add(ins_g);
                Altitudes2.add(d_highly);
                Distance2.add(ins_trip2);
                gps_hdop2.add(precision);
                gps_location2.add(location);
            }
            if (isStart4) {
                Speeds4.add(Ins_speed);
                utclist4.add(I_time-1);
                Glists4.add(ins_g);
                Altitudes4.add(d_highly);
                Distance4.add(ins_trip4);
                gps_hdop4.add(precision);
                gps_location4.add(location);
            }
            if (isStart5) {
                Speeds5.add(Ins_speed);
                utclist5.add(I_time-1);
                Glists5.add(ins_g);
                Altitudes5.add(d_highly);
                Distance5.add(ins_trip5);
                gps_hdop5.add(precision);
                gps_location5.add(location);
            }
            if (isInsertData3) {
                Speeds3.add(Ins_speed);
                utclist3.add(I_time-1);
                Glists3.add(ins_g);
                Altitudes3.add(d_highly);
                Distance3.add(ins_trip3);
                gps_hdop3.add(precision);
                gps_location3.add(location);
            }
            if (prepareStatus) {
                utcRecodeList.add("@" + values[2]);
                gpsRecodeList.add(data);
            }
            laselaseSpeed = lastSpeed;
            laselaseSpeed100 = lastSpeed;
            lastSpeed100 = Ins_speed;
            lastSpeed = Ins_speed;
            lastTime += 1;
        }

        // Measured against lastSpeed, which after a fill is the made-up speed rather than the last
        // received one.
        double g_value = DoubleUtil.Decimal2(((d_speed - lastSpeed) * 2.777778) / 9.8);
        if (prepareStatus) {
            tvGvalue.setText(DoubleUtil.Decimal1(g_value) + " G");
        }
        MyLog.log("PlayCheck::::" + d_speed + ":::isModel:::" + isModel + "::jiancha3:" + jiancha3 + "::isPlay:::" + isPlay);
        // Standstill check for 0-x modes. If the first sample after jiancha2 is set is above 1,
        // the moving prompt plays and the wait retries 8 s later. While jiancha3 holds, samples
        // above 1 are dropped, and one with 0 < speed ≤ 1 plays the check prompt and sets isPlay.
        // Until then every sample stops here, so a speed of exactly 0 keeps waiting.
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
                    isPlay = true;
                }
            }
            if (!isPlay) {
                return;
            }
        }
        // 100->200
        if (mode.equalsIgnoreCase("100-200km/h")) {
            if (jiancha2) {
                if (d_speed > speed100) {
                    LinearModelHelp.Play200fastthan100();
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
                if (d_speed > speed100) {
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
        // 60->160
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
                    }, 8000);
                    return;
                } else {
                    jiancha2 = false;
                }
            }
            if (jiancha3) {
                if (d_speed > speed60) {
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
        // Outside the 0-x modes, a first sample above 4 turns off ToModel1 until MyReset.
        if (!isModel && fristData) {
            if (d_speed > 4) {
                isModel1 = false;
            }
            fristData = false;
        }

        // First-sample checks for these three modes: already above 100 turns off ToModel2, and
        // above 60 turns off ToModel4. Once a tracker is off it stays off until MyReset re-enables
        // it.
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
        if (prepareStatus) {
            utcRecodeList.add("@" + values[2]);
            gpsRecodeList.add(data);
        }
        // Hands the time stamp to the encoder with the same "@" prefix used in the UTC file.
        mCircEncoder.setGpsData("@" + values[2]);
        // Every enabled tracker sees every sample, whatever the mode; only their SavaData1 calls
        // check the mode. They must run before the history moves forward below, because they read
        // lastSpeed and lastTrip as the previous sample.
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
        // Previous sample below 1, the one before above 1, and this one below 1 again: all run
        // state is reset for the next attempt.
        if (lastSpeed < jishiSspeed && laselaseSpeed > jishiSspeed && d_speed < jishiSspeed) {
            MyReset();
        }
        // History moves forward one step. lastTime becomes this line's time, which drops any
        // increments made by fills.
        laselaseSpeed = lastSpeed;
        laselaseSpeed100 = lastSpeed;
        lastSpeed100 = d_speed;
        lastSpeed = d_speed;
        lastTrip = trip;
        lastTrip2 = trip2;
        lastTrip3 = trip3;
        lastTrip4 = trip4;
        lastTrip5 = trip5;
        lastTime = I_time;
        isInsert = false;
        return;
    }

    /**
     * Standing-start tracker. It starts when the two previous speeds are below 1 and this one is
     * above, at most once per reset. It then appends every sample and checks the 100 speed, 200
     * distance and 400 distance marks, storing only the one that matches the mode. A score is the
     * whole steps since the start plus the part of the last 0.1 s step before the mark.
     */
    private void ToModel1(double speed, double g_value, double haiba, int I_time, double precision, double location) {
        MyLog.printInfo("onStop", "ToModel1::::::::::" + trip + "isModel::" + isModel + "speed::" + speed + ":;isStart::" + isStart);
        // 0-100,0-200,0-400

        if (isStart) {
            // Accuracy counters feed the status in SavaData1.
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
            utclist1.add(I_time-1);
            Glists1.add(g_value);
            Altitudes1.add(haiba);
            Distance1.add(trip);
            gps_hdop1.add(precision);
            gps_location1.add(location);

            if (speed > 100 && !isSave1) {
                // Example: start at 1000, mark reached at 1052 with lastSpeed 99 and speed 101.
                // (100-99)/(101-99)/10 gives 0.05 s, (1052-1000-1)/10 gives 5.1 s, so the score is
                // 5.15.
                float score = (float) DoubleUtil.Decimal2((100 - lastSpeed) / (speed - lastSpeed) / 10) + (float) ((I_time - isStartTime1 - 1) / 10.0);
                if (mode.equalsIgnoreCase("0-100km/h")) {
                    SavaData1("0-100km/h", score, Speeds1, Glists1, Altitudes1, Distance1, gps_hdop1, gps_location1, utclist1);
                    isSave1 = true;
                }
            }
            if (trip > 200 && !isSave2) {
                // Distance version of the same interpolation: lastTrip 195 and trip 205 put the
                // 200 mark halfway, adding 0.05 s.
                float score = (float) DoubleUtil.Decimal2((200 - lastTrip) / (trip - lastTrip) / 10) + (float) ((I_time - isStartTime1 - 1) / 10.0);
                if (mode.equalsIgnoreCase("0-200m")) {
                    SavaData1("0-200m", score, Speeds1, Glists1, Altitudes1, Distance1, gps_hdop1, gps_location1, utclist1);
                    isSave2 = true;
                }
            }
            if (trip > 400 && !isSave3) {
                float score = (float) DoubleUtil.Decimal2((400 - lastTrip) / (trip - lastTrip) / 10) + (float) ((I_time - isStartTime1 - 1) / 10.0);
                if (mode.equalsIgnoreCase("0-400m")) {
                    SavaData1("0-400m", score, Speeds1, Glists1, Altitudes1, Distance1, gps_hdop1, gps_location1, utclist1);
                    isSave3 = true;
                }
            }
        }
    }

    /**
     * 100-200 tracker. An upward crossing of 100 (two samples below, one above, latched by
     * isSavaTime2) restarts the trip, counters and lists. A downward crossing clears the latch and
     * stops the run. Above 200 the score is taken as in ToModel1 and stored once if isCanSave
     * allows. The run then stops, but the latch holds until the speed falls below 100 again.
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

        if (lastSpeed100 < speed100 && laselaseSpeed100 < speed100 && speed > speed100 && !isSavaTime2) {

            isStart2 = true;
            isCanSave = true;
            isLossDoublePC2=false;
            isStartTime2 = I_time;
            isSavaTime2 = true;
            trip2=0;
            lossNum2=0;
            lastTrip2=0;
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
        if (lastSpeed > speed100 && laselaseSpeed > speed100 && speed < speed100 && isSavaTime2) {
            isSavaTime2 = false;
            isStart2 = false;
            fristData100 = true;
        }
        if (isStart2) {
            Speeds2.add(speed);
            utclist2.add(I_time-1);
            Glists2.add(g_value);
            Altitudes2.add(haiba);
            Distance2.add(trip2);
            gps_hdop2.add(precision);
            gps_location2.add(location);
            if (speed > speed200) {
                float score = (float) DoubleUtil.Decimal2((speed200 - lastSpeed) / (speed - lastSpeed) / 10) + (float) ((I_time - isStartTime2 - 1) / 10.0);
                if (isCanSave && mode.equalsIgnoreCase("100-200km/h")) {
                    SavaData1("100-200km/h", score, Speeds2, Glists2, Altitudes2, Distance2, gps_hdop2, gps_location2, utclist2);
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

    /**
     * 60-160 tracker, the same scheme as ToModel2 with 60 and 160 as the limits.
     */
    private void ToModel4(double speed, double g_value, double haiba, int I_time, double precision, double location) {
        if (isStart4) {
            if (precision > 1.2) {
                precisionNum20to120_1++;
            }
            if (precision > 2.5) {
                precisionNum20to120_2++;
            }
            if (prepareStatus) {
                tvCurrenttime.setText(UtcTimeHelp.UtcToString(I_time - isStartTime4));
            }
        }
        if (lastSpeed < speed60 && laselaseSpeed < speed60 && speed > speed60 && !isSavaTime4) {
            isStart4 = true;
            isCanSave4 = true;
            isLossDoublePC4=false;
            isStartTime4 = I_time;
            isSavaTime4 = true;
            trip4=0;
            lossNum4=0;
            lastTrip4=0;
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
        if (lastSpeed > speed60 && laselaseSpeed > speed60 && speed < speed60 && isSavaTime4) {
            isSavaTime4 = false;
            isStart4 = false;
            fristData20 = true;
        }

        if (isStart4) {
            Speeds4.add(speed);
            utclist4.add(I_time-1);
            Glists4.add(g_value);
            Altitudes4.add(haiba);
            Distance4.add(trip4);
            gps_hdop4.add(precision);
            gps_location4.add(location);
            if (speed > speed160) {
                float score = (float) DoubleUtil.Decimal2((speed160 - lastSpeed) / (speed - lastSpeed) / 10) + (float) ((I_time - isStartTime4 - 1) / 10.0);
                if (isCanSave4 && mode.equalsIgnoreCase("60-160km/h")) {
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
     * Rolling-start distance tracker. An upward crossing of 80 starts it, and after 50 tenths (5
     * s) the score is the run's distance, the last Distance5 entry. Slowing down does not abort
     * it. Clearing isSavaTime5 at the end lets the next crossing start a new run.
     */
    private void ToModel5(double speed, double g_value, double haiba, int I_time, double precision, double location) {
        if (isStart5) {
            if (precision > 1.2) {
                precisionNum80to5_1++;
            }
            if (precision > 2.5) {
                precisionNum80to5_2++;
            }
            if (prepareStatus) {
                tvCurrenttime.setText(UtcTimeHelp.UtcToString(I_time - isStartTime5));
            }
        }
        if (lastSpeed < countdown_speed_80_5 && laselaseSpeed < countdown_speed_80_5 && speed > countdown_speed_80_5 && !isSavaTime5) {
            isStart5 = true;
            isCanSave5 = true;
            isLossDoublePC5=false;
            isStartTime5 = I_time;
            isSavaTime5 = true;
            trip5=0;
            lossNum5=0;
            lastTrip5=0;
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
            int utc80_5 = I_time - isStartTime5;
            Speeds5.add(speed);
            utclist5.add(I_time-1);
            Glists5.add(g_value);
            Altitudes5.add(haiba);
            Distance5.add(trip5);
            gps_hdop5.add(precision);
            gps_location5.add(location);
            // For example, a start at 2000 reaches the end at I_time 2050, since 50 ≥ 50.
            if (utc80_5 >= (countdown_time_80_5 * 10)) {
                float score = Distance5.get(Distance5.size() - 1);
                if (isCanSave5 && mode.equalsIgnoreCase("80Km/h-5s")) {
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
     * Braking tracker. An upward crossing of 100 arms it and drops any recording in progress. The
     * first sample at or below 100 after two above starts recording, with trip3 seeded by the part
     * of the last step travelled after passing 100. The run ends on the first sample below 1.
     */
    private void ToModel3(double speed, double g_value, double haiba, int I_time, double precision, double location, double new_trip) {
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
        if (lastSpeed < speed100 && laselaseSpeed < speed100 && speed > speed100) {
            isStart3 = true;
            lossNum3=0;
            isInsertData3 = false;

            precisionNum100to0_1 = 0;
            precisionNum100to0_2 = 0;
        }
        if (lastSpeed > speed100 && laselaseSpeed > speed100 && speed <= speed100 && isStart3) {
            isStartTime3 = I_time;
            isStart3 = false;
            isInsertData3 = true;
            lossNum3=0;
            trip3=0;
            // Assumes the speed fell evenly over the step. For example lastSpeed 102, speed 98 and
            // new_trip 2.8 give (100-98)/(102-98) × 2.8 = 1.4. lastSpeed is above 100 and speed is
            // not, so the divisor is positive.
            double tt=(speed100-speed)/(lastSpeed-speed);
            tt=tt*new_trip;
            trip3+=tt;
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
            utclist3.add(I_time-1);
            Glists3.add(g_value);
            Altitudes3.add(haiba);
            Distance3.add(trip3);
            gps_hdop3.add(precision);
            gps_location3.add(location);
            if (speed < 1) {
                isInsertData3 = false;
                // Seconds since recording began, plus the part of the last step spent above 1. For
                // example lastSpeed 3 and speed 0 add 2/3/10 ≈ 0.067 s.
                float score = (float) DoubleUtil.Decimal2((lastSpeed - 1) / (lastSpeed - speed) / 10) + (float) ((I_time - isStartTime3 - 1) / 10.0);
                //保存数据
                try {
                if (mode.equalsIgnoreCase("100-0km/h")){
                SavaData1("100-0km/h", score, Speeds3, Glists3, Altitudes3, Distance3, gps_hdop3, gps_location3, utclist3);
                }} catch (Exception e) {
                    ToastUtil.showShort(this, getString(R.string.save_100_to_0_souce_error) + e.getMessage().toString());
                }
            }
        }
    }

    /**
     * Grades the result and inserts it. Status starts at "0" and becomes "1" when lost samples or
     * the over-1.2 count exceed 3. It becomes "2" when lost samples or the over-2.5 count exceed
     * 5, and this later check wins. For example, lossNum 4, precisionNum 6 and precisionNum2 2
     * give "1". Each branch passes its own run's counters, and the 80Km/h-5s branch also passes 80
     * and 5.
     */
    private void SavaData1(final String mMode, final double souce, final List<Double> speeds1, final List<Double> glists1, final List<Double> altitudes1, final List<Float> distance1,
                           final List<Double> gps_hdop1, final List<Double> gps_location1, final List<Integer> utclist) {
        // Set before the mode checks, so stop and back take the save path even when no branch
        // below matches.
        haveResult = true;
        String mSouceStatus = "0";
        if (mMode.equalsIgnoreCase("0-100km/h") || mMode.equalsIgnoreCase("0-200m") || mMode.equalsIgnoreCase("0-400m")) {
            if (lossNum > 3 || precisionNum > 3) {
                mSouceStatus = "1";
            }
            if (lossNum > 5 || precisionNum2 > 5) {
                mSouceStatus = "2";
            }
            id = DebugDataOpration.InsertToTableVideoAndWeather(mMode, souce, speeds1, glists1, altitudes1, distance1, gps_hdop1, gps_location1, precisionNum,
                    precisionNum2, lossNum, mSouceStatus, mCarUids, utclist, 0, 0, videoFileName, strWeather, weatherYahoo, audioFile);


        } else if (mMode.equalsIgnoreCase("100-200km/h")) {
            if (lossNum2 > 3 || precisionNum100to200_1 > 3) {
                mSouceStatus = "1";
            }
            if (lossNum2 > 5 || precisionNum100to200_2 > 5) {
                mSouceStatus = "2";
            }
            id = DebugDataOpration.InsertToTableVideoAndWeather(mMode, souce, speeds1, glists1, altitudes1, distance1, gps_hdop1, gps_location1, precisionNum100to200_1,
                    precisionNum100to200_2, lossNum2, mSouceStatus, mCarUids, utclist, 0, 0, videoFileName, strWeather, weatherYahoo, audioFile);
        } else if (mMode.equalsIgnoreCase("60-160km/h")) {
            if (lossNum4 > 3 || precisionNum20to120_1 > 3) {
                mSouceStatus = "1";
            }
            if (lossNum4 > 5 || precisionNum20to120_2 > 5) {
                mSouceStatus = "2";
            }
            id = DebugDataOpration.InsertToTableVideoAndWeather(mMode, souce, speeds1, glists1, altitudes1, distance1, gps_hdop1, gps_location1, precisionNum20to120_1,
                    precisionNum20to120_2, lossNum4, mSouceStatus, mCarUids, utclist, 0, 0, videoFileName, strWeather, weatherYahoo, audioFile);
        } else if (mMode.equalsIgnoreCase("80Km/h-5s")) {
            if (lossNum5 > 3 || precisionNum80to5_1 > 3) {
                mSouceStatus = "1";
            }
            if (lossNum5 > 5 || precisionNum80to5_2 > 5) {
                mSouceStatus = "2";
            }
            id = DebugDataOpration.InsertToTableVideoAndWeather(mMode, souce, speeds1, glists1, altitudes1, distance1, gps_hdop1, gps_location1, precisionNum80to5_1,
                    precisionNum80to5_2, lossNum5, mSouceStatus, mCarUids, utclist, 80, 5, videoFileName, strWeather, weatherYahoo, audioFile);
        } else if (mMode.equalsIgnoreCase("100-0km/h")) {
            if (lossNum3 > 3 || precisionNum100to0_1 > 3) {
                mSouceStatus = "1";
            }
            if (lossNum3 > 5 || precisionNum100to0_2 > 5) {
                mSouceStatus = "2";
            }
            id = DebugDataOpration.InsertToTableVideoAndWeather(mMode, souce, speeds1, glists1, altitudes1, distance1, gps_hdop1, gps_location1,
                    precisionNum100to0_1, precisionNum100to0_2, lossNum3, mSouceStatus, mCarUids, utclist, 0, 0, videoFileName, strWeather, weatherYahoo, audioFile);
        }

        // The completion prompts play when the stored mode is the selected one.
        if (mMode.equalsIgnoreCase(mode)) {
            LinearModelHelp.PlayTestOk();
            LinearModelHelp.PlayTestEnd();
        }
    }

    /**
     * Whole response body from getWeatherDataYahoo, stored with each result; it stays empty until
     * a request returns HTTP 200.
     */
    private String weatherYahoo = "";

    private void getWeatherDataYahoo(String address) {
        OkHttpClientManager.getAsyn(UrlValues.url_Weather_Yahoo_Start + address + UrlValues.url_Weather_Yahoo_End, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(String response) {
            }

            @Override
            public void onResponse(String value, Response response) {
                if (response.code() == 200) {
                    weatherYahoo = value;
                    MyLog.printInfo("time", "200 getWeatherData  yahoo::" + value);
                }

                MyLog.printInfo("time", "getWeatherData  yahoo::" + value);
            }
        });
    }


    private int utc80_5;
    private boolean isModel20 = true;
    private boolean fristData20 = true;
    private int isStartTime5 = 0;

    /**
     * Clears the counters, trips, start flags and sample lists of the 0-x, 100-200, 60-160 and
     * 100-0 runs. It re-enables ToModel1, ToModel2 and ToModel4 and their first-sample checks, and
     * clears LinearModelHelp's play flags. Run 5 fields, the speed history and lastTime are not
     * touched.
     */
    private void MyReset() {

        isModel1 = true;
        isModel2 = true;
        fristData = true;
        fristData100 = true;
        //60-160km/h
        isModel20 = true;
        fristData20 = true;
        precisionNum20to120_1 = 0;
        precisionNum20to120_2 = 0;
        lossNum4=0;
        trip4 = 0;
        lastTrip4 = 0;
        isStart4 = false;
        isLossDoublePC4=false;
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
        isSavaTime1 = false;
        isSavaTime3 = false;
        isSave2 = false;
        isStart2 = false;
        isLossDoublePC2=false;
        isCanSave = true;
        isSave3 = false;
        isStart3 = false;
        isInsertData3 = false;
        isLossDoublePC3=false;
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
        //返回原点
        LinearModelHelp.mode3_isplay1 = false;
        LinearModelHelp.mode3_isplay2 = false;
        LinearModelHelp.mode3_isplay3 = false;
        LinearModelHelp.mode3_isplay4 = false;

        //行驶
        LinearModelHelp.isplay_trip1 = false;
        LinearModelHelp.isplay_trip2 = false;
        LinearModelHelp.isplay_trip3 = false;
        LinearModelHelp.isplay_trip4 = false;
        LinearModelHelp.isplay_trip5 = false;
    }

    protected void onResume() {
        // Each resume requires a new standstill check: isPlay is cleared, and both checks are set
        // again after 2 s.
        super.onResume();
        wakeLock.acquire();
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
        }, 2000);

        // Pairs with releaseCamera in onPause; a second open without it throws.
        openCamera(VIDEO_WIDTH, VIDEO_HEIGHT, DESIRED_PREVIEW_FPS);
    }

    /**
     * Releases in order: the camera first, so no more frames arrive, then the encoder, the camera
     * texture, the display surface and the program. The EGL context goes last, after the objects
     * created on it.
     */
    protected void onPause() {
        super.onPause();
        wakeLock.release();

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
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending check timers so none fires after destruction. It also releases a recorder
        // left from an unfinished take and shuts the location client.
        hh.removeCallbacksAndMessages(null);
        if (mAudioRecorder != null) {
            mAudioRecorder.release();
        }
        mlocationClient.stopLocation();
        mlocationClient.onDestroy();
    }


    /**
     * Custom message handler for main UI thread.用于接收消息并响应。
     * <p/>
     * Receives messages from the renderer thread with UI-related updates, like the camera
     * preview frame.
     * <p/>
     * Protects the Activity with a weak reference to avoid leaking views on rotation.
     */
    private static class MainHandler extends Handler implements CircularEncoder.Callback {
        /**
         * Message codes: 0 is sent once, 1.5 s after setup, and ignored; 1 comes from
         * onFrameAvailable; 2 and 3 come from the encoder callbacks below.
         */
        public static final int MSG_BLINK_TEXT = 0;
        public static final int MSG_FRAME_AVAILABLE = 1;
        public static final int MSG_FILE_SAVE_COMPLETE = 2;
        public static final int MSG_BUFFER_STATUS = 3;

        private WeakReference<Linear2ModeVideoActivity> mWeakActivity;

        public MainHandler(Linear2ModeVideoActivity activity) {
            mWeakActivity = new WeakReference<Linear2ModeVideoActivity>(activity);
        }

        @Override   // runs on encoder thread
        public void fileSaveComplete(int status) {
            // Moves the encoder's result to the main thread, with the status carried in arg1.
            sendMessage(obtainMessage(MSG_FILE_SAVE_COMPLETE,
                    status, 0, null));
        }

        @Override   // runs on encoder thread
        public void bufferStatus(long totalTimeMsec) {
            // A long does not fit in one int argument, so the high 32 bits go in arg1 and the low
            // 32 bits in arg2.
            sendMessage(obtainMessage(MSG_BUFFER_STATUS,
                    (int) (totalTimeMsec >> 32), (int) totalTimeMsec));
        }

        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;

            // A message that arrives after the activity has been collected is dropped.
            Linear2ModeVideoActivity activity = mWeakActivity.get();
            if (activity == null) {
                Log.d(TAG, "Got message for dead activity");
                return;
            }

            switch (what) {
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
                    // The low half is masked before the OR so a negative arg2 is not
                    // sign-extended. For example, 0x1_80000000 arrives as arg1 1 and arg2
                    // -2147483648; without the mask the high word would become all ones.
                    long duration = ((long) msg.arg1 << 32) |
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
}
