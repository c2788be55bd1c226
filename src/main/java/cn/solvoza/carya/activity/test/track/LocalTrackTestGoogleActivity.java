/*
 * Times laps on a user-built track while showing the current position on a Google satellite map.
 * avaliable parses each GPS sentence from the event bus, filters it, derives speed, longitudinal
 * and lateral g, heading and distance to the start line, and shifts a six-fix history; once the
 * start button arms the session it passes the fix to TrackMethod. TrackMethod detects real
 * crossings of the segment between start points a and b, fills eleven parallel per-sample lists
 * and saves each completed lap through SaveSouce. The side-of-line helpers share the A, B and C
 * fields, and a three-second timer recenters the camera.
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
import cn.solvoza.carya.util.MyLog;
import cn.solvoza.carya.util.SPUtils;
import cn.solvoza.carya.util.TableOpration;
import cn.solvoza.carya.util.TimeHelp;
import cn.solvoza.carya.util.ToastUtil;
import cn.solvoza.carya.util.UtcTimeHelp;
import cn.solvoza.carya.view.SlideView;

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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 自建赛道进行测试
 */
public class LocalTrackTestGoogleActivity extends BaseActivity implements OnMapReadyCallback, View.OnClickListener {
    private static final String SYMBOL1 = "0";
    private static final String SYMBOL2 = "1";
    /**
     * Intent extra key under which the saved session group's row id is handed to
     * TrackSouceActivity when the session ends.
     */
    public static String TRACKSOUCEGROUPID = "TRACKSOUCEGROUPID";
    /**
     * Written into each lap row as its types value; both branches in SaveSouce store the same
     * group and car values whatever it holds.
     */
    private int type;
    /**
     * onCreate dereferences it at once, so the launching intent must carry the "CustomTrackTab"
     * extra; it supplies the start-line points, names and ids written into saved rows.
     */
    private CustomTrackTab mCustomTrackTab;//当前的赛道
    @Bind(R.id.tv_lapspeedmax)
    TextView tvLapspeedmax;

    @Bind(R.id.tv_currenttime)
    TextView tvCurrenttime;

    @Bind(R.id.tv_currentspeed)
    TextView tvCurrentspeed;

    /**
     * Swipe control shown in place of the start button once the session is armed; completing the
     * swipe ends the session (see initListener).
     */
    @Bind(R.id.slider)
    SlideView slider;

    @Bind(R.id.btn_prepare_start)
    Button btnPrepareStart;
    
    @Bind(R.id.tvTrack2PointLat)
    TextView tvTrack2PointLat;//获取点的纬度

    @Bind(R.id.tvTrack2PointLon)
    TextView tvTrack2PointLon;//获取点的经度

    @Bind(R.id.btnTrack2Ok)
    Button btnTrack2Ok;//点击完成

    @Bind(R.id.llotTrack2Point)
    LinearLayout llotTrack2Point;//整体的显示

    @Bind(R.id.tvTrack2PointName)
    TextView tvTrack2PointName;//点的位置

    @Bind(R.id.imgTrack2Left)
    ImageView imgTrack2Left;//圆点的位置

    @Bind(R.id.imgTrack2Center)
    ImageView imgTrack2Center;//圆点的位置

    @Bind(R.id.imgTrack2Right)
    ImageView imgTrack2Right;//圆点的位置

    @Bind(R.id.tv_lastTime)
    TextView tvLastTime;

    @Bind(R.id.tvNowCircleNum)
    TextView tvNowCircleNum;

    @Bind(R.id.tvBestCircleNum)
    TextView tvBestCircleNum;
    /**
     * Latest camera target in map coordinates and its unconverted form, both rewritten by
     * setMylocation on each timer tick.
     */
    LatLng latLng;
    LatLng mlatlng;
    Location myLocation;
    private GoogleMap mMap;
    /**
     * Kept in step with the user's zoom by the camera listener set in onMapReady, so the periodic
     * recentering keeps whatever zoom the user chose.
     */
    private float zoom = 16;

    /**
     * Repeating task that every 3000 ms recenters the map on the latest accepted fix. It is
     * started from onMapReady, after mMap exists, and cancelled in onDestroy.
     */
    private CountDownTimer timer = new CountDownTimer(1900000000, 3000) {
        @Override
        public void onTick(long l) {
            MyLog.log("我的位置："+now_lat+"xxx"+now_lng);
            setMylocation(now_lat, now_lng);
        }

        @Override
        public void onFinish() {

        }
    };

    /**
     * Only while this is true does avaliable pass fixes to TrackMethod; the start button sets it
     * and the slider clears it.
     */
    private boolean prepareStatus;//true表示准备状态,false表示停止状态
    /**
     * Raised in SaveSouce only after a lap row saves; MyReset leaves it unchanged.
     */
    private int circleNum = 1;//当前是第几圈
    /**
     * Counted once in initGarees; each lap row stores this value plus one as the session's number
     * for the day.
     */
    private int Garees = 0;//今天在该赛道测试的次数

