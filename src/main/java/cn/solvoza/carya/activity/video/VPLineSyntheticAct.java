/*
 * Replays a recorded GPS log in step with a run's video, redrawing speed, G, track and timing
 * overlays, and records the screen and microphone to produce a new MP4. onCreate loads the run
 * bean, fills the static result panels, and turns the GPS text files into resultList. The start
 * path runs through record(), the screen-capture permission in onActivityResult, and a Timer that
 * hands one line every 100 ms to processDatas1 on the UI thread. processDatas1 parses each line,
 * patches gaps with midpoint samples or loss counts, and passes the sample to the ToModel method
 * for the run's mode; these methods share the last-speed, trip and flag fields and switch to the
 * result panel when the target is reached. When the log runs out, record() is called again:
 * capture stops, TestVideoSynthetic muxes the screen video with an audio track into the camera
 * folder, and the activity closes.
 */
package cn.solvoza.carya.activity.video;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.solvoza.carya.R;
import cn.solvoza.carya.activity.BaseActivity;
import cn.solvoza.carya.androidrecording.ScreenRecorder;
import cn.solvoza.carya.bean.WeatherBean;
import cn.solvoza.carya.bean.WeatherYahooBean;
import cn.solvoza.carya.table.CarInfoTab;
import cn.solvoza.carya.table.DebugDataTab;
import cn.solvoza.carya.util.ArrayUtil;
import cn.solvoza.carya.util.CrashHandler;
import cn.solvoza.carya.util.DialogInterfaceHelp;
import cn.solvoza.carya.util.DoubleUtil;
import cn.solvoza.carya.util.FileHelp;
import cn.solvoza.carya.util.Gps.GpsHelp;
import cn.solvoza.carya.util.GsonUtil;
import cn.solvoza.carya.util.IsNull;
import cn.solvoza.carya.util.LinearModelHelp;
import cn.solvoza.carya.util.MyBitmap;
import cn.solvoza.carya.util.MyLog;
import cn.solvoza.carya.util.SPUtils;
import cn.solvoza.carya.util.ScreenUtil;
import cn.solvoza.carya.util.TableOpration;
import cn.solvoza.carya.util.TimeHelp;
import cn.solvoza.carya.util.ToastUtil;
import cn.solvoza.carya.util.UtcTimeHelp;
import cn.solvoza.carya.util.YahooWeatherUtil;
import cn.solvoza.carya.view.CustomVideoView;
import cn.solvoza.carya.view.GCoordinateView;
import cn.solvoza.carya.view.TrackVideoSpeedView;
import cn.solvoza.carya.view.VideoLineView;

import com.bumptech.glide.Glide;
import com.coremedia.iso.boxes.Container;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The activity listens for video completion only to log it. The replay ends when the log timer
 * runs out of lines, not when the video ends.
 */
public class VPLineSyntheticAct extends BaseActivity implements MediaPlayer.OnCompletionListener {

    /**
     * The views below are bound by ButterKnife.bind in onCreate, so none of them may be touched
     * before that call.
     */
    @Bind(R.id.imgClose)
    ImageView imgClose;
    @Bind(R.id.textView4)
    TextView textView4;
    @Bind(R.id.android_videoview)
    CustomVideoView androidVideoview;
    @Bind(R.id.imgStart)
    ImageView imgStart;
    @Bind(R.id.tvMode)
    TextView tvMode;
    @Bind(R.id.tvModePre)
    TextView tvModePre;
    @Bind(R.id.tvDistance)
    TextView tvDistance;
    @Bind(R.id.tvMaxG)
    TextView tvMaxG;
    @Bind(R.id.tvSpeed)
    TextView tvSpeed;
    @Bind(R.id.tvTime)
    TextView tvTime;
    @Bind(R.id.tvHaiba)
    TextView tvHaiba;
    @Bind(R.id.tvPodu)
    TextView tvPodu;
    @Bind(R.id.tvTimePre)
    TextView tvTimePre;
    @Bind(R.id.videoLineView)
    VideoLineView videoLineView;
    @Bind(R.id.tvCar)
    TextView tvCar;
    @Bind(R.id.tvCarGai)
    TextView tvCarGai;
    @Bind(R.id.tvCity)
    TextView tvCity;
    @Bind(R.id.tvTemperature)
    TextView tvTemperature;
    @Bind(R.id.tvWindSpeed)
    TextView tvWindSpeed;
    @Bind(R.id.imgWeather)
    ImageView imgWeather;
    @Bind(R.id.llWeather)
    LinearLayout llWeather;
    @Bind(R.id.imgUser)
    ImageView imgUser;
    @Bind(R.id.tvUser)
    TextView tvUser;
    @Bind(R.id.llCopyRight)
    LinearLayout llCopyRight;
    @Bind(R.id.imgRecord)
    ImageView imgRecord;
    @Bind(R.id.llResultInfo)
    LinearLayout llResultInfo;
    @Bind(R.id.llResultInfoPre)
    LinearLayout llResultInfoPre;
    @Bind(R.id.trackVideoView)
    TrackVideoSpeedView trackVideoView;
    @Bind(R.id.gCoordinateView)
    GCoordinateView gCoordinateView;

    private int utc80_5;
    @Override
    protected int getLayoutId() {
        // The full-screen flag is set when the layout id is requested, so the status bar is hidden
        // before the content view is laid out and screen-captured.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_vpline_synthetic;
    }

    /**
     * The saved run comes from the "intent_bean" extra. initData reads it with no null check, so
     * the activity needs that extra.
     */
    private DebugDataTab bean;
    private int jianges = 1;
    private int time = 0;
    private int time1;
    /**
     * Each lossNum counts the samples treated as lost for one series. It grows by 2 for two bad
     * lines in a row, or by gap minus one for a time jump.
     */
    private int lossNum = 0;//加速区域丢包点
    private int lossNum2 = 0;
    private int lossNum3 = 0;

    /**
     * These count the samples of a running series whose values[7] is above 1.2 (first counter) or
     * above 2.5 (second counter).
     */
    private int precisionNum = 0;
    private int precisionNum2 = 0;

    private int precisionNum100to200_1 = 0;
    private int precisionNum100to200_2 = 0;

    private int precisionNum100to0_1 = 0;
    private int precisionNum100to0_2 = 0;

    private String weixing = "0";

    /**
     * The unit is tenths of a second, the same as I_time. A first bad line adds 1, so the next
     * good line's gap is measured past it.
     */
    private int lastTime = 0;//上一次的utc时间
    private int isStartTime1 = 0;
    private int isStartTime2 = 0;
    private int isStartTime3 = 0;
    private double lastLat = 0;
    private double lastLng = 0;

    /**
     * These hold the previous and second-previous speed in km/h and are shifted at the end of each
     * processed sample. Start tests compare against both, so a single low sample cannot arm a run.
     */
    private double lastSpeed = 1;
    private double laselaseSpeed = 1;
    private double lastSpeed100 = 100;
    private double laselaseSpeed100 = 100;

    /**
     * Metres are added to each trip while its series is running. The lastTrip copies hold the
     * previous sample's value, used for midpoints and for finish interpolation.
     */
    private float trip;
    private float trip2;
    private float trip3;

    private float lastTrip;
    private float lastTrip2;
    private float lastTrip3;

    private boolean isPlay;
    private boolean isStart;//是否开始计算
    private boolean isStart2;//是否计算第二段
    /**
     * isStart3 only arms the deceleration series. Samples are recorded into series 3 while
     * isInsertData3 is set.
     */
    private boolean isStart3;

    /**
     * The first bad line of a running series sets this, and the next good line then gets a
     * midpoint sample. A second bad line instead records a double loss and clears it.
     */
    private boolean isInsert;
    private boolean isLossDoublePC;
    private boolean isLossDoublePC2;
    private boolean isLossDoublePC3;

    /**
     * These mark that the 0-100km/h, 0-200m/distance and 0-400m targets were reached, so the panel
     * switch happens once until MyReset.
     */
    private boolean isSave1;
    private boolean isSave2;
    private boolean isSave3;

    /**
     * Each is set when its series starts, so the same start crossing is not taken again. It is
     * cleared by an abort, by the end of series 5, or by MyReset.
     */
    private boolean isSavaTime1;
    private boolean isSavaTime2;
    private boolean isSavaTime3;

    private boolean isInsertData3;

    /**
     * When this is true, processDatas1 returns early until the jiancha prompts have set isPlay.
     */
    private boolean isModel;//是否为自动模式
    /**
     * These start true. They are cleared when the first sample already exceeds 4, 100 or 60 km/h,
     * which blocks the matching ToModel call until MyReset.
     */
    private boolean isModel1 = true;
    private boolean isModel2 = true;

    /**
     * True while the first-sample speed check for the matching flag is still pending.
     */
    private boolean fristData = true;
    private boolean fristData100 = true;

    /**
     * Run type from the bean. Every branch compares it with equalsIgnoreCase.
     */
    private String mode = "0-100km/h";
    private double speed100 = 100;
    private double speed200 = 200;


    /**
     * Series 1 is a set of parallel lists with one entry per recorded sample: speed, G, altitude,
     * values[7], trip, values[5] and time. All seven must be appended together so their indexes
     * stay aligned.
     */
    private List<Double> Speeds1 = new ArrayList<>();
    private List<Double> Glists1 = new ArrayList<>();
    private List<Double> Altitudes1 = new ArrayList<>();
    private List<Double> gps_hdop1 = new ArrayList<>();
    private List<Float> Distance1 = new ArrayList<>();
    private List<Double> gps_location1 = new ArrayList<>();
    private List<Integer> utclist1 = new ArrayList<Integer>();


