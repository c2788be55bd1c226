/*
 * Lets the user mark a track on a satellite map and save it as a CustomTrackTab record. onCreate
 * binds the views, prepares the Amap geocoder and location client and requests the map; the first
 * onMapReady adds the position marker and two pairs of line markers, starts tracking the camera
 * centre and centres on the last known device position. The Start and End buttons drop a two-point
 * line at the camera centre, dragging a marker redraws its line, and keyword search geocodes
 * through Amap and moves the camera. The toolbar's complete action validates input, converts the
 * points, computes line midpoints, saves the record and finishes with RESULT_OK.
 */
package cn.solvoza.carya.activity.test.track;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.solvoza.carya.R;
import cn.solvoza.carya.activity.BaseActivity;
import cn.solvoza.carya.table.CustomTrackTab;
import cn.solvoza.carya.util.CommonUtils;
import cn.solvoza.carya.util.Gps.GMapPositionUtil;
import cn.solvoza.carya.util.Gps.GoogleMapUtil;
import cn.solvoza.carya.util.IsNull;
import cn.solvoza.carya.util.MyLog;
import cn.solvoza.carya.util.ToastUtil;
import cn.solvoza.carya.util.amap.AMapUtil;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.LocationSource;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Each line is held twice: as LatLng fields read when saving, and as marker positions plus a
 * polyline on the map; the button handlers and the drag listener keep the two in step.
 */
public class CustomTrackGoogleMapAddAct extends BaseActivity implements  LocationSource, GeocodeSearch.OnGeocodeSearchListener, OnMapReadyCallback {

    public String[] SS_Names;
    @Bind(R.id.edtCustomTrackName)
    EditText edtCustomTrackName;//赛道名称
    @Bind(R.id.edtCustomTrackRegion)
    EditText edtCustomTrackRegion;//赛道地区
    @Bind(R.id.edtCustomTrackMapAddAcKeyword)
    EditText edtCustomTrackMapAddAcKeyword;//搜索关键字
    @Bind(R.id.btnCustomTrackMapAddAcSerach)
    Button btnCustomTrackMapAddAcSerach;//搜索按钮
    @Bind(R.id.btnCustomTrackMapAddAcStart)
    Button btnCustomTrackMapAddAcStart;//设为起点
    @Bind(R.id.btnCustomTrackMapAddAcEnd)
    Button btnCustomTrackMapAddAcEnd;//设为终点
    @Bind(R.id.img_raocircle)
    ImageView imgRaocircle;
    private Marker geoMarker;
    private PolylineOptions mPolylineOptions;
    private GeocodeSearch geocoderSearch;
    private Marker startMarkerLeft;//开始位置的左点
    private Marker startMarkerRight;//开始位置的右点
    private LatLng startLatLng_left;
    private LatLng startLatLng_right;

    private Marker endMarkerLeft;//结束位置的左点
    private Marker endMarkerRight;//结束位置的右点
    private LatLng endLatLng_left;
    private LatLng endLatLng_right;

