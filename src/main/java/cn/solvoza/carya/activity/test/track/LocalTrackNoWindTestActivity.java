/*
 * Runs a lap-timing screen for a custom track: it draws the track's start and end lines on an AMap
 * satellite map, receives comma-separated GPS sentences through Events.available, and times laps
 * that run from a start-line crossing to an end-line crossing. processData parses each sentence
 * into a time in tenths of a second, a position, a speed and G values. After the prepare button is
 * pressed and six earlier fixes exist, it hands the fix to TrackMethod. TrackMethod tracks which
 * side of each line the car is on and fills parallel lists while a lap runs. On a valid end
 * crossing it computes a sub-step-corrected lap time, which SaveSouce writes to the database. A
 * CountDownTimer keeps pushing the latest fix to the map's location layer, and sliding the slider
 * opens the results screen for the saved group.
 */
package cn.solvoza.carya.activity.test.track;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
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
import cn.solvoza.carya.util.Gps.CoordinateUtil;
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
import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The map calls back into activate and deactivate because this class is set as the map's
 * LocationSource. It is also the click listener for the prepare button.
 */
public class LocalTrackNoWindTestActivity extends BaseActivity implements LocationSource, View.OnClickListener {

    @Bind(R.id.mapRacingMapView)
    MapView mapRacingMapView;
    @Bind(R.id.tv_lapspeedmax)
    TextView tvLapspeedmax;
    @Bind(R.id.tv_currenttime)
    TextView tvCurrenttime;
    @Bind(R.id.tv_currentspeed)
    TextView tvCurrentspeed;
    @Bind(R.id.slider)
    SlideView slider;
    @Bind(R.id.btn_prepare_start)
    Button btnPrepareStart;
    @Bind(R.id.tvTrack2PointLat)
    TextView tvTrack2PointLat;
    @Bind(R.id.tvTrack2PointLon)
    TextView tvTrack2PointLon;
    @Bind(R.id.btnTrack2Ok)
    Button btnTrack2Ok;
    @Bind(R.id.llotTrack2Point)
    LinearLayout llotTrack2Point;
    @Bind(R.id.tvTrack2PointName)
    TextView tvTrack2PointName;
    @Bind(R.id.imgTrack2Left)
    ImageView imgTrack2Left;
    @Bind(R.id.imgTrack2Center)
    ImageView imgTrack2Center;
    @Bind(R.id.imgTrack2Right)
    ImageView imgTrack2Right;
    @Bind(R.id.tv_lastTime)
    TextView tvLastTime;
    @Bind(R.id.tvNowCircleNum)
    TextView tvNowCircleNum;
    @Bind(R.id.tvBestCircleNum)
    TextView tvBestCircleNum;

    /**
     * Holds the formatted time of the most recently completed lap, as produced by
     * UtcTimeHelp.UtcToString from tenths of a second.
     */
    private String lastCircleTime = "00:00:00";

    private CustomTrackTab mCustomTrackTab;

    /**
     * Stored in each saved TrackSouceTab through setTypes, and also tested in SaveSouce when
     * groups and car id are chosen.
     */
    private int type = 3;

    private String startsymbol;
    /**
     * Sub-step corrections in seconds: startMoreThanTime is added to a lap time and
     * endMoreThanTime is subtracted from it. Both are recomputed at each line crossing.
     */
    private double startMoreThanTime = 0;
    private double endMoreThanTime = 0;
    /**
     * Number of the lap now being timed. It starts at 1 and goes up only when SaveSouce stores a
     * lap successfully, so after a save, circleNum - 1 is the lap just finished.
     */
    private int circleNum = 1;
    /**
     * Count of groups saved today for this track, filled once by initGarees. SaveSouce stores
     * Garees + 1 as the session's number for the day.
     */
    private int Garees = 0;
    private double tt = 0.0001;

