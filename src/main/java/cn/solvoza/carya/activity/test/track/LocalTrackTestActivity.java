/*
 * Runs a lap-timing session on a custom track. Comma-separated position records arrive as EventBus
 * events and are filtered and turned into speed, position, G values and distance to a start line;
 * once the start button is pressed, TrackMethod tests each sample for crossing that line. A
 * crossing toward the remembered side closes the lap, saves its samples and interpolated time
 * through SaveSouce, updates the best-lap display and opens the next lap, while a crossing the
 * other way resets timing. The start line comes from the CustomTrackTab intent extra, and a 200 ms
 * timer keeps pushing the latest position into the map's location layer through the listener AMap
 * hands to activate. Sliding the slider ends the session and opens TrackSouceActivity with the
 * session's group id.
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
import cn.solvoza.carya.util.MyLog;
import cn.solvoza.carya.util.SPUtils;
import cn.solvoza.carya.util.TableOpration;
import cn.solvoza.carya.util.TimeHelp;
import cn.solvoza.carya.util.ToastUtil;
import cn.solvoza.carya.util.UtcTimeHelp;
import cn.solvoza.carya.view.SlideView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.CoordinateConverter;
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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LocalTrackTestActivity extends BaseActivity implements LocationSource, View.OnClickListener {

    private AMap aMap;
    @Bind(R.id.mapRacingMapView)
    MapView mapRacingMapView;
    @Bind(R.id.slider)
    SlideView slider;
    @Bind(R.id.btn_prepare_start)
    Button btnPrepareStart;

    private boolean prepareStatus;//准备状态和开始状态
    private boolean islocal;
    /**
     * Written unchanged into every saved lap row by setTypes in SaveSouce.
     */
    private int type=3;
    private String lastCircleTime="00:00:00";

    /**
     * Zoom reapplied on every timer tick; starts at 24, then follows the user's zoom but never
     * drops below 16.
     */
    private float zoom = 24;

    @Bind(R.id.tv_lastTime)
    TextView tvLastTime;
    @Bind(R.id.tv_lapspeedmax)
    TextView tvLapspeedmax;
    @Bind(R.id.tv_currenttime)
    TextView tvCurrenttime;
    @Bind(R.id.tv_currentspeed)
    TextView tvCurrentspeed;
    @Bind(R.id.tvNowCircleNum)
    TextView tvNowCircleNum;
    @Bind(R.id.tvBestCircleNum)
    TextView tvBestCircleNum;


    private double trackMaxLat, trackMaxLng, trackMinLat, trackMinLng;
    LatLng mlatlng;
    Location myLocation;
    LatLng latLng;
    AMapLocation aAMapLocation;

    /**
     * Ticks every 200 ms for 1900000000 ms, moving the location dot and camera to now_lat/now_lng;
     * onDestroy cancels it.
     */
    private CountDownTimer timer = new CountDownTimer(1900000000, 200) {
        @Override
        public void onTick(long millisUntilFinished) {
            setMylocation(now_lat, now_lng);
        }

        @Override
        public void onFinish() {
        }
    };
    /**
     * Number of the lap in progress; starts at 1, rises by one only when SaveSouce stores a lap
     * row, and MyReset leaves it unchanged.
     */
    private int circleNum = 1;

    /**
     * Count of this track's group rows dated today, filled by initGarees; each lap row stores this
     * plus one.
     */
    private int Garees=0;

        public String TRACKSOUCEGROUPID="TRACKSOUCEGROUPID";


    @Override
    protected int getLayoutId() {
        return R.layout.activity_local_track_test;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        // The track definition is read from this extra and used below for the start line and
        // titles and in SaveSouce for ids and the best time.
        mCustomTrackTab = (CustomTrackTab) getIntent().getSerializableExtra("CustomTrackTab");
        mapRacingMapView.onCreate(savedInstanceState);
        init();

        initListener();
        // Left end (A), centre and right end (B) of the start line; A and B feed every side,
        // crossing and distance test.
        aLatPoint = mCustomTrackTab.getStartleftlat();
        aLngPoint = mCustomTrackTab.getStartleftlng();

        startLatgPoint = mCustomTrackTab.getStartcenterlat();
        startLngPoint = mCustomTrackTab.getStartcenterlng();

        bLatPoint = mCustomTrackTab.getStartrightlat();
        bLngPoint = mCustomTrackTab.getStartrightlng();
        setStartLineMake(startLatgPoint, startLngPoint);
        drawStartLine();

        //查询今天跑了多少次
        initGarees();



        // Until the first fix arrives, the timer shows the location dot at the start line's left
        // end.
        now_lat=aLatPoint;
        now_lng=aLngPoint;
        timer.start();

        initToolbar();
    }

    /**
     * Title follows AppUtil.isEn, choosing the English or the default track name; the right
     * toolbar icon opens TrackVideoTestActivity with the same track.
     */
    private void initToolbar() {
        // 设置标题
        if (AppUtil.isEn(this)) {
            getToolbarTitle().setText(mCustomTrackTab.getTrackname_en());
        } else {
            getToolbarTitle().setText(mCustomTrackTab.getTrackname());
        }
        getIoolbarRightImage().setVisibility(View.VISIBLE);
        getIoolbarRightImage().setImageResource(R.drawable.title_bar_icon_luzhi);
        getIoolbarRightImage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhoneVideoRecode();
            }
        });
    }

    /**
     * Counts group rows with this track name whose time, formatted by
     * TimeHelp.getLongToStringDate3, matches today's text case-insensitively; with no rows Garees
     * stays 0. It adds to Garees without resetting it, so it runs once, from onCreate.
     */
    private void initGarees() {
        List<TrackSouceGroupTab> tabs=  TableOpration.find(TrackSouceGroupTab.class,"trackname=?",mCustomTrackTab.getTrackname());
        String todaytime= TimeHelp.getLongToStringDate3(System.currentTimeMillis());

        for(int i=0;i<tabs.size();i++)
        {
            String historytime= TimeHelp.getLongToStringDate3(tabs.get(i).getTime());

            if(historytime.equalsIgnoreCase(todaytime))
            {
                Garees++;
            }

        }
        MyLog.log("TrackSouceGroupTab.:::"+"总共有"+tabs.size()+"条数据, 今天跑了"+Garees+"次");

    }

    private void maptoGps(double lat, double lon) {//坐标转换

        LatLng sourceLatLng = new LatLng(lat, lon);
        CoordinateConverter converter = new CoordinateConverter(this);
        // CoordType.GPS 待转换坐标类型
        converter.from(CoordinateConverter.CoordType.GPS);
        // sourceLatLng待转换坐标点 LatLng类型
        converter.coord(sourceLatLng);
        // 执行转换操作
        converter.convert();
    }

    /**
     * Draws the start line as one red two-point polyline from A to B after converting both ends
     * with CoordinateUtil.transformFromWGSToGCJ; the local lists are discarded afterwards.
     */
    private void drawStartLine() {
        List<Polyline> paths = new ArrayList<Polyline>();
        List<LatLng> points = new ArrayList<LatLng>();
        points.add(CoordinateUtil.transformFromWGSToGCJ(new LatLng(aLatPoint, aLngPoint)));
        points.add(CoordinateUtil.transformFromWGSToGCJ(new LatLng(bLatPoint, bLngPoint)));

        addPath(paths, points, Color.RED, false);
        points.clear();
        paths.clear();
    }

    /**
     * Places the draggable start icon at the converted point; the locals shadow the mlatlng and
     * latLng fields, which stay untouched.
     */
    private void setStartLineMake(double lat, double lon) {//设置标记位
        LatLng mlatlng = new LatLng(lat, lon);

        LatLng latLng = CoordinateUtil.transformFromWGSToGCJ(mlatlng);
        MyLog.printInfo("onStop", "GPStoGaode:::" + latLng.latitude + ":::" + latLng.longitude);

        aMap.addMarker(new MarkerOptions()
                .position(latLng)
                .icon(BitmapDescriptorFactory
                        .fromBitmap(BitmapFactory.decodeResource(
                                getResources(), R.drawable.icon_map_start)))
                .draggable(true));
    }

    private void setMyLocationMake(double lat, double lon) {//设置标记位

        LatLng mlatlng = new LatLng(lat, lon);

        LatLng latLng = CoordinateUtil.transformFromWGSToGCJ(mlatlng);
        MyLog.printInfo("onStop", "GPStoGaode:::" + latLng.latitude + ":::" + latLng.longitude);

        aMap.addMarker(new MarkerOptions()
                .position(latLng)
                .icon(BitmapDescriptorFactory
                        .fromBitmap(BitmapFactory.decodeResource(
                                getResources(), R.drawable.icon_map_start2)))
                .draggable(true));
    }

    private void initListener() {
        slider.setSlideListener(new SlideView.SlideListener() {
            @Override
            public void onDone() {
                // Sliding to the end stops timing, clears the lap buffers, passes the group id (0
                // if no lap was saved) to TrackSouceActivity and closes this screen.
                prepareStatus=false;
                MyReset();//重置全部数据
                Intent in=new Intent(LocalTrackTestActivity.this, TrackSouceActivity.class);
                in.putExtra(TRACKSOUCEGROUPID,trackSouceGroupid);
                startActivity(in);
                finish();
            }
        });
        btnPrepareStart.setOnClickListener(this);
    }

    /**
     * The start button swaps itself for the slider and sets prepareStatus, which is what lets
     * processData pass samples on to TrackMethod.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_prepare_start:

                btnPrepareStart.setVisibility(View.GONE);
                slider.setVisibility(View.VISIBLE);

                prepareStatus=true;//点击开始按钮
                break;
            default:
                break;
        }
    }

    private CustomTrackTab mCustomTrackTab;

    private void PhoneVideoRecode() {//启用本地录制
        Intent in = new Intent();
        in.setClass(this, TrackVideoTestActivity.class);
        in.putExtra("CustomTrackTab", mCustomTrackTab);
        startActivity(in);
    }

    /**
     * The back key only opens a confirmation dialog, and backListener finishes the activity on its
     * positive button; every key returns false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            DialogInterfaceHelp.messageDialog(this, getString(R.string.determined_to_give_up_this_test), backListener);
        }
        return false;
    }

    DialogInterface.OnClickListener backListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:

                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 初始化AMap对象
     */
    private void init() {
        if (aMap == null) {
            aMap = mapRacingMapView.getMap();
            aMap.moveCamera(CameraUpdateFactory.zoomTo(zoom));
            aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
                @Override
                public void onCameraChange(CameraPosition cameraPosition) {
                }
                @Override
                public void onCameraChangeFinish(CameraPosition cameraPosition) {
                    try {
                        // The finished camera zoom becomes the zoom the timer reapplies; a value
                        // under 16 is raised to 16, so zooming out to 12 stores 16 and the next
                        // tick zooms back in.
                        zoom = cameraPosition.zoom;
                        if (zoom < 16) {
                            zoom = 16;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            setUpMap();
        }
    }

    private String mapLayer1 = "Layer1";
    private String mapLayer2 = "Layer2";
    private String mapLayer3 = "Layer3";
    private String mapLayer4 = "Layer4";

    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {
        // Registers this activity as the location source, so AMap calls activate with the listener
        // setMylocation feeds; the map shows the satellite layer with its own location button
        // hidden.
        MyLog.log("setUpMap::::::");
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，默认是false
        setLayer(mapLayer2);
        aMap.setLocationSource(this);// 设置定位监听
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，默认是false
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);

    }

    /**
     * Adds one red segment from the fix two samples back to the current fix; it runs while
     * processData still handles the current fix, before the history shifts.
     */
    private void draw2() {
        List<Polyline> paths = new ArrayList<Polyline>();
        List<LatLng> points = new ArrayList<LatLng>();

        points.add(CoordinateUtil.transformFromWGSToGCJ(new LatLng(lastlastLat, lastlastLng)));
        points.add(CoordinateUtil.transformFromWGSToGCJ(new LatLng(now_lat, now_lng)));

        addPath(paths, points, Color.RED, false);
        points.clear();
        paths.clear();
    }

    /**
     * Draws points as a width-5 polyline in color, or, when append is true and paths already holds
     * one, extends that last polyline. Empty points does nothing; otherwise points is cleared at
     * the end, emptying the caller's list.
     */
    public void addPath(List<Polyline> paths, List<LatLng> points, int color,
                        boolean append) {
        if (points.size() == 0) {
            return;
        }
        if (append && paths.size() != 0) {
            Polyline lastPolyline = paths.get(paths.size() - 1);
            ArrayList<LatLng> pathPoints = new ArrayList<LatLng>();
            pathPoints.addAll(lastPolyline.getPoints());
            pathPoints.addAll(points);
            lastPolyline.setPoints(pathPoints);
        } else {
            PolylineOptions polylineOptions = new PolylineOptions().addAll(points)
                    .width(5).color(color);
            Polyline polyline = aMap.addPolyline(polylineOptions);
            paths.add(polyline);
        }
        points.clear();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void avaliable(Events.available available) {
        String data = available.hexStr;
        processData(data);
    }

    /**
     * Turns one record into a sample: drops malformed or zero-quality records, converts time,
     * position and speed, derives G values, heading and start-line distance, passes the sample to
     * TrackMethod when timing is armed, then shifts the position history.
     */
    private void processData(String dataUnsplit) {
        MyLog.printInfo("processData",""+dataUnsplit);
        String data = dataUnsplit;
        // A leading "@,," loses the character at index 1, so "@,,a,b" becomes "@,a,b" before
        // splitting.
        if (data.startsWith("@,,")) {
            dataUnsplit = data.substring(0, 1) + data.substring(2, data.length());
        }
        String[] values = dataUnsplit.split(",");
        // Exactly nine fields are required, and the record is dropped if IsNull reports any of
        // fields 1 to 8; field 0 is not checked.
        if (values.length != 9) {
            return;
        }
        for (int i = 1; i < values.length; i++) {//存在空值错误
            if (IsNull.isNull(values[i])) {
                return;
            }
        }
        // Field 5 is read as an integer quality value; 0 drops the record before any state
        // changes.
        int LocationQuality = Integer.valueOf(values[5]);
        //判断值的容错
        if (LocationQuality == 0) {
            return;
        }
        //取得时间
        String SS_time9 = values[2];
        // Field 2 is read as hhmmss with optional fractional seconds and turned into tenths of a
        // second: "123045.5" gives 12*36000 + 30*600 + 455 = 450455. Any substring or parse
        // failure drops the record.
        int I_time0, I_time1, I_time2, I_time;

        try {
            String ss_time0 = SS_time9.substring(0, 2);
            String ss_time2 = SS_time9.substring(2, SS_time9.length());
            String ss_time3 = ss_time2.substring(0, 2);
            String ss_time4 = ss_time2.substring(2, ss_time2.length());
            I_time0 = Integer.valueOf(ss_time0).intValue() * 3600 * 10;
            I_time1 = Integer.valueOf(ss_time3).intValue() * 60 * 10;
            I_time2 = (int) (Float.parseFloat(ss_time4) * 10);
        } catch (Exception e) {
            return;
        }
        I_time = I_time0 + I_time1 + I_time2;
        //取得经度 纬度
        double lat_a = Double.parseDouble(values[3]);
        // Fields 3 and 4 are converted by GpsHelp.GpsToDegrees and rounded by DoubleUtil; field 1
        // gives speed, field 7 precision and field 8 height.
        double lng_a = Double.parseDouble(values[4]);
        double lat_aa = DoubleUtil.Round_HALF_UPS_SIX(GpsHelp.GpsToDegrees(lat_a));//纬度

        double lng_aa = DoubleUtil.Round_HALF_UPS_SIX(GpsHelp.GpsToDegrees(lng_a));//经度
        //取得速度
        double d_speed = DoubleUtil.Decimal(Double.parseDouble(values[1]));
        //取得精度
        double precision = Double.parseDouble(values[7]);

        //取得高度
        double d_highly = Double.parseDouble(values[8]);

        // A converted coordinate of exactly 0 drops the record, so the history fields' starting 0
        // keeps meaning that no fix has filled them yet.
        if(lat_aa==0||lng_aa==0)
        {
            return;
        }
        // Distance since the previous accepted fix; it is added to trip only when TrackMethod
        // records the sample.
        double new_trip = GpsHelp.countDistance(lastLat, lastLng, lat_aa, lng_aa);

        //计算垂直G值
        int jiange = (int) (I_time - lasttime);
        // jiange is the interval in tenths of a second; the speed change is multiplied by 2.777778
        // and divided by 9.8 and by jiange: 36 to 45 over 10 tenths gives 9*2.777778/9.8/10, about
        // 0.255, before DoubleUtil.Decimal2.
        double g_value = DoubleUtil.Decimal2(((double) (d_speed - lastSpeed) * 2.777778) / 9.8 / jiange);


        //显示数据
        tvCurrentspeed.setText("" + DoubleUtil.Decimal1(d_speed));//当前速度


        //计算水平G值
        double rr = GpsHelp.getHorGValue2(lat1, lng1, lat4, lng4, lat_aa, lng_aa, g_value);
        // rr comes from GpsHelp.getHorGValue2 with the fixes six and three samples back and the
        // current one; under 0.00001 gives 0, otherwise speed squared over 3.6, 3.6, 9.8 and rr:
        // 72*72/3.6/3.6/9.8/40 is about 1.02.
        if (rr < 0.00001f) {
            horGValue = 0;
        } else {
            horGValue = DoubleUtil.Decimal2(Math.pow(d_speed, 2) / 3.6d / 3.6d / 9.8d / rr);
        }

        verGValue=g_value;
        // Both G values are compared as text with "NaN" and set to 0 on a match, so NaN never
        // reaches horGlist or verGlist.
        if((""+horGValue).equalsIgnoreCase("NaN"))
        {
            horGValue=0;
        }

        if((""+verGValue).equalsIgnoreCase("NaN"))
        {
            verGValue=0;
        }



        direction = GValueHelp.getAngle(lastLat, lastLng, lat_aa, lng_aa);


        // Unsigned distance to the start line, kept next to the previous one in
        // lastPointToLineTrip for interpolating a crossing.
        pointToLineDistance= CalculatePointToLine_Distance_value(lng_aa,lat_aa);


        now_lat = lat_aa;
        now_lng = lng_aa;

        // TrackMethod runs only after the start button and once lat1 is non-zero, which first
        // happens on the seventh accepted fix because a fix reaches lat1 six shifts after entering
        // lastLat.
        if (prepareStatus) {//用户点击开始按钮
            if (lat1 != 0){
                TrackMethod(d_speed, lat_aa, lng_aa, g_value, I_time,new_trip,d_highly,precision);
            }
        }
        // The history moves one place per record, oldest slot first, so each slot copies its newer
        // neighbour before that neighbour is overwritten; the reverse order would copy one fix
        // into every slot.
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
        lasttime = (int) I_time;

        lastPointToLineTrip=pointToLineDistance;

    }

    private double startMoreThanTime=0.0;
    private double endMoreThanTime=0.0;

    /**
     * Drives the lap state machine from the side of the start line the sample lies on: the first
     * call only records the side; while starttime is non-zero every sample extends the trail and
     * lap lists; a side change that crosses segment AB starts the first lap, closes one lap and
     * opens the next, or resets timing when crossed against startsymbol.
     */
    private void TrackMethod(double d_speed, double lat, double lng, double g_value, int time,double new_trip,double d_highly,double precision) {
        String mySymbol = CalculatePointToLine_Distance_symbol(lng, lat);

        if (TextUtils.isEmpty(lastPointDirection))
        {
            lastPointDirection=mySymbol;
        }else
        {

            // While a lap runs, elapsed time is current minus starttime in tenths, formatted by
            // UtcTimeHelp.UtcToString.
            if(starttime!=0) {

                draw2();
                tvCurrenttime.setText(UtcTimeHelp.UtcToString(time - starttime));
            }

            if(lastPointDirection.equalsIgnoreCase(mySymbol)) {//与上一个点方向一致
                if(starttime!=0) {

                    speedlist.add(d_speed);
                    latlist.add(lat);
                    lnglist.add(lng);
                    glist.add(g_value);
                    utclist.add(time);
                    trip=trip+new_trip;
                    triplist.add(trip);
                    highlylist.add(d_highly);
                    precisionlist.add(precision);
                    horGlist.add(horGValue);
                    verGlist.add(verGValue);
                    directionlist.add(direction);
                }


            }
            else//与上一个点方向不一致--可能有一个点跨线
            {

                // A side change only shows the fix crossed the infinite line through A and B.
                // These tests place A and B against the line through the previous and current fix:
                // same side means the move passed beside the start line, different sides means the
                // two segments intersect.
                String mySymbol2 = CalculatePointToLine_Distance_symbol(aLngPoint, aLatPoint,lastLng, lastLat,lng, lat);//与上一个点比较与线比较判断叉叉是否在之间
                String mySymbol3 = CalculatePointToLine_Distance_symbol(bLngPoint, bLatPoint,lastLng, lastLat,lng, lat);

                if(mySymbol2.equalsIgnoreCase(mySymbol3)) {//起点线两端在移动线段同侧,未穿过起点线

                    if(starttime!=0) {

                        speedlist.add(d_speed);
                        latlist.add(lat);
                        lnglist.add(lng);
                        glist.add(g_value);
                        utclist.add(time);
                        trip=trip+new_trip;
                        triplist.add(trip);
                        highlylist.add(d_highly);
                        precisionlist.add(precision);
                        horGlist.add(horGValue);
                        verGlist.add(verGValue);
                        directionlist.add(direction);


                        MyLog.printInfo("time","time222:::::::::::"+time);
                    }


                }else {//穿过起点线
                    //判断是否第1次符合起点线的方向
                    if(starttime!=0)
                    {

                        //判断当前方向是否和开始方向一致
                        if(startsymbol.equalsIgnoreCase(mySymbol))
                        {

                            // Lap time in tenths; the closing sample is appended first so the lap
                            // ends on the point past the line.
                            int soucetime=time-starttime;

                            speedlist.add(d_speed);
                            latlist.add(lat);
                            lnglist.add(lng);
                            glist.add(g_value);
                            utclist.add(time);
                            trip=trip+new_trip;
                            triplist.add(trip);
                            highlylist.add(d_highly);
                            precisionlist.add(precision);
                            horGlist.add(horGValue);
                            verGlist.add(verGValue);
                            directionlist.add(direction);

                            // SaveSouce gets copies because the live lists are cleared and
                            // reseeded for the next lap straight after.
                            List<Double> l_speedlist=new ArrayList<>();
                            List<Double> l_latlist=new ArrayList<>();
                            List<Double> l_lnglist=new ArrayList<>();
                            List<Double> l_glist=new ArrayList<>();
                            List<Integer> l_utclist=new ArrayList<>();
                            List<Double> l_triplist=new ArrayList<>();
                            List<Double> l_highlylist=new ArrayList<>();
                            List<Double> l_precisionlist=new ArrayList<>();
                            List<Double> l_horGlist=new ArrayList<>();
                            List<Double> l_verGlist=new ArrayList<>();
                            List<Double> l_directionlist=new ArrayList<>();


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


                           // Share of the last step lying past the line, divided by 10: previous
                           // distance 3 and current 1 give 1/(3+1)/10 = 0.025.
                           endMoreThanTime=(pointToLineDistance/(lastPointToLineTrip+pointToLineDistance)/10);

                            // Lap seconds = tenths/10, plus the start overshoot minus the end
                            // overshoot, so both line crossings are interpolated.
                            double d_souce=soucetime/10.0f+startMoreThanTime-endMoreThanTime;
                            // Example: 905 tenths with startMoreThanTime 0.02 and endMoreThanTime
                            // 0.025 gives 90.5 + 0.02 - 0.025 = 90.495.
                            SaveSouce(d_souce,l_speedlist,l_latlist, l_lnglist, l_glist, l_utclist,l_triplist,l_highlylist, l_precisionlist, l_horGlist, l_verGlist,l_directionlist);



                            aMap.clear();
                            // bestsouce is in tenths with 0 meaning none; when the row saved,
                            // SaveSouce has already raised circleNum, so circleNum-1 is the lap
                            // just finished.
                            if(bestsouce==0)
                            {
                                bestsouce=soucetime;
                                tvBestCircleNum.setText("BEST LAP "+(circleNum-1));//最快圈速圈号

                            }else {
                                if(soucetime<bestsouce)
                                {
                                    bestsouce=soucetime;
                                    tvBestCircleNum.setText("BEST LAP "+(circleNum-1));//最快圈速圈号

                                }
                            }

                            lastCircleTime=UtcTimeHelp.UtcToString(soucetime);
                            tvLastTime.setText(lastCircleTime);//上一次圈速

                            tvNowCircleNum.setText("CURRENT LAP "+circleNum);//当前圈号

                            tvLapspeedmax.setText(UtcTimeHelp.UtcToString(bestsouce));//当前最快圈谏

                            // The closing crossing also opens the next lap: its start time, start
                            // fraction and first sample all come from this same fix.
                            starttime=time;
                            startMoreThanTime=(pointToLineDistance/(lastPointToLineTrip+pointToLineDistance)/10);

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

                            speedlist.add(d_speed);
                            latlist.add(lat);
                            lnglist.add(lng);
                            glist.add(g_value);
                            utclist.add(time);
                            // trip restarts from this sample's step, so the new lap's distance
                            // drops the old total.
                            trip=0;
                            trip=trip+new_trip;
                            triplist.add(trip);
                            highlylist.add(d_highly);
                            precisionlist.add(precision);
                            horGlist.add(horGValue);
                            verGlist.add(verGValue);
                            directionlist.add(direction);

                            MyLog.printInfo("time","time333:::::::::::"+time);
                        }else {//方向不一致
                            // Crossing against startsymbol clears starttime and startsymbol, so
                            // the next crossing starts a fresh lap in whichever direction it goes.
                            MyReset();//重置全部数据
                        }
                    } else {
                        // First crossing after arming or a reset: its side becomes startsymbol,
                        // the side later laps must cross toward, and timing starts here;
                        // timebuffer gets the wall-clock time and a comma.
                        if (TextUtils.isEmpty(startsymbol))
                        {
                            startsymbol=mySymbol;
                        }

                        timebuffer.append(""+System.currentTimeMillis());
                        timebuffer.append(",");
                        starttime=time;
                        startMoreThanTime=(pointToLineDistance/(lastPointToLineTrip+pointToLineDistance)/10);
                        speedlist.add(d_speed);
                        latlist.add(lat);
                        lnglist.add(lng);
                        glist.add(g_value);
                        utclist.add(time);
                        trip=trip+new_trip;
                        triplist.add(trip);
                        highlylist.add(d_highly);
                        precisionlist.add(precision);
                        horGlist.add(horGValue);
                        verGlist.add(verGValue);

                        directionlist.add(direction);

                        MyLog.printInfo("time","time44444:::::::::::"+time);

                    }
                }
            }

        }
        lastPointDirection=mySymbol;



    }


    /**
     * Stores one finished lap and returns its row id, or -1 if the row did not save. The first
     * call creates a TrackSouceGroupTab whose id later laps reuse; if that save fails the id stays
     * 0 and the next lap tries again.
     */
    private int SaveSouce(double soucetime,List<Double> l_speedlist,List<Double> l_latlist,List<Double> l_lnglist,List<Double> l_glist,List<Integer> l_utclist,List<Double> l_triplist,List<Double> l_highlylist,List<Double> l_precisionlist,List<Double> l_horGlist,List<Double> l_verGlist,List<Double> l_directionlist) {

        //保存组
        if(trackSouceGroupid==0)
        {

            TrackSouceGroupTab mTrackSouceGroupTab = new TrackSouceGroupTab();

            mTrackSouceGroupTab.setCarid(mCarUids);
            mTrackSouceGroupTab.setUserphone(SPUtils.getValue(LocalTrackTestActivity.this,"USERNAME",""));

            // Track id is the CustomTrackTab's net id when its id is 10001, otherwise its id as
            // text; the lap row uses the same rule.
            if(mCustomTrackTab.getId()==10001)
            {
                mTrackSouceGroupTab.setTrackid(mCustomTrackTab.getNet_id());
            }else
            {
                mTrackSouceGroupTab.setTrackid(""+mCustomTrackTab.getId());
            }
            mTrackSouceGroupTab.setTrackname(mCustomTrackTab.getTrackname());
            mTrackSouceGroupTab.setTime(System.currentTimeMillis());
            boolean bsave=  mTrackSouceGroupTab.save();
            if(bsave)
            {
                trackSouceGroupid=mTrackSouceGroupTab.getId();
            }
        }

        TrackSouceTab mTrackSouceTab =new TrackSouceTab();
        mTrackSouceTab.setUserphone(SPUtils.getValue(LocalTrackTestActivity.this,"USERNAME",""));
        if(mCustomTrackTab.getId()==10001)
        {
            mTrackSouceTab.setTrackid(mCustomTrackTab.getNet_id());
        }else
        {
            mTrackSouceTab.setTrackid(""+mCustomTrackTab.getId());
        }
        mTrackSouceTab.setTrackname(mCustomTrackTab.getTrackname());

        // Each list is stored as its List.toString text, such as [12.5, 13.0], entries in sample
        // order.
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
        mTrackSouceTab.setIscircuit(1);
        if(type==1)
        {
            mTrackSouceTab.setGroups(mCarName);
            mTrackSouceTab.setCarid(mCarUids);
        }else {
            mTrackSouceTab.setGroups(mCarName);
            mTrackSouceTab.setCarid(mCarUids);
        }
        mTrackSouceTab.setDatatime(System.currentTimeMillis());
        // Today's earlier sessions counted by initGarees, plus this one.
        mTrackSouceTab.setGareesnum(Garees+1);
        mTrackSouceTab.setCirclenum(circleNum);
        // Lap time in seconds as text, rounded by DoubleUtil.Decimal3.
        mTrackSouceTab.setSouce(""+ DoubleUtil.Decimal3(soucetime));

        boolean isSave = mTrackSouceTab.save();
        int id=-1;
        if (isSave) {

            ToastUtil.showShort(LocalTrackTestActivity.this,getString(R.string.souce_save_success_time)+ DoubleUtil.Decimal2(soucetime));

            if(mCustomTrackTab!=null) {
                // For tracks whose id is not 10001, the best time is written to the database and
                // to the in-memory CustomTrackTab when none is stored (0) or the new time is
                // lower.
                if (mCustomTrackTab.getId() != 10001) {
                    if (mCustomTrackTab.getBestsouce() == 0) {
                        ContentValues values = new ContentValues();
                        values.put("bestsouce", "" + DoubleUtil.Decimal3(soucetime));
                        TableOpration.update(CustomTrackTab.class, values, mCustomTrackTab.getId());
                        mCustomTrackTab.setBestsouce(DoubleUtil.Decimal3(soucetime));
                    } else {
                        if (soucetime < mCustomTrackTab.getBestsouce()) {
                            ContentValues values = new ContentValues();
                            values.put("bestsouce", "" + DoubleUtil.Decimal3(soucetime));
                            TableOpration.update(CustomTrackTab.class, values, mCustomTrackTab.getId());
                            mCustomTrackTab.setBestsouce(DoubleUtil.Decimal3(soucetime));
                        }
                    }
                }


            }

            circleNum++;
            id = mTrackSouceTab.getId();
        }
        return id;
    }

    /**
     * Clears the lap lists, lap start, best lap, trip and startsymbol; circleNum,
     * trackSouceGroupid, lastPointDirection and the position history survive, so lap numbering
     * continues.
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
        starttime=0;
        bestsouce=0;

        trip=0.0;
        startsymbol="";
        souce=new StringBuffer();
        indexbuffer=new StringBuffer();
    }

    private static final String SYMBOL1 = "0";
    private static final String SYMBOL2 = "1";

    /**
     * Side of line AB a point is on, with the line as lineA*lng + lineB*lat + lineC = 0: slope and
     * intercept, or -lng + aLng when A and B share a longitude. A at 0,0 and B at 1,1 give lineA
     * 1, lineC 0; a point at lng 0, lat 1 scores -1, returning SYMBOL1.
     */
    private String CalculatePointToLine_Distance_symbol(double lng, double lat) {//符号判断
        if (aLngPoint == bLngPoint) {
            lineA = -1;
            lineB = 0;
            lineC = aLngPoint;
        } else {
            lineA = (bLatPoint - aLatPoint) / (bLngPoint - aLngPoint);
            lineB = -1;
            lineC = (aLatPoint * bLngPoint - bLatPoint * aLngPoint) / (bLngPoint - aLngPoint);
        }
        double fenzi = lineA * lng + lineB * lat + lineC;
        double fenmu = Math.sqrt(lineA * lineA + lineB * lineB);

        // The divisor is a positive square root, so the numerator's sign alone decides; a point
        // exactly on the line gives SYMBOL2.
        return fenzi / fenmu < 0 ? SYMBOL1 : SYMBOL2;
    }

    /**
     * Same test against the line through the previous and current fix; TrackMethod passes each
     * start-line end as lng/lat to see which side of the movement it lies on.
     */
    private String CalculatePointToLine_Distance_symbol(double lng,double lat,double lastlng, double lastlat,double mylng, double mylat) {//符号判断
        if (lastlng == mylng) {
            lineA = -1;
            lineB = 0;
            lineC = mylng;
        } else {
            lineA = (mylat - lastlat) / (mylng - lastlng);
            lineB = -1;
            lineC = (lastlat * mylng - mylat * lastlng) / (mylng - lastlng);
        }
        double fenzi = lineA * lng + lineB * lat + lineC;
        double fenmu = Math.sqrt(lineA * lineA + lineB * lineB);

        return fenzi / fenmu < 0 ? SYMBOL1 : SYMBOL2;
    }

    /**
     * Unsigned distance from the point to line AB, or 0 when the signed value is exactly 0. It
     * takes three distances from GpsHelp.countDistance and applies Heron's formula: sides 3, 4, 5
     * give p = 6, area 6, distance 2*6/5 = 2.4.
     */
    private double CalculatePointToLine_Distance_value(double lng,double lat) {//取值
        MyLog.printInfo("BluetoothLeService", "CalculatePointToLine_Distance正负的值0000：：:::::::");
        if (aLngPoint == bLngPoint) {
            lineA = -1;
            lineB = 0;
            lineC = bLngPoint;
        } else {
            lineA = (bLatPoint - aLatPoint) / (bLngPoint - aLngPoint);
            lineB = -1;
            lineC = (aLatPoint * bLngPoint - bLatPoint * aLngPoint) / (bLngPoint - aLngPoint);
        }
        double fenzi = lineA * lng + lineB * lat + lineC;
        double fenmu = Math.sqrt(lineA * lineA + lineB * lineB);


        double minDistance = 0;
        if (fenzi / fenmu != 0) {

            CalculatePointToLine_Distance_symbol(  lng,lat);
            //然后开始计算点到线的距离
            double A, B, C;
            A = GpsHelp.countDistance(lat, lng, aLatPoint, aLngPoint);
            B = GpsHelp.countDistance(lat, lng, bLatPoint, bLngPoint);
            C = GpsHelp.countDistance(aLatPoint, aLngPoint, bLatPoint, bLngPoint);
            double p, s;
            p = (A + B + C) / 2;
            s = Math.sqrt(p * (p - A) * (p - B) * (p - C));//海伦公式
            minDistance = 2 * s / C;
            MyLog.printInfo("BluetoothLeService", "CalculatePointToLine_Distance点到线的距离:::::::" + minDistance);

        }

        return minDistance;
    }

    private void setLayer(String layerName) {
        if (layerName.equals(mapLayer1)) {
            aMap.setMapType(AMap.MAP_TYPE_NORMAL);
        } else if (layerName.equals(mapLayer2)) {
            //设置卫星地图模式，aMap是AMap对象
            aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
        } else if (layerName.equals(mapLayer3)) {
            aMap.setMapType(AMap.MAP_TYPE_NIGHT);
        } else if (layerName.equals(mapLayer4)) {
            aMap.setMapType(AMap.MAP_TYPE_NAVI);
        }
    }

    /**
     * AMap hands its location listener over here after setLocationSource; setMylocation does
     * nothing until then.
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        mListener = listener;

    }


    private OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    AMapLocationClientOption mLocationOption;

    /**
     * Converts the position with CoordinateUtil.transformFromWGSToGCJ, feeds it to the location
     * layer with icon_map_start2, then animates the camera there at the current zoom. One Location
     * is reused, a new AMapLocation wraps it each call, and exceptions are printed and ignored.
     */
    private void setMylocation(double lat, double lng) {
        if (mListener != null) {
            if (myLocation == null) {
                myLocation = new Location("");
            }
            mlatlng = new LatLng(lat, lng);

            latLng= CoordinateUtil.transformFromWGSToGCJ(mlatlng);

            myLocation.setLatitude(latLng.latitude);
            myLocation.setLongitude(latLng.longitude);
            aAMapLocation = new AMapLocation(myLocation);
            // 自定义系统定位蓝点
            MyLocationStyle myLocationStyle = new MyLocationStyle();
            Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.icon_map_start2);
            // 自定义定位蓝点图标
            myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromBitmap(bm));

            aMap.setMyLocationStyle(myLocationStyle);
            aMap.setMyLocationEnabled(true);

            try {
                mListener.onLocationChanged(aAMapLocation);// 显示系统小蓝点
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom));

            }catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Clearing mListener stops setMylocation from pushing positions to the map.
     */
    @Override
    public void deactivate() {
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapRacingMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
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
        mapRacingMapView.onDestroy();
        // Cancelling the timer stops ticks from driving a destroyed map.
        timer.cancel();
        super.onDestroy();
    }

    private double now_lat = 0;
    private double now_lng = 0;
    private double lastlastLat = 0;
    private double lastlastLng = 0;
    private double lastLat = 0;
    private double lastLng = 0;
    /**
     * Previous record's speed for the vertical G value; starts at 1.
     */
    private double lastSpeed = 1;

    /**
     * After each record lat4 holds the fix two back, lat3 three, lat2 four and lat1 five back,
     * with lastLat the current fix and lastlastLat one back.
     */
    private double lat1 = 0;
    private double lat2 = 0;
    private double lat3 = 0;
    private double lat4 = 0;
    private double lng1 = 0;
    private double lng2 = 0;
    private double lng3 = 0;
    private double lng4 = 0;

    private double horGValue=0.0;
    private double verGValue=0.0;
    /**
     * Previous accepted record's time in tenths of a second, used for jiange.
     */
    private int lasttime = 0;

    private String lastPointDirection;//存储上一个点的方向

    private double trip;//新加的路程

    /**
     * Parallel per-sample lists of the running lap: each recorded sample appends one entry to
     * every list, so equal indices describe one fix.
     */
    private List<Double> speedlist = new ArrayList<>();
    private List<Double> latlist = new ArrayList<>();
    private List<Double> lnglist = new ArrayList<>();
    private List<Double> glist = new ArrayList<>();
    private List<Integer> utclist = new ArrayList<>();
    private List<Double> triplist =new ArrayList<>();
    private List<Double> highlylist=new ArrayList<>();
    private List<Double> precisionlist =new ArrayList<>();
    private List<Double> horGlist =new ArrayList<>();
    private List<Double> verGlist =new ArrayList<>();
    private List<Double> directionlist =new ArrayList<>();


    /**
     * Start of the running lap in tenths of a second; 0 means no lap is running.
     */
    private int starttime = 0;
    /**
     * Best lap of this run in tenths; 0 until the first lap closes and again after MyReset.
     */
    private int bestsouce=0;


    private StringBuffer souce=new StringBuffer();//源点圈速
    private StringBuffer indexbuffer=new StringBuffer();//源点圈号
    private StringBuffer timebuffer=new StringBuffer();//源点时间

    private StringBuffer idbuffer=new StringBuffer();//源点id

    /**
     * Id of the session's TrackSouceGroupTab row; 0 until SaveSouce stores one.
     */
    private int trackSouceGroupid=0;
    private int intPont=1;//第几个点


    /**
     * Start-line ends A and B as read from CustomTrackTab, unconverted; the side, crossing and
     * distance tests use these values.
     */
    private double aLngPoint = 0;
    private double aLatPoint = 0;

    private double bLngPoint = 0;
    private double bLatPoint = 0;

    private double startLngPoint = 0;
    private double startLatgPoint = 0;


    /**
     * Coefficients shared and overwritten by all three line methods, each setting them before use.
     */
    private double lineA;
    private double lineB;
    private double lineC;

    /**
     * Side reached on the first crossing; closing a lap requires crossing toward this same side.
     */
    private String startsymbol;

    /**
     * Distances to the start line now and at the previous sample; TrackMethod uses them as
     * d/(dPrev+d) to split a crossing step.
     */
    private double pointToLineDistance;
    private double lastPointToLineTrip;

    private double direction;

}