    private Polyline endPolyLine;
    private Polyline startPolyLine;
    private CoordinateConverter mCoordinateConverter;
    /**
     * When true the End button is hidden and createTrack saves the start line as the end line as
     * well, with iscircuit set to 1.
     */
    private boolean isImageview=false;//true环形赛道
    LocationManager lm;
    private String provider;
    double startLatgPoint;
    double startLngPoint;
    double  startLatgPointEnd ;
    double  startLngPointEnd ;
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    private ProgressDialog progDialog = null;// 搜索时进度条
    /**
     * Camera target as last reported by the camera listener, or the fallback set in initMap before
     * any report; the Start and End buttons place their lines at this point.
     */
    private LatLng centerLatLng;
    private int select_line = 1;//赛道选择的线
    private boolean isUserCustom=false;//是否通过创建事件进入添加赛道
    public static String IS_USER_CUSTOM="isUserCustom";
    private OnLocationChangedListener mListener;
    /**
     * Zoom used by every camera move here; the camera listener overwrites it with the current
     * zoom, so later moves keep the user's zoom level.
     */
    private float zoom = 16;
    /**
     * Null until onMapReady, because the map loads asynchronously after onCreate; the handlers
     * that draw or move the camera check it first.
     */
    private GoogleMap mMap;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_custom_track_google_map_add;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before initToolbar and initListener use them; setUpMap only requests
        // the map, so mMap is still null when the listeners are installed.
        ButterKnife.bind(this);
        isUserCustom=getIntent().getBooleanExtra(IS_USER_CUSTOM,false);
        initToolbar();
        init();
        setUpMap();
        initLocation();
        initListener();
    }

    private void initToolbar() {
        getToolbarTitle().setText(R.string.add_track);
        getSubTitle().setVisibility(View.VISIBLE);
        getSubTitle().setText(getString(R.string.complete));
        // Runs the same start and end checks as createTrack before calling it; with a start line
        // set and either circuit mode on or an end line set, createTrack goes on to check the name
        // and region.
        getSubTitle().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(startLatLng_left == null) {
                    ToastUtil.showShort(CustomTrackGoogleMapAddAct.this,getString(R.string.please_sec_start_line_lat_lng));
                }else if(!isImageview&&endLatLng_left == null) {
                    ToastUtil.showShort(CustomTrackGoogleMapAddAct.this, getString(R.string.please_sec_end_line_lat_lng));
                }else{
                    createTrack("");
                }
            }
        });

    }

    /**
     * 初始化组件和变量
     */
    private void init() {
        mCoordinateConverter = new CoordinateConverter(this);
        progDialog = new ProgressDialog(this);
        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);
    }

    /**
     * 初始化监听器
     */
    private void initListener() {

        btnCustomTrackMapAddAcSerach.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is passed as typed, even when empty; the outcome arrives in
                // onGeocodeSearched.
                String keyword  =  edtCustomTrackMapAddAcKeyword.getText().toString();
                getLatlon(keyword);
            }
        });

        btnCustomTrackMapAddAcStart.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mMap!=null){
                    // First press with no start line yet: the left point is the camera centre and
                    // the right point lies 0.00028 degrees of longitude east of it, e.g. centre
                    // (22.5, 113.0) gives right (22.5, 113.00028). The markers that initMap left
                    // at (0,0) are moved onto these points and the white line between them is
                    // drawn.
                    if(centerLatLng!=null&&startLatLng_left == null){

                        startLatLng_left = centerLatLng;
                        startLatLng_right = new LatLng(centerLatLng.latitude,centerLatLng.longitude+0.00028);

                        startMarkerLeft.setPosition(startLatLng_left);
                        startMarkerRight.setPosition(startLatLng_right);
                        startPolyLine = mMap.addPolyline(new PolylineOptions().add(startLatLng_left,startLatLng_right).width(10).geodesic(true).color(Color.parseColor("#ffffff")));
                        MyLog.log("btnCustomTrackMapAddAcStart::::111xxx"+centerLatLng.latitude);

                    }else if(startLatLng_left != null){
                        MyLog.log("btnCustomTrackMapAddAcStart::::222");
                        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(startLatLng_left, zoom));
                    }else{
                        MyLog.log("btnCustomTrackMapAddAcStart::::333"+"startLatLng_left::"+String.valueOf(startLatLng_left)+"startLatLng_left.lat::");
                    }
                }else{
                    MyLog.log("btnCustomTrackMapAddAcStart::::4442");
                }

            }
        });
        btnCustomTrackMapAddAcEnd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mMap!=null){
                    // Mirrors the Start button for the end line, with the same 0.00028-degree
                    // eastward offset for the right point.
                    if(centerLatLng!=null&&endLatLng_left == null){
                        endLatLng_left = centerLatLng;
                        endLatLng_right = new LatLng(centerLatLng.latitude,centerLatLng.longitude+0.00028);
                        endMarkerLeft.setPosition(endLatLng_left);
                        endMarkerRight.setPosition(endLatLng_right);
                        endPolyLine = mMap.addPolyline(new PolylineOptions().add(endLatLng_left,endLatLng_right).width(10).geodesic(true).color(Color.parseColor("#ffffff")));

                    }else if(endLatLng_left != null&& endLatLng_left.latitude==0){
                        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(endLatLng_left, zoom));
                    }
                }

            }
        });
        imgRaocircle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!CommonUtils.isFastDoubleClick()) {
                    // Taps that CommonUtils.isFastDoubleClick reports are ignored. Hiding the End
                    // button only stops a new end line being placed; an end line already drawn
                    // stays on the map and in endLatLng_left, but in circuit mode createTrack
                    // writes the start line into the end fields instead.
                    if(isImageview){//true环形赛道
                        isImageview = false;
                        imgRaocircle.setImageResource(R.drawable.regiter_select2);
                        btnCustomTrackMapAddAcEnd.setVisibility(View.VISIBLE);


                    }else{
                        isImageview = true;
                        imgRaocircle.setImageResource(R.drawable.regiter_select1);
                        btnCustomTrackMapAddAcEnd.setVisibility(View.GONE);
                    }


                }
            }
        });
    }

    /**
     *
     * 使路线生效
     */
    private void createTrack(String msg){
        // Checks run in the order start line, end line (skipped for a circuit), name, region; the
        // first failure shows a toast and returns without saving, so the screen stays open for
        // correction.
        if(startLatLng_left == null) {
            ToastUtil.showShort(CustomTrackGoogleMapAddAct.this,getString(R.string.please_sec_start_line_lat_lng));
        }else if(!isImageview&&endLatLng_left == null) {
            ToastUtil.showShort(CustomTrackGoogleMapAddAct.this, getString(R.string.please_sec_end_line_lat_lng));
        }else {
            String trackName = edtCustomTrackName.getText().toString();
            if (IsNull.isNull(trackName)) {
                ToastUtil.showShort(CustomTrackGoogleMapAddAct.this, getString(R.string.track_name_cannot_empt));
            } else {
                String trackCity = edtCustomTrackRegion.getText().toString();
                // The region is rejected only when its text equals the "please select" string,
                // ignoring case; an empty region passes this check.
                if (trackCity.equalsIgnoreCase(getString(R.string.please_select))) {
                    ToastUtil.showShort(CustomTrackGoogleMapAddAct.this, getString(R.string.please_input_track_region));
                }else {
                    // Reached with a null end point only in circuit mode, since otherwise the end
                    // check above has already returned; the (0,0) placeholder lets the conversions
                    // and midpoint maths below run, while the saved end fields come from the start
                    // line.
                    if(endLatLng_left == null){
                        endLatLng_left = new LatLng(0, 0);
                        endLatLng_right = new LatLng(0,0);
                    }

                    // Each point is replaced by its GMapPositionUtil.gcj_To_Gps84 result, so from
                    // here these fields no longer match the marker positions on the map; the
                    // activity finishes right after saving.
                    startLatLng_left = GMapPositionUtil.gcj_To_Gps84(startLatLng_left.latitude,startLatLng_left.longitude);
                    startLatLng_right = GMapPositionUtil.gcj_To_Gps84(startLatLng_right.latitude,startLatLng_right.longitude);
                    endLatLng_left = GMapPositionUtil.gcj_To_Gps84(endLatLng_left.latitude,endLatLng_left.longitude);
                    endLatLng_right = GMapPositionUtil.gcj_To_Gps84(endLatLng_right.latitude,endLatLng_right.longitude);
                    // Each pair of branches computes the midpoint as the smaller value plus half
                    // the difference, which equals (a+b)/2 in either order; e.g. converted
                    // longitudes 113.0 and 113.00028 give a centre longitude of 113.00014. The end
                    // line's latitude and longitude are handled the same way.
                    if(startLatLng_left.latitude>startLatLng_right.latitude){
                        startLatgPoint = startLatLng_right.latitude+((startLatLng_left.latitude-startLatLng_right.latitude)/2);
                    }else{
                        startLatgPoint = startLatLng_left.latitude+((startLatLng_right.latitude-startLatLng_left.latitude)/2);
                    }
                    if(startLatLng_left.longitude>startLatLng_right.longitude){
                        startLngPoint = startLatLng_right.longitude+((startLatLng_left.longitude-startLatLng_right.longitude)/2);
                    }else{
                        startLngPoint = startLatLng_left.longitude+((startLatLng_right.longitude-startLatLng_left.longitude)/2);
                    }
                    if(endLatLng_left.latitude>endLatLng_right.latitude){
                        startLatgPointEnd = endLatLng_right.latitude+((endLatLng_left.latitude-endLatLng_right.latitude)/2);
                    }else{
                        startLatgPointEnd = endLatLng_left.latitude+((endLatLng_right.latitude-endLatLng_left.latitude)/2);
                    }
                    if(endLatLng_left.longitude>endLatLng_right.longitude){
                        startLngPointEnd = endLatLng_right.longitude+((endLatLng_left.longitude-endLatLng_right.longitude)/2);
                    }else{
                        startLngPointEnd = endLatLng_left.longitude+((endLatLng_right.longitude-endLatLng_left.longitude)/2);
                    }


                    // The name goes into both the plain and the _en name field; createtime and
                    // net_id are each the current epoch milliseconds as text, read by two separate
                    // calls, so they can differ.
                    CustomTrackTab tab = new CustomTrackTab();
                    tab.setTrackname(trackName);
                    tab.setTrackname_en(trackName);
                    tab.setCityname(trackCity);
                    tab.setCreatetime(""+System.currentTimeMillis());
                    tab.setStartleftlat(startLatLng_left.latitude);
                    tab.setStartleftlng(startLatLng_left.longitude);
                    tab.setStartcenterlat(startLatgPoint);
                    tab.setStartcenterlng(startLngPoint);
                    tab.setStartrightlat(startLatLng_right.latitude);
                    tab.setStartrightlng(startLatLng_right.longitude);
                    // A circuit saves the start line's left, centre and right points again as its
                    // end points; otherwise the converted end line and its midpoint are saved.
                    if(isImageview) {
                        tab.setEndleftlat(startLatLng_left.latitude);
                        tab.setEndleftlng(startLatLng_left.longitude);
                        tab.setEndcenterlat(startLatgPoint);
                        tab.setEndcenterlng(startLngPoint);
                        tab.setEndrightlat(startLatLng_right.latitude);
                        tab.setEndrightlng(startLatLng_right.longitude);

                        tab.setIscircuit(1);
                    }else{
                        tab.setEndleftlat(endLatLng_left.latitude);
                        tab.setEndleftlng(endLatLng_left.longitude);
                        tab.setEndcenterlat(startLatgPointEnd);
                        tab.setEndcenterlng(startLngPointEnd);
                        tab.setEndrightlat(endLatLng_right.latitude);
                        tab.setEndrightlng(endLatLng_right.longitude);

                        tab.setIscircuit(0);
                    }
                    tab.setNet_id(""+System.currentTimeMillis());
                    // After saving, the caller receives RESULT_OK and this screen closes.
                    tab.save();
                    ToastUtil.showShort(CustomTrackGoogleMapAddAct.this, getString(R.string.success_add_track)+trackName);
                    setResult(RESULT_OK);
                    finish();
                }
            }
        }

    }

    /**
     * 初始化高德地图定位服务
     */
    private void initLocation() {
        //初始化class
        mLocationClient = new AMapLocationClient(this.getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(mAMapLocationListener);
        //初始化定位参数与字段
        //声明mLocationOption对象
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否返回地址信息（默认返回地址信息）
        mLocationOption.setNeedAddress(true);
        //设置是否只定位一次,默认为false
        mLocationOption.setOnceLocation(false);
        //设置是否强制刷新WIFI，默认为强制刷新
        mLocationOption.setWifiActiveScan(true);
        //设置是否允许模拟位置,默认为false，不允许模拟位置
        mLocationOption.setMockEnable(false);
        //设置定位间隔,单位毫秒,默认为2000ms
        mLocationOption.setInterval(6000000);
        // The options take effect once set on the client; the 6000000 ms interval set above means
        // 100 minutes between continuous updates, each delivered to mAMapLocationListener.
        mLocationClient.setLocationOption(mLocationOption);
    }

    /**
     * Centres the map on the device's last known position from the Android LocationManager, passed
     * through GoogleMapUtil.transformFromWGSToGCJ first. It runs from onMapReady after initMap, so
     * geoMarker already exists whenever mMap is set. Either fine or coarse permission is enough;
     * with neither, a toast is shown and nothing moves.
     */
    private void initGps(){
        lm= (LocationManager)getSystemService(Context.LOCATION_SERVICE);
        provider = judgeProvider();
        int access_Find_Location = ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        int access_Coarse_Location =ActivityCompat.checkSelfPermission(this,Manifest.permission.ACCESS_COARSE_LOCATION);
        if (provider != null) {
            if (access_Find_Location != PackageManager.PERMISSION_GRANTED&&access_Coarse_Location!=PackageManager.PERMISSION_GRANTED) {
                ToastUtil.showShort(this, getString(R.string.no_gps_permission));
            }else {

                // Can be null when the provider holds no cached position; the map then stays on
                // the centre initMap chose.
                Location location =  lm.getLastKnownLocation(provider);
                MyLog.printInfo("time","location------------"+location);
                if(location != null) {
                    double latitude = location.getLatitude();
                    double longitude = location.getLongitude();
                    MyLog.printInfo("time","latitude------------"+latitude+"--mMap----"+mMap);
                    LatLng latLng = GoogleMapUtil.transformFromWGSToGCJ(new LatLng(latitude, longitude));
                    if(mMap !=null){

                        geoMarker.setPosition(latLng);
                        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom));
                    }
                }
            }
        }else{
            ToastUtil.showShort(this,getString(R.string.there_is_no_location_provider));
        }
    }

    /**
     * getProviders(true) lists only enabled providers; network is preferred over GPS, and null
     * means neither is enabled, which initGps reports with a toast.
     */
    private String judgeProvider(){
        List<String> prodiverlist = lm.getProviders(true);
        if(prodiverlist.contains(LocationManager.NETWORK_PROVIDER)){
            return LocationManager.NETWORK_PROVIDER;
        }else if(prodiverlist.contains(LocationManager.GPS_PROVIDER)){
            return LocationManager.GPS_PROVIDER;

        }
        return null;
    }

    @Override
    protected void onResume() {
        // setUpMap runs here as well as in onCreate, so the map is requested again on every
        // resume; the null check in onMapReady keeps the setup to the first callback.
        setUpMap();
        super.onResume();

    }

    /**
     * Expects the layout to contain the googlemap fragment; the map arrives later through
     * onMapReady on this activity.
     */
    private void setUpMap() {
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.googlemap);
        mapFragment.getMapAsync(this);
    }


    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        mListener = onLocationChangedListener;
    }

    /**
     * Stops and destroys the Amap client, then drops the reference, so later uses of
     * mLocationClient must check for null.
     */
    @Override
    public void deactivate() {
        mListener = null;
        if(mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
    }
    /**
     * 高德定位结果回调
     */
    AMapLocationListener mAMapLocationListener = new AMapLocationListener(){
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // Only a non-null result with error code 0 moves anything; other codes are just
            // logged. The values of the bare getter calls are discarded; only province, city,
            // district and the coordinates are used, for the log line and the marker.
            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == 0) {
                    //定位成功回调信息，设置相关消息
                    amapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见官方定位类型表
                    amapLocation.getLatitude();//获取纬度
                    amapLocation.getLongitude();//获取经度
                    amapLocation.getAccuracy();//获取精度信息
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = new Date(amapLocation.getTime());
                    df.format(date);//定位时间
                    amapLocation.getAddress();//地址，如果option中设置isNeedAddress为false，则没有此结果，网络定位结果中会有地址信息，GPS定位不返回地址信息。
                    amapLocation.getCountry();//国家信息
                    String province = amapLocation.getProvince();//省信息
                    String city = amapLocation.getCity();//城市信息
                    String districe =amapLocation.getDistrict();//城区信息
                    amapLocation.getStreet();//街道信息
                    amapLocation.getStreetNum();//街道门牌号信息
                    amapLocation.getCityCode();//城市编码
                    amapLocation.getAdCode();//地区编码

                    MyLog.log("当前位置:"+province+city+districe+":::经纬度：："+amapLocation.getLongitude()+"+++"+amapLocation.getLatitude());

                    // Amap coordinates go onto the Google map unchanged. The position marker
                    // follows every update, but the camera jumps only on the first one that
                    // arrives while the map is ready; after that the flag stays false so the
                    // user's panning is not undone.
                    LatLng latLng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());//获取经纬度，并且定位到该点
                    if(mMap !=null){
                        geoMarker.setPosition(latLng);
                        if(isFristLocation) {
                            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom));
                            isFristLocation = false;
                        }
                    }

                } else {
                    //显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                    MyLog.log("location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());
                }
            }
        }
    };
    /**
     * 显示进度条
     */
    public void showDialog(){
        // Reconfigures the shared dialog on every call; it is cancelable, so Back can close it
        // while a search is pending.
        progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progDialog.setIndeterminate(false);
        progDialog.setCancelable(true);
        progDialog.setMessage(getString(R.string.get_address_ing));
        progDialog.show();
    }

    /**
     * 隐藏进度条
     */
    public void dismissDialog(){
        if(progDialog != null){
            progDialog.dismiss();
        }
    }



    /**
     * 响应地理编码
     */
    public void getLatlon(String name) {
        // Shows the progress dialog, then starts an asynchronous Amap geocode; onGeocodeSearched
        // closes the dialog and moves the map.
        showDialog();
        GeocodeQuery query = new GeocodeQuery(name, "");// 第一个参数表示地址，第二个参数表示查询城市，中文或者中文全拼，citycode、adcode，
        geocoderSearch.getFromLocationNameAsyn(query);// 设置异步地理编码请求
    }

    /**
     * 响应逆地理编码
     */
    public void getAddress(final LatLonPoint latLonPoint) {
        showDialog();
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);// 第一个参数表示一个Latlng,第二个参数表示范围多少米,第三个参数表示是火系坐标系还是GPS原生坐标系
        geocoderSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求
    }


    /**
     * 逆地理编码查询回调
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
    }

    /**
     * 地理编码查询回调
     */
    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {

        // Dismissed before the outcome is checked, so the spinner closes on success, on an empty
        // result and on an error alike.
        dismissDialog();

        // Only code 1000 counts as success, and then only the first address in the returned list
        // is used; any other code is shown raw in a toast.
        if (rCode == 1000) {
            if (result != null && result.getGeocodeAddressList() != null
                    && result.getGeocodeAddressList().size() > 0) {
                GeocodeAddress address = result.getGeocodeAddressList().get(0);

                // The Amap point is copied into a Google LatLng field by field, with no coordinate
                // conversion.
                com.amap.api.maps.model.LatLng mAmapLatLng = AMapUtil.convertToLatLng(address.getLatLonPoint());
                LatLng mGoogleLatgLng = new LatLng(mAmapLatLng.latitude,mAmapLatLng.longitude);
                // The camera and marker move only once the map is ready, since mMap is null
                // until onMapReady.
                if(mMap != null){
                    mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mGoogleLatgLng, zoom));
                    geoMarker.setPosition(mGoogleLatgLng);
                }
                String addressName = getString(R.string.location_describe)
                        + address.getFormatAddress();
                ToastUtil.showShort(this, addressName);
            }else {
                ToastUtil.showShort(this, getString(R.string.not_found));
            }
        }else {
            ToastUtil.showShort(this, "error code "+ rCode);
        }
    }

    @Override
    public void onMapReady(GoogleMap map) {
        // The null check keeps setup to one run even though setUpMap requests the map on every
        // resume. clear() empties the map before initMap adds the markers, and initGps comes after
        // initMap because it moves geoMarker.
        if (mMap == null) {
            mMap = map;
            mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
            mMap.clear();
            initMap();
            initGps();
        }
    }

    private void initMap() {

        // All five markers start at (0,0) and are moved later: the blue one by location updates
        // and search, the start and end pairs by their buttons. Only the four line markers are
        // draggable.
        geoMarker = mMap.addMarker(new MarkerOptions().anchor(0.5f,0.5f).position(new LatLng(0, 0)).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE)));
        startMarkerLeft = mMap.addMarker(new MarkerOptions().anchor(0.5f,0.5f).icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_map_start)).position(new LatLng(0, 0)).draggable(true));
        startMarkerRight = mMap.addMarker(new MarkerOptions().anchor(0.5f,0.5f).icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_map_start)).position(new LatLng(0, 0)).draggable(true));
        endMarkerLeft = mMap.addMarker(new MarkerOptions().anchor(0.5f,0.5f).icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_map_end)).position(new LatLng(0, 0)).draggable(true));
        endMarkerRight = mMap.addMarker(new MarkerOptions().anchor(0.5f,0.5f).icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_map_end)).position(new LatLng(0, 0)).draggable(true));

        mPolylineOptions = new PolylineOptions();
        // Fallback camera target, used only when no camera position has been recorded yet; the
        // Start and End buttons need centerLatLng to be non-null before they place a line.
        if(centerLatLng == null) {
            centerLatLng = new LatLng(22.33333, 126.666666);
        }
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(centerLatLng,zoom));
        mMap.setOnMarkerDragListener(mOnMarkerDragListener);
        // The camera listener keeps centerLatLng and zoom current after every camera move, whether
        // made by the user or by code.
        mMap.setOnCameraChangeListener(mCameraChangeListener);
    }
    private GoogleMap.OnMarkerDragListener mOnMarkerDragListener = new GoogleMap.OnMarkerDragListener() {
        @Override
        public void onMarkerDragStart(Marker marker) {

        }

        @Override
        public void onMarkerDrag(Marker marker) {

        }

        @Override
        public void onMarkerDragEnd(Marker marker) {
            // On release, the matching stored point takes the marker's new position and the line
            // is rebuilt from both stored points, with the old polyline removed first so each pair
            // keeps a single line on the map.
            if(marker.equals(startMarkerLeft)){
                startLatLng_left = marker.getPosition();
                startPolyLine.remove();
                startPolyLine =null;
                startPolyLine = mMap.addPolyline(new PolylineOptions().add(startLatLng_left,startLatLng_right).width(10).geodesic(true).color(Color.parseColor("#ffffff")));
            }else if(marker.equals(startMarkerRight)){
                startLatLng_right = marker.getPosition();
                startPolyLine.remove();
                startPolyLine =null;
                startPolyLine = mMap.addPolyline(new PolylineOptions().add(startLatLng_left,startLatLng_right).width(10).geodesic(true).color(Color.parseColor("#ffffff")));
            }else if(marker.equals(endMarkerLeft)){
                endLatLng_left = marker.getPosition();
                endPolyLine.remove();
                endPolyLine =null;
                endPolyLine = mMap.addPolyline(new PolylineOptions().add(endLatLng_left,endLatLng_right).width(10).geodesic(true).color(Color.parseColor("#ffffff")));
            }else if(marker.equals(endMarkerRight)){
                endLatLng_right = marker.getPosition();
                endPolyLine.remove();
                endPolyLine =null;
                endPolyLine = mMap.addPolyline(new PolylineOptions().add(endLatLng_left,endLatLng_right).width(10).geodesic(true).color(Color.parseColor("#ffffff")));

                endLatLng_right = marker.getPosition();
            }


        }
    };
    private GoogleMap.OnCameraChangeListener mCameraChangeListener = new GoogleMap.OnCameraChangeListener() {
        @Override
        public void onCameraChange(CameraPosition cameraPosition) {
            // Runs on every camera change, so the buttons use the point at the centre of the
            // screen and later camera moves keep the user's zoom.
            centerLatLng = cameraPosition.target;
            zoom = cameraPosition.zoom;
        }
    };
    /**
     * Stays true until the first Amap update that arrives while the map is ready has moved the
     * camera.
     */
    private boolean isFristLocation= true;
}
