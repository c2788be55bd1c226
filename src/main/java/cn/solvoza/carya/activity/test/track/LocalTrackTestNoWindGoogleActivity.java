/*
 * Runs a lap-timing session on a track with separate start and finish lines, drawn over a Google
 * satellite map. GPS sentences arrive through EventBus in avaliable. processData parses each one
 * into position, speed, time in tenths of a second and g values, then shifts a rolling history of
 * earlier fixes. Once the prepare button arms the screen, TrackMethod tests every step against
 * both lines: crossing the start segment opens a lap, and crossing the finish segment closes it.
 * SaveSouce then writes the lap's per-fix lists to the database. onCreate must read the
 * CustomTrackTab extra before the map is requested, because onMapReady draws both lines from it
 * and starts the camera timer.
 */
package cn.solvoza.carya.activity.test.track;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.solvoza.carya.R;
import cn.solvoza.carya.activity.BaseActivity;
import cn.solvoza.carya.activity.TrackSouceActivity;
import cn.solvoza.carya.eventbus.Events;
import cn.solvoza.carya.table.CustomTrackTab;
import cn.solvoza.carya.table.TrackSouceGroupTab;
import cn.solvoza.carya.table.TrackSouceTab;
import cn.solvoza.carya.util.AppUtil;
import cn.solvoza.carya.util.DialogInterfaceHelp;
import cn.solvoza.carya.util.DoubleUtil;
import cn.solvoza.carya.util.GValueHelp;
import cn.solvoza.carya.util.Gps.GoogleMapUtil;
import cn.solvoza.carya.util.Gps.GpsHelp;
import cn.solvoza.carya.util.IsNull;
import cn.solvoza.carya.util.LinearModelHelp;
import cn.solvoza.carya.util.MyLog;
import cn.solvoza.carya.util.SPUtils;
import cn.solvoza.carya.util.TableOpration;
import cn.solvoza.carya.util.TimeHelp;
import cn.solvoza.carya.util.ToastUtil;
import cn.solvoza.carya.util.UtcTimeHelp;
import cn.solvoza.carya.view.SlideView;