    /**
     * Series 2 serves the 100-200km/h and speed_up modes.
     */
    private List<Double> Speeds2 = new ArrayList<>();
    private List<Double> Glists2 = new ArrayList<>();
    private List<Double> Altitudes2 = new ArrayList<>();
    private List<Double> gps_hdop2 = new ArrayList<>();
    private List<Float> Distance2 = new ArrayList<>();
    private List<Double> gps_location2 = new ArrayList<>();
    private List<Integer> utclist2 = new ArrayList<Integer>();
    /**
     * Never assigned in the code shown here.
     */
    private String mCarUid;

    /**
     * Series 3 serves the 100-0km/h and speed_down modes, filled while isInsertData3 is set.
     */
    private List<Double> Speeds3 = new ArrayList<>();
    private List<Double> Glists3 = new ArrayList<>();
    private List<Double> Altitudes3 = new ArrayList<>();
    private List<Double> gps_hdop3 = new ArrayList<>();
    private List<Float> Distance3 = new ArrayList<>();
    private List<Double> gps_location3 = new ArrayList<>();
    private List<Integer> utclist3 = new ArrayList<Integer>();

    /**
     * The handler is created during construction on the main thread. It runs the 8-second delayed
     * re-enable of jiancha3 there.
     */
    private Handler hh = new Handler();
    /**
     * Prompt state for the gated modes. jiancha2 checks once whether the car is already above the
     * start speed, and jiancha3 waits for it to come back down.
     */
    private boolean jiancha2 = false;
    private boolean jiancha3 = false;

    private boolean isModel20 = true;
    private boolean fristData20 = true;

    /**
     * These are the bounds of the 60-160km/h mode. speed60 is also the first-sample limit behind
     * isModel20.
     */
    private double speed60 = 60;
    private double speed160 = 160;

    /**
     * Bad-values[7] counters for series 4, reset whenever that series starts or ends.
     */
    private int precisionNum20to120_1 = 0;
    private int precisionNum20to120_2 = 0;

    private int lossNum4 = 0;

    private int isStartTime4 = 0;

    private float trip4;
    private float lastTrip4;

    private boolean isStart4;
    private boolean isSavaTime4;
    private boolean isLossDoublePC4;
    private List<Double> Speeds4 = new ArrayList<>();
    private List<Double> Glists4 = new ArrayList<>();
    private List<Double> Altitudes4 = new ArrayList<>();
    private List<Double> gps_hdop4 = new ArrayList<>();
    private List<Float> Distance4 = new ArrayList<>();
    private List<Double> gps_location4 = new ArrayList<>();
    private List<Integer> utclist4 = new ArrayList<Integer>();
    /**
     * Lets the 60-160km/h result panel switch only once per start of series 4.
     */
    private boolean isCanSave4 = true;


    private boolean isModel80_5 = true;
    private boolean fristData80_5 = true;
    /**
     * Series 5 starts on an upward crossing of 80 km/h and ends 5 s later. The time is compared as
     * countdown_time_80_5 * 10 tenths, so 50 tenths.
     */
    private double countdown_speed_80_5 = 80;
    private double countdown_time_80_5 = 5;

    private int precisionNum80to5_1;
    private int precisionNum80to5_2;

    private int lossNum5 = 0;

    private int isStartTime5 = 0;
    private float trip5;
    private float lastTrip5;
    private boolean isStart5;
    private boolean isSavaTime5;
    private boolean isLossDoublePC5;
    private List<Double> Speeds5 = new ArrayList<>();
    private List<Double> Glists5 = new ArrayList<>();
    private List<Double> Altitudes5 = new ArrayList<>();
    private List<Double> gps_hdop5 = new ArrayList<>();
    private List<Float> Distance5 = new ArrayList<>();
    private List<Double> gps_location5 = new ArrayList<>();
    private List<Integer> utclist5 = new ArrayList<Integer>();
    /**
     * Lets the 80Km/h-5s panel switch only once per start. ToModel5 sets it back to true at each
     * new start.
     */
    private boolean isCanSave5 = true;

    /**
     * G values from the bean, rounded to six decimals. They are used only for the maximum-G label.
     */
    private double[] accelerator_array_double;
    /**
     * Built in initData from the bean's video path and handed to the video view in initPlay.
     */
    private String videourl = "";//视频路径
    /**
     * Lets the series 2 result panel switch only once per start.
     */
    private boolean isCanSave = true;

    /**
     * jishiSspeed is the custom start speed, with 0 replaced by 1.0. It is the crossing threshold
     * for distance, speed_up, speed_down and the MyReset check. endSspeed is the target for
     * speed_up and speed_down, and endTrip is the target for distance.
     */
    private double jishiSspeed = 1;
    private double endSspeed = 1;
    private double endTrip = 0;

    /**
     * Every button, including any not listed, hides the start button, closes the dialog and calls
     * record(). With no recorder running, that asks for screen-capture permission.
     */
    DialogInterface.OnClickListener dialogListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                default:
                    imgStart.setVisibility(View.GONE);
                    dialog.dismiss();
                    record();
                    break;
                case DialogInterface.BUTTON_NEGATIVE:

                    imgStart.setVisibility(View.GONE);
                    dialog.dismiss();
                    record();
                    break;
                case DialogInterface.BUTTON_POSITIVE:

                    imgStart.setVisibility(View.GONE);
                    dialog.dismiss();
                    record();
                    break;
            }
        }
    };
    /**
     * result_utc is the last entry of the bean's utc list. latitudeUtc and longitudeUtc hold the
     * whole replay track in degrees, filled by setViewMargin. utcCircle holds the comma entries of
     * the _utcCircle file.
     */
    private int result_utc = 0;
    private  List<Double> latitudeUtc = new ArrayList<>();
    private  List<Double> longitudeUtc = new ArrayList<>();
    private String[] utcCircle;

    /**
     * Only the positive button closes the activity. Other buttons just let the dialog close.
     */
    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:// "确认"按钮退出程序
                    finish();
                    break;
                default:
            }
        }
    };


    /**
     * mRecorder is non-null from the moment capture starts in onActivityResult until record() or
     * onDestroy stops it. record() uses that as its start/stop switch.
     */
    private MediaProjectionManager mMediaProjectionManager;
    private ScreenRecorder mRecorder;
    /**
     * Request code passed to startActivityForResult and checked in onActivityResult.
     */
    private static final int REQUEST_CODE = 1234;
    private MediaRecorder mMediaRecorder;

    /**
     * A new Timer is created for each recording, because a cancelled Timer cannot schedule again.
     */
    private Timer timer;
    private long totalTime = 180000;
    /**
     * Index of the next resultList entry. It is advanced on the timer thread and set to 0 in
     * onActivityResult before scheduling.
     */
    private int index = 0;
    private int timeindex = 1;

    private int trackIndex = 0;
    /**
     * Each entry is "@" plus one record from the _local GPS file, starting at the record that
     * matches the video.
     */
    private List<String> resultList = new ArrayList<>();

    /**
     * Replaced in onActivityResult for each recording. onStop cancels whichever task is current.
     */
    private TimerTask timerTask = new ReplayTask();

    /**
     * Runs every 100 ms on the Timer's background thread, feeding one log line per tick, which
     * matches the 0.1 s step that I_time counts in.
     */
    class ReplayTask extends TimerTask {
        @Override
        public void run() {

            // Entries 0 to size-2 are posted. After that, record() is posted to stop capture and
            // mux, and the timer is cancelled. With an empty list, 0 < -1 is false, so the first
            // tick stops the recording.
            if (index < resultList.size() - 1) {
                // The line is read here and captured as final because index is incremented before
                // the posted Runnable runs on the UI thread.
                final String value = resultList.get(index);
                runOnUiThread(new Runnable() {//此行代码就是实现从非主线程中更新UI的操作代码
                    public void run() {
                        processDatas1(value);
                    }
                });
            } else {
                runOnUiThread(new Runnable() {
                    public void run() {
                        record();
                    }
                });

                MyLog.printInfo("time", "timerTask.timerTask::cancel:" );
                timer.cancel();
            }
            index++;
        }
    }

    /**
     * Track points of the active run, appended by the ToModel methods and redrawn through
     * videoLineView.setTrack.
     */
    private List<Double> souceLat = new ArrayList<>();
    private List<Double> souceLon = new ArrayList<>();

    private String AudiofileName = null;
    private String videofileName = null;
    private String videosoucepath = "";
    /**
     * The order matters: views are bound before initData writes to them, initData builds videourl
     * before initPlay uses it, and initVideo gets the projection manager before the dialog can
     * call record().
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        bean = (DebugDataTab) getIntent().getSerializableExtra("intent_bean");
        initData();
        initPlay();
        initVideo();
        DialogInterfaceHelp.messageDialog2(this, getString(R.string.video_synthetic_before_prompt), dialogListener);
    }

    /**
     * Fills the static result panels from the bean and loads the GPS files into resultList. The
     * bean's comma-separated lists must all parse as numbers, or NumberFormatException is thrown
     * out of onCreate.
     */
    private void initData() {
        // A zero start or end speed from the bean becomes 1.0 km/h, so the crossing tests never
        // compare against 0.
        jishiSspeed = bean.getCustomstartspeed();
        endSspeed = bean.getCustomendspeed();
        endTrip = bean.getCustomdistance();
        if (jishiSspeed == 0)
            jishiSspeed = 1.0;
        if (endSspeed == 0) {
            endSspeed = 1.0;
        }

        // User name and head photo come from SharedPreferences. A photo that fails to load is only
        // logged.
        String strName = SPUtils.getValue(this, "NAME", "");
        tvUser.setText(strName);
        String mPhotoPath = SPUtils.getValue(this, "my_head_photo", "");
        if (!IsNull.isNull(mPhotoPath)) {
            try {
                Bitmap b = MyBitmap.getBitmap2SDK(mPhotoPath);
                imgUser.setImageBitmap(b);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Path of the source video under external storage, named by the bean's video path.
        videourl = Environment.getExternalStorageDirectory() + "/data/data/cn/carya/oo/" + bean.getVideopath() + ".mp4";

        // The field gets the mode for later samples. The local variable of the same name holds the
        // same value within this method.
        mode = bean.getMode();
        String mode = bean.getMode();
        tvMode.setText(bean.getMode());
        tvModePre.setText(bean.getMode());
        // The bean's distance, speed, G, altitude and utc lists are comma-joined strings. The last
        // distance, rounded to one decimal, becomes the trip shown for modes with no fixed
        // distance.
        String trips2Str = bean.getTrips2().toString();
        String[] ss_distance2 = trips2Str.split(",");
        String spdsStr = bean.getSpeed1().toString();
        String[] ss_speeds2 = spdsStr.split(",");
        String gStr = bean.getG_value1().toString();
        String[] SS_G = gStr.split(",");
        String heightStr = bean.getHaiba1().toString();
        String[] SS_haiba = heightStr.split(",");

        String utcStr = bean.getUtclist().toString();
        String[] SS_utc = utcStr.split(",");
        result_utc = Integer.parseInt(SS_utc[SS_utc.length-1]);
        float trip = Float.parseFloat(DoubleUtil.Decimalone(Float.parseFloat(ss_distance2[ss_distance2.length - 1])));
        // The distance label is fixed at 200 or 400 for those modes, the custom distance for
        // distance mode, and the last trip otherwise.
        if (mode.equalsIgnoreCase("0-200m")) {
            tvDistance.setText("200 M");
        }else if (mode.equalsIgnoreCase("0-400m")){
            tvDistance.setText("400 M");
        }else if (mode.equalsIgnoreCase("distance")){
            tvDistance.setText(bean.getCustomdistance() + " M");
        }else {
            tvDistance.setText(trip + " M");
        }
        // The array is sized by the distance list but filled from SS_G, so the G list needs at
        // least as many entries as the distance list.
        accelerator_array_double = new double[ss_distance2.length];
        for (int i = 0; i < ss_distance2.length; i++) {
            accelerator_array_double[i] = DoubleUtil.Round_HALF_UPS_SIX( Double.parseDouble(SS_G[i]));
        }

        if (accelerator_array_double != null) {
            tvMaxG.setText(ArrayUtil.getMax(accelerator_array_double) + " G");
            // Deceleration modes show the speed-list maximum with " M", and the other modes with "
            // S".
            if (mode.equalsIgnoreCase("100-0km/h") || mode.equalsIgnoreCase("speed_down")) {
                tvSpeed.setText(ArrayUtil.getDoubleMax(ss_speeds2)+ " M");
            } else {
                tvSpeed.setText(ArrayUtil.getDoubleMax(ss_speeds2) + " S");
            }
            tvTime.setText(DoubleUtil.Decimal1(Double.parseDouble(bean.getSouce())) + " S");
        }
        if (SS_G.length > 0 && SS_haiba.length > 0) {
            // The altitude change is the last altitude minus the first, in metres.
            float HeightCha = Float.parseFloat(SS_haiba[SS_haiba.length-1]) - Float.parseFloat(SS_haiba[0]);
            double f_g[] = new double[SS_G.length];
            for (int i = 0; i < SS_G.length; i++) {
                f_g[i] = Float.parseFloat(SS_G[i]);
            }
            tvHaiba.setText(DoubleUtil.Decimal(HeightCha) + "m");
            // The grade is the altitude change divided by the distance, times 100. For 200 m that
            // reduces to /2 and for 400 m to /4, so 3 m over 200 m gives 1.5%. Other modes divide
            // by the final trip and skip the label when the trip is 0.
            if (mode.equalsIgnoreCase("0-200m")) {
                String podu = DoubleUtil.Decimal1(HeightCha / 2) + "%";
                tvPodu.setText(podu);
            }else if (mode.equalsIgnoreCase("0-400m")) {
                String podu = DoubleUtil.Decimal1(HeightCha /4) + "%";
                tvPodu.setText(podu);
            }else {
                if (trip != 0) {
                    String podu = DoubleUtil.Decimal1(HeightCha / trip * 100) + "%";
                    tvPodu.setText(podu);
                }
            }
        }

        try {
            // Four GPS text files share the bean's video path. _local feeds the replay, _utc and
            // the plain .txt only locate the start record, and _utcCircle fills utcCircle. A read
            // or parse failure jumps to the catch, leaving resultList as it was.
            String result_local = FileHelp.readFileSdcardFile(Environment.getExternalStorageDirectory() + "/data/data/cn/carya/gps/" + bean.getVideopath() + "_local.txt");
            String result_utc = FileHelp.readFileSdcardFile(Environment.getExternalStorageDirectory() + "/data/data/cn/carya/gps/" + bean.getVideopath() + "_utc.txt");
            String result_phone = FileHelp.readFileSdcardFile(Environment.getExternalStorageDirectory() + "/data/data/cn/carya/gps/" + bean.getVideopath() + ".txt");
            String  result_utc_circle = FileHelp.readFileSdcardFile(Environment.getExternalStorageDirectory() + "/data/data/cn/carya/gps/" + bean.getVideopath() + "_utcCircle.txt");
            Log.e("onStop","result_utc_circle11----"+result_utc_circle);
            // The last character is dropped before splitting. For example, "10,20," becomes
            // "10,20", which splits into two entries.
            if (result_utc_circle.length() > 0){
                 result_utc_circle=result_utc_circle.substring(0,result_utc_circle.length()-1);
            }
            Log.e("onStop","result_utc_circle22----"+result_utc_circle);
            utcCircle = result_utc_circle.split(",");
            // strphone[1] and strutc[1] need at least two "@" parts. With fewer,
            // ArrayIndexOutOfBoundsException goes to the catch below and resultList is not
            // rebuilt.
            String[] strphone = result_phone.split("@");
            MyLog.printInfo("time", "phone数组::::" + strphone.length + "--frist--" + strphone[1]);
            String[] strutc = result_utc.split("@");
            MyLog.printInfo("time", "utc数组::::" + strutc.length + "--frist--" + strutc[1]);
            // Aligns the replay with the video. It finds the first "_utc" record whose time
            // appears in the first phone record, and starts the local log at the same record. If
            // none match, it starts from index 0. Entry 0 of each split is what comes before the
            // first "@", so it is skipped.
            resultList = new ArrayList<>();
            int startindex = 0;
            if (strphone == null || strutc == null || strphone.length == 0 || strutc.length == 0) {
                return;
            }
            String fristPhone = strphone[1];
            // This only chooses which marker is logged. It does not change the alignment.
            if (fristPhone.contains("065429.10")) {
                MyLog.printInfo("time", "11****************************");
            } else {
                MyLog.printInfo("time", "22****************************");

            }
            for (int i = 1; i < strutc.length; i++) {
                // Spaces and newlines are removed so that the _utc record can match as a substring
                // of the first phone record.
                String utc = strutc[i].replace(" ", "").replace("\n", "");
                MyLog.printInfo("time", "utc--------" + utc);
                if (fristPhone.contains(utc)) {
                    MyLog.printInfo("time", "startsWith---------" + i);
                    startindex = i;
                    // Moving i past the end stops the loop, so the earliest matching record wins.
                    i = strutc.length;
                }
            }
            MyLog.printInfo("time", "frist utc index--------" + startindex);
            String[] str1 = result_local.split("@");
            for (int i = startindex; i < str1.length; i++) {
                // split drops the "@" separators, so each record gets it back. processDatas1 and
                // setViewMargin both expect "@" as field 0.
                resultList.add("@" + str1[i]);
            }
            MyLog.printInfo("time", "resultList.size:::" + resultList.size());
        } catch (Exception e) {
            MyLog.printInfo("time", "readFileSdcardFile(NC1.gps)::error:::" + e.getMessage().toString());

            e.printStackTrace();
        }
        // This runs after resultList is built, so the whole track's bounds are known before replay
        // starts.
        setViewMargin();

        String strWeather = bean.getWeather();


        String yahooWeather = bean.getYahooweather();
        MyLog.printInfo("time", "yahooWeather---" + yahooWeather);
        // The yahooweather JSON is preferred. Temperature, wind speed and the chill value are
        // parsed, rounded to one decimal and passed through the YahooWeatherUtil unit conversions
        // for display. A parse failure skips the rest of this block and is only logged.
        if (!IsNull.isNull(yahooWeather)) {
            try {
                WeatherYahooBean weatherYahooBean = GsonUtil.getInstance().fromJson(yahooWeather, WeatherYahooBean.class);
                WeatherYahooBean.QueryBean.ResultsBean.ChannelBean.WindBean windbena = weatherYahooBean.getQuery().getResults().getChannel().getWind();

                String strTemp = weatherYahooBean.getQuery().getResults().getChannel().getItem().getCondition().getTemp();
                String strChill = windbena.getChill();
                String strDirection = windbena.getDirection();
                String strSpeed = windbena.getSpeed();

                double chill = Double.parseDouble(strChill);
                double direction = Double.parseDouble(strDirection);
                double speed = Double.parseDouble(strSpeed);
                double temp = Double.parseDouble(strTemp);

                temp = DoubleUtil.Decimal1(temp);
                speed = DoubleUtil.Decimal1(speed);
                chill = DoubleUtil.Decimal1(chill);

                int icoCode = Integer.parseInt(weatherYahooBean.getQuery().getResults().getChannel().getItem().getCondition().getCode());

                tvTemperature.setText(weatherYahooBean.getQuery().getResults().getChannel().getLocation().getCity() + " " + DoubleUtil.Decimal1(YahooWeatherUtil.transUnit_F_C(temp)) + "'C");
                tvWindSpeed.setText(YahooWeatherUtil.windDirectionFromDegrees(direction) + DoubleUtil.Decimal1(YahooWeatherUtil.transUnit_mph_ms(speed)) + "m/s " + getString(R.string.weather_qiya) + " " + DoubleUtil.Decimal1(YahooWeatherUtil.transUnit_mb_kpa(chill)) + " kPa");
                tvCity.setText(getString(R.string.humidity) + weatherYahooBean.getQuery().getResults().getChannel().getAtmosphere().getHumidity() + "%  " + TimeHelp.getLongToStringDate3(bean.getData()));
                imgWeather.setImageBitmap(YahooWeatherUtil.getYahooWeatherIco(icoCode, this));
            } catch (Exception e) {
                e.printStackTrace();
                MyLog.printInfo("time", "WeatherYahooBean format exception -----" + e.getMessage().toString());
            }

        } else if (!IsNull.isNull(strWeather)) {
            WeatherBean weatherBean = GsonUtil.getInstance().fromJson(strWeather, WeatherBean.class);
            tvCity.setText(weatherBean.getCitynm());
            tvWindSpeed.setText("Winp " + weatherBean.getWinp() + TimeHelp.getLongToStringDate5(bean.getData()));
            tvTemperature.setText(weatherBean.getTemperature());
            Glide.with(this).load(weatherBean.getWeather_icon()).into(imgWeather);
        }

        try {
            // The car label comes from the first CarInfoTab row whose carid matches the bean. The
            // modification text is shown only when it is not blank.
            List<CarInfoTab> carInfoTabList = TableOpration.findWhere(CarInfoTab.class, "carid=?", bean.getCarid());
            if (carInfoTabList != null && carInfoTabList.size() > 0) {
                CarInfoTab carInfoTab = carInfoTabList.get(0);
                tvCar.setText(carInfoTab.getCarBrand_name() + "." + carInfoTab.getCarSeries_name());

                if (!IsNull.isNull(carInfoTab.getChange())) {
                    tvCarGai.setText(carInfoTab.getChange());
                }
            }
        } catch (Exception e) {
            MyLog.log("exception--" + e.getMessage().toString());
            e.printStackTrace();
        }
    }

    /**
     * Parses every replay line up front to collect the full track, then gives its min/max latitude
     * and longitude to videoLineView so the track can be scaled before drawing. At the first line
     * without 9 fields, with a blank field or with a bad time, it returns without setting the
     * margins or the track.
     */
    private void setViewMargin() {
        if (resultList == null || resultList.size() <= 0) {
            return;
        }
        for (int i = 0; i < resultList.size(); i++) {
            String data = resultList.get(i);
            // Removes the character at index 1, which drops an empty first field. For example,
            // "@,,a,b" becomes "@,a,b".
            if (data.startsWith("@,,")) {
                data = data.substring(0, 1) + data.substring(2, data.length());
            }
            String[] values = data.split(",");
            if (values.length != 9) {
                return;
            }
            if (!IsNull.isNull(values[1]) && !IsNull.isNull(values[2]) && !IsNull.isNull(values[3]) && !IsNull.isNull(values[4]) && !IsNull.isNull(values[5]) && !IsNull.isNull(values[6]) && !IsNull.isNull(values[7]) && !IsNull.isNull(values[8])) {
                String SS_time9 = values[2];
                int I_time0;
                int I_time1;
                int I_time2;
                try {
                    String ss_time0 = SS_time9.substring(0, 2);
                    String ss_time1 = SS_time9.substring(2, SS_time9.length());
                    String ss_time2 = ss_time1.substring(0, 2);
                    String ss_time3 = ss_time1.substring(2, ss_time1.length());
                    I_time0 = Integer.valueOf(ss_time0) * 60 * 60 * 10;
                    I_time1 = Integer.valueOf(ss_time2) * 60 * 10;
                    float I_time3 = Float.parseFloat(ss_time3);
                    I_time2 = (int) (I_time3 * 10);
                } catch (Exception e) {
                    return;
                }
                int i1 = I_time0 + I_time1 + I_time2;
                double lat_a = Double.parseDouble(values[3]);
                double lng_a = Double.parseDouble(values[4]);
                // Raw coordinates are converted with GpsHelp.GpsToDegrees and rounded to six
                // decimals, the same as in processDatas1.
                double lat_aa = DoubleUtil.Round_HALF_UPS_SIX(GpsHelp.GpsToDegrees(lat_a));
                double lng_aa = DoubleUtil.Round_HALF_UPS_SIX(GpsHelp.GpsToDegrees(lng_a));
                // A zero longitude is only logged. It is still added to the track and counts
                // toward the bounds.
                if(lng_aa == 0.0){
                    MyLog.printInfo("CustomTrackView", "DoubleUtil.Round_HALF_UPS_SI --------------lng_aa--"+lng_aa+"-------------data----------"+data+"-------index-----"+i);
                }
                latitudeUtc.add(lat_aa);
                longitudeUtc.add(lng_aa);
            } else {
                return;
            }
        }

        double minLat = ArrayUtil.getDoubleMin(latitudeUtc);
        double maxLat = ArrayUtil.getDoubleMax(latitudeUtc);
        double minLng = ArrayUtil.getDoubleMin(longitudeUtc);
        double maxLng = ArrayUtil.getDoubleMax(longitudeUtc);

        videoLineView.setMargin(minLat,maxLat,minLng,maxLng);
        videoLineView.setTrack(latitudeUtc, longitudeUtc);
    }
    /**
     * The start button does the same as the opening dialog. The close button asks for confirmation
     * through listener before finishing.
     */
    private void initPlay() {
        androidVideoview.setVideoPath(videourl);
        androidVideoview.setOnCompletionListener(this);

        imgStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgStart.setVisibility(View.GONE);
                record();
            }
        });
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogInterfaceHelp.messageDialog(VPLineSyntheticAct.this, getString(R.string.video_sythetic_ext_prompt), listener);
            }
        });
    }

    /**
     * Maps a speed in km/h to the first value passed to trackVideoView.SetData, with 40 km/h
     * giving 0. For example, 20 gives 315 + 22.2 = 337.2, 100 gives 66.7, 220 gives 202.2, and
     * anything above 240 gives 225.
     */
    private double getdusu(Double speed) {
        double duxu = 0;
        if (speed < 40) {
            duxu = 225 + 90 + (speed * 1.11111);
        } else if (speed >= 40 && speed <= 200) {
            duxu = (speed - 40) * 1.11111;
        } else if (speed > 200 && speed <= 240) {
            duxu = 180 + (speed - 200) * 1.11111;
        } else {
            duxu = 225;
        }
        return duxu;
    }

    /**
     * Handles one replay line. It patches missing or bad samples, updates trip and G, applies the
     * start gating for gated modes, passes the sample to the ToModel method for the mode, and
     * finally shifts the last-sample fields. Values follow the index layout: 1 speed, 2 time, 3
     * latitude, 4 longitude, 5 location quality, 6 to weixing, 7 the value compared with 1.2/2.5,
     * 8 altitude.
     */
    public void processDatas1(String data) {

        MyLog.log("processData:232::" + data);
        // Same empty-first-field cleanup as in setViewMargin, so both methods read fields at the
        // same indexes.
        if (data.startsWith("@,,")) {
            data = data.substring(0, 1) + data.substring(2, data.length());
        }
        String[] values = data.split(",");
        // A line without 9 fields counts as a missing sample. The first one during run 1 sets
        // isInsert and moves lastTime on by 1. A second one in a row adds 2 to the loss count of
        // each active series and clears isInsert.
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
                if (isStart4) {
                    isLossDoublePC4 = true;
                    lossNum4 += 2;
                }
                if (isStart5) {
                    isLossDoublePC5 = true;
                    lossNum5 += 2;
                }
                isInsert = false;//     空数据就不插入了
            } else {
                if (isStart) {
                    isInsert = true;
                    lastTime = lastTime + 1;
                }
            }
        } else {
            MyLog.log("processData77::::" + values.length);
            // Every field must be non-blank. Otherwise the line takes the same missing-sample path
            // at the end of the method.
            if (!IsNull.isNull(values[1]) && !IsNull.isNull(values[2]) && !IsNull.isNull(values[3]) && !IsNull.isNull(values[4]) && !IsNull.isNull(values[5]) && !IsNull.isNull(values[6]) && !IsNull.isNull(values[7]) && !IsNull.isNull(values[8])) {
                MyLog.log("processData44::::" + values.length);
                // A location quality of 0 is treated like a missing line, with the same isInsert
                // and loss handling.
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
                        if (isStart4) {
                            isLossDoublePC4 = true;
                            lossNum4 += 2;
                        }
                        if (isStart5) {
                            isLossDoublePC5 = true;
                            lossNum5 += 2;
                        }
                        isInsert = false;
                    } else {
                        if (isStart) {
                            isInsert = true;
                            lastTime = lastTime + 1;
                        }
                    }
                } else {
                    MyLog.log("processData55::::" + values.length);
                    // The time is split into hours, minutes and seconds and converted to tenths of
                    // a second since midnight. For example, "123456.7" gives 12*36000 + 34*600 +
                    // 567 = 452967. A parse error drops the line with no gap bookkeeping.
                    String SS_time9 = values[2];
                    int I_time0;
                    int I_time1;
                    int I_time2;
                    try {
                        String ss_time0 = SS_time9.substring(0, 2);
                        String ss_time1 = SS_time9.substring(2, SS_time9.length());
                        String ss_time2 = ss_time1.substring(0, 2);
                        String ss_time3 = ss_time1.substring(2, ss_time1.length());
                         I_time0 = Integer.valueOf(ss_time0) * 60 * 60 * 10;
                         I_time1 = Integer.valueOf(ss_time2) * 60 * 10;
                        float I_time3 = Float.parseFloat(ss_time3);
                         I_time2 = (int) (I_time3 * 10);
                    } catch (Exception e) {
                        MyLog.log("Exception::::" + e.getMessage().toString());
                        return;
                    }
                    MyLog.log("processData66::::" + values.length);
                    int I_time = I_time0 + I_time1 + I_time2;
                    MyLog.printInfo("BluetoothLeService", "添加数据0000:::" + I_time);
                    double lat_a = Double.parseDouble(values[3]);
                    double lng_a = Double.parseDouble(values[4]);
                    double lat_aa = DoubleUtil.Round_HALF_UPS_SIX(GpsHelp.GpsToDegrees(lat_a));
                    double lng_aa = DoubleUtil.Round_HALF_UPS_SIX(GpsHelp.GpsToDegrees(lng_a));
                    // Field 6 is kept in weixing. The speed is rounded by DoubleUtil.Decimal, and
                    // fields 7, 8 and 5 are passed on to the series lists.
                    weixing = values[6];
                    double d_speed = DoubleUtil.Decimal(Double.parseDouble(values[1]));
                    double precision = Double.parseDouble(values[7]);
                    double d_highly = Double.parseDouble(values[8]);
                    double location = Double.parseDouble(values[5]);

                    double new_trip = 0;
                    //算距离
                    if (lat_aa != 0 && lng_aa != 0) {
                        // Distance is measured from the last non-zero fix. A zero fix leaves
                        // lastLat/lastLng unchanged and adds nothing.
                        new_trip = GpsHelp.countDistance(lastLat, lastLng, lat_aa, lng_aa);
                        lastLat = lat_aa;
                        lastLng = lng_aa;
                        MyLog.printInfo("BluetoothLeService", "lat_aa::" + lat_aa + ":::lng_aa::" + lng_aa);
                    }
                    // Every running series adds the same step, so each trip counts metres from its
                    // own start.
                    if (isStart) {
                        trip = (float) (trip + new_trip);
                    }
                    if (isStart2) {
                        trip2 = (float) (trip2 + new_trip);
                    }
                    if (isStart4) {
                        trip4 = (float) (trip4 + new_trip);
                    }
                    if (isStart5) {
                        trip5 = (float) (trip5 + new_trip);
                    }
                    if (isInsertData3) {
                        trip3 = (float) (trip3 + new_trip);
                    }
                    // The speed dial is updated for every good line, even when the gating below
                    // returns early.
                    double duxu = getdusu(d_speed);
                    trackVideoView.SetData(duxu,d_speed);
                    // After one bad line, the next good line first gets a midpoint sample at
                    // I_time - 1. For example, lastTime 1000, a bad line moves it to 1001, and a
                    // good line at 1002 adds the midpoint and moves lastTime to 1002, so the gap
                    // below is 0.
                    if (isInsert) {
                        if (isStart||isStart2||isStart4||isStart5||isInsertData3) {
                            //插入真实数据，到实际数据，中间插入一个虚拟的点
                            double Ins_speed = (lastSpeed + d_speed) / 2;
                            float ins_trip = (trip + lastTrip) / 2;
                            float ins_trip2 = (trip2 + lastTrip2) / 2;
                            float ins_trip3 = (trip3 + lastTrip3) / 2;
                            float ins_trip4 = (trip4 + lastTrip4) / 2;
                            float ins_trip5 = (trip5 + lastTrip5) / 2;
                            double ins_g = DoubleUtil.Decimal2((Ins_speed -
                                    lastSpeed) * 2.777778 / 9.8);

                            // Series 1 takes the midpoint while any of the three save flags is
                            // still clear, rather than by isStart like the other series.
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
                            isInsert = false;
                            laselaseSpeed = lastSpeed;
                            laselaseSpeed100 = lastSpeed;
                            lastSpeed100 = Ins_speed;
                            lastSpeed = Ins_speed;
                            lastTime = lastTime + 1;
                        }


                    }

                    // The gap since the last sample, in tenths of a second.
                    int utcTime = I_time - lastTime;
                    if (isStart||isStart2||isStart4||isStart5||isInsertData3) {
                        // During a run, a gap over 0.5 s or a negative gap plays the weak-GPS
                        // prompt and closes the activity. finish() only schedules the close, so
                        // the rest of this line is still processed.
                        if(utcTime > 5 || utcTime < 0){
                            LinearModelHelp.PlayGpsInfomationWeak();
                            finish();
                        }
                    }
                    // A gap above 2 tenths is counted as gap minus one lost samples. For example,
                    // lastTime 1000 and I_time 1004 give 3 lost samples: 1001, 1002 and 1003.
                    if (utcTime > 2) {
                        if (isStart) {
                            isLossDoublePC = true;
                            lossNum += utcTime - 1;
                        }
                        if (isStart2) {
                            isLossDoublePC2 = true;
                            lossNum2 += utcTime - 1;
                        }
                        if (isStart4) {
                            isLossDoublePC4 = true;
                            lossNum4 += utcTime - 1;
                        }
                        if (isStart5) {
                            isLossDoublePC5 = true;
                            lossNum5 += utcTime - 1;
                        }
                        if (isInsertData3) {
                            isLossDoublePC3 = true;
                            lossNum3 += utcTime - 1;
                        }
                    } else if (utcTime == 2) {
                        if (isStart||isStart2||isStart4||isStart5||isInsertData3) {
                            //插入真实数据，到实际数据，中间插入一个虚拟的点
                            double Ins_speed = (lastSpeed + d_speed) / 2;
                            float ins_trip = (trip + lastTrip) / 2;
                            float ins_trip2 = (trip2 + lastTrip2) / 2;
                            float ins_trip3 = (trip3 + lastTrip3) / 2;
                            float ins_trip4 = (trip4 + lastTrip4) / 2;
                            float ins_trip5 = (trip5 + lastTrip5) / 2;
                            double ins_g = DoubleUtil.Decimal2((Ins_speed -
                                    lastSpeed) * 2.777778 / 9.8);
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
                            lastTime = lastTime + 1;
                        }

                    }

                    //G值
                    double g_value = DoubleUtil.Decimal2((d_speed - lastSpeed) * 2.777778 / 9.8);
                    // 2.777778 turns a km/h change over one 0.1 s step into m/s², and dividing by
                    // 9.8 gives G. For example, 50 to 53.6 gives 1.02. After a midpoint insert,
                    // lastSpeed is already the midpoint, so 50 to 52 gives about 0.28.
                    gCoordinateView.setCoordinate(0,g_value);
                    MyLog.log("PlayCheck::::" + d_speed + ":::isModel:::" + isModel + "::jiancha3:" + jiancha3 + "::isPlay:::" + isPlay);
                    if (isModel) {//判断是否为自动模式
                        // If the car is already above the start speed when checking begins, the
                        // prompt plays and jiancha3 is re-armed 8 s later. jiancha3 then waits for
                        // a positive speed at or below the threshold before setting isPlay.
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
                        // Until isPlay is set, the method returns here. That skips the lastSpeed
                        // and lastTime updates at the end, so the next gap is measured from the
                        // older lastTime.
                        if (!isPlay) {
                            return;
                        }
                    }

                    // The same gating as auto mode, keyed to 100 km/h for the 100-200km/h mode.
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

                    // The same gating keyed to 60 km/h for the 60-160km/h mode.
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
                    //判断开机是否大于4公里/小时，大于则无法开始计算了
                    if (!isModel) {
                        // Only the first sample after a start or reset is checked. Above 4 km/h,
                        // series 1 cannot start until MyReset.
                        if (fristData) {//第一个数据
                            if (d_speed > 4) {
                                isModel1 = false;
                            }
                            fristData = false;
                        }
                    }

                    if (mode.equalsIgnoreCase("100-200km/h")||mode.equalsIgnoreCase("100-0km/h")||mode.equalsIgnoreCase("60-160km/h")) {
                        // For the rolling modes, a first sample already above 100 or 60 km/h
                        // blocks the 100-200 or 60-160 series until MyReset, which sets these
                        // flags true again. ToModel2 and ToModel4 also set them true on an abort.
                        if (fristData100) {//第一个数据
                            if (d_speed > speed100) {
                                isModel2 = false;
                            }
                            fristData100 = false;
                        }
                        if (fristData20) {//第一个数据
                            if (d_speed > speed60) {
                                isModel20 = false;
                            }
                            fristData20 = false;
                        }
                    }

                    //判断开机速度是否符合标准   0-100
                    if (isModel1 &&( mode.equalsIgnoreCase("0-100km/h")||mode.equalsIgnoreCase("0-200m")||mode.equalsIgnoreCase("0-400m"))) {
                        // The ToModel methods run before the end-of-sample shift, so inside them
                        // lastSpeed, laselaseSpeed and lastTrip still refer to the previous sample
                        // or to an inserted midpoint.
                        ToModel1(d_speed,g_value,d_highly,I_time,precision,location,lat_aa,lng_aa);
                    }
                    //判断开机速度是否符合标准  100-200
                    if (isModel2&&mode.equalsIgnoreCase("100-200km/h")) {
                        ToModel2(d_speed,g_value,d_highly,I_time,precision,location,lat_aa,lng_aa);
                    }

                    //判断开机速度是否符合标准  60-160
                    if (isModel20&&mode.equalsIgnoreCase("60-160km/h")) {
                        ToModel4(d_speed,g_value,d_highly,I_time,precision,location,lat_aa,lng_aa);
                    }

                    //判断开机速度是否符合标准  80-5
                    if ( mode.equalsIgnoreCase("80Km/h-5s")) {
                        ToModel5(d_speed,g_value,d_highly,I_time,precision,location,lat_aa,lng_aa);
                    }

                    //判断开机速度是否符合标准   100-0
                    if (mode.equalsIgnoreCase("100-0km/h")) {
                        ToModel3(d_speed,g_value,d_highly,I_time,precision,location,new_trip,lat_aa,lng_aa);
                    }

                    //判断开机速度是否符合标准  距离
                    if (mode.equalsIgnoreCase("distance")&& isModel1) {
                        ToModel21(d_speed,g_value,d_highly,I_time,precision,location,lat_aa,lng_aa);
                    }

                    //判断开机速度是否符合  加速模式
                    if (mode.equalsIgnoreCase("speed_up")){
                        ToModel22(d_speed,g_value,d_highly,I_time,precision,location,lat_aa,lng_aa);
                    }

                    //判断开机速度是否符合  减速模式
                    if (mode.equalsIgnoreCase("speed_down")){
                        ToModel23(d_speed,g_value,d_highly,I_time,precision,location,new_trip,lat_aa,lng_aa);
                    }
                    //重新使用停车模式
                    if (lastSpeed < jishiSspeed && laselaseSpeed > jishiSspeed && d_speed < jishiSspeed) {
                        // A stop is detected when one sample drops below the start speed after one
                        // above it, and the current sample is still below. For example, with a
                        // start speed of 1: 5, then 0.5, then 0 triggers the reset.
                        MyReset();
                    }

                    // The previous values are shifted only after dispatch, so the next line's
                    // crossing tests see this sample as the last one.
                    laselaseSpeed = lastSpeed;
                    laselaseSpeed100 = lastSpeed;
                    lastSpeed100 = d_speed;
                    lastSpeed = d_speed;
                    lastTrip = trip;
                    lastTrip2 = trip2;
                    lastTrip3 = trip3;
                    lastTrip4 = trip4;
                    lastTrip5 = trip5;
                    // The next gap is measured from this sample's time. isInsert is cleared
                    // because this sample was real.
                    lastTime = I_time;
                    isInsert = false;
                }
            } else {
                // A line with any blank field is handled the same way as a malformed line.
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
                    isInsert = false;//     空数据就不插入了
                } else {
                    if (isStart) {
                        isInsert = true;
                        lastTime = lastTime + 1;
                    }
                }
            }
        }
    }

    /**
     * Distance-mode handler for series 1. It starts on an upward crossing of the start speed and
     * shows the result once the trip reaches endTrip. Samples are recorded until MyReset clears
     * isStart.
     */
    private void ToModel21(double speed, double g_value, double haiba, int I_time, double precision, double location ,double lat_aa,double lng_aa) {

        if (isStart) {
            if (precision > 1.2) {
                precisionNum++;
            }
            if (precision > 2.5) {
                precisionNum2++;
            }
            videoLineView.setLocation(lat_aa,lng_aa);
        }

        // The two previous samples must be below the threshold and this one above it, once per
        // reset. For example, with a start speed of 1: 0.5, 0.8, then 1.3 starts the run here.
        if (lastSpeed < jishiSspeed && laselaseSpeed < jishiSspeed && speed > jishiSspeed && !isSavaTime1) {//进入准备状态
            lossNum = 0;
            isStart = true;
            isStartTime1 = I_time;
            isSavaTime1 = true;
        }

        if (isStart){//开始计算
            // Elapsed tenths since the start are shown as text by UtcTimeHelp.UtcToString.
            tvTimePre.setText(UtcTimeHelp.UtcToString(I_time - isStartTime1));
            Speeds1.add(speed);
            utclist1.add(I_time - 1);
            Glists1.add(g_value);
            Altitudes1.add(haiba);
            Distance1.add(trip);
            gps_hdop1.add(precision);
            gps_location1.add(location);
            // The finish time is interpolated inside the last step. For example, with endTrip 150,
            // lastTrip 148 and trip 152, (150-148)/(152-148)/10 = 0.05 s is added to (I_time -
            // start - 1)/10.
            if (trip >= endTrip &&!isSave2){//距离大于
                int utc_time = I_time - isStartTime1 - 1;
                float miao = (float)DoubleUtil.Decimal2((endTrip - lastTrip) / (trip - lastTrip) /10);
                double add_time1 = utc_time/10.0f + miao;
                llResultInfoPre.setVisibility(View.GONE);
                llResultInfo.setVisibility(View.VISIBLE);
                isSave2 = true;
            }
        }
    }

    /**
     * speed_up handler for series 2. It starts when the speed rises past the start speed and
     * finishes once it passes endSspeed. Its buffers are cleared both at start and after
     * finishing.
     */
    private void ToModel22(double speed, double g_value, double haiba, int I_time, double precision, double location,double lat_aa,double lng_aa) {
        if (isStart2) {
            if (precision > 1.2) {
                precisionNum100to200_1++;
            }
            if (precision > 2.5) {
                precisionNum100to200_2++;
            }
            souceLat.add(lat_aa);
            souceLon.add(lng_aa);
            videoLineView.setTrack(souceLat,souceLon);
        }
        // A new start clears all series 2 state, so each attempt is recorded from empty lists.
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

        // Two samples above the start speed followed by one below it abort the attempt.
        // isSavaTime2 is cleared so a later crossing can start again.
        if (lastSpeed > jishiSspeed && laselaseSpeed > jishiSspeed && speed < jishiSspeed && isSavaTime2) {
            isSavaTime2 = false;
            isStart2 = false;
            fristData100 = true;
        }
        if (isStart2) {
            tvTimePre.setText(UtcTimeHelp.UtcToString(I_time - isStartTime2));
            Speeds2.add(speed);
            utclist2.add(I_time - 1);
            Glists2.add(g_value);
            Altitudes2.add(haiba);
            Distance2.add(trip2);
            gps_hdop2.add(precision);
            gps_location2.add(location);
            // Interpolated like the other speed targets. For example, endSspeed 100, last 98, now
            // 102 adds (100-98)/(102-98)/10 = 0.05 s.
            if (speed > endSspeed) {
                //算时间
                int utc_time = I_time - isStartTime2 - 1;
                float miao = (float)DoubleUtil.Decimal2((endSspeed - lastSpeed) / (speed - lastSpeed) /10);
                double add_time2 = utc_time/10.0f + miao;
                if (isCanSave) {
                    llResultInfoPre.setVisibility(View.GONE);
                    llResultInfo.setVisibility(View.VISIBLE);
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
     * speed_down handler for series 3. An upward crossing of the start speed arms it, falling back
     * to the start speed starts timing, and dropping below endSspeed ends it.
     */
    private void ToModel23(double speed, double g_value, double haiba, int I_time, double precision, double location,double new_trip ,double lat_aa,double lng_aa) {
        if (isInsertData3) {
            if (precision > 1.2) {
                precisionNum100to0_1++;
            }
            if (precision > 2.5) {
                precisionNum100to0_2++;
            }

            souceLat.add(lat_aa);
            souceLon.add(lng_aa);
            videoLineView.setTrack(souceLat,souceLon);
        }
        // Arming has no once-per-run guard, so any new upward crossing also stops a measurement in
        // progress by clearing isInsertData3.
        if (lastSpeed < jishiSspeed && laselaseSpeed < jishiSspeed && speed > jishiSspeed) {
            MyLog.log("进入准备状态时间1：：：" + I_time);
            isStart3 = true;
            lossNum3 = 0;
            isInsertData3 = false;
            precisionNum100to0_1 = 0;
            precisionNum100to0_2 = 0;
        }

        //进入计算状态，速度小于计时速度
        if (lastSpeed > jishiSspeed && laselaseSpeed > jishiSspeed && speed <= jishiSspeed && isStart3) {

            MyLog.log("减速模式 开始时间：：：" + I_time);
            isStartTime3 = I_time;
            isStart3 = false;
            isInsertData3 = true;
            lossNum3 = 0;
            trip3 = 0;

            // Only the part of the last step after the crossing counts. For example, a threshold
            // of 100, last speed 102, now 98 and a 2.8 m step give (100-98)/(102-98)*2.8 = 1.4 m.
            double tt = ((jishiSspeed - speed) / (lastSpeed - speed)) * new_trip;
            trip3 += tt;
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
            tvTimePre.setText(UtcTimeHelp.UtcToString(I_time - isStartTime3));
            MyLog.log("开始时间spped：：：" + speed);
            Speeds3.add(speed);

            utclist3.add(I_time - 1);
            Glists3.add(g_value);
            Altitudes3.add(haiba);
            Distance3.add(trip3);
            gps_hdop3.add(precision);
            gps_location3.add(location);

            // The end time is interpolated from the speed drop. For example, endSspeed 1, last 3,
            // now 0 adds (3-1)/(3-0)/10, about 0.07 s.
            if (speed < endSspeed) {
                isInsertData3 = false;
                int utc_time = I_time - isStartTime3 - 1;
                float miao = (float)DoubleUtil.Decimal2((lastSpeed - endSspeed) / (lastSpeed - speed) /10);
                double add_time3 = utc_time/10.0f + miao;

                try {
                    llResultInfoPre.setVisibility(View.GONE);
                    llResultInfo.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Handler for 0-100km/h, 0-200m and 0-400m on series 1. It starts on an upward crossing of the
     * start speed and checks only the target of the current mode. Recording continues after a
     * target until MyReset.
     */
    private void ToModel1(double speed, double g_value, double haiba, int I_time, double precision, double location,double lat_aa,double lng_aa) {
        if (isStart) {
            if (precision > 1.2) {
                precisionNum++;
            }
            if (precision > 2.5) {
                precisionNum2++;
            }

            souceLat.add(lat_aa);
            souceLon.add(lng_aa);
            videoLineView.setLocation(lat_aa,lng_aa);
        }
        // The start needs two previous samples below the start speed and this one above it, and is
        // taken once per reset.
        if (lastSpeed < jishiSspeed && laselaseSpeed < jishiSspeed && speed > jishiSspeed && !isSavaTime1) {//进入准备状态
            lossNum = 0;
            isStart = true;
            isStartTime1 = I_time;
            isSavaTime1 = true;
        }
        if (isStart) {//开始计算
            tvTimePre.setText(UtcTimeHelp.UtcToString(I_time - isStartTime1));

            Speeds1.add(speed);
            utclist1.add(I_time - 1);
            Glists1.add(g_value);
            Altitudes1.add(haiba);
            Distance1.add(trip);
            gps_hdop1.add(precision);
            gps_location1.add(location);



            // Example for 0-100: last 98, now 102, start 1000, I_time 1043 gives 42/10 +
            // (100-98)/(102-98)/10 = 4.25 s.
            if (speed > 100 && !isSave1 && mode.equalsIgnoreCase("0-100km/h")) {
                //算时间
                int utc_time = I_time - isStartTime1 - 1;
                float miao = (float)DoubleUtil.Decimal2((100 - lastSpeed) / (speed - lastSpeed) /10);
                double add_time1 = utc_time/10.0f + miao;
                isSave1 = true;
                llResultInfoPre.setVisibility(View.GONE);
                llResultInfo.setVisibility(View.VISIBLE);
            }
            //0-200m
            if (trip > 200 && !isSave2 && mode.equalsIgnoreCase("0-200m")) {
                //算时间
                int utc_time = I_time - isStartTime1 - 1;
                float miao = (float)DoubleUtil.Decimal2((200 - lastTrip) / (trip - lastTrip) /10);
                double add_time1 = utc_time/10.0f + miao;
                isSave2 = true;
                llResultInfoPre.setVisibility(View.GONE);
                llResultInfo.setVisibility(View.VISIBLE);
            }

            if (trip > 400 && !isSave3 && mode.equalsIgnoreCase("0-400m")) {
                //算时间
                int utc_time = I_time - isStartTime1 - 1;
                float miao = (float)DoubleUtil.Decimal2((400 - lastTrip) / (trip - lastTrip) /10);
                double add_time1 = utc_time/10.0f + miao;
                isSave3 = true;
                llResultInfoPre.setVisibility(View.GONE);
                llResultInfo.setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * 100-200km/h handler for series 2. It compares against speed100 and speed200 instead of the
     * custom speeds, and otherwise follows ToModel22.
     */
    private void ToModel2(double speed, double g_value, double haiba, int I_time, double precision, double location,double lat_aa,double lng_aa) {
        if (isStart2) {
            if (precision > 1.2) {
                precisionNum100to200_1++;
            }
            if (precision > 2.5) {
                precisionNum100to200_2++;
            }

            souceLat.add(lat_aa);
            souceLon.add(lng_aa);
            videoLineView.setTrack(souceLat,souceLon);
        }
        // This uses the lastSpeed100 copies, which always hold the same values as lastSpeed and
        // laselaseSpeed at this point.
        if (lastSpeed100 < speed100 && laselaseSpeed100 < speed100 && speed > speed100 && !isSavaTime2) {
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

        // Falling back below 100 after two samples above it aborts the attempt and re-enables the
        // first-sample check.
        if (lastSpeed > speed100 && laselaseSpeed > speed100 && speed < speed100 && isSavaTime2) {
            isSavaTime2 = false;
            isStart2 = false;
            fristData100 = true;
        }
        if (isStart2) {
            tvTimePre.setText(UtcTimeHelp.UtcToString(I_time - isStartTime2));
            Speeds2.add(speed);
            utclist2.add(I_time - 1);
            Glists2.add(g_value);
            Altitudes2.add(haiba);
            Distance2.add(trip2);
            gps_hdop2.add(precision);
            gps_location2.add(location);
            if (speed > speed200) {
                //算时间
                int utc_time = I_time - isStartTime2 - 1;
                float miao = (float)DoubleUtil.Decimal2((speed200 - lastSpeed) / (speed - lastSpeed) /10);
                double add_time2 = utc_time/10.0f + miao;
                if (isCanSave&&mode.equalsIgnoreCase("100-200km/h")) {
                    llResultInfoPre.setVisibility(View.GONE);
                    llResultInfo.setVisibility(View.VISIBLE);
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
     * 60-160km/h handler for series 4, the same as ToModel2 with 60 and 160 km/h as bounds.
     */
    private void ToModel4(double speed, double g_value, double haiba, int I_time, double precision, double location,double lat_aa,double lng_aa) {
        if (isStart4) {
            if (precision > 1.2) {
                precisionNum20to120_1++;
            }
            if (precision > 2.5) {
                precisionNum20to120_2++;
            }

            souceLat.add(lat_aa);
            souceLon.add(lng_aa);
            videoLineView.setTrack(souceLat,souceLon);
        }
        if (lastSpeed <speed60 && laselaseSpeed < speed60 && speed > speed60 && !isSavaTime4) {
            isStart4 = true;
            isCanSave4 = true;
            isLossDoublePC4 = false;
            isStartTime4 = I_time;
            isSavaTime4 = true;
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

        if (lastSpeed > speed60 && laselaseSpeed > speed60 && speed < speed60 && isSavaTime4) {
            isSavaTime4 = false;
            isStart4 = false;
            fristData20 = true;
        }
        if (isStart4) {
            tvTimePre.setText(UtcTimeHelp.UtcToString(I_time - isStartTime4));
            Speeds4.add(speed);
            utclist4.add(I_time - 1);
            Glists4.add(g_value);
            Altitudes4.add(haiba);
            Distance4.add(trip4);
            gps_hdop4.add(precision);
            gps_location4.add(location);
            if (speed > speed160) {
                //算时间
                int utc_time = I_time - isStartTime4 - 1;
                float miao = (float)DoubleUtil.Decimal2((speed160  - lastSpeed) / (speed - lastSpeed) /10);
                double add_time2 = utc_time/10.0f + miao;
                if (isCanSave4&&mode.equalsIgnoreCase("60-160km/h")) {
                    llResultInfoPre.setVisibility(View.GONE);
                    llResultInfo.setVisibility(View.VISIBLE);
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
     * 80Km/h-5s handler for series 5. It starts on an upward crossing of 80 km/h and ends after 50
     * tenths, with the distance covered read from the last Distance5 entry. It has no abort on
     * slowing down.
     */
    private void ToModel5(double speed, double g_value, double haiba, int I_time, double precision, double location,double lat_aa,double lng_aa) {
        if (isStart5) {
            if (precision > 1.2) {
                precisionNum80to5_1++;
            }
            if (precision > 2.5) {
                precisionNum80to5_2++;
            }

            souceLat.add(lat_aa);
            souceLon.add(lng_aa);
            videoLineView.setTrack(souceLat,souceLon);
        }
        if (lastSpeed < countdown_speed_80_5 && laselaseSpeed < countdown_speed_80_5 && speed > countdown_speed_80_5 && !isSavaTime5) {

            isStart5 = true;
            isCanSave5 = true;
            isLossDoublePC5 = false;
            isStartTime5 = I_time;
            isSavaTime5 = true;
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
            tvTimePre.setText(UtcTimeHelp.UtcToString(I_time - isStartTime5));
            int utc80_5 = I_time - isStartTime5;
            Speeds5.add(speed);
            utclist5.add(I_time - 1);
            Glists5.add(g_value);
            Altitudes5.add(haiba);
            Distance5.add(trip5);
            gps_hdop5.add(precision);
            gps_location5.add(location);
            // With a start at 1000, the sample at 1050 gives 50 >= 5*10, which ends the window.
            // Clearing isSavaTime5 lets the next crossing start a new window, since MyReset leaves
            // series 5 untouched.
            if (utc80_5 >= (countdown_time_80_5*10)) {
                double d = Distance5.get(Distance5.size() - 1);
                if (isCanSave5&&mode.equalsIgnoreCase("80Km/h-5s")) {
                    llResultInfoPre.setVisibility(View.GONE);
                    llResultInfo.setVisibility(View.VISIBLE);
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
     * 100-0km/h handler for series 3, the same as ToModel23 with 100 km/h as the start and 1 km/h
     * as the end.
     */
    private void ToModel3(double speed, double g_value, double haiba, int I_time, double precision, double location,double new_trip ,double lat_aa,double lng_aa) {
        if (isInsertData3) {
            if (precision > 1.2) {
                precisionNum100to0_1++;
            }
            if (precision > 2.5) {
                precisionNum100to0_2++;
            }

            souceLat.add(lat_aa);
            souceLon.add(lng_aa);
            videoLineView.setTrack(souceLat,souceLon);
        }
        if (lastSpeed < speed100 && laselaseSpeed < speed100 && speed > speed100) {
            isStart3 = true;
            lossNum3 = 0;
            isInsertData3 = false;
            precisionNum100to0_1 = 0;
            precisionNum100to0_2 = 0;
        }

        //进入计算状态，速度小于速度100,
        if (lastSpeed > speed100 && laselaseSpeed > speed100 && speed <= speed100 && isStart3) {
            isStartTime3 = I_time;
            isStart3 = false;
            isInsertData3 = true;
            lossNum3 = 0;
            trip3 = 0;

            // Example: last 103, now 97 and a 3 m step give (100-97)/(103-97)*3 = 1.5 m already
            // covered below 100.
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
            tvTimePre.setText(UtcTimeHelp.UtcToString(I_time - isStartTime3));
            Speeds3.add(speed);
            utclist3.add(I_time - 1);
            Glists3.add(g_value);
            Altitudes3.add(haiba);
            Distance3.add(trip3);
            gps_hdop3.add(precision);
            gps_location3.add(location);

            // Example: last 4, now 0.5 adds (4-1)/(4-0.5)/10, about 0.09 s, to the elapsed time.
            if (speed < 1) {
                isInsertData3 = false;
                int utc_time = I_time - isStartTime3 - 1;
                float miao = (float)DoubleUtil.Decimal2((lastSpeed - 1) / (lastSpeed - speed) /10);
                double add_time3 = utc_time/10.0f + miao;

                try {
                    if (mode.equalsIgnoreCase("100-0km/h")) {
                        llResultInfoPre.setVisibility(View.GONE);
                        llResultInfo.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    ToastUtil.showShort(VPLineSyntheticAct.this, getString(R.string.save_100_to_0_souce_error) + e.getMessage().toString());
                }
            }
        }
    }

    /*
        重新启动
    * */
    private void MyReset() {
        // Restores the flags, counters, trips and lists of series 1 to 4 so that the next
        // standstill start can be measured. It also clears static flags on LinearModelHelp, which
        // affects any other code that reads them.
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
        isSavaTime1 = false;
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

    /**
     * The manager must exist before record() can build the capture intent.
     */
    private void initVideo() {
        mMediaProjectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
    }

    /**
     * Toggles capture. The first call asks for screen-capture permission. The next call stops the
     * screen and microphone recorders and muxes them into the output file.
     */
    private void record() {
        if (mRecorder != null) {
            mRecorder.quit();
            stopAudioRecording();
            mRecorder = null;
            TestVideoSynthetic();
        } else {
            // MediaProjection needs API 21. Older devices only get a toast.
            if (Build.VERSION.SDK_INT >= 21) {
                Intent captureIntent = mMediaProjectionManager.createScreenCaptureIntent();
                startActivityForResult(captureIntent, REQUEST_CODE);
            } else {
                ToastUtil.showShort(VPLineSyntheticAct.this, getString(R.string.phone_version_low_cannotbe_recorder));
            }
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (REQUEST_CODE == requestCode) {
            // -1 is Activity.RESULT_OK. Any other result, or a null projection, leaves nothing
            // started.
            if (resultCode == -1) {
                MediaProjection mediaProjection = mMediaProjectionManager.getMediaProjection(resultCode, data);
                Log.i("SIMPLE", "mediaProjection::::" + mediaProjection);
                if (mediaProjection == null) {
                    Log.i("SIMPLE", "media projection is null::::");

                } else {
                    File file = new File(Environment.getExternalStorageDirectory()
                            + File.separator + "data/data/cn/carya/oo",
                            "record-" + System.currentTimeMillis() + ".mp4");
                    videofileName = file.getAbsolutePath();
                    int height = ScreenUtil.getScreenHeight(this);
                    int width = ScreenUtil.getScreenWidth(this);
                    // The screen recorder writes at full screen size with a bit rate of 1000*1024
                    // into a record-<millis>.mp4 file, which is deleted after muxing.
                    mRecorder = new ScreenRecorder(width, height, 1000 * 1024, 1, mediaProjection, file.getAbsolutePath());
                    mRecorder.start();
                    // Final output path in the camera folder, named after the bean's video path.
                    videosoucepath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera/" +bean.getVideopath()+ ".mp4";
                    startAudioRecording();
                    // The replay timer, screen recorder, mic and video all start together, so the
                    // overlay stays in step with the footage. A TimerTask, or a cancelled Timer,
                    // can be scheduled only once, so each recording gets new ones and replays
                    // from the first line.
                    index = 0;
                    timer = new Timer();
                    timerTask = new ReplayTask();
                    timer.schedule(timerTask, 0, 100);
                    androidVideoview.start();

                }
            }
        }
    }

    /**
     * Records the microphone to a separate AAC MP4. If prepare or start fails, the recorder is
     * released and set to null, so stopAudioRecording does nothing.
     */
    private void startAudioRecording() {
        AudiofileName = Environment.getExternalStorageDirectory() + File.separator + "data/data/cn/carya/oo"
                + File.separator + "recordAudio-" + System.currentTimeMillis() + ".mp4";
        mMediaRecorder = new MediaRecorder();
        mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mMediaRecorder.setOutputFile(AudiofileName);
        try {
            mMediaRecorder.prepare();
            mMediaRecorder.start();// Recording is now started
        } catch (IOException e) {
            CrashHandler crashHandler = CrashHandler.getInstance();
            crashHandler.postReport("VideoSyntheticActivity startAudioRecording IOException :: "+e.getMessage().toString());
            crashHandler.sendErrorLog();
            mMediaRecorder.release();
            mMediaRecorder = null;
        }

    }
    /**
     * The null check makes this a no-op when audio never started or was already stopped.
     */
    private void stopAudioRecording() {
        if (mMediaRecorder == null) {
            return;
        }
        mMediaRecorder.stop();
        mMediaRecorder.release();
        mMediaRecorder = null;
    }


    /**
     * Needs both temporary file names, which onActivityResult and startAudioRecording set. It adds
     * the first track of the audio movie to the screen video, builds an MP4 with
     * DefaultMp4Builder, writes it to videosoucepath, deletes the temporary files and closes the
     * activity.
     */
    private void TestVideoSynthetic() {
        if (videofileName == null || AudiofileName == null) {
            Toast.makeText(VPLineSyntheticAct.this, R.string.audio_and_video_synthesis_of_failure, Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            MyLog.printInfo("simple", "11111111111111111");
            Movie countVideo = MovieCreator.build(videofileName);
            MyLog.printInfo("simple", "2222222222222222");
            Movie countAudioEnglish;
            // The bean's saved audio takes priority. The microphone recording is used only when
            // the bean has none, but it is deleted afterwards either way.
            if(!IsNull.isNull(bean.getAudio())){
                MyLog.printInfo("time","之前的音频--------");
                countAudioEnglish = MovieCreator.build(bean.getAudio());
            }else {
                MyLog.printInfo("time","现在的音频--------");
                countAudioEnglish = MovieCreator.build(AudiofileName);
            }
            MyLog.printInfo("simple", "333333333333333");
            Track audioTrackEnglish = countAudioEnglish.getTracks().get(0);
            MyLog.printInfo("simple", "444444444444444");
            countVideo.addTrack(audioTrackEnglish);
            MyLog.printInfo("simple", "55555555555555555");
            Container out = new DefaultMp4Builder().build(countVideo);
            MyLog.printInfo("simple", "6666666666666666");
            FileOutputStream fos = new FileOutputStream(new File(videosoucepath));
            MyLog.printInfo("simple", "7777777777777");
            out.writeContainer(fos.getChannel());
            MyLog.printInfo("simple", "88888888888888");
            fos.close();
            MyLog.printInfo("simple", "9999999999999");
            Toast.makeText(this, R.string.video_save_successing, Toast.LENGTH_SHORT).show();
            FileHelp.deleteFile(videofileName);
            FileHelp.deleteFile(AudiofileName);

            try {
                SaveSouceVideo();
            } catch (Exception e) {
                Toast.makeText(this, "2131100067" + e.getMessage().toString(), Toast.LENGTH_LONG).show();
                e.printStackTrace();
            }

            MyLog.printInfo("SCAN", "videofileName:::" + videofileName);
            MyLog.printInfo("SCAN", "AudiofileName:::" + AudiofileName);
        } catch (Exception e) {
            try {
                CrashHandler.getInstance().postReport("Synthetic video error " + e.getMessage().toString());
                FileHelp.writeSDFile("视频合成异常" + System.currentTimeMillis() + ".txt", "视频合成失败--" + e.getMessage().toString());
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            MyLog.printInfo("simple", "视频合成异常" + e.getMessage().toString());
            Toast.makeText(this, R.string.video_save_failure_please_check_sd_card_size, Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Closes the activity after a successful save.
     */
    private void SaveSouceVideo() {
        finish();
    }

    @Override
    public void onStop() {
        // Stops future replay ticks when the activity leaves the screen, and removes any temporary
        // recordings still on disk.
        timerTask.cancel();
        try {
            if(videofileName != null && AudiofileName != null){
                FileHelp.deleteFile(videofileName);
                FileHelp.deleteFile(AudiofileName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // If capture is still running, the recorders are stopped without muxing, so no output file
        // is written.
        super.onDestroy();
        if (mRecorder != null) {
            mRecorder.quit();
            stopAudioRecording();
            mRecorder = null;
        }

    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        MyLog.printInfo("time","播放结束了：：：：");
    }
}
