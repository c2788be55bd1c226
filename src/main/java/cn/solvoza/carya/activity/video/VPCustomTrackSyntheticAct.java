/*
 * Replays a recorded drive over its video while the screen is recorded, then merges that recording
 * with audio. onCreate reads the track from the intent, loads GPS lines from external storage and
 * frames the map. Tapping play requests screen capture; onActivityResult then starts the recorder,
 * the microphone, the video and a Timer that feeds one record every 100 ms to processData1 on the
 * UI thread. processData1 parses each record, updates the gauges and the map, and passes points to
 * TrackMethod, which times laps by detecting crossings of the start and finish segments. When the
 * records run out, record stops capture and TestVideoSynthetic writes one MP4.
 */
package cn.solvoza.carya.activity.video;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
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
import cn.solvoza.carya.table.TrackSouceTab;
import cn.solvoza.carya.util.ArrayUtil;
import cn.solvoza.carya.util.CrashHandler;
import cn.solvoza.carya.util.DoubleUtil;
import cn.solvoza.carya.util.FileHelp;
import cn.solvoza.carya.util.GValueHelp;
import cn.solvoza.carya.util.Gps.GpsHelp;
import cn.solvoza.carya.util.GsonUtil;
import cn.solvoza.carya.util.IsNull;
import cn.solvoza.carya.util.MyBitmap;
import cn.solvoza.carya.util.MyLog;
import cn.solvoza.carya.util.SPUtils;
import cn.solvoza.carya.util.ScreenUtil;
import cn.solvoza.carya.util.TableOpration;
import cn.solvoza.carya.util.TimeHelp;
import cn.solvoza.carya.util.ToastUtil;
import cn.solvoza.carya.util.UtcTimeHelp;
import cn.solvoza.carya.util.YahooWeatherUtil;
import cn.solvoza.carya.view.CustomTrackView;
import cn.solvoza.carya.view.CustomVideoView;
import cn.solvoza.carya.view.GCoordinateView;
import cn.solvoza.carya.view.TrackVideoSpeedView;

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

public class VPCustomTrackSyntheticAct extends BaseActivity implements MediaPlayer .OnCompletionListener {

    /**
     * Intent extra key for the replay type. onCreate reads the same key as a literal, and only the
     * value "track" (case ignored) loads the track data.
     */
    public static final String TYPE = "type";

    /**
     * Finishes on back and returns true for every key code, so the activity consumes all key
     * events itself.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return true;
    }

    @Override
    protected int getLayoutId() {
        // The fullscreen flag is set on the window at the moment the layout id is requested, so
        // the replay fills the screen that gets recorded.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);// 设置全屏
        return R.layout.activity_vpcustom_track_synthetic;
    }

    @Bind(R.id.videoView)
    LinearLayout videoViewLayout;

    @Bind(R.id.imgPlay)
    ImageView imgPlay;
    @Bind(R.id.tvGpsData)
    TextView tvGpsData;

    @Bind(R.id.android_videoview)
    CustomVideoView androidVideoview;
    /**
     * Path of the source video, set by initPlay from the bean's video path.
     */
    private String videourl = "";
    private boolean frist = true;

    private String type = "";
    /**
     * Track record from the intent, set only for the "track" type. initData, initPlay, the GPS
     * file reads and TestVideoSynthetic all dereference it.
     */
    private TrackSouceTab bean;
    /**
     * Local GPS records to replay, each starting with "@", beginning at the record aligned with
     * the phone log. It stays null until onCreate's file reads get that far.
     */
    private List<String> resultList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        MyLog.printInfo("test","setViewMargin--------------------00");
        type = getIntent().getStringExtra("type");
        //gps数据
        if (type.equalsIgnoreCase("track")) {
            // Each list field of the bean is a string of comma-separated numbers wrapped in one
            // leading and one trailing character, and the substring calls drop those two
            // characters.
            bean = (TrackSouceTab) getIntent().getSerializableExtra("intent_bean");

            // For example "[1.5,2.5]" becomes {"1.5","2.5"}. An empty list "[]" becomes {""},
            // which parseDouble rejects.
            String[] latitude = bean.getLatlist().substring(1, bean.getLatlist().length() - 1).split(",");
            String[] longitude = bean.getLnglist().substring(1, bean.getLnglist().length() - 1).split(",");
            String[] ghor = bean.getHorGlist().substring(1, bean.getHorGlist().length() - 1).split(",");
            String[] gvor = bean.getVerGlist().substring(1, bean.getVerGlist().length() - 1).split(",");
            String[] speed = bean.getSpeedlist().substring(1, bean.getSpeedlist().length() - 1).split(",");
            MyLog.printInfo("time", "utc:::" + bean.getUtclist().toString());


            // Endpoints A and B plus the centre of the start line, and below them the same three
            // points for the finish line. TrackMethod and the distance helpers read these fields.
            aLatPoint = bean.getStartleftlat();
            aLngPoint = bean.getStartleftlng();
            bLatPoint = bean.getStartrightlat();
            bLngPoint = bean.getStartrightlng();
            startLatgPoint = bean.getStartcenterlat();
            startLngPoint = bean.getStartcenterlng();

            aLatPointEnd = bean.getEndleftlat();
            aLngPointEnd = bean.getEndleftlng();
            bLatPointEnd = bean.getEndrightlat();
            bLngPointEnd = bean.getEndrightlng();
            startLatgPointEnd = bean.getEndcenterlat();
            startLngPointEnd = bean.getEndcenterlng();
            // Prepends nine points taken from near the end of the lists: z runs from 10 down to 2,
            // so with 100 points the indices are 90 to 98. Every list is indexed by the latitude
            // length, so all the lists must be at least that long.
            for (int z = 10; z > 1; z--) {
                latList.add(Double.parseDouble(latitude[latitude.length - z]));
                lngList.add(Double.parseDouble(longitude[latitude.length - z]));
                ghorList.add(Double.parseDouble(ghor[latitude.length - z]));
                gvorList.add(Double.parseDouble(gvor[latitude.length - z]));
                speedList.add(Double.parseDouble(speed[latitude.length - z]));
            }
            // Next comes the full list, and the loop after it adds the list again without its
            // first point. The map track therefore holds 9 + n + (n − 1) points; with n = 100 that
            // is 208.
            for (int i = 0; i < latitude.length; i++) {
                latList.add(Double.parseDouble(latitude[i]));
                lngList.add(Double.parseDouble(longitude[i]));
                ghorList.add(Double.parseDouble(ghor[i]));
                gvorList.add(Double.parseDouble(gvor[i]));
                speedList.add(Double.parseDouble(speed[i]));
            }
            for (int i = 1; i < latitude.length; i++) {
                latList.add(Double.parseDouble(latitude[i]));
                lngList.add(Double.parseDouble(longitude[i]));
                ghorList.add(Double.parseDouble(ghor[i]));
                gvorList.add(Double.parseDouble(gvor[i]));
                speedList.add(Double.parseDouble(speed[i]));
            }
            tvDate.setText(TimeHelp.getLongToStringShort(bean.getDatatime()));

        }
        // initData and initPlay both read bean. initVideo must run before record, because record
        // builds its capture intent from the projection manager that initVideo stores.
        initData();
        initPlay();
        initVideo();

