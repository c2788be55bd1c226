/*
 * Replays a recorded lap-timing session on screen and captures the replay as a video with sound.
 * onCreate takes the session record from the intent and reads four text files named after its
 * video. It aligns them into resultList, and setViewMargin turns that list into track bounds
 * before any playback. Pressing the play image asks for screen capture; once granted,
 * onActivityResult starts the ScreenRecorder, the microphone and a 100 ms Timer whose ReplayTask
 * hands one record per tick to processData1 on the UI thread while the stored video plays.
 * processData1 derives speed, G values and start-line position and passes lap logic to
 * TrackMethod, with many shared fields holding per-lap state. When the records run out, record()
 * stops both recorders and TestVideoSynthetic muxes an audio track into the capture.
 */
package cn.solvoza.carya.activity.video;

import android.annotation.TargetApi;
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
import cn.solvoza.carya.table.TrackSouceTab;
import cn.solvoza.carya.util.ArrayUtil;
import cn.solvoza.carya.util.CrashHandler;
import cn.solvoza.carya.util.DoubleUtil;
import cn.solvoza.carya.util.FileHelp;
import cn.solvoza.carya.util.GValueHelp;
import cn.solvoza.carya.util.GlideCircleTransform;
import cn.solvoza.carya.util.Gps.GpsHelp;
import cn.solvoza.carya.util.GsonUtil;
import cn.solvoza.carya.util.IsNull;
import cn.solvoza.carya.util.MyBitmap;
import cn.solvoza.carya.util.MyLog;
import cn.solvoza.carya.util.SPUtils;
import cn.solvoza.carya.util.ScreenUtil;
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
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;


/**
 * Implements OnCompletionListener so it can be passed to the video view in initPlay. Replay state
 * is changed from Runnables posted to the UI thread, while index is read and incremented on the
 * Timer thread.
 */
public class VPTrackSyntheticAct extends BaseActivity implements MediaPlayer.OnCompletionListener {

    /**
     * Set when capture starts in onActivityResult and cleared when record() stops it or onDestroy
     * quits it. record() reads non-null as a capture in progress.
     */
    private ScreenRecorder mRecorder;
    private MediaProjectionManager mMediaProjectionManager;
    /**
     * Request code for the screen-capture permission screen. onActivityResult ignores results that
     * carry any other code.
     */
    private static final int REQUEST_CODE = 1234;
    /**
     * Intent extra key read in onCreate. Only the value "track", compared ignoring case, loads the
     * session record and its line coordinates.
     */
    public static final String TYPE = "type";
    //动态获取内容
    private String videourl = "";

    private String type = "";

    private boolean frist = true;

    private View videoView;


    @Bind(R.id.videoView)
    LinearLayout videoViewLayout;//视频布局
    @Bind(R.id.imgPlay)
    ImageView imgPlay;//播放按钮
    @Bind(R.id.tvGpsData)
    TextView tvGpsData;
    /**
     * Plays the stored video from initPlay's path. onActivityResult starts it together with the
     * capture, so it appears in the recording.
     */
    @Bind(R.id.android_videoview)
    CustomVideoView androidVideoview;


    /**
     * Route view. setViewMargin gives it the bounds and both lines, setTrackCircle the points of
     * one lap, and TrackMethod the moving position while a lap is timed.
     */
    @Bind(R.id.customTrackView)
    CustomTrackView customTrackView;
    /**
     * Speed dial, fed by processData1 with an angle from getdusu and the speed itself.
     */
    @Bind(R.id.trackVideoView)
    TrackVideoSpeedView trackVideoView;
    @Bind(R.id.tvSpeedValue)
    TextView tvSpeedValue;
    @Bind(R.id.gCoordinateView)
    GCoordinateView gCoordinateView;
    @Bind(R.id.imgUser)
    ImageView imgUser;
    @Bind(R.id.tvUser)
    TextView tvUser;
    @Bind(R.id.tvCar)
    TextView tvCar;
    @Bind(R.id.tvTrackName)
    TextView tvTrackName;
    /**
     * Shows the running lap time while timing, and the lap number right after a lap completes.
     */
    @Bind(R.id.tvCurrenttime)
    TextView tvCurrenttime;
    @Bind(R.id.tvLastTime)
    TextView tvLastTime;
    /**
     * Best lap display. initData starts it at zero, and TrackMethod replaces it after each
     * completed lap.
     */
    @Bind(R.id.tvLapspeedmax)
    TextView tvLapspeedmax;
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
     * Session record from the intent. Its video base name builds every file path. It also supplies
     * the line coordinates, date, track name, weather JSON and an optional earlier audio file.
     */
    private TrackSouceTab bean;