    /**
     * Intent extra key under which the slider handler passes trackSouceGroupid to
     * TrackSouceActivity.
     */
    public static String TRACKSOUCEGROUPID = "TRACKSOUCEGROUPID";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_local_track_no_wind_test;
    }

    /**
     * Fires every 200 ms over a span of 1,900,000,000 ms, which is roughly 22 days. In practice it
     * keeps ticking until onDestroy cancels it.
     */
    private CountDownTimer timer = new CountDownTimer(1900000000L, 200) {
        @Override
        public void onTick(long millisUntilFinished) {
            // now_lat and now_lng are updated by processData for every valid fix, so the map
            // marker follows the newest position, up to 200 ms late.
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
        // Must run before any @Bind field is used; the map view lifecycle call and init below both
        // read mapRacingMapView.
        ButterKnife.bind(this);
        // The starting intent must carry a CustomTrackTab, because initToolbar and the point reads
        // below dereference it without a null check.
        mCustomTrackTab = (CustomTrackTab) getIntent().getSerializableExtra("CustomTrackTab");
        initToolbar();
        mapRacingMapView.onCreate(savedInstanceState);
        // init assigns aMap, so it must come before setStartLineMake, setEndLineMake and the
        // addPolyline calls that draw on it.
        init();
        initListener();

        // The track's line end points are stored in WGS-84. They are used unconverted for all side
        // and distance maths, and are converted to GCJ-02 only when drawn.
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
        setStartLineMake(aLatPoint, aLngPoint);
        setStartLineMake(bLatPoint, bLngPoint);
        // Draws the start line as a white dashed segment between its left and right markers. The
        // end line below is drawn the same way.
        aMap.addPolyline((new PolylineOptions())
                .add(CoordinateUtil.transformFromWGSToGCJ(new LatLng(aLatPoint, aLngPoint)), CoordinateUtil.transformFromWGSToGCJ(new LatLng(bLatPoint, bLngPoint))).width(10).setDottedLine(true).geodesic(true)
                .color(Color.parseColor("#ffffff")));
        setEndLineMake(aLatPointEnd, aLngPointEnd);
        setEndLineMake(bLatPointEnd, bLngPointEnd);
        aMap.addPolyline((new PolylineOptions())
                .add(CoordinateUtil.transformFromWGSToGCJ(new LatLng(aLatPointEnd, aLngPointEnd)), CoordinateUtil.transformFromWGSToGCJ(new LatLng(bLatPointEnd, bLngPointEnd))).width(10).setDottedLine(true).geodesic(true)
                .color(Color.parseColor("#ffffff")));
        // Counts today's earlier sessions before any lap is saved, because SaveSouce reads Garees.
        initGarees();

        // Puts the location marker on the start line's left point until the first valid fix
        // arrives.
        now_lat = aLatPoint;
        now_lng = aLngPoint;
        timer.start();
    }

    @Override
    protected void onResume() {
        // MapView needs its host's lifecycle events forwarded to it; onPause, onDestroy and
        // onSaveInstanceState below do the same.
        mapRacingMapView.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        mapRacingMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Stops delivery of Events.available to avaliable before the map and timer are torn down.
        EventBus.getDefault().unregister(this);
        mapRacingMapView.onDestroy();
        // Cancels the timer, so ticks stop calling setMylocation once the map is destroyed.
        timer.cancel();

        super.onDestroy();
    }

    private void initToolbar() {
        // Shows the English track name when AppUtil.isEn reports an English locale, and the
        // default track name otherwise.
        if (AppUtil.isEn(this)) {
            getToolbarTitle().setText(mCustomTrackTab.getTrackname_en());
        } else {
            getToolbarTitle().setText(mCustomTrackTab.getTrackname());
        }
        getIoolbarRightImage().setVisibility(View.VISIBLE);
        getIoolbarRightImage().setImageResource(R.drawable.title_bar_icon_luzhi);
        // The right toolbar icon switches to TrackNoWindVideoTestActivity for the same track and
        // finishes this screen, dropping any lap in progress.
        getIoolbarRightImage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent();
                in.setClass(LocalTrackNoWindTestActivity.this, TrackNoWindVideoTestActivity.class);
                in.putExtra("CustomTrackTab", mCustomTrackTab);
                startActivity(in);
                finish();
            }
        });
    }

    private void initGarees() {
        // Loads every saved group whose trackname matches this track; the date comparison below
        // narrows them to today.
        List<TrackSouceGroupTab> tabs = TableOpration.find(TrackSouceGroupTab.class, "trackname=?", mCustomTrackTab.getTrackname());
        String todaytime = TimeHelp.getLongToStringDate3(System.currentTimeMillis());
        for (int i = 0; i < tabs.size(); i++) {
            String historytime = TimeHelp.getLongToStringDate3(tabs.get(i).getTime());
            // Compares each group's time and the current time as date strings from
            // TimeHelp.getLongToStringDate3, so a group counts when both format to the same
            // string.
            if (historytime.equalsIgnoreCase(todaytime)) {
                Garees++;
            }
        }
        MyLog.log("TrackSouceGroupTab.:::总共有" + tabs.size() + "条数据, 今天跑了" + Garees + "次");
    }

    private static final String SYMBOL1 = "负";
    private static final String SYMBOL2 = "正";
    private double lineA, lineB, lineC;
    private AMap aMap;
    AMapLocation aAMapLocation;
    /**
     * Places a draggable start-flag marker at a WGS-84 point after converting it to GCJ-02.
     * setEndLineMake below does the same with the end-flag icon.
     */
    private void setStartLineMake(double lat, double lon){
        LatLng mlatlng = new LatLng(lat, lon);
        LatLng latLng = CoordinateUtil.transformFromWGSToGCJ(mlatlng);
        MyLog.printInfo("onStop","GPStoGaode:::" + latLng.latitude + ":::" + latLng.longitude);
        aMap.addMarker(new MarkerOptions().position(latLng)
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.icon_map_start)))
                .draggable(true));
    }

    private void setEndLineMake(double lat, double lon){
        LatLng mlatlng = new LatLng(lat, lon);
        LatLng latLng = CoordinateUtil.transformFromWGSToGCJ(mlatlng);
        MyLog.printInfo("onStop","GPStoGaode:::" + latLng.latitude + ":::" + latLng.longitude);
        aMap.addMarker(new MarkerOptions().position(latLng)
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.icon_map_end)))
                .draggable(true));
    }

    private void initListener() {
        //滑动监听
        slider.setSlideListener(new SlideView.SlideListener() {
            // Ending the session stops recording and discards any unfinished lap. It then opens
            // the results screen with trackSouceGroupid, which is still 0 if no lap was saved.
            @Override
            public void onDone() {
                prepareStatus = false;
                MyReset();
                Intent in = new Intent(LocalTrackNoWindTestActivity.this, TrackSouceActivity.class);
                in.putExtra(TRACKSOUCEGROUPID, trackSouceGroupid);
                startActivity(in);
                finish();
            }
        });
        // Only the prepare button uses this activity's onClick; the slider has its own listener
        // above.
        btnPrepareStart.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_prepare_start:
                // Pressing prepare swaps the button for the slider and sets prepareStatus, which
                // lets processData start passing fixes to TrackMethod.
                btnPrepareStart.setVisibility(View.GONE);
                slider.setVisibility(View.VISIBLE);
                prepareStatus = true;
                break;
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key only opens a confirm dialog. The method returns false without calling
        // super, so leaving happens only through backListener's positive button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            DialogInterfaceHelp.messageDialog(LocalTrackNoWindTestActivity.this, getString(R.string.determined_to_give_up_this_test), backListener);
        }
        return false;
    }
    /**
     * Finishes the activity only on the positive button; any other button leaves the session
     * running.
     */
    DialogInterface.OnClickListener backListener = new DialogInterface.OnClickListener() {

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
        // The null guard makes init idempotent, so the map is set up only once.
        if (aMap == null) {
            aMap = mapRacingMapView.getMap();
            aMap.moveCamera(CameraUpdateFactory.zoomTo(20));
            setUpMap();
        }
    }

    private String mapLayer1 = "Layer1";
    private String mapLayer2 = "Layer2";
    private String mapLayer3 = "Layer3";
    private String mapLayer4 = "Layer4";

    /**
     * 设置一些aMap的属性
     */
    private void setUpMap() {
        MyLog.log("setUpMap::::::");
        // Makes this activity the map's location provider, so the map calls activate with the
        // listener that setMylocation feeds.
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                try {
                    // Remembers the user's zoom after each camera move, never below 16, so the
                    // animated follow in setMylocation keeps that zoom.
                    zoom = cameraPosition.zoom;
                    if (zoom < 16) {
                        zoom = 16;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Starts the map in satellite mode through setLayer.
        setLayer(mapLayer2);
    }


    //画出上上个点到当前点的线段
    private void draw2(){
        // Draws one red segment from the fix two steps back to the current fix. It is called
        // inside TrackMethod before processData shifts its history fields, and each call adds a
        // separate polyline.
        List<LatLng> points = new ArrayList<LatLng>();
        points.add(CoordinateUtil.transformFromWGSToGCJ(new LatLng(lastlastLat, lastlastLng)));
        points.add(CoordinateUtil.transformFromWGSToGCJ(new LatLng(now_lat, now_lng)));
        addPath(new ArrayList<Polyline>(), points, Color.RED, false);
        points.clear();
    }

    public void addPath(List<Polyline> paths, List<LatLng> points, int color,
                        boolean append) {
        // Does nothing for an empty point list. With append set and an existing polyline, it
        // extends the last polyline; otherwise it adds a new width-5 polyline to the map and to
        // paths. Either way it empties the caller's points list.
        if(points.size()!=0){
            if (append && paths.size() != 0) {
                Polyline lastPolyline = paths.get(paths.size() - 1);
                ArrayList<LatLng> pathPoints = new ArrayList<LatLng>();
                pathPoints.addAll(lastPolyline.getPoints());
                pathPoints.addAll(points);
                lastPolyline.setPoints(pathPoints);
            } else {
                PolylineOptions polylineOptions = new PolylineOptions().addAll(points).width(5f).color(color);
                Polyline polyline = aMap.addPolyline(polylineOptions);
                paths.add(polyline);
            }
            points.clear();
        }
    }
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void avaliable(Events.available event) {
        // Runs on the main thread, as the subscription asks, so processData may update views
        // directly.
        processData(event.hexStr);
    }

    private void processData(String data) {
        MyLog.printInfo("processData","" + data);
        // Removes the character at index 1, so a sentence starting "@,," becomes "@," and the
        // field positions stay aligned for the split below.
        if (data.startsWith("@,,")) {
            data = data.substring(0, 1) + data.substring(2, data.length());
        }

        // Only sentences that split into exactly 9 fields are processed, with all of fields 1 to 8
        // non-empty. Field 1 is the speed, 2 the UTC time, 3 and 4 latitude and longitude, 5 the
        // fix quality, 7 the precision and 8 the height.
        final String string[] = data.split(",");

        int I_utcH = 0;
        int I_utcM = 0;
        int I_utcS = 0;
        int I_time = 0;
        double lat_a = 0;
        double lng_a = 0;
        double d_speed = 0;//当前点的速度单点
        double precision = 0;
        double d_highly = 0;
        int LocationQuality = 0;

        //判断长度
        if (string.length == 9) {
            //判断所有值不为空
            if (IsNull.isNull(string[1]) || IsNull.isNull(string[2]) || IsNull.isNull(string[3]) || IsNull.isNull(string[4]) || IsNull.isNull(string[5]) ||
                    IsNull.isNull(string[6]) || IsNull.isNull(string[7]) || IsNull.isNull(string[8])) {
                // A sentence with any empty field is dropped before parsing, so none of the
                // running state changes.
                return;
            }
            // Integer.valueOf throws on a non-integer quality field; nothing here catches it.
            LocationQuality = Integer.valueOf(string[5]);
            String ss_time0, ss_time2, ss_time3, ss_time4;
            // A quality of 0 drops the sentence without touching any running state.
            if (LocationQuality != 0) {
                String SS_time9 = string[2];

                try {
                    // Splits the hhmmss.s text into hours, minutes and seconds. For example,
                    // "123456.7" gives 12, 34 and 56.7.
                    ss_time0 = SS_time9.substring(0, 2);
                    ss_time2 = SS_time9.substring(2, SS_time9.length());
                    ss_time3 = ss_time2.substring(0, 2);
                    ss_time4 = ss_time2.substring(2, ss_time2.length());

                    // Builds the time in tenths of a second since midnight. For "123456.7" that is
                    // 12*36000 + 34*600 + 567 = 452967.
                    I_utcH = Integer.valueOf(ss_time0).intValue() * 3600 * 10;
                    I_utcM = Integer.valueOf(ss_time3).intValue() * 60 * 10;
                    I_utcS = (int) (Float.parseFloat(ss_time4) * 10);
                    I_time = I_utcH + I_utcM + I_utcS;
                } catch (Exception e) {
                    // A malformed time field drops the whole sentence.
                    return;
                }
                lat_a = Double.parseDouble(string[3]);
                lng_a = Double.parseDouble(string[4]);
                // Converts both coordinates with GpsHelp.GpsToDegrees, then rounds them with
                // DoubleUtil.Round_HALF_UPS_SIX.
                lat_a = DoubleUtil.Round_HALF_UPS_SIX(GpsHelp.GpsToDegrees(lat_a));
                lng_a = DoubleUtil.Round_HALF_UPS_SIX(GpsHelp.GpsToDegrees(lng_a));
                d_speed = Double.parseDouble(string[1]);
                d_speed = DoubleUtil.Decimal(d_speed);
                precision = Double.parseDouble(string[7]);
                d_highly = Double.parseDouble(string[8]);

                Double.parseDouble(string[5]);

                // A zero latitude or longitude is taken as no position, and the sentence is
                // dropped.
                if (lat_a == 0 || lng_a == 0) {
                    return;
                }
            } else {
                return;
            }

            // Distance from the previous fix, which TrackMethod adds to the lap's running trip.
            double new_trip = GpsHelp.countDistance(lastLat, lastLng, lat_a, lng_a);

            // Time step in tenths of a second. On the first fix lasttime is 0, so the step is the
            // whole time of day.
            int jiange = I_time - lasttime;
            // 2.777778 is 10/3.6. With speeds in km/h and jiange in tenths, the result is the
            // change in m/s per second, divided by 9.8. For example, going from 50 to 60 km/h over
            // 10 tenths gives 10*2.777778/9.8/10 ≈ 0.28. A zero jiange with no speed change yields
            // NaN, which is reset below.
            double g_value = DoubleUtil.Decimal2((d_speed - lastSpeed) * 2.777778 / 9.8 / jiange);
            GpsHelp.countDistance(lat_a, lng_a, startLatgPoint, startLngPoint);
            if (speedlist.size() > 0) {
            }
            tvCurrentspeed.setText("" + (DoubleUtil.Decimal1(d_speed)));
            // Passes the fix from six steps back (lat1/lng1), the fix from three steps back
            // (lat4/lng4) and the current fix to GpsHelp.getHorGValue2. Its result is used as a
            // turning radius in v²/r below.
            double rr = GpsHelp.getHorGValue2(lat1, lng1, lat4, lng4, lat_a, lng_a, g_value);
            if (rr < 0.00001f) {
                horGValue = 0;
            } else {
                // Computes v²/r with speed converted from km/h to m/s, in units of g. For example,
                // 36 km/h on r = 20 gives 100/20/9.8 ≈ 0.51. A radius under 0.00001 counts as
                // straight-line driving and gives 0.
                horGValue = DoubleUtil.Decimal2(Math.pow(d_speed, 2) / 3.6 / 3.6 / 9.8 / rr);
            }
            verGValue = g_value;
            // Checks NaN through its string form and replaces it with 0, so NaN is never stored in
            // the G lists.
            if (("" + horGValue).equalsIgnoreCase("NaN")) {
                horGValue = 0;
            }
            if (("" + verGValue).equalsIgnoreCase("NaN")) {
                verGValue = 0;
            }

            // Heading from the previous fix to this one, which TrackMethod records into
            // directionlist.
            direction = GValueHelp.getAngle(lastLat, lastLng, lat_a, lng_a);
            GpsHelp.countDistance(lat_a, lng_a, aLatPoint, aLngPoint);
            GpsHelp.countDistance(lat_a, lng_a, aLatPointEnd, aLngPointEnd);

            // Distance of this fix from the start line, measured against the line through its two
            // markers. At the next crossing it becomes the numerator of the start correction.
            pointToLineDistance = CalculatePointToLine_Distance_value(lng_a, lat_a);

            // Stored before the history shift so the timer and draw2 see the newest fix.
            now_lat = lat_a;
            now_lng = lng_a;
            // lat1 becomes non-zero only after six valid fixes have been shifted through the
            // history, so TrackMethod first runs on the seventh fix after pressing prepare.
            if (prepareStatus && lat1 != 0) {
                TrackMethod(d_speed, lat_a, lng_a, g_value, I_time, new_trip, d_highly, precision);
            }
            // Shifts the position history by one step. lat1 ends up six fixes behind the next one,
            // and lastLat holds this fix. TrackMethod has already read the old values, so this
            // must stay after the call.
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
            lastLat = lat_a;
            lastLng = lng_a;
            lasttime = I_time;
            // Saves this fix's start-line distance as the previous distance for the next
            // crossing's interpolation.
            lastPointToLineTrip = pointToLineDistance;

            // After the shift, lastlastLat and lastlastLng hold the fix before this one, which
            // these views show.
            tvTrack2PointLat.setText(lastlastLat + "");
            tvTrack2PointLon.setText(lastlastLng + "");
        }
    }

    /**
     * Start line markers a and b, plus the centre point, in WGS-84 degrees, read from the track in
     * onCreate. The End fields below hold the end line's markers.
     */
    private double aLngPoint = 0, aLatPoint = 0, bLngPoint = 0, bLatPoint = 0;
    private double startLngPoint = 0, startLatgPoint = 0;
    private double aLngPointEnd = 0, aLatPointEnd = 0, bLngPointEnd = 0, bLatPointEnd = 0;
    private double startLngPointEnd = 0, startLatgPointEnd = 0;
    /**
     * The side of the start line and of the end line found at the previous recorded step. They are
     * null until TrackMethod's first two calls fill them.
     */
    private String lastPointDirection, lastPointDirectionEnd;
    private double lastPointToLineTrip;
    private double pointToLineDistance;
    private boolean prepareStatus;//这次测试是否需要记录轨迹  测试未开始的时候可以调试下
    /**
     * Time in tenths of a second at which the current lap started; 0 means no lap is being timed.
     */
    private int starttime = 0;
    /**
     * Best lap of this session in tenths of a second; 0 means none yet. MyReset also clears it.
     */
    private int bestsouce = 0;
    private StringBuffer souce = new StringBuffer();
    private StringBuffer indexbuffer = new StringBuffer();
    private StringBuffer timebuffer = new StringBuffer();
    private StringBuffer idbuffer = new StringBuffer();
    private double trip = 0;
    private double now_lat = 0, now_lng = 0;
    private double lastlastLat = 0, lastlastLng = 0;
    private double lastLat = 0, lastLng = 0;
    /**
     * The previous speed. It starts at 1, not 0, so the first G value is measured from that.
     */
    private double lastSpeed = 1;
    /**
     * Position history for the horizontal G estimate: lat1/lng1 is the oldest and lat4/lng4 the
     * newest of these four.
     */
    private double lat1 = 0, lat2 = 0, lat3 = 0, lat4 = 0;
    private double lng1 = 0, lng2 = 0, lng3 = 0, lng4 = 0;
    private double horGValue = 0, verGValue = 0;
    private double direction;
    private int lasttime = 0;
    /**
     * Parallel lists holding one entry per recorded fix of the current lap; an index means the
     * same fix in every list. TrackMethod adds to all of them together, and MyReset or a completed
     * lap clears them together.
     */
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
    /**
     * Database id of this session's TrackSouceGroupTab; 0 until the first lap is saved.
     */
    private int trackSouceGroupid = 0;

    /**
     * Saves one lap as a TrackSouceTab that stores each list through its toString form, such as
     * "[1.0, 2.5]". It returns the new row id, or -1 if saving failed.
     */
    private int SaveSouce(double soucetime, List<Double> l_speedlist, List<Double> l_latlist, List<Double> l_lnglist,
                          List<Double> l_glist, List<Integer> l_utclist, List<Double> l_triplist, List<Double> l_highlylist, List<Double> l_precisionlist, List<Double> l_horGlist,
                          List<Double> l_verGlist, List<Double> l_directionlist) {
        // Creates the session group only once. Later laps reuse its id, and if the save fails the
        // id stays 0 and the next lap tries again.
        if (trackSouceGroupid == 0) {
            TrackSouceGroupTab mTrackSouceGroupTab = new TrackSouceGroupTab();
            mTrackSouceGroupTab.setCarid(mCarUids);
            mTrackSouceGroupTab.setUserphone(SPUtils.getValue(this, "USERNAME", ""));
            // For a track with id 10001 the record stores the track's net id; for any other id it
            // stores the local id as text.
            if (mCustomTrackTab.getId() == 10001) {
                mTrackSouceGroupTab.setTrackid(mCustomTrackTab.getNet_id());
            } else {
                mTrackSouceGroupTab.setTrackid("" + mCustomTrackTab.getId());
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
            mTrackSouceTab.setTrackid("" + mCustomTrackTab.getId());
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
        // Links the lap to its session group, which is 0 if that group could not be saved.
        mTrackSouceTab.setTracksoucegroupid(trackSouceGroupid);
        mTrackSouceTab.setTypes(type);
        if(type == 1||type == 3){
            mTrackSouceTab.setGroups(mCarName);
            mTrackSouceTab.setCarid(mCarUids);
        }else{
            mTrackSouceTab.setGroups(mCarName);
            mTrackSouceTab.setCarid(mCarUids);
        }
        mTrackSouceTab.setDatatime(System.currentTimeMillis());
        // The session's number for today: the earlier sessions counted by initGarees, plus one.
        mTrackSouceTab.setGareesnum(Garees + 1);
        mTrackSouceTab.setCirclenum(circleNum);
        mTrackSouceTab.setIscircuit(0);
        // The lap time in seconds, rounded by DoubleUtil.Decimal3 and stored as text.
        mTrackSouceTab.setSouce("" + DoubleUtil.Decimal3(soucetime));
        boolean isSave = mTrackSouceTab.save();
        int id = -1;
        if (isSave) {
            ToastUtil.showShort(LocalTrackNoWindTestActivity.this, getString(R.string.souce_save_success_time) + DoubleUtil.Decimal2(soucetime));

            //保存后进行成绩对比，非网络赛道时更新最佳成绩
            if (mCustomTrackTab != null && mCustomTrackTab.getId() != 10001) {
                // A stored best of 0 means no best yet. Otherwise the best is replaced only by a
                // strictly smaller time, and the in-memory track is updated to match the database.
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
            // Advances the lap number only after a successful save, so a failed save leaves the
            // same number for the next lap.
            circleNum++;
            id = mTrackSouceTab.getId();
        }
        return id;
    }

    /**
     * Takes one fix at a time and uses the change in sign of its side of the start and end lines
     * to detect crossings. time is in tenths of a second, and the lists are filled only while
     * starttime is non-zero.
     */
    private void TrackMethod(double d_speed, double lat_aa, double lng_aa, double g_value, int time, double newtrip, double d_highly, double precision) {
        // Side of the start line through markers a and b; the six-argument overload gives the side
        // of the end line.
        String symbol = CalculatePointToLine_Distance_symbol(lng_aa, lat_aa);
        String symbolEnd = CalculatePointToLine_Distance_symbol(lng_aa, lat_aa, aLngPointEnd, aLatPointEnd, bLngPointEnd, bLatPointEnd);

        // The first call only records the start side, and the second only the end side, so lap
        // logic begins on the third call.
        if (TextUtils.isEmpty(lastPointDirection)) {
            lastPointDirection = symbol;
        } else if (TextUtils.isEmpty(lastPointDirectionEnd)) {
            lastPointDirectionEnd = symbolEnd;
        } else {
            // While a lap is running, each step draws a segment and shows the elapsed time.
            if (starttime != 0) {
                draw2();
                tvCurrenttime.setText(UtcTimeHelp.UtcToString(time - starttime));
            }
            // Same start side as before means no start crossing, so only an end crossing can
            // matter here.
            if (lastPointDirection.equalsIgnoreCase(symbol)) {
                if (starttime != 0) {
                    // Same end side as before means no end crossing: the fix is simply recorded.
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
                    } else {//如果进行到这里 说明 上一次的直线方向 与当前点再与b aa 求直线 得到的结果延y轴分割面 的另一部分  那么说明上次不是穿过终点线 而是当前点
                        //根据其所在面积也不一样来判断穿过出入面
                        String symbolAEnd = CalculatePointToLine_Distance_symbol(aLngPointEnd, aLatPointEnd, lastLng, lastLat, lng_aa, lat_aa);
                        String symbolBEnd = CalculatePointToLine_Distance_symbol(bLngPointEnd, bLatPointEnd, lastLng, lastLat, lng_aa, lat_aa);

                        // If both end markers lie on the same side of the line from the previous
                        // fix to this one, the car crossed the end line's extension outside the
                        // markers, so it is only recorded, not timed.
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
                            // The lap in whole tenths of a second, measured from the fix that
                            // started it to this fix.
                            int soucetime = time - starttime;

                            // The share of the last interval that lies past the end line, measured
                            // against the end line's distances.
                            double endDistance = GpsHelp.CalculatePointToLine_Distance_value(aLatPointEnd, aLngPointEnd, bLatPointEnd, bLngPointEnd, lat_aa, lng_aa);
                            endMoreThanTime = (endDistance / (GpsHelp.CalculatePointToLine_Distance_value(aLatPointEnd, aLngPointEnd, bLatPointEnd, bLngPointEnd, lastLat, lastLng) + endDistance)) / 10;
                            // The lap in seconds. For example, 600 tenths with start 0.05 and end
                            // 0.03 gives 600/10 + 0.05 - 0.03 = 60.02.
                            double d_souce = soucetime / 10f + startMoreThanTime - endMoreThanTime;
                            SaveSouce(d_souce, speedlist, latlist, lnglist, glist, utclist, triplist, highlylist, precisionlist, horGlist, verGlist, directionlist);
                            // Removes every overlay from the map, including the start and end
                            // markers and lines drawn in onCreate.
                            aMap.clear();
                            // bestsouce is in tenths of a second; a lap becomes best if none
                            // exists yet or if it is strictly faster.
                            if (bestsouce == 0) {
                                bestsouce = soucetime;
                                // circleNum has already been advanced by a successful save, so
                                // circleNum - 1 is the lap just finished.
                                tvBestCircleNum.setText("BEST LAP " + (circleNum - 1));
                            } else if (soucetime < bestsouce) {
                                bestsouce = soucetime;
                                tvBestCircleNum.setText("BEST LAP " + (circleNum - 1));
                            }
                            lastCircleTime = UtcTimeHelp.UtcToString(soucetime);
                            tvLastTime.setText(lastCircleTime);
                            tvNowCircleNum.setText("CURRENT LAP " + circleNum);
                            tvLapspeedmax.setText(UtcTimeHelp.UtcToString(bestsouce));
                            // Stops timing. The next lap begins only when a later fix crosses the
                            // start line.
                            starttime = 0;
                            trip = 0;
                            startMoreThanTime = (pointToLineDistance / (lastPointToLineTrip + pointToLineDistance)) / 10;

                            // Empties the lists after SaveSouce has turned them into strings.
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
            } else {//不在同一直线上 说明刚刚穿过起点线或者终点线   分别算这3条直线可得
                // The start side changed, so test whether the line from the previous fix to this
                // one passes between start markers a and b.
                String symbolA = CalculatePointToLine_Distance_symbol(aLngPoint, aLatPoint, lastLng, lastLat, lng_aa, lat_aa);
                String symbolB = CalculatePointToLine_Distance_symbol(bLngPoint, bLatPoint, lastLng, lastLat, lng_aa, lat_aa);

                // Both markers on the same side means the crossing lay outside the markers; it is
                // treated as no start crossing, and the end-line checks below mirror those above.
                if (symbolA.equalsIgnoreCase(symbolB)) {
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
                        } else {//如果进行到这里 说明 上一次的直线方向 与当前点再与b aa 求直线 得到的结果延y轴分割面 的另一部分  那么说明上次不是穿过终点线 而是当前点
                            //根据其所在面积也不一样来判断穿过出入面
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
                                // Same lap completion as in the branch above, reached when a fix
                                // crosses the start line outside its markers and the end line
                                // between them.
                                int soucetime = time - starttime;
                                double endDistance = GpsHelp.CalculatePointToLine_Distance_value(aLatPointEnd, aLngPointEnd, bLatPointEnd, bLngPointEnd, lat_aa, lng_aa);
                                endMoreThanTime = (endDistance / (GpsHelp.CalculatePointToLine_Distance_value(aLatPointEnd, aLngPointEnd, bLatPointEnd, bLngPointEnd, lastLat, lastLng) + endDistance)) / 10;
                                double d_souce = soucetime / 10f + startMoreThanTime - endMoreThanTime;
                                SaveSouce(d_souce, speedlist, latlist, lnglist, glist, utclist, triplist, highlylist, precisionlist, horGlist, verGlist, directionlist);

                                aMap.clear();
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
                                startMoreThanTime = (pointToLineDistance / (lastPointToLineTrip + pointToLineDistance)) / 10;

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

                    // The start-correction share is this fix's distance past the line divided by
                    // the sum of both fixes' distances, then divided by 10. For example, 1 m past
                    // and 3 m before gives 1/4/10 = 0.025.
                    if (starttime == 0) {//刚穿过起点线，开始计时
                        starttime = time;
                        startMoreThanTime = (pointToLineDistance / (lastPointToLineTrip + pointToLineDistance)) / 10;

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
                    } else {//未经过终点又穿过起点线，重新计时
                        // Crossing the start line again before the end line drops the partial lap
                        // and restarts timing from this fix; MyReset also clears the session best.
                        MyReset();
                        starttime = time;
                        startMoreThanTime = (pointToLineDistance / (lastPointToLineTrip + pointToLineDistance)) / 10;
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
            // Updated only after the first two calls, so every later step compares against the
            // previous step's sides.
            lastPointDirection = symbol;
            lastPointDirectionEnd = symbolEnd;
        }
    }

    /**
     * Returns the distance of the point to the infinite line through start markers a and b. It
     * uses the sign formula to detect a point exactly on the line, and otherwise Heron's formula
     * on the three GpsHelp.countDistance distances. Calls overwrite the shared lineA, lineB and
     * lineC.
     */
    private double CalculatePointToLine_Distance_value(double lng, double lat) {
        MyLog.printInfo("BluetoothLeService", "CalculatePointToLine_Distance正负的值0000：：:::::::");
        // Writes the a-b line as lineA*lng + lineB*lat + lineC = 0, where longitude is x and
        // latitude is y; equal longitudes give a vertical line.
        if (aLngPoint == bLngPoint) {
            lineA = -1;
            lineB = 0;
            lineC = bLngPoint;
        } else {
            lineA = (bLatPoint - aLatPoint) / (bLngPoint - aLngPoint);
            lineB = -1;
            lineC = (aLatPoint * bLngPoint - bLatPoint * aLngPoint) / (bLngPoint - aLngPoint);
        }
        double fenzi = (lineA * lng + lineB * lat + lineC);
        double fenmu = Math.sqrt(lineA * lineA + lineB * lineB);

        double h = 0;
        // The expression is exactly 0 only when the point lies on the line, in which case the
        // distance is 0.
        if (fenzi / fenmu == 0) {
            h = 0;
        } else {
            CalculatePointToLine_Distance_symbol(lng, lat);

            // Heron's formula works on the triangle point-a-b. For example, sides of 5, 5 and 6
            // give a half perimeter of 8 and an area of sqrt(8*3*3*2) = 12, so h = 2*12/6 = 4.
            double distToA = GpsHelp.countDistance(lat, lng, aLatPoint, aLngPoint);//点到a点距离
            double distToB = GpsHelp.countDistance(lat, lng, bLatPoint, bLngPoint);//点到b点距离
            double distAB = GpsHelp.countDistance(aLatPoint, aLngPoint, bLatPoint, bLngPoint);//a b两点距离
            double pp = (distToA + distToB + distAB) / 2;//半周长
            double s = Math.sqrt(pp * (pp - distToA) * (pp - distToB) * (pp - distAB));//海伦公式 算面积s
            h = ((2 * s) / distAB);//点到线的距离h=2s/|ab|；
            MyLog.printInfo("BluetoothLeService", "CalculatePointToLine_Distance点到线的距离:::::::" + h);
        }
        return h;
    }

    /**
     * Tells which side of the a-b start line a point is on. Negative values give SYMBOL1 and
     * everything else, including points exactly on the line, gives SYMBOL2. For example, with a at
     * (0,0) and b at (1,1) in (lng,lat), the point (1,0) gives +1 and SYMBOL2, and (0,1) gives -1
     * and SYMBOL1.
     */
    private String CalculatePointToLine_Distance_symbol(double lng, double lat) {
        if (aLngPoint == bLngPoint) {
            lineA = -1;
            lineB = 0;
            lineC = aLngPoint;

        } else {
            lineA = (bLatPoint - aLatPoint) / (bLngPoint - aLngPoint);
            lineB = -1;
            lineC = (aLatPoint * bLngPoint - bLatPoint * aLngPoint) / (bLngPoint - aLngPoint);

        }
        double fenzi = (lineA * lng + lineB * lat + lineC);
        double fenmu = Math.sqrt(lineA * lineA + lineB * lineB);
        return fenzi / fenmu < 0 ? SYMBOL1 : SYMBOL2;
    }

    /**
     * Same side test against the line through (lastlng,lastlat) and (mylng,mylat). TrackMethod
     * uses it with the end line's markers as start/end points, and with the two fixes as the line,
     * to see which side of the car's path each marker lies on.
     */
    private String CalculatePointToLine_Distance_symbol(double lng, double lat, double lastlng, double lastlat, double mylng, double mylat) {
        // Equal longitudes mean the path is vertical, so the line becomes -lng + mylng = 0.
        if (lastlng == mylng) {
            lineA = -1;
            lineB = 0;
            lineC = mylng;
        } else {
            lineA = (mylat - lastlat) / (mylng - lastlng);
            lineB = -1;
            lineC = (lastlat * mylng - mylat * lastlng) / (mylng - lastlng);
        }
        double fenzi = (lineA * lng + lineB * lat + lineC);
        double fenmu = Math.sqrt(lineA * lineA + lineB * lineB);
        return fenzi / fenmu < 0 ? SYMBOL1 : SYMBOL2;
    }
    /**
     * Discards the partial lap: it clears every per-fix list, stops timing, and zeroes the running
     * trip and the session best. Called when the session ends and when the start line is crossed
     * again mid-lap.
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
     * 设置图层
     *
     * @param whichlayer 图层名称 mapLayer1 ~ mapLayer4
     */
    private void setLayer(String whichlayer) {
        // Selects the map type from one of the four layer name fields; any other name leaves the
        // map type unchanged.
        if (whichlayer.equals(mapLayer1)) {
            aMap.setMapType(AMap.MAP_TYPE_NORMAL);// 矢量地图模式
        } else if (whichlayer.equals(mapLayer2)) {
            aMap.setMapType(AMap.MAP_TYPE_SATELLITE);// 卫星地图模式
        } else if (whichlayer.equals(mapLayer3)) {
            aMap.setMapType(3);
        } else if (whichlayer.equals(mapLayer4)) {
            aMap.setMapType(4);
        }
    }

    /**
     * Listener handed over by the map in activate; setMylocation reports positions through it, and
     * it is null whenever the map has deactivated this source.
     */
    private OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    Location myLocation;
    LatLng mlatlng;
    LatLng latLng;
    /**
     * Zoom used when the camera follows the marker; the camera listener overwrites it after each
     * move, keeping it at 16 or more.
     */
    private float zoom = 24;
    //激活定位
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // Only stores the listener; positions come from processData through the timer, not from a
        // location client started here.
        mListener = onLocationChangedListener;
    }
    /**
     * Does nothing until the map has activated this source. Each call converts the WGS-84 fix to
     * GCJ-02, applies the marker style, reports the position to the map, and animates the camera
     * to it at the remembered zoom.
     */
    private void setMylocation(double lat, double lng){
        if (mListener != null) {
            if(myLocation == null){
                myLocation = new Location("");
            }
            mlatlng = new LatLng(lat, lng);
            latLng = CoordinateUtil.transformFromWGSToGCJ(mlatlng);
            myLocation.setLatitude(latLng.latitude);
            myLocation.setLongitude(latLng.longitude);
            aAMapLocation = new AMapLocation(myLocation);
            MyLocationStyle myLocationStyle = new  MyLocationStyle();//初始化定位蓝点样式类
            Bitmap bm = BitmapFactory.decodeResource(this.getResources(),
                    R.drawable.icon_map_start2);
            myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromBitmap(bm));//设置定位标志
            aMap.setMyLocationStyle(myLocationStyle);
            aMap.setMyLocationEnabled(true);
            try{
                // Exceptions from the map calls are printed rather than thrown, so a failed update
                // does not stop later timer ticks.
                mListener.onLocationChanged(aAMapLocation);//显示系统小蓝点
                aMap.animateCamera( CameraUpdateFactory.newLatLngZoom(latLng, zoom));
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    @Override
    public void deactivate() {
        // Clearing the listener makes later timer ticks skip the update; a location client, if one
        // was set, is stopped and released.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

        @Override
        public void onSaveInstanceState (Bundle outState){
            // Forwards the saved state so the MapView can restore itself when the activity is
            // recreated.
            super.onSaveInstanceState(outState);
            mapRacingMapView.onSaveInstanceState(outState);
        }

}