        try {
            // Three logs share the bean's video path as base name. "_local.txt" holds the records
            // that get replayed; "_utc.txt" and the plain ".txt" log serve only to find where the
            // replay starts.
            String result_local = FileHelp.readFileSdcardFile
                    (Environment.getExternalStorageDirectory() + "/data/data/cn/carya/gps/" + bean.getVideopath() + "_local.txt");
            String result_utc = FileHelp.readFileSdcardFile
                    (Environment.getExternalStorageDirectory() + "/data/data/cn/carya/gps/" + bean.getVideopath() + "_utc.txt");
            String result_phone = FileHelp.readFileSdcardFile
                    (Environment.getExternalStorageDirectory() + "/data/data/cn/carya/gps/" + bean.getVideopath() + ".txt");
            //获取phone数组

            String[] strphone = result_phone.split("@");
            // Records are split on "@", so index 0 is whatever precedes the first "@" and index 1
            // is the first record. A log with fewer than two pieces throws here and lands in the
            // catch.
            MyLog.printInfo("time", "phone数组::::"+strphone.length+"--frist--"+strphone[1]);
            String[] strutc = result_utc.split("@");
            //获取utc数组
            MyLog.printInfo("time", "utc数组::::"+strutc.length+"--frist--"+strutc[1]);

            //寻找utc值等于phone中的值的开头
            resultList = new ArrayList<>();

            if(strphone==null||strutc==null||strphone.length==0||strutc.length==0)
                return;
            int startindex = 0;
            String fristPhone = strphone[1];
            // Scans the UTC records for the first one contained in the first phone record.
            // startindex points at the matching record. Without a match it stays 0 and every
            // local record is replayed.
            for(int i = 1;i <strutc.length;i++)
            {
                // Spaces and newlines are stripped from the UTC record so that it can match as a
                // substring of the raw phone record.
                String utc = strutc[i].replace(" ","").replace("\n","");
                MyLog.printInfo("time", "utc--------" + utc);
                if (fristPhone.contains(utc)) {
                    MyLog.printInfo("time", "startsWith---------" + i);
                    startindex = i;
                   i = strutc.length;
                    break;
                }
            }

            // Replay starts from the local piece at the matched index; for example, startindex 5
            // skips pieces 0 to 4. The "@" removed by split is put back, because setViewMargin and
            // processData1 expect it as field 0.
            String[] str1 = result_local.split("@");
            for (int i = startindex; i < str1.length; i++) {
                resultList.add("@" + str1[i]);
            }
        } catch (Exception e) {
            // Any failure in the file reads is only printed. If it happens before resultList is
            // created, resultList stays null, the map gets no bounds and the replay ends on its
            // first tick.
            e.printStackTrace();
        }
        // The button is hidden before record runs, so it is not on screen while the capture is
        // made. On this first press record asks for capture permission.
        imgPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgPlay.setVisibility(View.GONE);
                record();
            }
        });

        // Runs last because it needs both resultList and the point lists filled from the bean.
        setViewMargin();

    }

    /**
     * Sets the map's bounds from the replayed records and draws the track, the start line and the
     * finish line on customTrackView. With no records it leaves the view untouched.
     */
    private void setViewMargin() {
        MyLog.printInfo("test","setViewMargin--------------------11");
        if (resultList != null && resultList.size() > 0){
            List<Double> latitude = new ArrayList<>();
            List<Double> longitude = new ArrayList<>();
            for (int i=0;i<resultList.size();i++){
                String data = resultList.get(i);
                // Drops the empty field after "@": "@,,12.5,..." becomes "@,12.5,...", which
                // matches the layout of the other records.
                if (data.startsWith("@,,"))
                    data = data.substring(0, 1) + data.substring(2, data.length());
                String[] values = data.split(",");

                // Field 0 is the "@" marker, and fields 1 to 8 must all be present. A single
                // malformed record returns from the method, so the map then gets no bounds and no
                // track at all.
                if (values.length != 9 ||
                        IsNull.isNull(values[1]) ||//速度
                        IsNull.isNull(values[2]) ||//时间
                        IsNull.isNull(values[3]) ||//纬度
                        IsNull.isNull(values[4]) ||//经度
                        IsNull.isNull(values[5]) ||//定位质量
                        IsNull.isNull(values[6]) ||//卫星数
                        IsNull.isNull(values[7]) ||//精度
                        IsNull.isNull(values[8])//海拔
                        ) {
                    return;
                }
                double lat_a = Double.parseDouble(values[3]);//纬度
                double lng_a = Double.parseDouble(values[4]);//经度

                // Raw GPS coordinates are converted to degrees and rounded to six places, the same
                // conversion processData1 applies. The bounds therefore match the points later
                // placed on the map.
                double lat_aa = DoubleUtil.Round_HALF_UPS_SIX(GpsHelp.GpsToDegrees(lat_a));
                double lng_aa = DoubleUtil.Round_HALF_UPS_SIX(GpsHelp.GpsToDegrees(lng_a));
                latitude.add(lat_aa);
                longitude.add(lng_aa);

            }

            // The bounds come from the replayed records, while the track drawn next comes from the
            // bean's lists.
            double minLat = ArrayUtil.getDoubleMin(latitude);
            double maxLat = ArrayUtil.getDoubleMax(latitude);
            double minLng = ArrayUtil.getDoubleMin(longitude);
            double maxLng = ArrayUtil.getDoubleMax(longitude);
            MyLog.printInfo("test","setViewMargin--------------------22");
            customTrackView.setMargin(minLat,maxLat,minLng,maxLng);
            MyLog.printInfo("test","setViewMargin--------------------33");
            customTrackView.setTrack(latList,lngList);
            MyLog.printInfo("test","setViewMargin--------------------44");
            customTrackView.setStartLine(aLatPoint,aLngPoint,bLatPoint,bLngPoint);
            MyLog.printInfo("test","setViewMargin--------------------55");
            customTrackView.setEndLine(aLatPointEnd,aLngPointEnd,bLatPointEnd,bLngPointEnd);
            MyLog.printInfo("test","setViewMargin--------------------66");
        }

    }

    @Bind(R.id.tvSpeedValue)
    TextView tvSpeedValue;

    @Bind(R.id.trackVideoView)
    TrackVideoSpeedView trackVideoView;
    @Bind(R.id.gCoordinateView)
    GCoordinateView gCoordinateView;
    @Bind(R.id.customTrackView)
    CustomTrackView customTrackView;
    /**
     * Track points and G and speed values from the bean, including the nine-point prefix and the
     * repeat built in onCreate. Only latList and lngList are passed to the map.
     */
    List<Double> latList = new ArrayList<>();
    List<Double> lngList = new ArrayList<>();
    List<Double> ghorList = new ArrayList<>();
    List<Double> gvorList = new ArrayList<>();
    List<Double> speedList = new ArrayList<>();
    /**
     * A Timer that has been cancelled cannot schedule again, so onActivityResult makes a new one
     * for each recording.
     */
    private Timer timer;
    private long totalTime = 3 * 60 * 1000;
    /**
     * Position of the next record in resultList. It is reset to 0 at each recording start and
     * advanced by ReplayTask on the Timer thread.
     */
    private int index = 0;
    private int timeindex = 1;


    @Bind(R.id.imgUser)
    ImageView imgUser;
    @Bind(R.id.tvUser)
    TextView tvUser;
    @Bind(R.id.tvCar)
    TextView tvCar;
    @Bind(R.id.tvTrackName)
    TextView tvTrackName;
    @Bind(R.id.tvDate)
    TextView tvDate;
    @Bind(R.id.imgWeather)
    ImageView imgWeather;
    @Bind(R.id.tvTemperature)
    TextView tvTemperature;
    @Bind(R.id.tvWindSpeed)
    TextView tvWindSpeed;
    @Bind(R.id.tvCity)
    TextView tvCity;

    /**
     * Fills the overlay text: user name and avatar from preferences, car name from the local car
     * table, track name and weather. It needs bean, since it reads the car id, the track name and
     * the weather from it.
     */
    private void initData() {
        tvLastTime.setText(getString(R.string.last) + " " + getString(R.string._00_00_00));
        tvLapspeedmax.setText(getString(R.string.best_lap) + " " + getString(R.string._00_00_00));
        // Preference keys: "NAME" for the displayed name, "my_head_photo" for an avatar file path,
        // and "USERNAME" for matching car rows. Each key falls back to "" when absent.
        String userName = (String) SPUtils.getValue(this, "NAME", "");
        tvUser.setText(userName);
        String imagePath = (String) SPUtils.getValue(VPCustomTrackSyntheticAct.this, "my_head_photo", "");
        if (!IsNull.isNull(imagePath)) {
            try {
                // A failure to load the avatar is only printed, and the image view keeps its
                // layout default.
                Bitmap bitmap = MyBitmap.getBitmap2SDK(imagePath);
                imgUser.setImageBitmap(bitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Every car row of the stored user is scanned and compared to the bean's car id, ignoring
        // case. When several rows match, the brand and series of the last one are shown.
        List<CarInfoTab> bb = TableOpration.find(CarInfoTab.class,"user=?",
                (String) SPUtils.getValue(VPCustomTrackSyntheticAct.this, "USERNAME", ""));
        if (bb != null && bb.size() > 0){
            for (int i=0;i<bb.size();i++){
                if (bean.getCarid().equalsIgnoreCase(bb.get(i).getCarid())){
                    tvCar.setText(bb.get(i).getCarBrand_name() + "." + bb.get(i).getCarSeries_name());
                }
            }
        }
        if (!IsNull.isNull(bean.getTrackname())){
            tvTrackName.setText(bean.getTrackname());
        }
        String strWeather = bean.getWeather();
        String yahooWeather = bean.getYahooweather();
        MyLog.printInfo("time", "yahooWeather---" + yahooWeather);
        // When getYahooweather holds text it is parsed and getWeather is ignored. Only an empty
        // value falls through to the WeatherBean JSON.
        if (!IsNull.isNull(yahooWeather)){
            try {
                WeatherYahooBean weatherYahooBean = GsonUtil.getInstance().fromJson(yahooWeather,WeatherYahooBean.class);
                WeatherYahooBean.QueryBean.ResultsBean.ChannelBean.WindBean windbena = weatherYahooBean.getQuery()
                        .getResults()
                        .getChannel().getWind();
                String strTemp = weatherYahooBean.getQuery()
                        .getResults()
                        .getChannel().getItem().getCondition().getTemp();
                String strChill = windbena.getChill();
                String strDirection = windbena.getDirection();
                String strSpeed = windbena.getSpeed();
                // Values are parsed from strings and rounded to one decimal before unit
                // conversion, then rounded again after it. A non-numeric value throws before any
                // weather view is set.
                double chill =Double.parseDouble(strChill);
                double direction = Double.parseDouble(strDirection);
                double speed = Double.parseDouble(strSpeed);
                double temp =Double.parseDouble(strTemp);
                temp = DoubleUtil.Decimal1(temp);
                speed = DoubleUtil.Decimal1(speed);
                chill = DoubleUtil.Decimal1(chill);
                int icoCode = Integer.parseInt(weatherYahooBean.getQuery()
                        .getResults()
                        .getChannel().getItem().getCondition().getCode());
                tvTemperature.setText(weatherYahooBean.getQuery()
                        .getResults()
                        .getChannel().getLocation().getCity() + " "+
                                DoubleUtil.Decimal1(YahooWeatherUtil.transUnit_F_C(temp)) + "'C");
                tvWindSpeed.setText(YahooWeatherUtil.windDirectionFromDegrees(direction)
                        + DoubleUtil.Decimal1(YahooWeatherUtil.transUnit_mph_ms(speed))
                        + "m/s " + getString(R.string.weather_qiya) + " " + DoubleUtil.Decimal1(YahooWeatherUtil.transUnit_mb_kpa(chill)) + " kPa");
                tvCity.setText(getString(R.string.humidity) + "" + weatherYahooBean.getQuery()
                        .getResults()
                        .getChannel().getAtmosphere().getHumidity()+"%  "+ TimeHelp.getLongToStringDate3(bean.getDatatime()));
                imgWeather.setImageBitmap(YahooWeatherUtil.getYahooWeatherIco(icoCode, this));
            }catch (Exception e){
                e.printStackTrace();
                MyLog.printInfo("time", "WeatherYahooBean format exception -----" + e.getMessage().toString());
            }
        }else if (!IsNull.isNull(strWeather)){
            // Fallback: city, wind with a date, and temperature are shown as stored, and Glide
            // loads the icon from the stored icon value.
            WeatherBean weatherBean= GsonUtil.getInstance().fromJson(strWeather,WeatherBean.class);
            tvCity.setText(weatherBean.getCitynm());
            tvWindSpeed.setText("Winp " + weatherBean.getWinp()+ TimeHelp.getLongToStringDate5(bean.getDatatime()));
            tvTemperature.setText(weatherBean.getTemperature());
            Glide.with(VPCustomTrackSyntheticAct.this).load(weatherBean.getWeather_icon()).into(imgWeather);

        }
    }

    private void initPlay() {
        // The source video lives in data/data/cn/carya/oo under external storage, named by the
        // bean's video path. It is only loaded here; playback starts in onActivityResult together
        // with the replay Timer.
        videourl = Environment.getExternalStorageDirectory() + "/data/data/cn/carya/oo/" + bean.getVideopath() + ".mp4";
        androidVideoview.setVideoPath(videourl);
        androidVideoview.setOnCompletionListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancelling the current task stops further replay ticks. A new task is built at the next
        // recording start.
        timerTask.cancel();

    }


    /**
     * Starts as an unscheduled task, so onStop has a task to cancel even when no recording began.
     * onActivityResult replaces it.
     */
    private TimerTask timerTask = new ReplayTask();

    /**
     * One tick of the replay. It sends the record at index to processData1, or, once the records
     * run out, stops the recording and the Timer.
     */
    class ReplayTask extends TimerTask {
        @Override
        public void run() {

            // The record is read here on the Timer thread; a missing or empty resultList ends the
            // replay through the else branch.
            MyLog.printInfo("time", "index---" + index + "---size---" + (resultList == null ? 0 : resultList.size()));
            // The last record is never replayed. With 5 records, ticks 0 to 3 send indices 0 to 3,
            // and tick 4 ends the recording, 400 ms after the start.
            if (resultList != null && index < resultList.size() - 1) {
                // The record is read on the Timer thread before posting, because index moves on
                // before the UI thread runs the Runnable.
                final String value = resultList.get(index);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        processData1(value);
                    }
                });
            } else {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // mRecorder is set while a recording runs, so this call takes the
                        // stop-and-merge branch of record.
                        record();
                    }
                });
                MyLog.printInfo("time", "timerTask.timerTask::cancel:");
                // Cancelling from inside its own task lets this run finish and prevents later
                // ticks; the index increment below still happens.
                timer.cancel();
            }
            index = index + 1;



        }
    }

    /**
     * Maps a speed to a gauge angle in degrees at 1.11111 per unit, wrapping around past 360. 0
     * gives 315, 40 gives 0, 100 gives 66.7, 200 gives 177.8 and 240 gives 224.4; anything above
     * 240 is held at 225.
     */
    private double getdusu(Double speed){

        if(speed<40){//315度开始
            return 315+speed*1.11111;
        }else if(speed>=40&&speed<=200){//90度开始
            return (speed-40)*1.11111;
        }else if(speed>200&&speed<=240){
            return 180+(speed-200)*1.11111;
        }else{
            return 225;
        }
    }

    /**
     * Must run before record, which uses this manager to build the capture intent.
     */
    private void initVideo(){
        mMediaProjectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
    }

    /**
     * Toggles recording. With a running ScreenRecorder it stops capture and the microphone and
     * merges the files. Otherwise it asks the user for screen capture, and the flow continues in
     * onActivityResult. Both the play button and the end of the replay call it.
     */
    private void record(){
        if (mRecorder != null) {
            mRecorder.quit();
            stopAudioRecording();
            mRecorder = null;
            TestVideoSynthetic();
            Toast.makeText(this,R.string.end_of_the_recording, Toast.LENGTH_SHORT).show();
        } else {

            // MediaProjection exists from API 21 on; older systems only get a message.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
                Intent captureIntent = mMediaProjectionManager.createScreenCaptureIntent();
                startActivityForResult(captureIntent, REQUEST_CODE);

            }else {
                ToastUtil.showShort(this,getString(R.string.phone_version_low_cannotbe_recorder));
            }
        }
    }

    /**
     * Request code that onActivityResult matches to recognise the capture-permission result.
     */
    private static final int REQUEST_CODE = 1234;
    private MediaProjectionManager mMediaProjectionManager;
    /**
     * Non-null exactly while a screen recording runs. record and onDestroy test it to decide
     * whether capture must be stopped.
     */
    private ScreenRecorder mRecorder;

    /**
     * Runs after the capture prompt. A denial, or any other request code, does nothing here.
     */
    @TargetApi(21)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (REQUEST_CODE == requestCode && resultCode == RESULT_OK) {
            MediaProjection mediaProjection = mMediaProjectionManager.getMediaProjection(resultCode, data);
            Log.i("SIMPLE", "mediaProjection::::"+mediaProjection);
            if (mediaProjection == null) {
                Log.i("SIMPLE", "media projection is null::::");
                return;
            }
            // The screen recording goes to a temporary file named with the current time.
            // TestVideoSynthetic deletes it after merging.
            File file = new File(
                    Environment.getExternalStorageDirectory() + File.separator + "data/data/cn/carya/oo",
                    "record-" + System.currentTimeMillis() + ".mp4");
            videofileName = file.getAbsolutePath();
            final int height = ScreenUtil.getScreenHeight(this);
            final int width = ScreenUtil.getScreenWidth(this);

            // Captures at full screen size. This call then starts, in order, the screen recorder,
            // the microphone, the replay Timer and the video.
            mRecorder = new ScreenRecorder(width, height, 200000, 1, mediaProjection, file.getAbsolutePath());
            mRecorder.start();

            // Final merged file: the camera folder of external storage, named by the bean's video
            // path and written by TestVideoSynthetic.
            videosoucepath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera/" + bean.getVideopath() + ".mp4";
            startAudioRecording();
            // Each recording replays from the first record on a new Timer, since a cancelled Timer
            // or TimerTask cannot be scheduled again.
            index = 0;
            timer = new Timer();
            timerTask = new ReplayTask();
            // Zero delay and a 100 ms period, so one record is sent per tenth of a second.
            timer.schedule(timerTask, 0, 100);
            androidVideoview.start();


        }
    }
    /**
     * Path of the microphone recording. It is set at each recording start and checked by
     * TestVideoSynthetic.
     */
    private String AudiofileName = null;

    /**
     * 开始录音
     *
     */
    private void startAudioRecording() {

        // The microphone file is timestamped like the screen file, so each recording writes new
        // temporary files.
        AudiofileName = Environment.getExternalStorageDirectory()
                + File.separator + "data/data/cn/carya/oo"
                + File.separator + "recordAudio-" + System.currentTimeMillis() + ".mp4";

        // MediaRecorder needs the source set before the output format, the encoder after the
        // format, and the output file before prepare. Changing this order makes the calls throw
        // IllegalStateException.
        mMediaRecorder = new MediaRecorder();
        // 设置音频录入源
        mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        // 设置录制音频的输出格式
        mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        // 设置音频的编码格式
        mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);

        mMediaRecorder.setOutputFile(AudiofileName);
        try {
            mMediaRecorder.prepare();
            mMediaRecorder.start();

        } catch (IOException e) {
            // If prepare throws IOException, the recorder is released and nulled, so
            // stopAudioRecording and onDestroy skip it. The error is sent through CrashHandler.
            CrashHandler crashHandler = CrashHandler.getInstance();
            mMediaRecorder.release();
            mMediaRecorder = null;
            crashHandler.postReport("VideoSyntheticActivity startAudioRecording IOException :: " + e.getMessage().toString());
            crashHandler.sendErrorLog();
        }
    }

    private MediaRecorder mMediaRecorder;

    /**
     * 停止录音
     */
    private void stopAudioRecording() {
        // Stops but does not release; onDestroy releases the recorder later.
        if (mMediaRecorder != null) {
            mMediaRecorder.stop();
        }
    }


    /**
     * Merges the screen recording with an audio track into videosoucepath, then deletes the two
     * temporary files. Both temporary paths must be set, which happens only after a recording has
     * started in this activity.
     */
    private void TestVideoSynthetic() {
        if (videofileName != null && AudiofileName != null) {
            try {


                Movie countVideo = MovieCreator.build(videofileName);

                Movie countAudioEnglish = null;
                // A stored audio file on the bean takes priority over the microphone capture. The
                // microphone file is deleted either way.
                if (!IsNull.isNull(bean.getAudio())) {
                    MyLog.printInfo("time", "之前的音频--------");
                    countAudioEnglish = MovieCreator.build(bean.getAudio());
                } else {
                    MyLog.printInfo("time", "现在的音频--------");
                    countAudioEnglish = MovieCreator.build(AudiofileName);
                }


                // Only the first track of the audio source is used. It is appended to the video
                // movie, which is then written as one MP4.
                Track audioTrackEnglish = countAudioEnglish.getTracks().get(0);
                countVideo.addTrack(audioTrackEnglish);
                Container out = new DefaultMp4Builder().build(countVideo);
                // An existing file at this path is overwritten.
                FileOutputStream fos = new FileOutputStream(new File(videosoucepath));
                out.writeContainer(fos.getChannel());
                fos.close();
                // The temporary files are deleted only after the merged file is written. On any
                // earlier exception they remain, and the save-failure toast shows.
                FileHelp.deleteFile(videofileName);
                FileHelp.deleteFile(AudiofileName);
                try {
                    SaveSouceVideo();
                } catch (Exception e) {
                    Toast.makeText(this,"2131100067"+e.getMessage().toString(), Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }

                MyLog.printInfo("SCAN", "videofileName:::" + videofileName);
                MyLog.printInfo("SCAN", "AudiofileName:::" + AudiofileName);

            } catch (Exception e) {
                Toast.makeText(this, R.string.video_save_failure_please_check_sd_card_size, Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        } else {
            // Reached when no recording has started in this activity, so one of the two paths is
            // still null.
            Toast.makeText(this,R.string.audio_and_video_synthesis_of_failure, Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Only shows a success message with the output path.
     */
    private void SaveSouceVideo() {
            ToastUtil.showShort(this,getString(R.string.video_save_successing) + videosoucepath);
    }

    private String videofileName = null;
    private String videosoucepath = "";

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyLog.printInfo("test","onDestroy---------------------");
        // Leaving mid-recording quits the screen recorder and releases the microphone recorder,
        // without merging.
        if (mRecorder != null) {
            mRecorder.quit();
            mRecorder = null;
        }
        if (mMediaRecorder != null) {
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
    }

    /**
     * Only logs. The end of the replay, not the end of the video, stops the recording.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        MyLog.printInfo("time", "播放结束了：：：：");
    }



    /**
     * Start line as segment A–B plus its centre; the End fields below hold the finish line. They
     * are set from the bean in onCreate and are 0 until then.
     */
    private double aLngPoint = 0;//start点A点的
    private double aLatPoint = 0;
    private double bLngPoint = 0;
    private double bLatPoint = 0;
    private double startLngPoint = 0;
    private double startLatgPoint = 0;

    private double aLngPointEnd = 0;//end点A点的
    private double aLatPointEnd = 0;
    private double bLngPointEnd = 0;
    private double bLatPointEnd = 0;
    private double startLngPointEnd = 0;
    private double startLatgPointEnd = 0;


    /**
     * Point history for the curvature and crossing tests. processData1 shifts it once per valid
     * record.
     */
    private double now_lat = 0;//当前坐标值
    private double now_lng = 0;
    private double lastlastLat = 0;//上上一个点坐标
    private double lastlastLng = 0;
    private double lastLat = 0;//上一个点坐标
    private double lastLng = 0;
    /**
     * Because it starts at 1, the first g value uses a previous speed of 1.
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
     * Latest lateral and longitudinal G, stored with each lap sample.
     */
    private double horGValue = 0;
    private double verGValue = 0;

    /**
     * Time of day of the previous valid record, in tenths of a second; 0 before the first record.
     */
    private int lasttime = 0;
    private String lastCircleTime = "00:00:00";


    /**
     * Line coefficients that each point-to-line method writes as scratch. Every call recomputes
     * them, so no value carries over between calls.
     */
    private double A = 0;
    private double B = 0;
    private double C = 0;

    /**
     * Side ("0" or "1") of the start line and of the finish line that the previous point was on.
     * Both are empty until the first two calls of TrackMethod set them.
     */
    private String lastPointDirection;
    private String lastPointDirectionEnd;

    /**
     * Distance from the current point and from the previous point to the start line. They are used
     * to split the tick in which a line is crossed.
     */
    private double pointToLineDistance;
    private double lastPointToLineTrip;

    /**
     * Parallel per-lap sample lists. Each sample appends one entry to every list, and the lists
     * are cleared together at each finish and by MyReset.
     */
    private List<Double> speedlist = new ArrayList<Double>();
    private List<Double> latlist = new ArrayList<Double>();
    private List<Double> lnglist = new ArrayList<Double>();
    private List<Double> glist = new ArrayList<Double>();
    private List<Integer> utclist = new ArrayList<Integer>();
    private List<Double> triplist = new ArrayList<Double>();
    private List<Double> highlylist = new ArrayList<Double>();
    private List<Double> precisionlist = new ArrayList<Double>();
    private List<Double> horGlist = new ArrayList<Double>();
    private List<Double> verGlist = new ArrayList<Double>();
    private List<Double> directionlist = new ArrayList<Double>();

    /**
     * Time in tenths at which the running lap started; 0 means no lap is running.
     */
    private int starttime = 0;
    /**
     * Best lap time in tenths; 0 until the first lap finishes.
     */
    private int bestsouce = 0;
    /**
     * Distance accumulated over the samples. Every sample adds to it, and only MyReset sets it
     * back to 0.
     */
    private double trip;
    private String startsymbol;
    private StringBuffer souce = new StringBuffer();
    private StringBuffer indexbuffer = new StringBuffer();
    private StringBuffer timebuffer = new StringBuffer();
    private StringBuffer idbuffer = new StringBuffer();

    private double direction;



    @Bind(R.id.tvCurrenttime)
    TextView tvCurrenttime;
    @Bind(R.id.tvLastTime)
    TextView tvLastTime;
    @Bind(R.id.tvLapspeedmax)
    TextView tvLapspeedmax;


    private boolean prepareStatus = true;

    /**
     * Fractions of a second added at lap start and subtracted at lap end, computed from the
     * distances around the crossing.
     */
    private double startMoreThanTime = 0;
    private double endMoreThanTime = 0;
    /**
     * Side markers: SYMBOL1 for a negative signed distance, SYMBOL2 otherwise.
     */
    private static final String SYMBOL1 = "0";
    private static final String SYMBOL2 = "1";


    /**
     * Handles one replayed record: validates it, converts time and position, computes G values,
     * updates the gauges and the map, runs lap timing and finally shifts the point history. A
     * record that fails a check returns before any state changes, so it leaves the history
     * untouched.
     */
    private void processData1(String data) {
        MyLog.printInfo("time", "" + data);

        if (data.startsWith("@,,"))
            data = data.substring(0, 1) + data.substring(2, data.length());
        String[] values = data.split(",");

        // Exactly nine comma fields are required, as in setViewMargin.
        if (values.length != 9 ||
                IsNull.isNull(values[1]) ||//速度
                IsNull.isNull(values[2]) ||//时间
                IsNull.isNull(values[3]) ||//纬度
                IsNull.isNull(values[4]) ||//经度N
                IsNull.isNull(values[5]) ||//是否定位
                IsNull.isNull(values[6]) ||//卫星数量
                IsNull.isNull(values[7]) ||//精度
                IsNull.isNull(values[8])//海拔
                ) {
            return;
        }
        int LocationQuality = Integer.valueOf(values[5]);
        // A location quality of 0 marks a record without a fix, and the record is skipped.
        if (LocationQuality == 0) {
            return;
        }


        String SS_time9 = values[2];
        String ss_time0, ss_time2, ss_time3, ss_time4;
        //将时间转化为以0.1秒为单位的值
        int I_time;
        int I_time0, I_time1, I_time2;
        try {
            // The time field is hhmmss with decimal seconds. For example "123456.7" gives 12×36000
            // + 34×600 + 567 = 452967 tenths. A field shorter than four characters throws, and the
            // record is skipped.
            ss_time0 = SS_time9.substring(0, 2);//小时
            ss_time2 = SS_time9.substring(2, SS_time9.length());
            ss_time3 = ss_time2.substring(0, 2);//分
            ss_time4 = ss_time2.substring(2, ss_time2.length());//秒

            I_time0 = Integer.valueOf(ss_time0) * 60 * 60 * 10;//小时换算为0.1秒
            I_time1 = Integer.valueOf(ss_time3) * 60 * 10;//分换算为0.1秒
            I_time2 = (int) (Float.parseFloat(ss_time4) * 10);//秒换算为0.1秒
            I_time = I_time0 + I_time1 + I_time2;
        } catch (Exception e) {
            return;
        }

        double lat_a = Double.parseDouble(values[3]);//纬度
        double lng_a = Double.parseDouble(values[4]);//经度

        double lat_aa = DoubleUtil.Round_HALF_UPS_SIX(GpsHelp.GpsToDegrees(lat_a));
        double lng_aa = DoubleUtil.Round_HALF_UPS_SIX(GpsHelp.GpsToDegrees(lng_a));
        double d_speed = DoubleUtil.Decimal(Double.parseDouble(values[1]));//速度
        double precision = Double.parseDouble(values[7]);//精度
        double d_highly = Double.parseDouble(values[8]);//海拔


        double LocationQuality_too = Double.parseDouble(values[5]);//定位质量

        if (lat_aa == 0 || lng_aa == 0) return;//经纬度为0,将不处理本次数据

        // On the first valid record lastLat, lastLng and lasttime are still 0, so new_trip and
        // jiange are measured from those initial values.
        double new_trip = GpsHelp.countDistance(lastLat, lastLng, lat_aa, lng_aa);//保存最新距离
        int jiange = I_time - lasttime;//保存最新时间间隔

        // Longitudinal G with speed in km/h and jiange in tenths of a second, where 2.777778 is
        // 10/3.6. For example, 50 to 60 km/h over 10 tenths gives 10 × 2.777778 / 9.8 / 10 ≈ 0.28.
        double g_value = DoubleUtil.Decimal2((d_speed - lastSpeed) * 2.777778 / 9.8 / jiange);

        double no0_trip = GpsHelp.countDistance(lat_aa, lng_aa, startLatgPoint, startLngPoint);//获取当前点距离start的距离

        if (speedlist.size() > 0) {
        }
        double rr = 0;
        // Before the history shifts, lat1/lng1 is the point six valid records back and lat4/lng4
        // the point three back. Together with the current point they give rr, the divisor for the
        // lateral G.
        rr = GpsHelp.getHorGValue2(lat1, lng1, lat4, lng4, lat_aa, lng_aa, g_value);

        // An rr below 0.00001 gives zero lateral G instead of a huge quotient.
        if (rr < 0.00001f) {
            horGValue = 0;
        } else {
            // Computes v² / 9.8 / rr with v converted from km/h to m/s. 72 km/h is 20 m/s, so rr
            // 40 gives 400 / 9.8 / 40 ≈ 1.02.
            horGValue = Math.pow(d_speed, 2) / 3.6 / 3.6 / 9.8 / rr;
        }
        verGValue = g_value;


        // The string form of NaN is "NaN", so these lines turn NaN results into 0 before they are
        // displayed and stored.
        if (("" + horGValue).equalsIgnoreCase("NaN")) horGValue = 0;
        if (("" + verGValue).equalsIgnoreCase("NaN")) verGValue = 0;


        direction = GValueHelp.getAngle(lastLat, lastLng, lat_aa, lng_aa);
        double distance = GpsHelp.countDistance(lat_aa, lng_aa, startLatgPoint, startLngPoint);


        // The map marker, speed gauge, speed text and G plot update on every valid record, even
        // before lap timing begins.
        customTrackView.setLocation(lat_aa,lng_aa);
        trackVideoView.SetData(getdusu(d_speed), d_speed);
        tvSpeedValue.setText(""+DoubleUtil.Decimal(d_speed));
        gCoordinateView.setCoordinate(horGValue, verGValue);



        // Must be computed before TrackMethod, which uses it for the crossing fractions, and saved
        // as lastPointToLineTrip after it.
        pointToLineDistance  =   CalculatePointToLine_Distance_value(lng_aa,lat_aa);
        now_lat = lat_aa;
        now_lng = lng_aa;
        // lat1 holds a point from several valid records back. Following the shift chain below, it
        // is first non-zero on the seventh valid record, so lap logic starts there.
        if (prepareStatus) {
            if (!(lat1 == 0)) {
                TrackMethod(d_speed, lat_aa, lng_aa, g_value, I_time, new_trip, d_highly, precision);

            }


        }
        // Stored after TrackMethod, so the next record's g value uses this speed.
        lastSpeed = d_speed;


        // Point history shifts one step per valid record; lat4 takes the point two records back.
        lat1 = lat2;
        lng1 = lng2;

        lat2 = lat3;
        lng2 = lng3;

        lat3 = lat4;
        lng3 = lng4;

        lat4 = lastlastLat;
        lng4 = lastlastLng;

        lastlastLat = lastLat;//移动两个点
        lastlastLng = lastLng;//移动两个点

        lastLat = lat_aa;
        lastLng = lng_aa;
        lasttime = I_time;
        lastPointToLineTrip = pointToLineDistance;


    }
    /**
     * Lap state machine for one point. It compares which side of the start and finish lines this
     * point and the previous one lie on, appends samples while a lap runs, starts a lap on a
     * start-segment crossing and closes it on a finish-segment crossing. seconds is the time in
     * tenths, and trip is the distance since the previous point.
     */
    private void TrackMethod(double d_speed, double lat_aa, double lng_aa, double g_value,
                             int seconds, double trip, double high, double precision) {

		/*
		 * 记录起点与距离；
		 * 单圈结束记录最后点与终点的距离。
		 */
        String symbol = CalculatePointToLine_Distance_symbol(lng_aa,lat_aa);
        // Side of the finish line: the six-argument helper gets the current point as the point and
        // the finish endpoints as the line, so it tests the point against the line through them.
        String symbolEnd = CalculatePointToLine_Distance_symbol(lng_aa,lat_aa,aLngPointEnd,aLatPointEnd,bLngPointEnd,bLatPointEnd);

        // The first call records only the start side and the second only the finish side. Timing
        // begins on the third call, and from then on the sides are updated after every point.
        if(TextUtils.isEmpty(lastPointDirection)){
            lastPointDirection=symbol;
        }else{
            if(TextUtils.isEmpty(lastPointDirectionEnd)){
                lastPointDirectionEnd=symbolEnd;
            }else{
                // While a lap runs, the elapsed lap time is shown at every point.
                if(starttime!=0){
                    tvCurrenttime.setText(UtcTimeHelp.UtcToString(seconds-starttime));

                    customTrackView.setLocation(lat_aa,lng_aa);
                }



                // Same side of the infinite start line as before, so this step cannot cross the
                // start.
                if(lastPointDirection.equalsIgnoreCase(symbol)){//没有跨过起点线
                    if(starttime!=0){//说明是已经启动之后的


                        // Still on the same side of the finish line, so the point is simply
                        // appended to the lap.
                        if(lastPointDirectionEnd.equalsIgnoreCase(symbolEnd))
                        {//说明没有经过终点
                            speedlist.add(d_speed);
                            latlist.add(lat_aa);
                            lnglist.add(lng_aa);
                            glist.add(g_value);
                            utclist.add(seconds);
                            this.trip = this.trip + trip;
                            triplist.add(this.trip);
                            highlylist.add(high);
                            precisionlist.add(precision);
                            horGlist.add(horGValue);
                            verGlist.add(verGValue);
                            directionlist.add(direction);
                        }else{//点到直线到直线如果经过终点
                            // The finish side changed, but the step may have crossed the infinite
                            // line outside the segment. The step from the previous point to the
                            // current one defines a line; if both finish endpoints lie on the same
                            // side of it, the step passed beside the segment and does not count.
                            String symbolAEnd = CalculatePointToLine_Distance_symbol(aLngPointEnd,aLatPointEnd,lastLng,lastLat,lng_aa,lat_aa);
                            String symbolBEnd = CalculatePointToLine_Distance_symbol(bLngPointEnd,bLatPointEnd,lastLng,lastLat,lng_aa,lat_aa);
                            if(symbolAEnd.equalsIgnoreCase(symbolBEnd)){//说明没有经过终点
                                speedlist.add(d_speed);
                                latlist.add(lat_aa);
                                lnglist.add(lng_aa);
                                glist.add(g_value);
                                utclist.add(seconds);
                                this.trip = this.trip + trip;
                                triplist.add(this.trip);
                                highlylist.add(high);
                                precisionlist.add(precision);
                                horGlist.add(horGValue);
                                verGlist.add(verGValue);
                                directionlist.add(direction);
                            }else{//说明经过终点
                                speedlist.add(d_speed);
                                latlist.add(lat_aa);
                                lnglist.add(lng_aa);
                                glist.add(g_value);
                                utclist.add(seconds);
                                this.trip = this.trip + trip;
                                triplist.add(this.trip);
                                highlylist.add(high);
                                precisionlist.add(precision);
                                horGlist.add(horGValue);
                                verGlist.add(verGValue);
                                directionlist.add(direction);
                                //存圈速
                                int soucetime = seconds - starttime;
                                // Uses the previous and current start-line distances: 3 and 1 give
                                // 1 / (3 + 1) / 10 = 0.025.
                                endMoreThanTime = pointToLineDistance/(lastPointToLineTrip+pointToLineDistance)/10f;
                                // Lap seconds = tenths/10 + start overshoot − finish
                                // overshoot. For example, 600 tenths, 0.05 and 0.025 give 60 +
                                // 0.025 = 60.025.
                                double d_souce = soucetime/10f+startMoreThanTime-endMoreThanTime;
                                // SaveSouce advances circleNum. The BEST LAP texts below therefore
                                // show circleNum − 1, and the CURRENT LAP text shows the new
                                // value.
                                SaveSouce(d_souce,speedlist,latlist,lnglist,glist,utclist,triplist,highlylist,precisionlist,
                                        horGlist,verGlist,directionlist);
                                // The best lap is tracked in whole tenths, without the crossing
                                // fractions. A first lap always becomes best; later laps only when
                                // strictly faster.
                                if(bestsouce==0){
                                    bestsouce = soucetime;
                                    tvLapspeedmax.setText("BEST LAP " + (circleNum-1));

                                }else{
                                    if(soucetime<bestsouce){
                                        bestsouce = soucetime;

                                        tvLapspeedmax.setText("BEST LAP " + (circleNum-1));

                                    }
                                }
                                lastCircleTime = UtcTimeHelp.UtcToString(soucetime);
                                tvLastTime.setText(lastCircleTime);
                                tvCurrenttime.setText("CURRENT LAP " + circleNum);
                                tvLapspeedmax.setText(UtcTimeHelp.UtcToString(bestsouce));
                                // Setting starttime to 0 ends the lap, and the next lap begins
                                // only when the start segment is crossed again. The lists are
                                // cleared below, after SaveSouce has been called with them.
                                starttime = 0;
                                startMoreThanTime = pointToLineDistance/(lastPointToLineTrip+pointToLineDistance)/10f;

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

                }else{
                    //点到直线的距离如果跨过起点


                    String symbolA = CalculatePointToLine_Distance_symbol(aLngPoint,aLatPoint,lastLng,lastLat,lng_aa,lat_aa);
                    // Same segment test as for the finish. If endpoints A and B fall on different
                    // sides, this step passed through the start segment itself.
                    String symbolB = CalculatePointToLine_Distance_symbol(bLngPoint,bLatPoint,lastLng,lastLat,lng_aa,lat_aa);
                    if(symbolA.equalsIgnoreCase(symbolB)){
                        //说明没有经过起点
                        if(starttime!=0){//说明是已经启动之后的
                            // The step did not pass through the start segment, so a running lap is
                            // handled the same way as in the branch above.
                            if(lastPointDirectionEnd.equalsIgnoreCase(symbolEnd))
                            {//说明没有经过终点
                                speedlist.add(d_speed);
                                latlist.add(lat_aa);
                                lnglist.add(lng_aa);
                                glist.add(g_value);
                                utclist.add(seconds);
                                this.trip = this.trip + trip;
                                triplist.add(this.trip);
                                highlylist.add(high);
                                precisionlist.add(precision);
                                horGlist.add(horGValue);
                                verGlist.add(verGValue);
                                directionlist.add(direction);

                            }else{//点到直线到直线如果经过终点
                                String symbolAEnd = CalculatePointToLine_Distance_symbol(aLngPointEnd,aLatPointEnd,lastLng,lastLat,lng_aa,lat_aa);
                                String symbolBEnd = CalculatePointToLine_Distance_symbol(bLngPointEnd,bLatPointEnd,lastLng,lastLat,lng_aa,lat_aa);
                                if(symbolAEnd.equalsIgnoreCase(symbolBEnd)){//说明没有经过终点
                                    speedlist.add(d_speed);
                                    latlist.add(lat_aa);
                                    lnglist.add(lng_aa);
                                    glist.add(g_value);
                                    utclist.add(seconds);
                                    this.trip = this.trip + trip;
                                    triplist.add(this.trip);
                                    highlylist.add(high);
                                    precisionlist.add(precision);
                                    horGlist.add(horGValue);
                                    verGlist.add(verGValue);
                                    directionlist.add(direction);

                                }else{//说明经过终点
                                    speedlist.add(d_speed);
                                    latlist.add(lat_aa);
                                    lnglist.add(lng_aa);
                                    glist.add(g_value);
                                    utclist.add(seconds);
                                    this.trip = this.trip + trip;
                                    triplist.add(this.trip);
                                    highlylist.add(high);
                                    precisionlist.add(precision);
                                    horGlist.add(horGValue);
                                    verGlist.add(verGValue);
                                    directionlist.add(direction);
                                    //存圈速
                                    int soucetime = seconds - starttime;
                                    // Same lap closing as in the branch above, reached when the
                                    // step also changed start-line side without passing through
                                    // the start segment.
                                    endMoreThanTime = pointToLineDistance/(lastPointToLineTrip+pointToLineDistance)/10f;
                                    double d_souce = soucetime/10f+startMoreThanTime-endMoreThanTime;
                                    SaveSouce(d_souce,speedlist,latlist,lnglist,glist,utclist,triplist,highlylist,precisionlist,
                                            horGlist,verGlist,directionlist);
                                    if(bestsouce==0){
                                        bestsouce = soucetime;
                                        tvLapspeedmax.setText("BEST LAP " + (circleNum-1));


                                    }else{
                                        if(soucetime<bestsouce){
                                            bestsouce = soucetime;
                                            tvLapspeedmax.setText("BEST LAP " + (circleNum-1));
                                        }
                                    }
                                    lastCircleTime = UtcTimeHelp.UtcToString(soucetime);
                                    tvLastTime.setText(lastCircleTime);
                                    tvCurrenttime.setText("CURRENT LAP " + circleNum);
                                    tvLapspeedmax.setText(UtcTimeHelp.UtcToString(bestsouce));
                                    starttime = 0;
                                    startMoreThanTime = pointToLineDistance/(lastPointToLineTrip+pointToLineDistance)/10f;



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
                    }else{
                        //说明经过起点
                        if(starttime==0){//说明是刚开始跨过起点

                            // First crossing with no lap running: the lap starts at this point's
                            // time, and the crossing fraction is kept for the lap total.
                            starttime = seconds;
                            startMoreThanTime = pointToLineDistance/(lastPointToLineTrip+pointToLineDistance)/10f;
                            speedlist.add(d_speed);
                            latlist.add(lat_aa);
                            lnglist.add(lng_aa);
                            glist.add(g_value);
                            utclist.add(seconds);
                            this.trip = this.trip + trip;
                            triplist.add(this.trip);
                            highlylist.add(high);
                            precisionlist.add(precision);
                            horGlist.add(horGValue);
                            verGlist.add(verGValue);
                            directionlist.add(direction);

                        }else{
                            //重新跨过起点，从当前点重新开始计圈
                            MyReset();
                            // A start crossing while a lap runs discards that lap. MyReset clears
                            // the samples, trip and best lap, and a new lap starts at this point.
                            starttime = seconds;
                            startMoreThanTime = pointToLineDistance/(lastPointToLineTrip+pointToLineDistance)/10f;
                            speedlist.add(d_speed);
                            latlist.add(lat_aa);
                            lnglist.add(lng_aa);
                            glist.add(g_value);
                            utclist.add(seconds);
                            this.trip = this.trip + trip;
                            triplist.add(this.trip);
                            highlylist.add(high);
                            precisionlist.add(precision);
                            horGlist.add(horGValue);
                            verGlist.add(verGValue);
                            directionlist.add(direction);
                        }

                    }
                }

                // Sides are saved only once timing is active, so each later step compares against
                // the point just before it.
                lastPointDirection = symbol;
                lastPointDirectionEnd=symbolEnd;
            }
        }


    }
    /**
     * Count of finished laps, advanced by SaveSouce.
     */
    private int circleNum = 0;

    /**
     * Only increments and returns circleNum; the sample lists it receives are not read.
     */
    private int SaveSouce(double soucetime,List<Double> l_speedlist,List<Double> l_latlist,List<Double> l_lnglist,
                          List<Double> l_glist,List<Integer> l_utclist,List<Double> l_triplist,List<Double> l_highlylist,List<Double> l_precisionlist
            ,List<Double> l_horGlist,List<Double> l_verGlist,List<Double> l_directionlist){
        circleNum++;
        return circleNum;
    }

    /**
     * 返回点到线的距离
     */
    private double CalculatePointToLine_Distance_value(double lng, double lat) {

        MyLog.printInfo("BluetoothLeService","CalculatePointToLine_Distance正负的值0000：：:::::::");

        // Line through start endpoints A and B in the lng/lat plane, written as A·x + B·y + C = 0
        // with x = lng. Equal longitudes give the vertical form −x + C = 0.
        if(aLngPoint==bLngPoint){
            A = -1;
            B = 0;
            C = bLngPoint;
        }else{
            A = (bLatPoint-aLatPoint)/(bLngPoint-aLngPoint);
            B = -1;
            C =(aLatPoint*bLngPoint-bLatPoint*aLngPoint)/(bLngPoint-aLngPoint);
        }

        double fenzi = A*lng+B*lat+C;//分子
        double fenmu = Math.sqrt(A*A+B*B);//分母

        double h = 0;


        // A signed value of exactly 0 puts the point on the line. Otherwise the distance is the
        // triangle's height over side a–b, found with Heron's formula on real distances: sides 3,
        // 4 and 5 give P = 6, S = 6 and h = 12 / 5 = 2.4.
        if((fenzi/fenmu)==0){//如果为0，说明在这条直线上
            h = 0;
        }else{
            CalculatePointToLine_Distance_symbol(lng,lat);
            // These local A, B and C shadow the coefficient fields and hold side lengths, not line
            // coefficients.
            double A = GpsHelp.countDistance(lat,lng,aLatPoint,aLngPoint);
            double B = GpsHelp.countDistance(lat,lng,bLatPoint,bLngPoint);
            double C = GpsHelp.countDistance(aLatPoint,aLngPoint,bLatPoint,bLngPoint);
            double P = (A+B+C)/2;
            double S = Math.sqrt(((P-A)*P*(P-B)*(P-C)));

            h = 2*S/C;
            MyLog.printInfo("BluetoothLeService","CalculatePointToLine_Distance点到线的距离:::::::"+h);

        }
        return h;
    }

    /**
     * Returns "0" when the point lies on the negative side of the start line and "1" otherwise,
     * including points exactly on the line. For a sloped line, negative means a larger latitude
     * than the line; for a vertical line, a larger longitude.
     */
    private String CalculatePointToLine_Distance_symbol(double lng, double lat)
    {
        if(aLngPoint==bLngPoint){
            A = -1;
            B = 0;
            C = aLngPoint;
        }else{
            A = (bLatPoint-aLatPoint)/(bLngPoint-aLngPoint);
            B = -1;
            C =(aLatPoint*bLngPoint-bLatPoint*aLngPoint)/(bLngPoint-aLngPoint);
        }


        double fenzi = A*lng+B*lat+C;//分子
        double fenmu = Math.sqrt(A*A+B*B);//分母

        if((fenzi/fenmu)<0){
            return SYMBOL1;
        }else{
            return SYMBOL2;
        }
    }

    /**
     * 返回点在直线的哪一侧
     */
    private String CalculatePointToLine_Distance_symbol(double lng, double lat,double lastlng,double lastlat ,double mylng, double mylat) {
        // Builds the line through (lastlng, lastlat) and (mylng, mylat) and returns which side of
        // it (lng, lat) lies on, with the same "0"/"1" convention as the two-argument form.
        // TrackMethod calls it either with a movement step as the line and a segment endpoint as
        // the point, or with the finish endpoints as the line.
        if(lastlng==mylng){
            A = -1;
            B = 0;
            C = mylng;
        }else{
            A = (mylat-lastlat)/(mylng-lastlng);
            B = -1;
            C =(lastlat*mylng-mylat*lastlng)/(mylng-lastlng);
        }

        double fenzi = A*lng+B*lat+C;//分子
        double fenmu = Math.sqrt(A*A+B*B);//分母

        if((fenzi/fenmu)<0){
            return SYMBOL1;
        }else{
            return SYMBOL2;
        }
    }
    /**
     * Abandons the running lap: clears every sample list and the lap start, and also the best lap
     * and the trip. circleNum is left as it is.
     */
    private void MyReset(){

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

        startsymbol="";

        souce = new StringBuffer();
        indexbuffer = new StringBuffer();
    }
}