    /**
     * Sets the fullscreen window flag as a side effect, then returns the replay layout.
     */
    @Override
    protected int getLayoutId() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_vptrack_synthetic;
    }

    /**
     * Order matters here. Views are bound first and the session record is loaded. initData and
     * initPlay then read it, and the GPS files are merged into resultList before setViewMargin
     * scales the track view from that list.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Bind fields through the ViewBinder; every view access below depends on it.
        ButterKnife.bind(this);

        type = getIntent().getStringExtra(TYPE);

        // Everything after this block reads bean, so the activity expects type "track" together
        // with an intent_bean extra.
        if (type.equalsIgnoreCase("track")) {

            bean = (TrackSouceTab) getIntent().getSerializableExtra("intent_bean");

            //去掉中括号：
            String strlat = bean.getLatlist().substring(1, bean.getLatlist().length() - 1);
            String strlng = bean.getLnglist().substring(1, bean.getLnglist().length() - 1);
            String strghor = bean.getHorGlist().substring(1, bean.getHorGlist().length() - 1);
            String strgvor = bean.getVerGlist().substring(1, bean.getVerGlist().length() - 1);
            String strspeed = bean.getSpeedlist().substring(1, bean.getSpeedlist().length() - 1);

            //split
            strlat.split(",");
            strlng.split(",");
            strghor.split(",");
            strgvor.split(",");
            strspeed.split(",");


            //混合数据
            MyLog.printInfo("time", "utc:::" + bean.getUtclist().toString());

            //圈数线赋值
            this.aLatPoint = bean.getStartleftlat();
            // a and b are the two ends of the start line; every side test and crossing check in
            // TrackMethod uses them. The centre point only feeds distance values in processData1.
            this.aLngPoint = bean.getStartleftlng();
            this.bLatPoint = bean.getStartrightlat();
            this.bLngPoint = bean.getStartrightlng();
            this.startLatgPoint = bean.getStartcenterlat();
            this.startLngPoint = bean.getStartcenterlng();


            // The end line is handed to the track view for drawing. Lap timing tests only the
            // start line.
            this.aLatPointEnd = bean.getEndleftlat();
            this.aLngPointEnd = bean.getEndleftlng();
            this.bLatPointEnd = bean.getEndrightlat();
            this.bLngPointEnd = bean.getEndrightlng();
            this.startLatgPointEnd = bean.getEndcenterlat();
            this.startLngPointEnd = bean.getEndcenterlng();

            //时间赋值
            tvDate.setText(TimeHelp.getLongToStringShort(bean.getDatatime()));


        }

        //数据初始化
        initData();
        //播放组件初始化
        initPlay();

        //录屏服务初始化
        initVideo();

        try {//第一步：读取我们生成的数据文件，这里说明 从下标1 开始读取，因为我们在存储文件的时候已在下标0位置加了一个@符号
            // All four files sit in the same gps folder and share the video's base name, differing
            // only by suffix: _local, _utc, none, and _utcCircle.
            String result_local = FileHelp.readFileSdcardFile(Environment.getExternalStorageDirectory() + "/data/data/cn/carya/gps/" + bean.getVideopath() + "_local" + ".txt");
            //第一步 就是读取 GPS utc 时间 的文件，然后我们第2步来生成utc集合列表：
            String result_utc = FileHelp.readFileSdcardFile(Environment.getExternalStorageDirectory() + "/data/data/cn/carya/gps/" + bean.getVideopath() + "_utc" + ".txt");
            String result_phone = FileHelp.readFileSdcardFile(Environment.getExternalStorageDirectory() + "/data/data/cn/carya/gps/" + bean.getVideopath() + ".txt");
            String result_utc_circle = FileHelp.readFileSdcardFile(Environment.getExternalStorageDirectory() + "/data/data/cn/carya/gps/" + bean.getVideopath() + "_utcCircle" + ".txt");
            Log.e("onStop", "result_utc_circle11----" + result_utc_circle);
            // Drops the final character before splitting, so text such as "10,20," yields
            // ["10","20"]. An empty file stays empty and splits to [""], which processData1
            // recognises and skips.
            if (result_utc_circle.length() > 0) {
                result_utc_circle = result_utc_circle.substring(0, result_utc_circle.length() - 1);
            }
            Log.e("onStop", "result_utc_circle22----" + result_utc_circle);
            // processData1 reads these as alternating start and end ticks and passes each matching
            // pair to setTrackCircle.
            utcCircle = result_utc_circle.split(",");

            // Element 1 is the first record. Reading it throws when the file holds no
            // '@'-separated record, and the catch below only logs that.
            String[] strphone = result_phone.split("@");
            MyLog.printInfo("time", "phone数组::::" + strphone.length + "--frist--" + strphone[1]);

            String[] strutc = result_utc.split("@");
            MyLog.printInfo("time", "utc数组::::" + strutc.length + "--frist--" + strutc[1]);
            resultList = new ArrayList<String>();
            // Stays 0 when no utc record matches. The copy below then starts with the text before
            // the first '@' (empty when the file starts with '@'). That becomes a bare "@" entry,
            // which later parsing rejects because it lacks nine fields.
            int startindex = 0;
            //合并数据
            if (strphone != null && strutc != null && strphone.length != 0 && strutc.length != 0) {
                String fristPhone = strphone[1];

                for (int i = 1; i < strutc.length; i++) {
                    // Spaces and line breaks are removed so only the record's own characters are
                    // matched against the first phone record.
                    String utc = strutc[i].replace(" ", "").replace("\n", "");
                    MyLog.printInfo("time", "utc--------" + utc);
                    if (fristPhone.contains(utc)) {
                        MyLog.printInfo("time", "startsWith---------" + i);
                        // Both splits start with an empty element, so utc record i is local
                        // record i. This assumes both files list records in the same order.
                        startindex = i;
                        // Setting i to the length ends the loop, so the first matching record
                        // wins.
                        i = strutc.length;
                    }
                }

            } else {
                return;
            }

            MyLog.printInfo("time", "frist utc index--------" + startindex);


            // Splitting on '@' strips the marker from each record; for example "@a,b@c,d" gives
            // ["", "a,b", "c,d"].
            String[] str1 = result_local.split("@");
            //合并数据
            for (int i = startindex; i < str1.length; i++) {
                // Restores the '@' so field 0 of each record is "@" again. This keeps the
                // nine-field layout that setViewMargin and processData1 expect.
                resultList.add("@" + str1[i]);
            }

            MyLog.printInfo("time", "resultList.size:::" + resultList.size());
        } catch (Exception e) {
            // Any failure in reading or merging is only logged, and onCreate continues. resultList
            // is then whatever was built so far, or null if the failure came before the list was
            // created.
            MyLog.printInfo("time", "readFileSdcardFile(NC1.gps)::error:::" + e.getMessage().toString());
            e.printStackTrace();
        }

        // With the button hidden, record() is reached again only from ReplayTask when the records
        // run out, and that call ends the capture.
        imgPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgPlay.setVisibility(View.GONE);
                record();
            }
        });

        // Must run after the merge because it reads resultList.
        setViewMargin();

    }


    /**
     * Collects every replayable fix in order, so the track view can be scaled to the bounding box
     * of the whole route before playback starts. It skips malformed records, so those
     * points are not drawn.
     */
    private void setViewMargin() {
        if (resultList != null && resultList.size() > 0) {
            for (int i = 0; i < resultList.size(); i++) {
                String data = resultList.get(i);
                // Removes the character at index 1, one comma of a doubled pair. "@,,12.5,..."
                // becomes "@,12.5,...", so speed lands in field 1.
                if (data.startsWith("@,,")) {
                    data = data.substring(0, 1) + data.substring(2, data.length());
                }
                String[] values = data.split(",");
                // processData1 reads the fields as 0 marker, 1 speed, 2 UTC time, 3 latitude, 4
                // longitude, 5 fix quality, 7 precision and 8 altitude. Any other field count
                // skips the record.
                if (values.length != 9) {
                    continue;
                }

                // An empty field also skips the record, so the bounds come only from complete
                // fixes.
                if (IsNull.isNull(values[1]))
                    continue;
                if (IsNull.isNull(values[2]))
                    continue;
                if (IsNull.isNull(values[3]))
                    continue;
                if (IsNull.isNull(values[4]))
                    continue;
                if (IsNull.isNull(values[5]))
                    continue;
                if (IsNull.isNull(values[6]))
                    continue;
                if (IsNull.isNull(values[7]))
                    continue;
                if (IsNull.isNull(values[8]))
                    continue;
                int I_time = 0;//
                //utc转本地时间
                String SS_time9 = values[2];//这是utc时间
                // Converts hhmmss.s to tenths of a second since midnight. "123456.5" gives
                // 12×36000 + 34×600 + 565 = 452965. Text that is too short or not numeric throws
                // and skips the record.
                try {
                    String ss_time0 = SS_time9.substring(0, 2);
                    String ss_time2 = SS_time9.substring(2, SS_time9.length());
                    String ss_time3 = ss_time2.substring(0, 2);
                    String ss_time4 = ss_time2.substring(2, ss_time2.length());
                    int I_time0 = Integer.valueOf(ss_time0) * 3600 * 10;
                    int I_time1 = Integer.valueOf(ss_time3) * 60 * 10;
                    float parseFloat = Float.parseFloat(ss_time4);
                    int I_time2 = (int) (parseFloat * 10);
                    I_time = I_time0 + I_time1 + I_time2;
                } catch (Exception e) {
                    continue;
                }

                double lat_a = Double.parseDouble(values[3]);// 纬度转换
                double lng_a = Double.parseDouble(values[4]);//经度转换

                // Converted with the same helpers processData1 uses for replayed points.
                double lat_aa = DoubleUtil.Round_HALF_UPS_SIX(GpsHelp.GpsToDegrees(lat_a));
                double lng_aa = DoubleUtil.Round_HALF_UPS_SIX(GpsHelp.GpsToDegrees(lng_a));

                // The three lists grow together, one entry per accepted record, so an index names
                // the same fix in each. setTrackCircle depends on that.
                latitudeUtc.add(lat_aa);
                longitudeUtc.add(lng_aa);

                // Stored as text so setTrackCircle can match it against the lap-boundary values
                // read from the _utcCircle file.
                resutlUtc.add(I_time + "");
            }


            // Reached with empty lists when every record is malformed. What the min/max
            // helpers then return is their own behaviour.
            double minLat = ArrayUtil.getDoubleMin(latitudeUtc);
            double maxLat = ArrayUtil.getDoubleMax(latitudeUtc);
            double minLng = ArrayUtil.getDoubleMin(longitudeUtc);
            double maxLng = ArrayUtil.getDoubleMax(longitudeUtc);
            // The bounds cover every accepted fix, so the whole route fits before replay starts
            // adding points.
            customTrackView.setMargin(minLat, maxLat, minLng, maxLng);

            //设置旗杆线
            customTrackView.setStartLine(aLatPoint, aLngPoint, bLatPoint, bLngPoint);
            // Both lines use the end points that onCreate copied from the session record.
            customTrackView.setEndLine(aLatPointEnd, aLngPointEnd, bLatPointEnd, bLngPointEnd);
        }
    }

    /**
     * Shows one lap's path. It finds the last index whose tick text equals startUtc and the last
     * whose text equals endUtc, then passes the points from start up to, but not including, end. A
     * value that is not found leaves its index at 0, so with no end match the lists are empty.
     * Nothing happens unless the tick and longitude lists have equal sizes.
     */
    private void setTrackCircle(String startUtc, String endUtc) {
        int startIndex = 0;
        int endIndex = 0;
        if (resutlUtc.size() == longitudeUtc.size()) {
            for (int i = 0; i < resutlUtc.size(); i++) {
                if (resutlUtc.get(i).equalsIgnoreCase(startUtc)) {
                    startIndex = i;
                }
                if (resutlUtc.get(i).equalsIgnoreCase(endUtc)) {
                    endIndex = i;
                }
            }
            List<Double> lat = new ArrayList<>();
            List<Double> lng = new ArrayList<>();
            // For example, matches at 3 and 7 copy indexes 3 to 6, which is four points.
            for (int j = startIndex; j < endIndex; j++) {
                lat.add(latitudeUtc.get(j));
                lng.add(longitudeUtc.get(j));
            }
            customTrackView.setTrack(lat, lng);
        }
    }


    /**
     * Fills the static overlay: zeroed lap labels, the user photo and name from values stored
     * through SPUtils, the track name, and the weather from the session record.
     */
    private void initData() {
        tvLastTime.setText(getString(R.string.last) + " " + getString(R.string._00_00_00));
        tvLapspeedmax.setText(getString(R.string.best_lap) + " " + getString(R.string._00_00_00));

        // The stored photo value is first loaded through Glide with GlideCircleTransform applied.
        String imageurl = SPUtils.getValue(this, "my_head_photo", "");
        if (!IsNull.isNull(imageurl)) {
            Glide.with(this).load(imageurl).centerCrop().placeholder(R.drawable.default_error)
                    .crossFade().transform(new GlideCircleTransform(this, 10)).into(imgUser);
        }
        String userName = SPUtils.getValue(this, "NAME", "");
        tvUser.setText(userName);

        // The same stored value is also decoded directly as a bitmap and set at once. A decode
        // failure is only printed, and the Glide request is left as the only image source.
        String imagePath = SPUtils.getValue(this, "my_head_photo", "");
        if (!IsNull.isNull(imagePath)) {
            try {
                final Bitmap bitmap = MyBitmap.getBitmap2SDK(imagePath);
                imgUser.setImageBitmap(bitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // The label keeps its layout text when the record has no track name.
        if (!IsNull.isNull(bean.getTrackname())) {
            tvTrackName.setText(bean.getTrackname());
        }


        String strWeather = bean.getWeather();
        String yahooWeather = bean.getYahooweather();
        MyLog.printInfo("time", "yahooWeather---" + yahooWeather);
        // The Yahoo JSON takes priority. The older weather JSON is read only when IsNull reports
        // the Yahoo value missing.
        if (!IsNull.isNull(yahooWeather)) {
            try {
                WeatherYahooBean weatherYahooBean = GsonUtil.getInstance().fromJson(yahooWeather, WeatherYahooBean.class);
                WeatherYahooBean.QueryBean.ResultsBean.ChannelBean.WindBean windbena = weatherYahooBean.getQuery().getResults().getChannel().getWind();
                String strTemp = weatherYahooBean.getQuery().getResults().getChannel().getItem().getCondition().getTemp();//温度
                String strChill = windbena.getChill();// atmos value
                String strDirection = windbena.getDirection();// wind direction
                String strSpeed = windbena.getSpeed();// speed mph

                // All parses come before any view is set. A missing or non-numeric value therefore
                // throws into the catch and leaves the four weather views as they were.
                double chill = Double.parseDouble(strChill);
                double direction = Double.parseDouble(strDirection);
                double speed = Double.parseDouble(strSpeed);
                double temp = DoubleUtil.Decimal1(Double.parseDouble(strTemp));
                speed = DoubleUtil.Decimal1(speed);
                chill = DoubleUtil.Decimal1(chill);
                int icoCode = Integer.parseInt(weatherYahooBean.getQuery().getResults().getChannel().getItem().getCondition().getCode());

                // Units follow the label text: temperature in 'C, wind in m/s and the chill value
                // in kPa, each converted by YahooWeatherUtil and passed through Decimal1.
                tvTemperature.setText(weatherYahooBean.getQuery().getResults().getChannel().getLocation().getCity() + " " + DoubleUtil.Decimal1(YahooWeatherUtil.transUnit_F_C(temp)) + "'C");
                tvWindSpeed.setText(YahooWeatherUtil.windDirectionFromDegrees(direction) + DoubleUtil.Decimal1(YahooWeatherUtil.transUnit_mph_ms(speed)) + "m/s " + getString(R.string.weather_qiya) + " " + DoubleUtil.Decimal1(YahooWeatherUtil.transUnit_mb_kpa(chill)) + " kPa");
                tvCity.setText(getString(R.string.humidity) + weatherYahooBean.getQuery().getResults().getChannel().getAtmosphere().getHumidity() + "%  " + TimeHelp.getLongToStringDate3(bean.getDatatime()));
                imgWeather.setImageBitmap(YahooWeatherUtil.getYahooWeatherIco(icoCode, this));
            } catch (Exception e) {
                e.printStackTrace();
                MyLog.printInfo("time", "WeatherYahooBean format exception -----" + e.getMessage().toString());
            }
        } else if (!IsNull.isNull(strWeather)) {
            WeatherBean weatherBean = GsonUtil.getInstance().fromJson(strWeather, WeatherBean.class);
            tvCity.setText(weatherBean.getCitynm());
            tvWindSpeed.setText("Winp " + weatherBean.getWinp() + TimeHelp.getLongToStringDate5(bean.getDatatime()));
            tvTemperature.setText(weatherBean.getTemperature());

            Glide.with(this).load(weatherBean.getWeather_icon()).into(imgWeather);
        }





    }

    /**
     * Points the video view at the session's stored video, which sits in the oo folder under the
     * same base name as the GPS files. Playback itself starts only in onActivityResult.
     */
    private void initPlay() {

        videourl = Environment.getExternalStorageDirectory() + "/data/data/cn/carya/oo/" + bean.getVideopath() + ".mp4";
        androidVideoview.setVideoPath(videourl);

        // onCompletion only logs, so the end of the video does not stop the capture; ReplayTask
        // running out of records does.
        androidVideoview.setOnCompletionListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();

        // timerTask is created with the activity, so it is never null here. Cancelling it after
        // the Timer has already run it is harmless.
        timerTask.cancel();
    }

    /**
     * Maps speed to a dial angle in degrees at 1.11111 degrees per unit, wrapping through 360. 0
     * gives 315, 40 gives 0, 100 gives about 66.7, 200 about 177.8 and 240 about 224.4. Anything
     * above 240 is held at 225, so the sweep from 315 round to 225 covers 270 degrees.
     */
    private double getdusu(Double speed) {
        if (speed < 40) {
            return 315 + speed * 1.11111;
        }
        if (speed >= 40 && speed <= 200) {
            return (speed - 40) * 1.11111;
        }
        if (speed > 200 && speed <= 240) {
            return 180 + (speed - 200) * 1.11111;
        } else {
            return 225;
        }
    }

    /**
     * Only fetches the projection manager. record() uses it to build the permission intent, and
     * onActivityResult uses it to create the projection.
     */
    private void initVideo() {
        mMediaProjectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
    }

    /**
     * 录制
     */
    private void record() {

        // Toggles on mRecorder. When a capture is running it stops the screen, then the
        // microphone, then merges. Otherwise it asks for capture permission, and the answer
        // arrives in onActivityResult.
        if (mRecorder != null) {
            //结束录屏并生成文件
            mRecorder.quit();
            //结束语音录入生成文件
            stopAudioRecording();
            // Cleared before merging, so a later call starts a new request instead of stopping
            // again.
            mRecorder = null;
            //合成...
            TestVideoSynthetic();
            Toast.makeText(this, R.string.end_of_the_recording, Toast.LENGTH_SHORT).show();
        } else {
            // MediaProjection needs API 21. Older devices only see a toast, and nothing records.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Intent captureIntent = mMediaProjectionManager.createScreenCaptureIntent();
                startActivityForResult(captureIntent, REQUEST_CODE);
            } else {
                ToastUtil.showShort(this, getString(R.string.phone_version_low_cannotbe_recorder));
            }
        }
    }

    /**
     * A refused or cancelled request starts nothing.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {//开始录制
        if (REQUEST_CODE == requestCode && resultCode == RESULT_OK) {
            MediaProjection mediaProjection = mMediaProjectionManager.getMediaProjection(resultCode, data);

            Log.i("SIMPLE", "mediaProjection::::" + mediaProjection);
            if (mediaProjection == null) {
                Log.i("SIMPLE", "media projection is null::::");
                return;
            }
            // Temporary screen capture with a millisecond timestamp in its name.
            // TestVideoSynthetic deletes it after a successful merge.
            File file = new File(Environment.getExternalStorageDirectory() + File.separator
                    + "data/data/cn/carya/oo",
                    "record-" + System.currentTimeMillis() + ".mp4");
            videofileName = file.getAbsolutePath();

            int height = ScreenUtil.getScreenHeight(this);
            int width = ScreenUtil.getScreenWidth(this);
            // The capture uses the full screen size from ScreenUtil, matching the fullscreen
            // window set in getLayoutId.
            mRecorder = new ScreenRecorder(width, height, 200000, 1, mediaProjection, file.getAbsolutePath());
            mRecorder.start();
            // The merged file goes to the camera folder under the session's base name. Each replay
            // of the same session therefore writes to the same path.
            videosoucepath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera/" + bean.getVideopath() + ".mp4";
            //开始录入语音
            startAudioRecording();
            //开始定时器计算解析
            // Each recording replays from the first record on a new Timer, since a cancelled Timer
            // or TimerTask cannot be scheduled again.
            index = 0;
            timer = new Timer();
            timerTask = new ReplayTask();
            // Runs with zero delay, then once every 100 ms; each run consumes one record.
            timer.schedule(timerTask, 0, 100);
            //开始播放录制中的视频
            androidVideoview.start();
        }
    }

    private MediaRecorder mMediaRecorder;
    /**
     * Set before prepare, so it stays non-null even when the microphone failed to start.
     */
    private String AudiofileName = null;
    private String videosoucepath = "";
    /**
     * Path of the raw screen capture. It is null until a capture starts, and while it is null
     * TestVideoSynthetic refuses to merge.
     */
    private String videofileName = null;

    /**
     * Records the microphone as AAC in an MPEG-4 file in the oo folder while the screen capture
     * runs.
     */
    private void startAudioRecording() {

        AudiofileName = Environment.getExternalStorageDirectory() + File.separator
                + "data/data/cn/carya/oo" + File.separator + "recordAudio-" + System.currentTimeMillis() + ".mp4";
        mMediaRecorder = new MediaRecorder();
        // MediaRecorder needs this order: source, then output format, then encoder and output
        // file, then prepare and start.
        mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mMediaRecorder.setOutputFile(AudiofileName);

        try {
            mMediaRecorder.prepare();
            mMediaRecorder.start();
        } catch (IOException e) {
            // On IOException the failure is reported through CrashHandler and the recorder is
            // released. stopAudioRecording then has nothing to stop, and the screen capture keeps
            // running.
            CrashHandler.getInstance().postReport("VideoSyntheticActivity startAudioRecording IOException :: " + e.getMessage().toString());
            CrashHandler.getInstance().sendErrorLog();
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
    }

    /**
     * Does nothing if the recorder was dropped, for example when prepare failed above. The
     * recorder is released here.
     */
    private void stopAudioRecording() {
        if (mMediaRecorder != null) {
            mMediaRecorder.stop();
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
    }

    /**
     * Merges audio into the screen capture with mp4parser. The capture becomes a Movie, the first
     * track of the chosen audio file is added to it, and DefaultMp4Builder writes the result to
     * videosoucepath. The temporary files are deleted only after the write; any exception shows
     * the failure toast and leaves them in place.
     */
    private void TestVideoSynthetic() {
        if (videofileName != null &&
                AudiofileName != null) {
            try {

                Movie countVideo = MovieCreator.build(videofileName);

                Movie countAudioEnglish;
                // An audio path stored on the session record takes priority over the fresh
                // microphone recording.
                if (!IsNull.isNull(bean.getAudio())) {//之前的
                    MyLog.printInfo("time", "之前的音频--------");
                    countAudioEnglish = MovieCreator.build(bean.getAudio());
                } else {//现在的
                    MyLog.printInfo("time", "现在的音频--------");
                    countAudioEnglish = MovieCreator.build(AudiofileName);
                }

                // Only the first track of the audio file is used. A file with no tracks throws and
                // ends in the failure toast.
                Track audioTrackEnglish = countAudioEnglish.getTracks().get(0);

                countVideo.addTrack(audioTrackEnglish);

                Container out = new DefaultMp4Builder().build(countVideo);
                FileChannel fc = new FileOutputStream(new File(videosoucepath)).getChannel();
                out.writeContainer(fc);
                fc.close();

                Toast.makeText(this, R.string.video_save_successing, Toast.LENGTH_SHORT).show();
                FileHelp.deleteFile(videofileName);
                FileHelp.deleteFile(AudiofileName);

                // A failure in SaveSouceVideo gets its own toast, so the merge already written is
                // not reported as failed.
                try {
                    SaveSouceVideo();
                } catch (Exception e) {
                    Toast.makeText(this, "2131100067" + e.getMessage().toString(), Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
                MyLog.printInfo("SCAN", "videofileName:::" + videofileName);
                MyLog.printInfo("SCAN", "AudiofileName:::" + AudiofileName);
            } catch (Exception e) {
                Toast.makeText(this, R.string.video_save_failure_please_check_sd_card_size, Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        } else {
            // Reached when no capture has started, since both names are set together in
            // onActivityResult.
            Toast.makeText(this, R.string.audio_and_video_synthesis_of_failure, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only shows the save toast; nothing is written here.
     */
    private void SaveSouceVideo() {

        ToastUtil.showShort(this, getString(R.string.video_save_successing));

    }

    /**
     * Quits a capture that is still running when the activity goes away. The microphone recorder
     * is released without stop, and no merge takes place.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mRecorder != null) {
            mRecorder.quit();
            mRecorder = null;
        }
        if (mMediaRecorder != null) {
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        MyLog.printInfo("time", "播放结束了：：：：");
    }


    //-------------------------------------------------------------
    /**
     * 合并后的数据行
     */

    private List<String> resultList;
    /**
     * Holds SYMBOL1 or SYMBOL2 from the previous TrackMethod call, and stays empty until the first
     * call.
     */
    private String lastPointDirection;//通过点到线的距离，判断方向。
    private String lastPointDirectionEnd;//第2圈终点线
    private double pointToLineDistance;//当前点到起点线的距离
    private double lastPointToLineTrip;//上一个点到起点线的距离
    List<Double> latList = new ArrayList<>();
    List<Double> lngList = new ArrayList<>();
    List<Double> ghorList = new ArrayList<>();
    List<Double> gvorList = new ArrayList<>();
    List<Double> speedList = new ArrayList<>();

    /**
     * Tick text, latitude and longitude of every fix that setViewMargin accepts, kept in parallel;
     * setTrackCircle slices lap paths from them.
     */
    private List<String> resutlUtc = new ArrayList<>();
    private List<Double> latitudeUtc = new ArrayList<>();
    private List<Double> longitudeUtc = new ArrayList<>();
    /**
     * 计时器
     */
    private Timer timer;
    private TimerTask timerTask = new ReplayTask();
    private long totalTime = 1000 * 180;// 单位毫秒
    /**
     * Next resultList position. It is read and incremented on the Timer thread and reset to 0 when
     * a capture starts.
     */
    private int index = 0;
    private int timeindex = 1;
    private int trackIndex = 0;


    /**
     * Runs on the Timer thread and touches views only through runOnUiThread.
     */
    class ReplayTask extends TimerTask {
        @Override
        public void run() {
            final int current = index;
            // Stops once index reaches the last position, so with n records the first n − 1 are
            // replayed. With an empty list the first tick stops at once.
            if (current < resultList.size() - 1) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The index is captured on the timer thread before posting.
                        String value = resultList.get(current);
                        processData1(value);
                    }
                });

            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // record() sees the running capture, then stops and merges it.
                        record();
                    }
                });

                MyLog.printInfo("time", "timerTask.timerTask::cancel:");
                // Cancelling from inside the task is allowed; this Timer runs nothing further.
                timer.cancel();

            }
            index++;

        }
    }

    private int i = 10;


    /**
     * 圈数线经纬度
     */
    private double aLngPoint = 0;
    private double aLatPoint = 0;
    private double bLngPoint = 0;
    private double bLatPoint = 0;
    private double startLngPoint = 0;//中心点的经纬度
    private double startLatgPoint = 0;
    private double aLngPointEnd = 0;
    private double aLatPointEnd = 0;
    private double bLngPointEnd = 0;
    private double bLatPointEnd = 0;
    private double startLngPointEnd = 0;//第2圈中心点的经纬度
    private double startLatgPointEnd = 0;


    private double now_lat = 0;
    private double now_lng = 0;
    private double lastlastLat = 0;//得到上一个轨迹点的经纬度
    private double lastlastLng = 0;
    private double lastLat = 0;//得到上一个轨迹点的经纬度
    private double lastLng = 0;
    /**
     * Starts at 1, so the first fix's speed change is measured from 1 rather than 0.
     */
    private double lastSpeed = 1;
    /**
     * lat1..lat4 (with lng1..lng4), then lastlast and last, form a six-slot point history that is
     * shifted at the end of each accepted processData1 call. lat1 holds the oldest point.
     */
    private double lat1 = 0;
    private double lat2 = 0;
    private double lat3 = 0;
    private double lat4 = 0;
    private double lng1 = 0;
    private double lng2 = 0;
    private double lng3 = 0;
    private double lng4 = 0;
    private double horGValue = 0;
    private double verGValue = 0;
    /**
     * Tick of the previous accepted fix. It is 0 before the first fix, so the first interval spans
     * the whole time of day.
     */
    private int lasttime = 0;//上一个时间


    private String lastCircleTime = "00:00:00";//上一圈时间
    private List<Double> speedlist = new ArrayList<Double>();
    private List<Double> latlist = new ArrayList<Double>();
    private List<Double> lnglist = new ArrayList<Double>();
    private List<Double> glist = new ArrayList<Double>();
    private List<Integer> utclist = new ArrayList<Integer>();
    private double trip;
    private List<Double> triplist = new ArrayList<Double>();
    private List<Double> highlylist = new ArrayList<Double>();
    private List<Double> precisionlist = new ArrayList<Double>();
    private List<Double> horGlist = new ArrayList<Double>();
    private List<Double> verGlist = new ArrayList<Double>();
    private double direction;
    private List<Double> directionlist = new ArrayList<Double>();
    /**
     * Side of the start line after the first timed crossing. Only crossings that end on this side
     * complete a lap.
     */
    private String startsymbol;//点到线区分符号
    /**
     * Tick at which the current lap began; 0 means no lap is being timed.
     */
    private int starttime = 0;
    /**
     * Best lap in whole ticks, 0 until a lap completes.
     */
    private int bestsouce = 0;
    private StringBuffer souce = new StringBuffer();
    private StringBuffer indexbuffer = new StringBuffer();
    private StringBuffer timebuffer = new StringBuffer();
    private StringBuffer idbuffer = new StringBuffer();
    private boolean prepareStatus = true;//经过终点
    private double startMoreThanTime = 0;//过起点线经过百分比
    private double endMoreThanTime = 0;//过终点线经过百分比
    /**
     * Laps completed since the activity started; MyReset does not clear it.
     */
    private int circleNum = 0;


    //点到线的计算
    private static final String SYMBOL1 = "0";
    /**
     * SYMBOL1 marks the negative side of a line, and SYMBOL2 everything else, including points on
     * the line.
     */
    private static final String SYMBOL2 = "1";
    /**
     * Line coefficients in A·lng + B·lat + C = 0. They are shared scratch that each distance or
     * side method overwrites.
     */
    private double A;
    private double B;
    private double C;

    /**
     * Lap boundary ticks as text, start and end alternating.
     */
    private String[] utcCircle;


    /**
     * 处理数据
     *
     * @param data
     */
    private void processData1(String data) {
        // Handles one record per Timer tick. It validates the record, converts time and position,
        // and updates the dial and G values. It then tests lap progress through TrackMethod and
        // finally shifts the point history. A rejected record returns early and leaves all history
        // unchanged.
        MyLog.printInfo("time", "" + data);
        // Same doubled-comma repair and nine-field check as setViewMargin.
        if (data.startsWith("@,,")) {
            data = data.substring(0, 1) + data.substring(2, data.length());
        }
        String[] values = data.split(",");
        if (values.length != 9) {
            return;
        }

        if (IsNull.isNull(values[1]))
            return;
        if (IsNull.isNull(values[2]))
            return;
        if (IsNull.isNull(values[3]))
            return;
        if (IsNull.isNull(values[4]))
            return;
        if (IsNull.isNull(values[5]))
            return;
        if (IsNull.isNull(values[6]))
            return;
        if (IsNull.isNull(values[7]))
            return;
        if (IsNull.isNull(values[8]))
            return;

        // Unlike setViewMargin, a quality of 0 skips the record here. A lap path from
        // setTrackCircle can therefore include points that replay never processes.
        int LocationQuality = Integer.valueOf(values[5]);
        if (LocationQuality == 0) {
            return;
        }
        int I_time = 0;//
        //utc转本地时间
        String SS_time9 = values[2];//这是utc时间
        // Same hhmmss.s to tenths-of-a-second conversion as setViewMargin; a value that does not
        // parse skips the record.
        try {
            String ss_time0 = SS_time9.substring(0, 2);
            String ss_time2 = SS_time9.substring(2, SS_time9.length());
            String ss_time3 = ss_time2.substring(0, 2);
            String ss_time4 = ss_time2.substring(2, ss_time2.length());
            int I_time0 = Integer.valueOf(ss_time0) * 3600 * 10;
            int I_time1 = Integer.valueOf(ss_time3) * 60 * 10;
            float parseFloat = Float.parseFloat(ss_time4);
            int I_time2 = (int) (parseFloat * 10);
            I_time = I_time0 + I_time1 + I_time2;
        } catch (Exception e) {
            return;
        }




        double lat_a = Double.parseDouble(values[3]);// 纬度转换
        double lng_a = Double.parseDouble(values[4]);//经度转换

        double lat_aa = DoubleUtil.Round_HALF_UPS_SIX(GpsHelp.GpsToDegrees(lat_a));
        double lng_aa = DoubleUtil.Round_HALF_UPS_SIX(GpsHelp.GpsToDegrees(lng_a));

        // The /3.6 conversions below treat this speed as km/h.
        double d_speed = DoubleUtil.Decimal(Double.parseDouble(values[1]));// speed
        double precision = Double.parseDouble(values[7]);// horizontal precision (HDOP) Log
        double d_highly = Double.parseDouble(values[8]);// Altitude
        double d_LocationQuality = Double.parseDouble((values[5]));

        // A coordinate of exactly 0 after conversion counts as no position.
        if (lat_aa == 0 || lng_aa == 0)
            return;

        // Distance from the previous fix, added to trip while a lap is timed. For the first fix it
        // is measured from 0,0, but that fix never reaches TrackMethod.
        double new_trip = GpsHelp.countDistance(lastLat, lastLng, lat_aa, lng_aa);

        //矫正圈的经纬度时间
        if (utcCircle != null && utcCircle.length > 0 && !TextUtils.isEmpty(utcCircle[0])) {
            for (int i = 0; i < utcCircle.length; i = i + 2) {
                int utcCircleTime = Integer.valueOf(utcCircle[i]);
                if (I_time == utcCircleTime) {
                    setTrackCircle(utcCircle[i], utcCircle[i + 1]);
                }
            }
        }


        // Ticks since the previous accepted fix; 10 ticks make one second.
        int jiange = I_time - lasttime;
        // Longitudinal G comes from the speed change: (Δv/3.6)/(ticks/10) = Δv × 2.777778/ticks in
        // m/s², then divided by 9.8. For example, 10 km/h gained over 10 ticks gives 27.78/9.8/10
        // ≈ 0.283 before Decimal2. A repeated tick with no speed change gives 0/0, which the NaN
        // check below turns into 0.
        double g_value = DoubleUtil.Decimal2(((d_speed - lastSpeed) * (double) 2.777778) / 9.8 / jiange);

        double jiazuselect = GpsHelp.countDistance(lat_aa, lng_aa, startLatgPoint, startLngPoint);

        if (speedlist.size() > 0) {
        }

        // GpsHelp derives a value from the current point, the two history points lat1 and lat4,
        // and g_value. The lines below use it as the radius r in v²/r.
        double rr = GpsHelp.getHorGValue2(lat1, lng1, lat4, lng4, lat_aa, lng_aa, g_value);

        // Values below 0.00001, including zero and negatives, give 0 G instead of being used as a
        // divisor.
        if (rr < 0.00001f) {
            this.horGValue = 0.0;
        } else {
            // Lateral G = (speed/3.6)² / 9.8 / rr. For example, 72 km/h with rr 40 gives
            // 400/9.8/40 ≈ 1.02.
            double a = Math.pow(d_speed, 2.0f) / 3.6 / 3.6 / 9.8 / rr;
            this.horGValue = a;
        }

        this.verGValue = g_value;

        // Concatenating NaN yields the text "NaN", so these checks reset undefined results to 0
        // before they reach the view and the lap lists.
        if (("" + horGValue).equalsIgnoreCase("NaN")) {
            this.horGValue = 0.0;
        }
        if (("" + verGValue).equalsIgnoreCase("NaN")) {
            this.verGValue = 0.0;
        }

        // Heading from the previous fix to this one, stored with each sample while a lap is timed.
        direction = GValueHelp.getAngle(lastLat, lastLng, lat_aa, lng_aa);

        double countDistanceValue = GpsHelp.countDistance(lat_aa, lng_aa, startLatgPoint, startLngPoint);//到起点的距离
        // The dial, speed label and G view update for every accepted fix, whether or not a lap is
        // timed.
        trackVideoView.SetData(getdusu(d_speed), d_speed);
        tvSpeedValue.setText(DoubleUtil.Decimal(d_speed) + "");
        gCoordinateView.setCoordinate(horGValue, verGValue);
        //计算点到线的距离
        pointToLineDistance = (double) CalculatePointToLine_Distance_value(lng_aa, lat_aa);

        now_lat = lat_aa;
        now_lng = lng_aa;
        if (prepareStatus) {//点火的时候
            // lat1 stays 0 until six fixes have been accepted, so lap logic starts at the seventh,
            // once the history read by getHorGValue2 is full.
            if (lat1 != 0) {
                TrackMethod(d_speed, lat_aa, lng_aa, g_value, I_time, new_trip, d_highly, precision);
            }
        }

        // The shifts must come after TrackMethod, which reads lastLat, lastLng and the stored
        // distance as the point before this one.
        lastSpeed = d_speed;//上一个速度
        // Shifts the point history. lat4/lng4 take the point two fixes back.
        lat1 = lat2;
        lng1 = lng2;
        lat2 = lat3;
        lng2 = lng3;
        lat3 = lat4;
        lng3 = lng4;
        lat4 = lastlastLat;
        lng4 = lastlastLng;
        lastlastLat = lastLat;//上一个轨迹点的经纬度，作为过去轨迹点经纬度
        lastlastLng = lastLng;
        lastLat = lat_aa;//得到上一个轨迹点的经纬度
        lastLng = lng_aa;

        lasttime = I_time;

        // Kept for the next call, so a crossing can be interpolated between the distances before
        // and after the line.
        lastPointToLineTrip = pointToLineDistance;//上一个时间的点到线距离


    }


    /**
     * 轨迹计算
     *
     * @param speed        瞬时速度
     * @param lat_a        纬度
     * @param lng_a        经度
     * @param g_value      G值
     * @param time
     * @param newtrip
     * @param d_highly
     * @param pderociccion
     */
    private void TrackMethod(double speed, double lat_a, double lng_a, double g_value, int time, double newtrip, double d_highly, double pderociccion) {
        //当前点相对起点线的方向
        String symbol = CalculatePointToLine_Distance_symbol(lng_a, lat_a);
        // Lap state machine over the start line. A crossing needs this point and the previous one
        // on different sides of the line through a and b, and a and b on different sides of the
        // line through those two points; then the step actually cuts the start segment. The first
        // crossing starts timing, later crossings in the same direction close a lap and open the
        // next, and a crossing the other way resets lap data. The first call only stores a side,
        // since there is no earlier point yet.
        if (TextUtils.isEmpty(lastPointDirection)) {//第一个点的时候
            lastPointDirection = symbol;
            return;
        } else {
            //若点火状态
            if (starttime != 0) {
                tvCurrenttime.setText(UtcTimeHelp.UtcToString(time - starttime));//当前计时
                customTrackView.setLocation(lat_a,lng_a);
            }
            //若点火，且上一个点方向一样
            if (lastPointDirection.equalsIgnoreCase(symbol)) {

                if (starttime != 0) {
                    //将当前的东西全部加入列表
                    speedlist.add(speed);//速度
                    latlist.add(lat_a);
                    lnglist.add(lng_a);
                    glist.add(g_value);
                    utclist.add(Integer.valueOf(time));
                    trip += newtrip;
                    triplist.add(trip);
                    highlylist.add(d_highly);
                    precisionlist.add(pderociccion);
                    horGlist.add(horGValue);
                    verGlist.add(verGValue);
                    directionlist.add(direction);
                }
            } else {//不属一个方向
                //起点线两端相对于上一点到当前点连线的方向
                String symbolA = CalculatePointToLine_Distance_symbol(aLngPoint, aLatPoint, lastLng, lastLat, lng_a, lat_a);
                // Sides of a and b relative to the line through the previous and current points.
                // If both are on the same side, the step passed beside the start line rather than
                // through it.
                String symbolB = CalculatePointToLine_Distance_symbol(bLngPoint, bLatPoint, lastLng, lastLat, lng_a, lat_a);
                if (symbolA.equalsIgnoreCase(symbolB)) {// 误差 未过终点线   继续添加点
                    //若已经点火
                    if (starttime != 0) {
                        speedlist.add(speed);//速度
                        latlist.add(lat_a);
                        lnglist.add(lng_a);
                        glist.add(g_value);
                        utclist.add(Integer.valueOf(time));
                        trip += newtrip;
                        triplist.add(trip);
                        highlylist.add(d_highly);
                        precisionlist.add(pderociccion);
                        horGlist.add(horGValue);
                        verGlist.add(verGValue);
                        directionlist.add(direction);

                        MyLog.printInfo("time", "time222:::::::::::" + time);
                    }
                } else {//经过终点线
                    // A real crossing while timing. It closes a lap only when it ends on
                    // startsymbol's side; a crossing back the other way drops everything through
                    // MyReset.
                    if (starttime != 0) {
                        //只有当前方向与起始点方向一致才能计算
                        if (startsymbol.equalsIgnoreCase(symbol)) {//一致时
                            //本圈的时间
                            final int soucetime = time - starttime;

                            // The crossing point is appended to the closing lap and, further
                            // below, also seeds the next one, so consecutive laps share it.
                            speedlist.add(speed);//速度
                            latlist.add(lat_a);
                            lnglist.add(lng_a);
                            glist.add(g_value);
                            utclist.add(Integer.valueOf(time));
                            trip += newtrip;
                            triplist.add(trip);
                            highlylist.add(d_highly);
                            precisionlist.add(pderociccion);
                            horGlist.add(horGValue);
                            verGlist.add(verGValue);
                            directionlist.add(direction);


                            List<Double> l_speedlist = new ArrayList<Double>();
                            List<Double> l_latlist = new ArrayList<Double>();
                            List<Double> l_lnglist = new ArrayList<Double>();
                            List<Double> l_glist = new ArrayList<Double>();
                            List<Integer> l_utclist = new ArrayList<Integer>();
                            List<Double> l_triplist = new ArrayList<Double>();
                            List<Double> l_highlylist = new ArrayList<Double>();
                            List<Double> l_precisionlist = new ArrayList<Double>();
                            List<Double> l_horGlist = new ArrayList<Double>();
                            List<Double> l_verGlist = new ArrayList<Double>();
                            List<Double> l_directionlist = new ArrayList<Double>();

                            // The copies keep the finished lap's samples intact after the working
                            // lists are cleared below.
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

                            // Share of the last step that lies past the line, divided by 10 to
                            // give seconds for a 0.1 s step. Distances of 3 before and 1 after
                            // give 1/(3+1)/10 = 0.025.
                            endMoreThanTime = ((pointToLineDistance / (lastPointToLineTrip + pointToLineDistance)) / 10);
                            // Lap time in seconds is ticks/10, plus the entry fraction and
                            // minus the exit fraction. For example, 905 ticks with 0.05 and 0.025
                            // give 90.5 + 0.025 = 90.525.
                            double d_souce = ((float) soucetime / 10) + startMoreThanTime - endMoreThanTime;
                            //保存记录
                            SaveSouce(d_souce, l_speedlist, l_latlist, l_lnglist, l_glist, l_utclist, l_triplist, l_highlylist, l_precisionlist, l_horGlist, l_verGlist, l_directionlist);

                            // The best lap compares whole ticks (soucetime), not the interpolated
                            // d_souce.
                            if (bestsouce == 0) {
                                bestsouce = soucetime;
                                tvLapspeedmax.setText("BEST LAP " + (circleNum - 1));
                            } else if (soucetime < bestsouce) {
                                bestsouce = soucetime;
                                tvLapspeedmax.setText("BEST LAP " + (circleNum - 1));
                            }

                            final String strr = UtcTimeHelp.UtcToString(soucetime);
                            lastCircleTime = strr;
                            tvLastTime.setText(lastCircleTime);
                            tvCurrenttime.setText("CURRENT LAP " + circleNum);
                            // Set after the BEST LAP text above, so the label ends up showing the
                            // best time.
                            tvLapspeedmax.setText(UtcTimeHelp.UtcToString(bestsouce));
                            // The next lap starts at the crossing tick and gets the same fraction
                            // as its entry time. The time subtracted from one lap is added to the
                            // next, so no time is lost between them.
                            starttime = time;//开始时间

                            startMoreThanTime = ((pointToLineDistance / (lastPointToLineTrip + pointToLineDistance)) / 10);//出起始线

                            //將0重新计算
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

                            //將当当前方法里的东西，add进去
                            speedlist.add(speed);//速度
                            latlist.add(lat_a);
                            lnglist.add(lng_a);
                            glist.add(g_value);
                            utclist.add(Integer.valueOf(time));
                            trip = 0;
                            trip += newtrip;
                            triplist.add(trip);
                            highlylist.add(d_highly);
                            precisionlist.add(pderociccion);
                            horGlist.add(horGValue);
                            verGlist.add(verGValue);
                            directionlist.add(direction);


                        } else {
                            //方向不一致，重新初始化，重新开车
                            MyReset();
                        }

                    } else {//没有点火
                        // Only the first crossing fixes the lap direction. MyReset clears it so a
                        // later crossing can set it again.
                        if (TextUtils.isEmpty(startsymbol)) {
                            startsymbol = symbol;
                        }
                        //保存起点时系统时间:
                        timebuffer.append(System.currentTimeMillis() + "");
                        // timebuffer collects wall-clock start times separated by commas; MyReset
                        // leaves it intact.
                        timebuffer.append(",");
                        starttime = time;//开始时间
                        // Entry fraction of the first lap, added to its time when it closes.
                        startMoreThanTime = ((pointToLineDistance / (lastPointToLineTrip + pointToLineDistance)) / 10);

                        //将当前值都添加进去
                        speedlist.add(speed);//速度
                        latlist.add(lat_a);
                        lnglist.add(lng_a);
                        glist.add(g_value);
                        utclist.add(Integer.valueOf(time));
                        trip += newtrip;
                        triplist.add(trip);
                        highlylist.add(d_highly);
                        precisionlist.add(pderociccion);
                        horGlist.add(horGValue);
                        verGlist.add(verGValue);
                        directionlist.add(direction);
                        MyLog.printInfo("time", "time44444:::::::::::" + time);
                    }

                }

            }
            //把当前值赋给上一个值：
            lastPointDirection = symbol;
        }
    }


    /**
     * Increments circleNum, which TrackMethod shows as the current lap number, and returns the new
     * count.
     */
    private int SaveSouce(double souce, List<Double> l_speedlist, List<Double> l_latlist, List<Double> l_lnglist, List<Double> l_glist, List<Integer> l_utclist, List<Double> l_triplist,
                         List<Double> l_highlylist, List<Double> l_precisionlist, List<Double> l_horGlist, List<Double> l_verGlist, List<Double> l_directionlist) {

        circleNum++;//圈数加1


        return circleNum;
    }


    /**
     * 计算当前点到起点线的距离
     *
     * @param lng 当前点经度
     * @param lat 当前点纬度
     * @return
     */
    private double CalculatePointToLine_Distance_value(double lng, double lat) {
        //计算方向，只要分子的正负值
        MyLog.printInfo("BluetoothLeService", "CalculatePointToLine_Distance正负的值0000：：:::::::");
        // Unsigned distance from a point to the start line. The line equation serves only to
        // detect a point exactly on the line, which gives 0. Otherwise GpsHelp measures the three
        // side lengths, and the result is the triangle's height over the a–b side.
        if (aLngPoint == bLngPoint) {//斜率不存在时
            // When a and b share a longitude the line is vertical: −lng + C = 0.
            A = -1;
            B = 0;
            C = bLngPoint;
        } else {//斜率存在
            // Otherwise it is slope-intercept form rewritten as A·lng − lat + C = 0, with C the
            // latitude intercept.
            A = (bLatPoint - aLatPoint) / (bLngPoint - aLngPoint);
            B = -1;
            C = (aLatPoint * bLngPoint - bLatPoint * aLngPoint) / (bLngPoint - aLngPoint);
        }
        double fenzi = A * lng + B * lat + C;
        double fenmu = Math.sqrt(A * A + B * B);
        double distance;
        if (fenzi / fenmu == 0) {
            distance = 0;
        } else {


            //方向：
            String s = CalculatePointToLine_Distance_symbol(lng, lat);
            double disA = GpsHelp.countDistance(lat, lng, aLatPoint, aLngPoint);
            double disB = GpsHelp.countDistance(lat, lng, bLatPoint, bLngPoint);
            double disC = GpsHelp.countDistance(aLatPoint, aLngPoint, bLatPoint, bLngPoint);

            //海伦公式求面积，再求高
            double p = (disA + disB + disC) / 2;
            // Sides 5, 5 and 6 give p = 8, area √(8·3·3·2) = 12 and height 2·12/6 = 4, the point's
            // distance to the a–b side.
            double s1 = Math.sqrt(p * (p - disA) * (p - disB) * (p - disC));
            double d = 2 * s1 / disC;
            distance = d;
            MyLog.printInfo("BluetoothLeService", "CalculatePointToLine_Distance点到线的距离:::::::" + distance);
        }


        return distance;

    }


    /**
     * 计算当前点与配置点连成线的正负性（方向）
     *
     * @param lng
     * @param lat
     * @return
     */
    private String CalculatePointToLine_Distance_symbol(double lng, double lat) {
        //判断正负值
        if (aLngPoint == bLngPoint) {
            // Side test against the start line, using the sign of A·lng + B·lat + C. The divisor
            // is at least 1, so it never changes the sign. With a at lng 0, lat 0 and b at lng 1,
            // lat 1, the point lng 0, lat 1 gives −1 and SYMBOL1, and lng 1, lat 0 gives 1 and
            // SYMBOL2.
            A = -1;
            B = 0;
            C = aLngPoint;
        } else {
            A = (bLatPoint - aLatPoint) / (bLngPoint - aLngPoint);
            B = -1;
            C = (aLatPoint * bLngPoint - bLatPoint * aLngPoint) / (bLngPoint - aLngPoint);
        }
        double fenzi = A * lng + B * lat + C;
        double fenmu = Math.sqrt(A * A + B * B);
        if (fenzi / fenmu < 0) {
            return SYMBOL1;
        } else {
            return SYMBOL2;
        }
    }

    /**
     * 计算给定点相对上一点到当前点连线的正负性（方向）
     *
     * @param lng 给定点经度
     * @param lat 给定点纬度
     * @return
     */
    private String CalculatePointToLine_Distance_symbol(double lng, double lat, double lastlng, double lastlat, double mylng, double mylat) {
        //判断正负值
        if (lastlng == mylng) {
            // Same sign test, but against the line through the previous and current fix, so
            // TrackMethod can ask which side each start-line end lies on.
            A = -1;
            B = 0;
            C = mylng;
        } else {

            A = (mylat - lastlat) / (mylng - lastlng);
            B = -1;
            C = (lastlat * mylng - mylat * lastlng) / (mylng - lastlng);
        }
        double fenzi = A * lng + B * lat + C;
        double fenmu = Math.sqrt(A * A + B * B);
        if (fenzi / fenmu < 0) {
            return SYMBOL1;
        } else {
            return SYMBOL2;
        }
    }


    /**
     * Drops timing after a crossing in the wrong direction. It clears the lap lists, start tick,
     * best lap, trip and direction, so the next crossing starts a fresh first lap. circleNum,
     * timebuffer, lastPointDirection and the point history are kept.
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
}