    /**
     * Cycles 1, 2, 3, 1 through the a end, centre and b end as btnTrack2Ok is pressed.
     */
    private int intPont = 1;//当前是第几个点
    //赛道点的四个点
    private double trackMaxLat;
    private double trackMaxLng;
    private double trackMinLat;
    private double trackMinLng;
    /**
     * Distance of the newest fix to the line through a and b, set in avaliable before TrackMethod
     * runs, so TrackMethod always sees the current fix's value.
     */
    private double pointToLineDistance;

    /**
     * ax+by+c=0直线方程系数A
     */
    private double A;
    /**
     * ax+by+c=0直线方程系数B
     */
    private double B;
    /**
     * ax+by+c=0直线方程系数C
     */
    private double C;
    /**
     * 方向
     */
    private double direction;
    private boolean islocal;
    /**
     * 上一次的点的位置是否在线的左面和右面
     */
    private String lastPointDirection;
    /**
     * 上一次的点到起点线的距离
     */
    private double lastPointToLineTrip;
    /**
     * Layout for this screen; it must contain every view bound below and the googlemap fragment
     * used by setUpMap.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_local_track_test_google;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be bound before initListener attaches listeners to them, and the track must
        // be read before its start-line points are copied below.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        //初始化活动的数据
        mCustomTrackTab = (CustomTrackTab) getIntent().getSerializableExtra("CustomTrackTab");
        //绑定事件
        initListener();

        // 获取起点线两端和中心点的经纬度
        aLatPoint = mCustomTrackTab.getStartleftlat();
        // The start line runs from the a end to the b end; these values can later be replaced in
        // memory by points captured with btnTrack2Ok.
        aLngPoint = mCustomTrackTab.getStartleftlng();
        startLatgPoint = mCustomTrackTab.getStartcenterlat();
        startLngPoint = mCustomTrackTab.getStartcenterlng();
        bLatPoint = mCustomTrackTab.getStartrightlat();
        bLngPoint = mCustomTrackTab.getStartrightlng();

        // 得出自建赛道的次数
        initGarees();

        // 初始化地图
        setUpMap();

        //初始化标题
        initToolbar();
        GoogleServiceFlag();
    }

    /**
     * Counts this track's saved sessions, matched by track name, whose time formats to today's
     * date string under TimeHelp.getLongToStringDate3. Example: three stored sessions, two of them
     * today, give Garees 2, so laps saved now carry gareesnum 3.
     */
    private void initGarees() {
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
     * 画开始的线
     */
    private void drawStartLine() {
        // Both ends are converted with transformFromWGSToGCJ, as every position placed on the map
        // here is, so the line sits with the marker and the drawn track.
        List<LatLng> points = new ArrayList<LatLng>();
        points.add(GoogleMapUtil.transformFromWGSToGCJ(new LatLng(aLatPoint, aLngPoint)));
        points.add(GoogleMapUtil.transformFromWGSToGCJ(new LatLng(bLatPoint, bLngPoint)));
        addPath(new ArrayList<Polyline>(), points, Color.RED, false);
        points.clear();
    }

    /**
     * 在起点位置添加标志
     */
    private void setStartLineMake(double lat, double lon) {
        // These locals shadow the fields of the same names, so placing the marker does not change
        // the camera target. The marker is draggable, but nothing here links a drag to the
        // start-line points used for timing.
        LatLng mlatlng = new LatLng(lat, lon);
        LatLng latLng = GoogleMapUtil.transformFromWGSToGCJ(mlatlng);
        MyLog.printInfo("onStop", "GPStoGaode:::" + latLng.latitude + ":::" + latLng.longitude);
        mMap.addMarker(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
                .decodeResource(getResources(), R.drawable.icon_map_start))).draggable(true));
    }

    /**
     * 初始化标题
     */
    private void initToolbar() {
        // Chooses the English track name when AppUtil.isEn reports English, otherwise the default
        // name; the right toolbar icon then leads to the video-recording test.
        if (AppUtil.isEn(this)) {//英文
            //初始化toolbar的标题
            getToolbarTitle().setText(mCustomTrackTab.getTrackname_en());
        } else {
            //初始化toolbar的标题
            getToolbarTitle().setText(mCustomTrackTab.getTrackname());
        }
        //显示右边的ImageVIew
        getIoolbarRightImage().setVisibility(View.VISIBLE);
        //设置右边Image的图片
        getIoolbarRightImage().setImageResource(R.drawable.title_bar_icon_luzhi);
        //设置点击右边ImageView的点击事件
        getIoolbarRightImage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves this screen for TrackVideoTestActivity with the same track; the activity
                // finishes, so any unsaved running lap is dropped.
                PhoneVideoRecode();
            }
        });
    }

    /**
     * 绑定事件
     */
    private void initListener() {
        // Ending by swipe: disarms, clears the running lap through MyReset, opens the results
        // screen for the session group and closes this one. trackSouceGroupid is still 0 here if
        // no lap was saved.
        slider.setSlideListener(new SlideView.SlideListener() {
            @Override
            public void onDone() {
                prepareStatus = false;

                //重置数据
                MyReset();
                //打开本次成绩界面
                Intent in = new Intent(LocalTrackTestGoogleActivity.this, TrackSouceActivity.class);
                in.putExtra(TRACKSOUCEGROUPID, trackSouceGroupid);
                startActivity(in);
                //关闭当前的界面
                finish();
            }
        });

        btnPrepareStart.setOnClickListener(this);

        // Captures one start-line point per press from the coordinates shown in tvTrack2PointLat
        // and tvTrack2PointLon, rounded to six decimals: the first press sets the a end, the
        // second the centre, the third the b end and hides the panel. The values replace the
        // track's points only in these fields; nothing here writes them back to the track record.
        btnTrack2Ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (intPont == 1) {
                    aLatPoint = DoubleUtil.Round_HALF_UPS_SIX(Double.parseDouble(tvTrack2PointLat.getText().toString()));
                    aLngPoint = DoubleUtil.Round_HALF_UPS_SIX(Double.parseDouble(tvTrack2PointLon.getText().toString()));
                    tvTrack2PointName.setText(getString(R.string.set_start_line_c));
                    tvTrack2PointName.setTextColor(Color.parseColor("#ff4c4b"));
                    imgTrack2Left.setImageResource(R.drawable.icon_setting_point_done);
                    imgTrack2Center.setImageResource(R.drawable.icon_setting_point_ing);
                    imgTrack2Right.setImageResource(R.drawable.icon_setting_point_will);
                    intPont = 2;
                } else if (intPont == 2) {
                    startLatgPoint = DoubleUtil.Round_HALF_UPS_SIX(Double.parseDouble(tvTrack2PointLat.getText().toString()));
                    startLngPoint = DoubleUtil.Round_HALF_UPS_SIX(Double.parseDouble(tvTrack2PointLon.getText().toString()));
                    tvTrack2PointName.setText(getString(R.string.set_start_line_r));
                    tvTrack2PointName.setTextColor(Color.parseColor("#9932CC"));
                    imgTrack2Left.setImageResource(R.drawable.icon_setting_point_done);
                    imgTrack2Center.setImageResource(R.drawable.icon_setting_point_done);
                    imgTrack2Right.setImageResource(R.drawable.icon_setting_point_ing);
                    intPont = 3;
                } else {
                    bLatPoint = DoubleUtil.Round_HALF_UPS_SIX(Double.parseDouble(tvTrack2PointLat.getText().toString()));
                    bLngPoint = DoubleUtil.Round_HALF_UPS_SIX(Double.parseDouble(tvTrack2PointLon.getText().toString()));
                    tvTrack2PointName.setText(getString(R.string.set_start_line_l));
                    tvTrack2PointName.setTextColor(Color.parseColor("#000000"));
                    intPont = 1;
                    llotTrack2Point.setVisibility(View.GONE);
                    sendPointToWeb();
                }
            }
        });
    }

    private void sendPointToWeb() {

    }

    @Override
    public void onClick(View v) {
        // Arming: from now on avaliable forwards fixes to TrackMethod, and the first real crossing
        // of the start segment starts lap timing.
        switch (v.getId()) {
            case R.id.btn_prepare_start://开始按钮
                // 隐藏开始按钮，显示拖动停止图标
                btnPrepareStart.setVisibility(View.GONE);
                slider.setVisibility(View.VISIBLE);
                prepareStatus = true;
                break;
        }
    }

    /**
     * 打开视频录制测试界面
     */
    private void PhoneVideoRecode() {
        Intent in = new Intent();
        in.setClass(this, TrackVideoTestActivity.class);
        // The track travels under the same extra key this activity reads in onCreate.
        in.putExtra("CustomTrackTab", mCustomTrackTab);
        startActivity(in);
        finish();
    }

    private void TakePoint() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back asks for confirmation instead of closing; super.onKeyDown is never called and false
        // is returned for every key.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                DialogInterfaceHelp.messageDialog(this, getString(R.string.determined_to_give_up_this_test), backListener);
                break;
            default:
                break;
        }
        return false;
    }

    DialogInterface.OnClickListener backListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Only the positive button finishes the activity; any other button leaves the test
            // running.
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
     * Latest accepted fix in degrees; seeded with the a end in onMapReady so the timer has a point
     * to center on before any fix arrives.
     */
    private double now_lat = 0.0;
    private double now_lng = 0.0;
    /**
     * History of earlier fixes, shifted at the end of avaliable: lastLat is the previous fix,
     * lastlastLat the one before, then lat4, lat3, lat2 and lat1 reaching six fixes back. Zero
     * means the slot is not yet filled.
     */
    private double lastlastLat = 0, lastlastLng = 0;
    private double lastLat = 0, lastLng = 0;
    /**
     * Speed of the previous fix; it starts at 1, so the first g value is measured against that
     * rather than against 0.
     */
    private double lastSpeed = 1;
    private double lat1 = 0, lat2 = 0, lat3 = 0, lat4 = 0;
    private double lng1 = 0, lng2 = 0, lng3 = 0, lng4 = 0;
    /**
     * Lateral and longitudinal g of the newest fix, each forced to 0 when NaN.
     */
    private double horGValue = 0.0, verGValue = 0.0;
    /**
     * Time of the previous fix in tenths of a second of the day, as parsed from field 2.
     */
    private int lasttime = 0;
    /**
     * Distance covered in the running lap, summed from per-fix distances; a new lap restarts it at
     * that fix's step distance.
     */
    private double trip;
    /**
     * Parallel per-sample lists of the running lap: every append site adds one value to each of
     * the eleven, and every clear empties all eleven, so index i in any list refers to the same
     * fix. Keep them in step when adding a field.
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
     * 画轨迹
     */
    private void draw2() {
        // Does nothing when googleServiceFlag is false. Draws a red segment from the fix two
        // updates back (lastlastLat, read before avaliable shifts the history) to the current fix,
        // as a separate polyline.
        if (!googleServiceFlag) {
            return;
        }
        List<LatLng> points = new ArrayList<LatLng>();
        points.add(GoogleMapUtil.transformFromWGSToGCJ(new LatLng(lastlastLat, lastlastLng)));
        points.add(GoogleMapUtil.transformFromWGSToGCJ(new LatLng(now_lat, now_lng)));
        addPath(new ArrayList<Polyline>(), points, Color.RED, false);
        points.clear();
    }
    /**
     * 画线，append为true时追加到最后一条线上
     */
    public void addPath(List<Polyline> paths, List<LatLng> points, int color, boolean append) {
        // An empty list adds nothing. With append set and at least one existing polyline, the
        // points extend the last one; otherwise a new polyline of width 5 is added and recorded in
        // paths. Both callers here pass a fresh list and false, so each call adds a new polyline.
        if (points.size() == 0) {
            return;
        }

        if (append && (paths.size() != 0)) {
            Polyline lastPolyline = paths.get(paths.size() - 1);
            ArrayList<LatLng> pathPoints = new ArrayList<>();
            pathPoints.addAll(lastPolyline.getPoints());
            pathPoints.addAll(points);
            lastPolyline.setPoints(pathPoints);
        } else {
            PolylineOptions polylineOptions = new PolylineOptions().addAll(points).width(5f).color(color);
            Polyline polyline = mMap.addPolyline(polylineOptions);
            paths.add(polyline);
        }

        // The caller's points list is emptied here, so its contents are gone after the call.
        points.clear();
    }
    /**
     * Fix time, in tenths of a second, at which the running lap began; 0 means no lap is running,
     * and TrackMethod switches behaviour on that.
     */
    private int starttime = 0;
    /**
     * Best lap of this session in tenths of a second; 0 means none yet. MyReset sets it back to 0.
     */
    private int bestsouce = 0;
    private StringBuffer souce = new StringBuffer();
    private StringBuffer indexbuffer = new StringBuffer();
    private StringBuffer timebuffer = new StringBuffer();
    private StringBuffer idbuffer = new StringBuffer();
    /**
     * Start-of-lap correction in seconds, added to the lap time when the lap closes; see the lap
     * time computation in TrackMethod.
     */
    private double startMoreThanTime = 0;
    private double endMoreThanTime = 0;
    /**
     * Side ("0" or "1") the position was on right after the crossing that started timing; later
     * crossings close a lap only when they end on this same side.
     */
    private String startsymbol;
    /**
     * Row id of this session's group record, created by the first saved lap; 0 until then.
     */
    private int trackSouceGroupid = 0;
    private String lastCircleTime = "00:00:00";
    /**
     * Start-line ends a and b and its centre, in degrees; the crossing and distance maths use a
     * and b.
     */
    private double aLngPoint = 0;
    private double aLatPoint = 0;
    private double bLngPoint = 0;
    private double bLatPoint = 0;
    private double startLngPoint = 0;
    private double startLatgPoint = 0;

    /**
     * Handles one comma-separated GPS sentence on the main thread. It needs exactly nine fields,
     * fields 1 to 8 accepted by IsNull.isNull, and a non-zero quality in field 5; otherwise the
     * sentence is dropped.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void avaliable(Events.available available) {
        String data = available.hexStr;
        // 以"@,,"开头的数据去掉多余的逗号
        if (data.startsWith("@,,")) {
            // Removes the comma at index 1: "@,,12.5,..." becomes "@,12.5,...", so the speed lands
            // in field 1.
            data = data.substring(0, 1) + data.substring(2, data.length());
        }
        // 用到的字段：1-速度 2-时间 3-纬度 4-经度 5-定位质量 7-水平精度 8-海拔
        String[] values = data.split(",");
        if (values.length == 9) {
            if (IsNull.isNull(values[1]) || IsNull.isNull(values[2]) || IsNull.isNull(values[3]) || IsNull.isNull(values[4])
                    || IsNull.isNull(values[5]) || IsNull.isNull(values[6])
                    || IsNull.isNull(values[7]) || IsNull.isNull(values[8])
                    ) {
                return;
            }
            int LocationQuality = Integer.valueOf(values[5]);//获取数据质量
            if (LocationQuality != 0) {
                String SS_time9;
                String SS_time1, SS_time2, SS_time3, SS_time4, SS_time0;
                Float f_time9;
                int I_time0, I_time1, I_time2, I_time;
                /////////获取时间
                SS_time9 = values[2];
                // Field 2 is hhmmss with fractional seconds, turned into tenths of a second of the
                // day: "123045.6" gives 12*36000 + 30*600 + 456 = 450456. A time that does not
                // parse drops the sentence.
                try {
                    SS_time0 = SS_time9.substring(0, 2);
                    SS_time1 = SS_time9.substring(2, SS_time9.length());
                    SS_time2 = SS_time1;
                    SS_time3 = SS_time2.substring(0, 2);
                    SS_time4 = SS_time2.substring(2, SS_time2.length());
                    I_time0 = Integer.valueOf(SS_time0) * 3600 * 10;
                    I_time1 = Integer.valueOf(SS_time3) * 60 * 10;
                    f_time9 = Float.parseFloat(SS_time4);
                    I_time2 = (int) (f_time9 * 10);
                    I_time = I_time0 + I_time1 + I_time2;
                } catch (Exception e) {
                    return;
                }
                //////////获取纬度lat_a
                double lat_a = Double.parseDouble(values[3]); //获取纬度
                double lng_a = Double.parseDouble(values[4]); //获取经度
                double d_speed = Double.parseDouble(values[1]);//速度
                double d_highly = Double.parseDouble(values[8]);//海拔
                double precision = Double.parseDouble(values[7]);//水平精度
                Double.parseDouble(values[5]);

                //进行一个度分秒的转换
                double lat_aa = DoubleUtil.Round_HALF_UPS_SIX(GpsHelp.GpsToDegrees(lat_a));
                double lng_aa = DoubleUtil.Round_HALF_UPS_SIX(GpsHelp.GpsToDegrees(lng_a));
                // 对速度进行小数处理
                d_speed = DoubleUtil.Decimal(d_speed);

                if (lat_aa == 0 || lng_aa == 0) {
                    return;
                }
                // 两次的距离
                double new_trip = GpsHelp.countDistance(lastLat, lastLng, lat_aa, lng_aa);//两次之间的行驶距离
                // Both values are measured from the previous fix; the history guard before
                // TrackMethod keeps the first fixes, measured from zero slots, out of any lap.
                int jiange = I_time - lasttime;//时间间隔
                // Longitudinal g: a speed change in km/h times 2.777778 (10/3.6) over an interval
                // in tenths of a second gives m/s², then divided by 9.8. Example: 36 to 46 km/h
                // over 10 tenths gives 10*2.777778/9.8/10 ≈ 0.28 g. A zero interval with no speed
                // change gives NaN, which is zeroed below.
                double g_value = DoubleUtil.Decimal2(((d_speed - lastSpeed) * 2.777778 / 9.8) / jiange);
                GpsHelp.countDistance(lat_aa, lng_aa, startLatgPoint, startLngPoint);
                if (speedlist.size() > 0) {
                }
                tvCurrentspeed.setText("" + DoubleUtil.Decimal1(d_speed));
                // rr, taken from the fixes six and three updates back and the current one, is used
                // as a turning radius in metres: lateral g = (v/3.6)²/9.8/rr. Example: 72 km/h
                // with rr 40 gives 20²/40/9.8 ≈ 1.02 g. Values under 0.00001 count as straight and
                // give 0.
                double rr = GpsHelp.getHorGValue2(lat1, lng1, lat4, lng4, lat_aa, lng_aa, g_value);
                if (rr < 0.00001f) {
                    horGValue = 0;
                } else {
                    horGValue = DoubleUtil.Decimal2(Math.pow((d_speed), 2) / 3.6 / 3.6 / 9.8 / rr);
                }
                verGValue = g_value;
                // A NaN double prints as "NaN", so these string tests reset NaN results to 0.
                if (("" + horGValue).equalsIgnoreCase("NaN")) {
                    horGValue = 0;
                }
                if (("" + verGValue).equalsIgnoreCase("NaN")) {
                    verGValue = 0;
                }
                // Heading from the previous fix to this one, as given by GValueHelp.getAngle.
                direction = GValueHelp.getAngle(lastLat, lastLng, lat_aa, lng_aa);
                GpsHelp.countDistance(lat_aa, lng_aa, startLatgPoint, startLngPoint);
                // 获取当前点到直线的距离
                double pointToLine = CalculatePointToLine_Distance_value(lng_aa, lat_aa);
                pointToLineDistance = pointToLine;
                now_lat = lat_aa;
                now_lng = lng_aa;
                // lat1 is non-zero only after six earlier accepted fixes have been shifted through
                // the history, so the first fixes of the screen never reach TrackMethod.
                if (prepareStatus && lat1 != 0) {
                    TrackMethod(d_speed, lat_aa, lng_aa, g_value, I_time, new_trip, d_highly, precision);
                }
                // Shift the history one step: each slot takes the next newer one and lastLat
                // receives this fix. The order from oldest to newest matters; reversing it would
                // overwrite slots before they are copied.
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
                // After the shift lastlastLat holds the previous fix, so the coordinates offered
                // for point capture lag one fix behind the current one.
                tvTrack2PointLat.setText(lastlastLat + "");
                tvTrack2PointLon.setText(lastlastLng + "");
            }
        }
    }
    /**
     * Classifies the fix against the start line and drives the lap state: no lap while starttime
     * is 0, then accumulate samples, close the lap on a crossing that ends on the start side, or
     * reset on a crossing the other way. Its first call only records the side.
     */
    private void TrackMethod(double d_speed,double lat_aa,double lng_aa,double g_value,int time,double newtrip,double d_highly,double precision) {
        // 根据当前点在起点线的哪一侧判断是否过线，过线时计算圈速
        String symbol = CalculatePointToLine_Distance_symbol(lng_aa, lat_aa);
        if (TextUtils.isEmpty(lastPointDirection)) {
            lastPointDirection = symbol;
            return;
        }
        if (starttime != 0) {
            // 画轨迹
            draw2();
            tvCurrenttime.setText(UtcTimeHelp.UtcToString(time - starttime));
        }
        //判断点所在的面
        if (lastPointDirection.equalsIgnoreCase(symbol)) {
            //判断是不是第一次，如果不是第一获取点
            if (starttime != 0) {
                // Same side as before: no crossing, so the fix joins the running lap, if any.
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
            // The fix changed side of the infinite line through a and b; it counts as a crossing
            // only if a and b lie on opposite sides of the line through the previous and current
            // fix. Example: a and b both on side "1" means the line was crossed beyond an end, so
            // the fix stays an ordinary sample. These calls leave A, B and C holding the movement
            // line's coefficients.
            String symbolA = CalculatePointToLine_Distance_symbol(aLngPoint, aLatPoint, lastLng, lastLat, lng_aa, lat_aa);
            String symbolB = CalculatePointToLine_Distance_symbol(bLngPoint, bLatPoint, lastLng, lastLat, lng_aa, lat_aa);
            if (symbolA.equalsIgnoreCase(symbolB)) {
                // 起点线的两端在移动线的同一侧，没有穿过起点线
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

                    //判断和起点的符号是否一致
                    if (startsymbol.equalsIgnoreCase(symbol)) {
                        //如果一致，加入list，保存圈速，清空list，重置时间
                        int soucetime = (time - starttime);
                        // The crossing fix closes this lap and, further down, also opens the next
                        // one; soucetime is the lap length in tenths of a second.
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
                        //复制数据用于保存
                        List<Double> l_speedlist = new ArrayList<Double>();
                        // Snapshots of the lap's lists passed to SaveSouce, which stores each as
                        // its toString text, such as "[12.5, 13.1]".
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
                        // d/(dPrev+d)/10 splits a 0.1 s step by the two fixes' distances to the
                        // line, with d this fix's distance and dPrev the previous fix's; it is the
                        // part lying past the line.
                        endMoreThanTime = pointToLineDistance/(lastPointToLineTrip+pointToLineDistance)/10;
                        // 圈速按过线前后两点到起点线的距离比例修正
                        double d_souce = soucetime / 10.0f + startMoreThanTime - endMoreThanTime;
                        SaveSouce(d_souce, l_speedlist, l_latlist, l_lnglist, l_glist, l_utclist, l_triplist, l_highlylist, l_precisionlist, l_horGlist, l_verGlist, l_directionlist);
                        // Clearing removes everything drawn so far, including the start marker and
                        // start line added in onMapReady.
                        if (googleServiceFlag) {
                            mMap.clear();
                        }

                        // bestsouce and soucetime are whole tenths; circleNum was already raised
                        // by a successful save, so circleNum − 1 is the lap just finished.
                        if (bestsouce == 0) {
                            bestsouce = soucetime;
                            tvBestCircleNum.setText("BEST LAP " + (circleNum-1));
                        } else {
                            if (soucetime < bestsouce) {
                                bestsouce = soucetime;
                                tvBestCircleNum.setText("BEST LAP " + (circleNum-1));
                            }
                        }
                        lastCircleTime = UtcTimeHelp.UtcToString(soucetime);
                        tvLastTime.setText(lastCircleTime);
                        tvNowCircleNum.setText("CURRENT LAP "+circleNum);
                        tvLapspeedmax.setText(UtcTimeHelp.UtcToString(bestsouce));
                        // The crossing fix also starts the new lap, with its start correction
                        // computed from the same two distances.
                        starttime = time;//得到起始时间
                        startMoreThanTime = pointToLineDistance/(lastPointToLineTrip+pointToLineDistance)/10;
                        //清空list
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
                        //重新开始
                        speedlist.add(d_speed);
                        latlist.add(lat_aa);
                        lnglist.add(lng_aa);
                        glist.add(g_value);
                        utclist.add(time);
                        // trip restarts at this step's distance, so the new lap's first triplist
                        // entry equals newtrip.
                        trip = 0;
                        trip += newtrip;
                        triplist.add(trip);
                        highlylist.add(d_highly);
                        precisionlist.add(precision);
                        horGlist.add(horGValue);
                        verGlist.add(verGValue);
                        directionlist.add(direction);
                        MyLog.printInfo("time", "time333:::::::::::" + time);

                    } else {
                        // 错乱，做重新计算
                        //重置，清空所有数据，starttime=0
                        MyReset();
                    }
                } else {
                    //开始
                    if (TextUtils.isEmpty(startsymbol)) {
                        // Set only when empty, which is the case on the first start and after
                        // MyReset, so after a reset a crossing in either direction can start
                        // timing.
                        startsymbol = symbol;
                    }
                    timebuffer.append(System.currentTimeMillis() + "");
                    timebuffer.append(",");
                    // Timing starts at this fix; its correction is added to the lap time when the
                    // lap closes.
                    starttime = time;//得到起始时间
                    startMoreThanTime = pointToLineDistance/(lastPointToLineTrip+pointToLineDistance)/10;
                    speedlist.add(d_speed);
                    latlist.add(lat_aa);
                    lnglist.add(lng_aa);
                    glist.add(g_value);
                    utclist.add(time);
                    trip +=  newtrip;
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
        //本次点的位置和下一次点的位置在线的左面和右面
        lastPointDirection = symbol;
    }

    /**
     * 保存圈的成绩
     */
    private int SaveSouce(double soucetime, List<Double> l_speedlist, List<Double> l_latlist, List<Double> l_lnglist, List<Double> l_glist, List<Integer> l_utclist, List<Double> l_triplist, List<Double> l_highlylist, List<Double> l_precisionlist, List<Double> l_horGlist, List<Double> l_verGlist, List<Double> l_directionlist) {
        // Saves one lap. The first successful call creates the session group row and keeps its id;
        // if that save fails the id stays 0, this lap is stored with group id 0 and the next lap
        // tries again.
        if ((trackSouceGroupid == 0)) {//添加
            //说明要可以生成大圈
            TrackSouceGroupTab mTrackSouceGroupTab = new TrackSouceGroupTab();
            mTrackSouceGroupTab.setCarid(mCarUids);
            mTrackSouceGroupTab.setUserphone(SPUtils.getValue(this, "USERNAME", ""));
            // For a track whose id is 10001 the net id is stored as the track id; other tracks
            // store their local id as text.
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
        //添加一圈的数据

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
        if (type == 1) {
            mTrackSouceTab.setGroups(mCarName);
            mTrackSouceTab.setCarid(mCarUids);
        } else {
            mTrackSouceTab.setGroups(mCarName);
            mTrackSouceTab.setCarid(mCarUids);
        }
        mTrackSouceTab.setDatatime(System.currentTimeMillis());
        // gareesnum is the count of today's earlier sessions plus this one; circlenum is this
        // lap's number within the session.
        mTrackSouceTab.setGareesnum(Garees + 1);
        mTrackSouceTab.setCirclenum(circleNum);
        mTrackSouceTab.setIscircuit(1);
        // Stored after DoubleUtil.Decimal3 formatting, while the toast below shows the unformatted
        // value.
        mTrackSouceTab.setSouce("" + DoubleUtil.Decimal3(soucetime));//圈速
        boolean isSave = mTrackSouceTab.save();
        int id = -1;
        if (isSave) {
            ToastUtil.showShort(this, getString(R.string.souce_save_success_time) + soucetime);

            if (mCustomTrackTab != null) {
                // The track's stored best is replaced when it is 0 or larger than this lap, both
                // in the table and on the in-memory track; id 10001 is left out.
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
            // Only saved laps advance the lap number; a failed save leaves it unchanged and
            // returns -1.
            circleNum++;
            id = mTrackSouceTab.getId();
        }
        return id;
    }

    /**
     * Clears the running lap and the session best and forgets the start side, so timing restarts
     * at the next real crossing. circleNum, trackSouceGroupid, lastPointDirection and
     * startMoreThanTime keep their values.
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
     * 当前点到起点线的距离
     */
    private double CalculatePointToLine_Distance_value(double lng, double lat) {
        // Returns 0 when the fix lies exactly on the line; otherwise the height of triangle fix,
        // a, b over base a–b, from GpsHelp.countDistance side lengths and Heron's formula.
        // Example: sides 3 and 4 over base 5 give P 6, S 6, h 2.4. It also rewrites the A, B and C
        // fields for the start line.
        double h = 0;
        MyLog.printInfo("BluetoothLeService", "CalculatePointToLine_Distance正负的值0000：：:::::::");
        // When both ends share a longitude the line is lng = const, written as −lng + 0·lat + bLng
        // = 0.
        if (aLngPoint == bLngPoint) {//斜率不存在是时
            A = -1;
            B = 0;
            C = bLngPoint;
        } else {
            A = (bLatPoint - aLatPoint) / (bLngPoint - aLngPoint);
            B = -1;
            C = (aLatPoint * bLngPoint - bLatPoint * aLngPoint) / (bLngPoint - aLngPoint);
        }
        double fenzi = (A * lng + B * lat + C);
        double fenmu = (Math.sqrt(A * A + B * B));
        if (fenzi / fenmu == 0) {
            h = 0;
        } else {
            CalculatePointToLine_Distance_symbol(lng, lat);
            // These locals shadow the A, B and C fields: here they are side lengths, not line
            // coefficients.
            double A = GpsHelp.countDistance(lat, lng, aLatPoint, aLngPoint);
            double B = GpsHelp.countDistance(lat, lng, bLatPoint, bLngPoint);
            double C = GpsHelp.countDistance(aLatPoint, aLngPoint, bLatPoint, bLngPoint);
            // 海伦公式求面积，再求三角形的高
            double P = (A + B + C) / 2;
            double S = Math.sqrt(P * (P - A) * (P - B) * (P - C));
            h = 2 * S / C;
            MyLog.printInfo("BluetoothLeService", "CalculatePointToLine_Distance点到线的距离:::::::" + h);
        }
        return h;
    }

    /**
     * 点在起点线的哪一侧
     *
     * @return "0"表示在线的负侧，"1"表示在线上或正侧
     */
    private String CalculatePointToLine_Distance_symbol(double lng_aa, double lat_aa) {
        // Writes the line through a and b as A·lng + B·lat + C = 0 with A the slope, B −1 and C
        // the intercept; since the divisor is positive, the side follows the numerator's sign.
        // Example: a (0,0) and b (1,1) give A 1, B −1, C 0; lng 0, lat 1 yields −1, so "0", and
        // lng 1, lat 0 yields 1, so "1".
        if (aLngPoint == bLngPoint) {//斜率不存在是时
            A = -1;
            B = 0;
            C = aLngPoint;
        } else {
            A = (bLatPoint - aLatPoint) / (bLngPoint - aLngPoint);
            B = -1;
            C = (aLatPoint * bLngPoint - bLatPoint * aLngPoint) / (bLngPoint - aLngPoint);
        }
        double fenzi = (A * lng_aa + B * lat_aa + C);
        double fenmu = (Math.sqrt(A * A + B * B));
        return fenzi / fenmu < 0 ? "0" : "1";
    }

    /**
     * 点在上一个点和当前点连成的线的哪一侧
     *
     * @return "0"表示在线的负侧，"1"表示在线上或正侧
     */
    private String CalculatePointToLine_Distance_symbol(double lng_aa, double lat_aa, double lastlng, double lastlan, double mylng, double mylat) {
        // Same test against the line through the previous and current fix; TrackMethod passes each
        // start-line end as the tested point to learn which side of the movement it lies on.
        if (lastlng == mylng) {//斜率不存在是时
            A = -1;
            B = 0;
            C = mylng;
        } else {
            A = (mylat - lastlan) / (mylng - lastlng);
            B = -1;
            C = (lastlan * mylng - mylat * lastlng) / (mylng - lastlng);
        }
        double fenzi = (A * lng_aa + B * lat_aa + C);
        double fenmu = (Math.sqrt(A * A + B * B));
        return fenzi / fenmu < 0 ? "0" : "1";
    }

    /**
     * Recenters the camera on the given fix at the zoom the user last chose; it runs from the
     * timer, which starts only after mMap is set.
     */
    private void setMylocation(double lat, double lng) {
        if (myLocation == null) {
            myLocation = new Location("");
        }
        mlatlng = new LatLng(lat, lng);
        latLng = GoogleMapUtil.transformFromWGSToGCJ(mlatlng);
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latLng.latitude, latLng.longitude), zoom));
    }

    @Override
    protected void onResume() {
        // Requests the map on every resume; onMapReady initialises only on the first callback,
        // because mMap is non-null afterwards.
        setUpMap();
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Stops the recentering timer so its ticks end with the screen.
        timer.cancel();
        super.onDestroy();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        MyLog.log("googleMap::::::::::" + googleMap);
        // First callback only: clears the map, switches to satellite, tracks zoom changes, draws
        // the start marker and line, seeds the camera target with the a end and starts the timer.
        // Later callbacks do nothing, so the start line is not drawn again after a lap clears the
        // map.
        if (mMap == null) {
            mMap = googleMap;
            mMap.clear();
            mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
            mMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
                @Override
                public void onCameraChange(CameraPosition cameraPosition) {
                    zoom = cameraPosition.zoom;
                }
            });
            setStartLineMake(mCustomTrackTab.getStartcenterlat(), mCustomTrackTab.getStartcenterlng());
            drawStartLine();
            now_lat = aLatPoint;
            now_lng = aLngPoint;
            timer.start();
        }
    }

    /**
     * 设置地图显示
     */
    private void setUpMap() {
        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.googlemap)).getMapAsync(this);
    }
}