import com.amap.api.location.AMapLocation;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LocalTrackTestNoWindGoogleActivity extends BaseActivity implements OnMapReadyCallback, View.OnClickListener {
    /**
     * Null until the first onMapReady. The guard there keeps the repeat getMapAsync calls from
     * onResume from adding overlays twice.
     */
    private GoogleMap mMap;
    /**
     * Coefficients of a line Ax + By + C = 0, with x as longitude and y as latitude. Every side
     * and distance method overwrites them, so they hold only the last line computed.
     */
    private double A, B, C;
    private static final String SYMBOL1 = "0";//-
    private static final String SYMBOL2 = "1";//+
    /**
     * The last fix sent to the camera by setMylocation, before and after the coordinate transform.
     */
    LatLng mlatlng, latLng;
    Location myLocation;
    AMapLocation aAMapLocation;
    @Bind(R.id.tvTrack2PointName)
    TextView tvTrack2PointName;
    @Bind(R.id.tvTrack2PointLat)
    TextView tvTrack2PointLat;
    @Bind(R.id.tvTrack2PointLon)
    TextView tvTrack2PointLon;
    @Bind(R.id.llotTrack2Point)
    LinearLayout llotTrack2Point;
    @Bind(R.id.btnTrack2Ok)
    Button btnTrack2Ok;
    @Bind(R.id.imgTrack2Left)
    ImageView imgTrack2Left;
    @Bind(R.id.imgTrack2Center)
    ImageView imgTrack2Center;
    @Bind(R.id.imgTrack2Right)
    ImageView imgTrack2Right;
    @Bind(R.id.slider)
    SlideView slider;
    @Bind(R.id.btn_prepare_start)
    Button btnPrepareStart;
    @Bind(R.id.tv_lastTime)
    TextView tvLastTime;
    @Bind(R.id.tvNowCircleNum)
    TextView tvNowCircleNum;
    @Bind(R.id.tvBestCircleNum)
    TextView tvBestCircleNum;
    @Bind(R.id.tv_lapspeedmax)
    TextView tvLapspeedmax;
    @Bind(R.id.tv_currenttime)
    TextView tvCurrenttime;
    @Bind(R.id.tv_currentspeed)
    TextView tvCurrentspeed;
    /**
     * Text of the last finished lap, as shown in tvLastTime.
     */
    private String lastCircleTime = "00:00:00";
    /**
     * 1.界面判断是否启动准备 2.对GPS数据进行判断 3.分析分拣,对不同的圈进行数据保存
     */
    private boolean prepareStatus;
    /**
     * Stored unchanged as the types column of every saved lap row.
     */
    private int type = 3;
    /**
     * Side ('0' or '1') of the previous fix relative to the start line, and in the next field
     * relative to the finish line. Both stay empty until TrackMethod has primed them on its first
     * two calls.
     */
    private String lastPointDirection;
    private String lastPointDirectionEnd;
    /**
     * Sub-step corrections in seconds for where, between two fixes, the start and finish lines
     * were actually crossed. Both feed the saved lap time.
     */
    private double startMoreThanTime = 0;
    private double endMoreThanTime = 0;
    private CustomTrackTab mCustomTrackTab;
    /**
     * Kept in step with the user's zoom by the camera listener, so the periodic recentring does
     * not reset it.
     */
    private float zoom = 16;
    /**
     * Number of the lap being driven. SaveSouce advances it only after a lap row has saved.
     */
    private int circleNum = 1;
    /**
     * Count of this track's session groups dated today, found once in initGarees. Each saved lap
     * stores it plus one.
     */
    private int Garees = 0;
    private double tt = 0.0001;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_local_track_test_no_wind_google;
    }

    /**
     * 定时器
     */
    private CountDownTimer timer = new CountDownTimer(1900000000, 3000) {
        @Override
        public void onTick(long millisUntilFinished) {
            setMylocation(now_lat, now_lng);
        }

        @Override
        public void onFinish() {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearModelHelp.initPlay2(this);
        ButterKnife.bind(this);
        // The rest of onCreate reads the start and finish points from this object, so it must be
        // set before the map is requested.
        mCustomTrackTab = (CustomTrackTab) getIntent().getSerializableExtra("CustomTrackTab");
        // initListener wires listeners on bound views, so it has to come after ButterKnife.bind.
        initListener();
        // Reads start endpoints a and b with a centre point, then the same for the finish line.
        // Crossings are tested only against the a–b segments.
        aLatPoint = mCustomTrackTab.getStartleftlat();
        aLngPoint = mCustomTrackTab.getStartleftlng();
        startLatgPoint = mCustomTrackTab.getStartcenterlat();
        startLngPoint = mCustomTrackTab.getStartcenterlng();
        bLatPoint = mCustomTrackTab.getStartrightlat();
        bLngPoint = mCustomTrackTab.getStartrightlng();
        aLatPointEnd = mCustomTrackTab.getEndleftlat();
        aLngPointEnd = mCustomTrackTab.getEndleftlng();
        bLatPointEnd = mCustomTrackTab.getEndrightlat();
        bLngPointEnd = mCustomTrackTab.getEndrightlng();
        startLatgPointEnd = mCustomTrackTab.getEndcenterlat();
        startLngPointEnd = mCustomTrackTab.getEndcenterlng();
        MyLog.printInfo("time", "aLatPoint--" + aLatPoint + "--bLatPoint--" + bLatPoint + "--startLatgPoint__" + startLatgPoint);
        MyLog.printInfo("time", "aLatPointEnd--" + aLatPointEnd + "--bLatPointEnd--" + bLatPointEnd + "--startLatgPointEnd" + startLatgPointEnd);
        // The map arrives asynchronously and may come after onCreate returns. That is why
        // onMapReady, not this method, draws the lines.
        setUpMap();
        initGarees();
        initToolbar();
        GoogleServiceFlag();

    }

    private void initToolbar() {

        // Shows the English track name when AppUtil.isEn is true, and the default name otherwise.
        if (AppUtil.isEn(LocalTrackTestNoWindGoogleActivity.this)){
            getToolbarTitle().setText(mCustomTrackTab.getTrackname_en());
        }else{
            getToolbarTitle().setText(mCustomTrackTab.getTrackname());
        }
        getIoolbarRightImage().setVisibility(View.VISIBLE);
        getIoolbarRightImage().setImageResource(R.drawable.title_bar_icon_luzhi);
        // The right toolbar icon hands the same track to TrackNoWindVideoTestActivity and closes
        // this screen. Any lap in progress here ends without being saved.
        getIoolbarRightImage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent();
                in.setClass(LocalTrackTestNoWindGoogleActivity.this, TrackNoWindVideoTestActivity.class);
                MyLog.printInfo("time", "11------------------------------" + mCustomTrackTab);
                in.putExtra("CustomTrackTab", mCustomTrackTab);
                startActivity(in);
                finish();
            }
        });
    }

    /**
     * Counts TrackSouceGroupTab rows with this track name whose time formats to the same TimeHelp
     * string as the current time. For example, 5 matching rows make Garees 5, and laps saved here
     * then carry 6.
     */
    private void initGarees() {
        MyLog.printInfo("time", "mCustomTrackTab---" + mCustomTrackTab);
        MyLog.printInfo("time", "mCustomTrackTab.getTrackname()---" + mCustomTrackTab.getTrackname());
        List<TrackSouceGroupTab> tabs = TableOpration.find(TrackSouceGroupTab.class, "trackname=?", mCustomTrackTab.getTrackname());
        String todaytime = TimeHelp.getLongToStringDate3(System.currentTimeMillis());
        for (int i = 0; i < tabs.size(); i++) {
            String historytime = TimeHelp.getLongToStringDate3(tabs.get(i).getTime());
            if (historytime.equalsIgnoreCase(todaytime)) {
                Garees++;
            }
        }
        MyLog.log("TrackSouceGroupTab.:::" + "总共有" + tabs.size() + "条数据, 今天跑了" + Garees + "次");
    }

    /**
     * Both marker helpers pass the point through transformFromWGSToGCJ before adding it, the same
     * transform used for the path, the lines and the camera.
     */
    private void setStartLineMake(double lat, double lon) {

        LatLng mlatlng = new LatLng(lat, lon);
        LatLng latLng = GoogleMapUtil.transformFromWGSToGCJ(mlatlng);
        mMap.addMarker(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_map_start))).draggable(true));
    }

    private void setEndLineMake(double lat, double lon) {
        LatLng mlatlng = new LatLng(lat, lon);
        LatLng latLng = GoogleMapUtil.transformFromWGSToGCJ(mlatlng);
        MyLog.printInfo("onStop", "GPStoGaode:::" + latLng.latitude + ":::" + latLng.longitude);
        mMap.addMarker(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_map_end))).draggable(true));
    }

    private void initListener() {
        // Completing the slide disarms timing and clears the current lap. It then opens the
        // results screen for this session's group id, which is still 0 if no lap was saved.
        slider.setSlideListener(new SlideView.SlideListener() {
            @Override
            public void onDone() {
                prepareStatus = false;
                MyReset();
                Intent in = new Intent(LocalTrackTestNoWindGoogleActivity.this, TrackSouceActivity.class);
                in.putExtra(TRACKSOUCEGROUPID, trackSouceGroupid);
                startActivity(in);
                finish();
            }
        });
        btnPrepareStart.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_prepare_start:
                // Arming swaps the button for the slider. From then on, processData calls
                // TrackMethod for each fix once six earlier fixes are in its history.
                btnPrepareStart.setVisibility(View.GONE);
                slider.setVisibility(View.VISIBLE);
                prepareStatus = true;
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is handled, by asking for confirmation through the dialog below. The
        // method returns false for every key without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            DialogInterfaceHelp.messageDialog(LocalTrackTestNoWindGoogleActivity.this, getString(R.string.determined_to_give_up_this_test), backListener);
        }
        return false;
    }

    DialogInterface.OnClickListener backListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                // Confirming closes the screen without saving the lap in progress. Cancelling
                // leaves timing running.
                case DialogInterface.BUTTON_POSITIVE:
                    finish();
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    break;
            }

        }
    };
    /**
     * Newest accepted fix, read by the camera timer and by draw2. onMapReady first sets it to
     * start point a.
     */
    private double now_lat = 0;//现在点的位置
    private double now_lng = 0;//现在点的位置

    /**
     * Rolling history of accepted fixes: lastLat is one fix back and lastlastLat two back.
     * processData shifts them after each fix.
     */
    private double lastlastLat = 0;
    private double lastlastLng = 0;
    private double lastLat = 0;
    private double lastLng = 0;


    /**
     * Speed of the previous fix, used for longitudinal g. It starts at 1.0, so the first fix's g
     * is measured from that value.
     */
    private double lastSpeed = 1.0;

    /**
     * After each shift, lat4 holds the fix three back and lat1 the fix six back. lat1 stays 0
     * until six fixes have been accepted, and TrackMethod waits for that.
     */
    private double lat1 = 0.0;//3个点用来计算曲率半径
    private double lat2 = 0.0;
    private double lat3 = 0.0;
    private double lat4 = 0.0;

    private double lng1 = 0.0;
    private double lng2 = 0.0;
    private double lng3 = 0.0;
    private double lng4 = 0.0;

    /**
     * Lateral and longitudinal g of the newest fix, copied into every lap sample.
     */
    private double horGValue = 0.0;
    private double verGValue = 0.0;

    /**
     * Draws a red segment from the fix two back to the newest one. TrackMethod calls this only
     * while a lap is timed. Each call gets a new list, so every segment becomes its own polyline.
     */
    private void draw2() {
        if (googleServiceFlag) {
            List<LatLng> points = new ArrayList<LatLng>();
            points.add(GoogleMapUtil.transformFromWGSToGCJ(new LatLng(lastlastLat, lastlastLng)));
            points.add(GoogleMapUtil.transformFromWGSToGCJ(new LatLng(now_lat, now_lng)));
            addPath(new ArrayList<Polyline>(), points, Color.RED, false);
            points.clear();
        }
    }

    /**
     * With append set and an existing polyline, the points are joined onto the last polyline.
     * Otherwise they become a new polyline of width 5 that is added to paths. The caller's points
     * list is emptied either way, and an empty list does nothing.
     */
    public void addPath(List<Polyline> paths, List<LatLng> points, int color, boolean append) {
        if (points.size() == 0) {
            return;
        }
        if (append && paths.size() != 0) {
            Polyline lastPolyline = paths.get(paths.size() - 1);
            ArrayList<LatLng> pathPoints = new ArrayList<>();
            pathPoints.addAll(lastPolyline.getPoints());
            pathPoints.addAll(points);
            lastPolyline.setPoints(pathPoints);
        } else {
            PolylineOptions polylineOptions = new PolylineOptions().addAll(points).width(5).color(color);
            Polyline polyline = mMap.addPolyline(polylineOptions);
            paths.add(polyline);
        }
        points.clear();
    }

    /**
     * Time of the previous fix in tenths of a second from hour zero of the sentence clock. It
     * gives the interval used for g.
     */
    private int lasttime = 0;

    /**
     * Per-fix samples of the current lap, kept index-aligned. Every recording step adds one item
     * to each of these eleven lists, and every clear empties all eleven.
     */
    private List<Double> speedlist = new ArrayList<Double>();// 曲线的速度
    private List<Double> latlist = new ArrayList<Double>();
    private List<Double> lnglist = new ArrayList<Double>();
    private List<Double> glist = new ArrayList<Double>();
    private List<Integer> utclist = new ArrayList<Integer>();
    private List<Double> triplist = new ArrayList<Double>();
    private List<Double> highlylist = new ArrayList<Double>();
    private List<Double> precisionlist = new ArrayList<>();
    private List<Double> horGlist = new ArrayList<Double>();
    private List<Double> verGlist = new ArrayList<Double>();
    private List<Double> directionlist = new ArrayList<Double>();

    /**
     * Time in tenths when the current lap started. A value of 0 means no lap is being timed, and
     * that gates drawing, recording and finishing in TrackMethod.
     */
    private int starttime = 0;
    private int bestsouce = 0;//最快一轮的时间

    /**
     * Running lap distance, summed from GpsHelp.countDistance over each step. Each sample stores
     * the running total.
     */
    private double trip = 0;
    private String startsymbol;
    private StringBuffer souce = new StringBuffer();
    private StringBuffer indexbuffer = new StringBuffer();
    private StringBuffer timebuffer = new StringBuffer();
    private StringBuffer idbuffer = new StringBuffer();
    /**
     * Intent key under which the slider passes the session group id to TrackSouceActivity.
     */
    public static String TRACKSOUCEGROUPID = "TRACKSOUCEGROUPID";
    private int trackSouceGroupid = 0;// 一次跑多圈的数据.用于存储.

    private double aLngPoint = 0, aLatPoint = 0, bLngPoint = 0, bLatPoint = 0, startLngPoint = 0, startLatgPoint = 0;

    private double aLngPointEnd = 0, aLatPointEnd = 0, bLngPointEnd = 0, bLatPointEnd = 0, startLngPointEnd = 0, startLatgPointEnd = 0;
    /**
     * Heading of the newest step from GValueHelp.getAngle, stored per sample.
     */
    private double direction;
    /**
     * Distance of the newest fix from the start line, and in the next field that of the previous
     * fix. Their ratio gives startMoreThanTime.
     */
    private double pointToLineDistance;
    private double lastPointToLineTrip;

    /**
     * Recentres at the zoom the user last chose. lat and lng are untransformed fixes and go
     * through the same transform as the drawn overlays.
     */
    private void setMylocation(double lat, double lng) {
        if (myLocation == null) {
            myLocation = new Location("");
        }
        //GPS转谷歌
        mlatlng = new LatLng(lat, lng);
        latLng = GoogleMapUtil.transformFromWGSToGCJ(mlatlng);
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom
                (new LatLng(latLng.latitude, latLng.longitude), zoom));
    }

    @Override
    protected void onResume() {
        // Requests the map each time the screen resumes. onMapReady ignores repeat callbacks once
        // mMap is set.
        setUpMap();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops avaliable from receiving events. Cancelling the timer stops camera
        // moves on a finishing activity.
        EventBus.getDefault().unregister(LocalTrackTestNoWindGoogleActivity.this);
        timer.cancel();
        super.onDestroy();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void avaliable(Events.available event) {
        processData(event.hexStr);
    }

    private void processData(String data1) {
        MyLog.printInfo("processData", "" + data1);
        String data = data1;
        // Removes the character at index 1, the first comma. A sentence with an extra empty field
        // after '@' then splits into the expected nine fields.
        if (data.startsWith("@,,")) {
            data = data.substring(0, 1) + data.substring(2, data.length());
        }
        String[] values = data.split(",");

        // Fields used below: 1 speed, 2 time as hhmmss.s, 3 latitude, 4 longitude, 5 quality, 7
        // precision, 8 height. Any other field count, an empty field among 1–8, or quality 0 drops
        // the sentence.
        if (values.length != 9) {
            return;
        }
        if (IsNull.isNull(values[1]) || IsNull.isNull(values[2]) || IsNull.isNull(values[3]) || IsNull.isNull(values[4]) || IsNull.isNull(values[5]) || IsNull.isNull(values[6]) || IsNull.isNull(values[7]) || IsNull.isNull(values[8])) {
            return;
        }


        int LocationQuality = Integer.valueOf(values[5]);
        if (LocationQuality == 0) {
            return;
        }
        String SS_time9 = values[2];// 格式123456.390
        String ss_time0, ss_time1, ss_time2, ss_time3, ss_time4;
        int I_time0, I_time1, I_time2;
        // Converts the time to tenths of a second. For example, "123456.390" gives 12×36000 +
        // 34×600 + 563 = 452963. A short or non-numeric time is dropped by the catch.
        try {
            ss_time0 = SS_time9.substring(0, 2);
            ss_time2 = SS_time9.substring(2, SS_time9.length());
            ss_time3 = ss_time2.substring(0, 2);
            ss_time4 = ss_time2.substring(2, ss_time2.length());
            I_time0 = Integer.valueOf(ss_time0) * 3600 * 10;
            I_time1 = Integer.valueOf(ss_time3) * 60 * 10;
            ss_time1 = ss_time4;
            I_time2 = (int) (Float.parseFloat(ss_time1) * 10);
        } catch (Exception e) {
            return;
        }
        int I_time = I_time0 + I_time1 + I_time2;
        double lat_a = Double.parseDouble(values[3]);
        double lng_a = Double.parseDouble(values[4]);
        // Raw coordinates go through GpsHelp.GpsToDegrees and DoubleUtil rounding. All later
        // geometry uses these converted values, and a zero result below drops the fix.
        double lat_aa = GpsHelp.GpsToDegrees(lat_a);
        lat_aa = DoubleUtil.Round_HALF_UPS_SIX(lat_aa);
        double lng_aa = GpsHelp.GpsToDegrees(lng_a);
        lng_aa = DoubleUtil.Round_HALF_UPS_SIX(lng_aa);
        // Speed is passed through DoubleUtil.Decimal. Precision and height are kept as parsed for
        // the lap lists.
        double d_speed = DoubleUtil.Decimal(Double.parseDouble(values[1]));
        double precision = Double.parseDouble(values[7]);
        double d_highly = Double.parseDouble(values[8]);
        double st_nSatellitesUsed = Double.parseDouble(values[5]);

        // 代表无信号
        if (lat_aa == 0 || lng_aa == 0) {
            return;
        }


        // Step length from the previous fix. On the very first fix, lastLat and lastLng are still
        // 0.
        double new_trip = GpsHelp.countDistance(lastLat, lastLng, lat_aa, lng_aa);
        int jiange = I_time - lasttime;
        // Longitudinal g, treating speed as km/h: the speed change times 2.777778 gives m/s per
        // tenth-second tick, which is then divided by 9.8 and by the tick count. For example, 36
        // to 46 km/h over 10 ticks gives 10 × 2.777778 / 9.8 / 10 ≈ 0.28 g.
        double g_value = DoubleUtil.Decimal2(((d_speed - lastSpeed) * 2.777778 / 9.8) / jiange);

        double sss = GpsHelp.countDistance(lat_aa, lng_aa, startLatgPoint, startLngPoint);
        if (speedlist.size() > 0) {

        }
        // The speed label updates on every accepted fix, armed or not.
        tvCurrentspeed.setText("" + DoubleUtil.Decimal1(d_speed));

        // rr comes from three fixes: lat1 (six back), lat4 (three back) and the current one. Below
        // 0.00001 it counts as straight and lateral g is 0. Otherwise lateral g is v²/rr/9.8 with
        // v converted from km/h, so 72 km/h (20 m/s) at rr 40 gives 400/40/9.8 ≈ 1.02.
        double rr = GpsHelp.getHorGValue2(lat1, lng1, lat4, lng4, lat_aa, lng_aa, g_value);
        if (rr < 0.00001F) {
            horGValue = 0;
        } else {
            horGValue = DoubleUtil.Decimal2((Math.pow(d_speed, 2) / 3.6 / 3.6 / 9.8 / rr));
        }

        verGValue = g_value;

        // NaN values are replaced by 0 so they are never shown or stored in a lap.
        if (("" + horGValue).equalsIgnoreCase("NaN")) {
            horGValue = 0;
        }

        if (("" + verGValue).equalsIgnoreCase("NaN")) {
            verGValue = 0;
        }


        direction = GValueHelp.getAngle(lastLat, lastLng, lat_aa, lng_aa);

        sss = GpsHelp.countDistance(lat_aa, lng_aa, aLatPoint, aLngPoint);

        sss = GpsHelp.countDistance(lat_aa, lng_aa, aLatPointEnd, aLngPointEnd);
        // Start-line distance of this fix. After the shift below it becomes lastPointToLineTrip,
        // pairing with the next fix for startMoreThanTime.
        pointToLineDistance = CalculatePointToLine_Distance_value(lng_aa, lat_aa);

        // Set before TrackMethod so that draw2 draws up to this fix.
        now_lat = lat_aa;
        now_lng = lng_aa;


        // Runs only when armed and once the six-fix history is full, so rr has all its points.
        if (prepareStatus && lat1 != 0.0) {
            TrackMethod(d_speed, lat_aa, lng_aa, g_value, I_time, new_trip, d_highly, precision);
        }

        // The shift must come after TrackMethod. The crossing tests and the finish correction
        // there use lastLat and lastLng as the previous fix.
        lastSpeed = d_speed;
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
        lastPointToLineTrip = pointToLineDistance;
        // After the shift, lastlastLat holds the fix before this one, and that is what the point
        // labels show.
        tvTrack2PointLat.setText("" + lastlastLat);
        tvTrack2PointLon.setText("" + lastlastLng);
    }

    /**
     * Each call classifies one step, from lastLat and lastLng to the current fix, against the
     * start line a–b and the finish line aEnd–bEnd. A side change with the line's endpoints split
     * by the step is a real crossing: a start crossing opens a lap and a finish crossing ends it.
     * Every other step of a timed lap is only recorded.
     */
    private void TrackMethod(double d_speed, double lat_aa, double lng_aa, double g_value, int time, double newtrip, double d_highly, double precision) {
        // Gets '0' or '1' for the current fix's side of the start line, then of the finish line.
        // The six-argument overload tests its point against the line through its last four
        // arguments.
        String symbol = CalculatePointToLine_Distance_symbol(lng_aa, lat_aa);
        String symbolEnd = CalculatePointToLine_Distance_symbol(lng_aa, lat_aa, aLngPointEnd, aLatPointEnd, bLngPointEnd, bLatPointEnd);

        // The first call only stores the start side and the second only the finish side. Nothing
        // is recorded or timed before the third call, since the else branch is the only place that
        // later updates both.
        if (TextUtils.isEmpty(lastPointDirection)) {
            lastPointDirection = symbol;
        } else if (TextUtils.isEmpty(lastPointDirectionEnd)) {
            lastPointDirectionEnd = symbolEnd;
        } else {
            //判断当前点的方位
            //save data.
            if (starttime != 0) {
                // While timing, the path and elapsed time update on every step, including the step
                // that closes the lap.
                draw2();
                tvCurrenttime.setText(UtcTimeHelp.UtcToString(time - starttime));
            }
            // Same side of the start line as before means no start crossing, so only the finish
            // line matters, and only while a lap runs.
            if (lastPointDirection.equalsIgnoreCase(symbol)) {
                //一致性的点
                if (starttime != 0) {
                    // An unchanged finish side means the step did not cross the finish line.
                    if (lastPointDirectionEnd.equalsIgnoreCase(symbolEnd)) {
                        // 同时在圈外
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
                        //这里计算下一个点到另一条线的方位
                        String symbolAEnd = CalculatePointToLine_Distance_symbol(aLngPointEnd, aLatPointEnd, lastLng, lastLat, lng_aa, lat_aa);
                        String symbolBEnd = CalculatePointToLine_Distance_symbol(bLngPointEnd, bLatPointEnd, lastLng, lastLat, lng_aa, lat_aa);
                        // Both finish endpoints on one side of the step's line means the step
                        // crossed the finish line's extension outside the segment. It counts as an
                        // ordinary step.
                        if (symbolAEnd.equalsIgnoreCase(symbolBEnd)) {
                            // 同时在圈外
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
                            // A finish side change with the endpoints split means the step went
                            // through the finish segment. The closing fix is recorded first, then
                            // the lap is timed and saved.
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
                            //这时候就结束了一圈。
                            int soucetime = time - starttime;

                            // Sub-tick correction. The share of the current fix's distance in the
                            // combined last-and-current distance, divided by 10, gives seconds.
                            // For example, 3 m and 1 m gives 1/4/10 = 0.025 s. Distances are
                            // measured to the finish line.
                            double endDistance = GpsHelp.CalculatePointToLine_Distance_value(aLatPointEnd, aLngPointEnd, bLatPointEnd, bLngPointEnd, lat_aa, lng_aa);
                            endMoreThanTime = (endDistance / (GpsHelp.CalculatePointToLine_Distance_value(aLatPointEnd, aLngPointEnd, bLatPointEnd, bLngPointEnd, lastLat, lastLng) + endDistance)) / 10;
                            // Lap seconds = ticks/10 + start correction − end correction.
                            double d_souce = soucetime / 10F + startMoreThanTime - endMoreThanTime;

                            // On success SaveSouce advances circleNum, so the labels below show
                            // the finished lap as circleNum − 1.
                            SaveSouce(d_souce, speedlist, latlist, lnglist, glist, utclist, triplist, highlylist, precisionlist, horGlist, verGlist, directionlist);
                            if (googleServiceFlag) {
                                // GoogleMap.clear removes every overlay, including the start and
                                // finish markers and lines from onMapReady, not just this lap's
                                // path.
                                mMap.clear();
                            }
                            // bestsouce is kept in whole ticks without corrections, while the
                            // stored score includes the sub-step corrections.
                            if (bestsouce == 0) {
                                bestsouce = soucetime;
                                tvBestCircleNum.setText("BEST LAP " + (circleNum - 1));
                            } else if (soucetime < bestsouce) {
                                bestsouce = soucetime;
                                tvBestCircleNum.setText("BEST LAP " + (circleNum - 1));
                            }
                            lastCircleTime = UtcTimeHelp.UtcToString(soucetime);
                            tvLastTime.setText(lastCircleTime);
                            tvNowCircleNum.setText("CURRENT LAP " + circleNum);
                            tvLapspeedmax.setText(UtcTimeHelp.UtcToString(bestsouce));

                            // Ending the lap stops timing until the next start crossing. The lists
                            // are emptied only after SaveSouce has turned them into text.
                            starttime = 0;
                            trip = 0;

                            startMoreThanTime = pointToLineDistance / (lastPointToLineTrip + pointToLineDistance) / 10;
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
                //不一致性点,判断在不在线上
                String symbolA = CalculatePointToLine_Distance_symbol(aLngPoint, aLatPoint, lastLng, lastLat, lng_aa, lat_aa);
                String symbolB = CalculatePointToLine_Distance_symbol(bLngPoint, bLatPoint, lastLng, lastLat, lng_aa, lat_aa);
                // The same symbol for a and b means the side change happened beyond the segment's
                // ends. The step is then handled like one that stayed on its side.
                if (symbolA.equalsIgnoreCase(symbolB)) {
                    if (starttime != 0) {
                        if (lastPointDirectionEnd.equalsIgnoreCase(symbolEnd)) {
                            // 同时在圈外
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
                            //这里计算下一个点到另一条线的方位
                            String symbolAEnd = CalculatePointToLine_Distance_symbol(aLngPointEnd, aLatPointEnd, lastLng, lastLat, lng_aa, lat_aa);
                            String symbolBEnd = CalculatePointToLine_Distance_symbol(bLngPointEnd, bLatPointEnd, lastLng, lastLat, lng_aa, lat_aa);
                            if (symbolAEnd.equalsIgnoreCase(symbolBEnd)) {
                                // 同时在圈外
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
                                //这时候就结束了一圈。
                                int soucetime = time - starttime;

                                // Same lap closing as in the branch where the start side is
                                // unchanged; the correction comment there applies here too.
                                double endDistance = GpsHelp.CalculatePointToLine_Distance_value(aLatPointEnd, aLngPointEnd, bLatPointEnd, bLngPointEnd, lat_aa, lng_aa);
                                endMoreThanTime = (endDistance / (GpsHelp.CalculatePointToLine_Distance_value(aLatPointEnd, aLngPointEnd, bLatPointEnd, bLngPointEnd, lastLat, lastLng) + endDistance)) / 10;
                                double d_souce = soucetime / 10F + startMoreThanTime - endMoreThanTime;

                                SaveSouce(d_souce, speedlist, latlist, lnglist, glist, utclist, triplist, highlylist, precisionlist, horGlist, verGlist, directionlist);

                                if (googleServiceFlag) {
                                    mMap.clear();
                                }
                                if (bestsouce == 0) {
                                    bestsouce = soucetime;
                                    tvBestCircleNum.setText("BEST LAP " + (circleNum - 1));
                                } else if (soucetime < bestsouce) {
                                    bestsouce = soucetime;
                                    tvBestCircleNum.setText("BEST LAP " + (circleNum - 1));
                                }
                                lastCircleTime = UtcTimeHelp.UtcToString(soucetime);
                                tvLastTime.setText(lastCircleTime);
                                tvNowCircleNum.setText("CURRENT LAP " + circleNum);
                                tvLapspeedmax.setText(UtcTimeHelp.UtcToString(bestsouce));


                                starttime = 0;
                                trip = 0;
                                startMoreThanTime = pointToLineDistance / (lastPointToLineTrip + pointToLineDistance) / 10;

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
                    //进入终点和起点的那条线,判重
                    if (starttime == 0) {
                        //开始点
                        starttime = time;
                        // The share of the step lying past the start line, scaled to a 0.1 s tick.
                        // For example, 1 before and 3 after gives 3/4/10 = 0.075 s, which is added
                        // to the lap time.
                        startMoreThanTime = pointToLineDistance / (lastPointToLineTrip + pointToLineDistance) / 10;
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
                        //结束点.直接改变字段.
                        MyReset();
                        // Crossing the start line again mid-lap discards the unfinished lap and
                        // restarts timing at this fix. MyReset above also zeroes bestsouce, so the
                        // next finished lap becomes the new best.
                        starttime = time;
                        startMoreThanTime = pointToLineDistance / (lastPointToLineTrip + pointToLineDistance) / 10;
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
            //重新保存当前的方位
            lastPointDirection = symbol;
            lastPointDirectionEnd = symbolEnd;
        }
    }

    /**
     * 保存成绩.
     *
     * @param soucetime
     * @param l_speedlist
     * @param l_latlist
     * @param l_lnglist
     * @param l_glist
     * @param l_utclist
     * @param l_triplist
     * @param l_highlylist
     * @param l_precisionlist
     * @param l_horGlist
     * @param l_verGlist
     * @param l_directionlist
     */
    private int SaveSouce(double soucetime, List<Double> l_speedlist, List<Double> l_latlist, List<Double> l_lnglist, List<Double> l_glist,
                          List<Integer> l_utclist, List<Double> l_triplist, List<Double> l_highlylist, List<Double> l_precisionlist,
                          List<Double> l_horGlist, List<Double> l_verGlist, List<Double> l_directionlist) {

        // The session group row is created when the first lap from this screen is saved, and its
        // id is reused afterwards. If that save fails, the id stays 0, this lap is stored with
        // group 0, and the next lap tries again.
        if (trackSouceGroupid == 0) {
            TrackSouceGroupTab mTrackSouceGroupTab = new TrackSouceGroupTab();
            mTrackSouceGroupTab.setCarid(mCarUids);
            mTrackSouceGroupTab.setUserphone(SPUtils.getValue(LocalTrackTestNoWindGoogleActivity.this, "USERNAME", ""));
            // A track with id 10001 is identified by its net id; any other track by its local id
            // as text.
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
        mTrackSouceTab.setUserphone(SPUtils.getValue(LocalTrackTestNoWindGoogleActivity.this, "USERNAME", ""));
        if (mCustomTrackTab.getId() == 10001) {
            mTrackSouceTab.setTrackid(mCustomTrackTab.getNet_id());
        } else {
            mTrackSouceTab.setTrackid(mCustomTrackTab.getId() + "");
        }
        mTrackSouceTab.setTrackname(mCustomTrackTab.getTrackname());
        // Each list is stored as its toString text, such as "[12.5, 13.0]", one column per
        // measure.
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
        mTrackSouceTab.setGroups(mCarName);
        mTrackSouceTab.setCarid(mCarUids);
        mTrackSouceTab.setIscircuit(0);
        mTrackSouceTab.setDatatime(System.currentTimeMillis());
        // circleNum numbers the lap within this session, and Garees + 1 numbers the session among
        // today's sessions on this track.
        mTrackSouceTab.setGareesnum(Garees + 1);
        mTrackSouceTab.setCirclenum(circleNum);
        // The score is stored as text after DoubleUtil.Decimal3. The toast below shows it through
        // Decimal2.
        mTrackSouceTab.setSouce(DoubleUtil.Decimal3(soucetime) + "");
        boolean isSave = mTrackSouceTab.save();

        int id = -1;
        if (isSave) {
            //保存成功
            ToastUtil.showShort(LocalTrackTestNoWindGoogleActivity.this, getString(R.string.souce_save_success_time) + DoubleUtil.Decimal2(soucetime));
            // The track's best score is updated both in the table and on mCustomTrackTab, so later
            // laps compare against the new value. Track 10001 is skipped, and a stored best of 0
            // counts as having no best.
            if (mCustomTrackTab != null) {
                if (mCustomTrackTab.getId() != 10001) {
                    if (mCustomTrackTab.getBestsouce() == 0) {
                        ContentValues values = new ContentValues();
                        values.put("bestsouce", "" + DoubleUtil.Decimal3(soucetime));
                        TableOpration.update(CustomTrackTab.class, values, mCustomTrackTab.getId());
                        mCustomTrackTab.setBestsouce(DoubleUtil.Decimal3(soucetime));
                    } else if (soucetime < mCustomTrackTab.getBestsouce()) {
                        ContentValues values = new ContentValues();
                        values.put("bestsouce", "" + DoubleUtil.Decimal3(soucetime));
                        TableOpration.update(CustomTrackTab.class, values, mCustomTrackTab.getId());
                        mCustomTrackTab.setBestsouce(DoubleUtil.Decimal3(soucetime));
                    }
                }
            }
            // Only a successful save advances the lap number. After a failure, the next lap reuses
            // the same number.
            circleNum++;
            id = mTrackSouceTab.getId();
        } else {
            //保存失败
            id = -1;
        }
        // Returns the new row id, or -1 when the save failed.
        return id;
    }

    /**
     * Empties the eleven lap lists, ends timing, and zeroes bestsouce and trip. circleNum and
     * trackSouceGroupid are left as they are, so lap numbering and grouping carry on.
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
     * 点到直线的距离公式,判断在哪一侧
     * Ax+ By + C = 0
     * <p>
     * 直线：y = kx + b
     * k = (y2-y1)/(x2-x1)
     * b = (x2y1 -x1y2)/(x2-x1)
     * var A = y2 -y1
     * var B = x1 -x2
     * var C = x2*y1-x1*y2
     * 3,直线与点的距离 = （Ax0 + By0 + C）/√（A²+B²)
     * 6,把直线表达式中带入点的坐标，若式子大于0，则点在上方，若式子小于0，则点在下方
     */
    private double CalculatePointToLine_Distance_value(double lng, double lat) {
        double Distance = 0.0;
        MyLog.printInfo("BluetoothLeService", "CalculatePointToLine_Distance正负的值0000：：:::::::");
        // Builds the line through start points a and b in slope form, with x as longitude and y as
        // latitude. When a and b share a longitude the line is vertical. The signed result is used
        // only to see whether the fix lies exactly on the line.
        if (aLngPoint == bLngPoint) {
            A = -1;
            B = 0;
            C = bLngPoint;
        } else {
            A = (bLatPoint - aLatPoint) / (bLngPoint - aLngPoint);
            B = -1;
            C = (aLatPoint * bLngPoint - bLatPoint * aLngPoint) / (bLngPoint - aLngPoint);
        }
        double fenzi = A * lng + B * lat + C;
        double fenmu = Math.sqrt(A * A + B * B);
        double result = fenzi / fenmu;
        // A fix exactly on the line gets distance 0 without the triangle calculation.
        if (result == 0) {
            Distance = 0;
        } else {
            CalculatePointToLine_Distance_symbol(lng, lat);
            //a b c
            double A = GpsHelp.countDistance(lat, lng, aLatPoint, aLngPoint);
            double B = GpsHelp.countDistance(lat, lng, bLatPoint, bLngPoint);
            double C = GpsHelp.countDistance(aLatPoint, aLngPoint, bLatPoint, bLngPoint);
            double P = (A + B + C) / 2;
            double S = Math.sqrt((P - A) * P * (P - B) * (P - C));
            Distance = (2 * S) / C;
            MyLog.printInfo("BluetoothLeService", "CalculatePointToLine_Distance点到线的距离:::::::" + Distance);

        }
        return Distance;
    }

    /**
     * 点到直线的距离公式,判断在哪一侧
     * Ax+ By + C = 0
     * <p>
     * 直线：y = kx + b
     * k = (y2-y1)/(x2-x1)
     * b = (x2y1 -x1y2)/(x2-x1)
     * var A = y2 -y1
     * var B = x1 -x2
     * var C = x2*y1-x1*y2
     * 3,直线与点的距离 = （Ax0 + By0 + C）/√（A²+B²)
     * 6,把直线表达式中带入点的坐标，若式子大于0，则点在上方，若式子小于0，则点在下方
     */
    private String CalculatePointToLine_Distance_symbol(double lng, double lat) {
        // The sign works out to k·lng − lat + c. A point above the line (higher latitude) gives
        // '0', and one below or on it gives '1'. With a at (0,0) and b at (1,1), point (0,1) gives
        // −1, so '0'. On a vertical line the sign is aLng − lng, so points east of it give '0'.
        if (aLngPoint == bLngPoint) {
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
        double result = fenzi / fenmu;
        String flag;
        // Dividing by the positive fenmu cannot change the sign, so the sign of fenzi alone
        // decides.
        if (result < 0) {
            flag = SYMBOL1;//左侧
        } else {
            flag = SYMBOL2;//右侧
        }
        return flag;
    }

    /**
     * Tests which side point (lng, lat) lies on relative to the line through (lastlng, lastlat)
     * and (mylng, mylat), with the same sign rule as the two-argument form. It serves both for the
     * finish line and for the line along a step, and it also overwrites A, B and C.
     */
    private String CalculatePointToLine_Distance_symbol(double lng, double lat, double lastlng, double lastlat, double mylng, double mylat) {
        // Equal longitudes mean a vertical line. The sign is then mylng − lng.
        if (lastlng == mylng) {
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
        double result = fenzi / fenmu;
        String flag = result < 0 ? SYMBOL1 : SYMBOL2;//is + or -
        return flag;
    }

    /**
     * Google API init
     */

    @Override
    public void onMapReady(GoogleMap googleMap) {
        MyLog.log("googleMap::::::::::" + googleMap);
        // Only the first callback sets up the map. onResume requests the map again, and without
        // this guard the markers and lines would be added again and the timer restarted.
        if (mMap == null) {
            mMap = googleMap;
            mMap.clear();
            mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
            // Records every camera zoom, including the user's pinches, for setMylocation to reuse.
            mMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
                @Override
                public void onCameraChange(CameraPosition cameraPosition) {
                    zoom = cameraPosition.zoom;
                }
            });
            // Start endpoints get start icons and a white line; finish endpoints get end icons and
            // a second white line. All of them go through the same coordinate transform as the
            // path.
            setStartLineMake(aLatPoint, aLngPoint);
            setStartLineMake(bLatPoint, bLngPoint);
            PolylineOptions polys = new PolylineOptions().add(GoogleMapUtil.transformFromWGSToGCJ(new LatLng(aLatPoint, aLngPoint))).add(GoogleMapUtil.transformFromWGSToGCJ(new LatLng(bLatPoint, bLngPoint))).width(10).geodesic(true).color(Color.parseColor("#ffffff"));
            mMap.addPolyline(polys);
            setEndLineMake(aLatPointEnd, aLngPointEnd);
            setEndLineMake(bLatPointEnd, bLngPointEnd);
            PolylineOptions polys2 = new PolylineOptions().add(GoogleMapUtil.transformFromWGSToGCJ(new LatLng(aLatPointEnd, aLngPointEnd))).add(GoogleMapUtil.transformFromWGSToGCJ(new LatLng(bLatPointEnd, bLngPointEnd))).width(10).geodesic(true).color(Color.parseColor("#ffffff"));
            mMap.addPolyline(polys2);

            // The camera starts on start point a until the first fix replaces now_lat and now_lng.
            // The timer is started only here, so recentring waits for the map.
            now_lat = aLatPoint;
            now_lng = aLngPoint;
            timer.start();


        }
    }

    /**
     * The layout must contain a SupportMapFragment with id googlemap, or the cast fails.
     */
    private void setUpMap() {
        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.googlemap)).getMapAsync(this);
    }
}
