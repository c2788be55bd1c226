/*
 * Lets the user define a race track on an AMap satellite map by placing a start line and, unless
 * circuit mode is on, a finish line, then saves it as a CustomTrackTab row. Each line is two
 * draggable markers joined by a dotted white polyline. The start and end buttons drop a pair at
 * the current camera centre, which the camera listener keeps up to date, and a marker drag
 * rebuilds that line's polyline. A keyword search geocodes an address and moves the camera there.
 * On completion the inputs are checked, the points go through PositionUtil.gcj_To_Gps84, the
 * midpoint of each line is computed, and the row is saved before the activity finishes with
 * RESULT_OK.
 */
package cn.solvoza.carya.activity.test.track;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.solvoza.carya.R;
import cn.solvoza.carya.activity.BaseActivity;
import cn.solvoza.carya.table.CustomTrackTab;
import cn.solvoza.carya.util.CommonUtils;
import cn.solvoza.carya.util.Gps.CoordinateUtil;
import cn.solvoza.carya.util.Gps.PositionUtil;
import cn.solvoza.carya.util.IsNull;
import cn.solvoza.carya.util.MyLog;
import cn.solvoza.carya.util.ToastUtil;
import cn.solvoza.carya.util.amap.AMapUtil;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationClientOption.AMapLocationMode;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * As a LocationSource the map hands this activity a listener through activate and takes it back in
 * deactivate; as the geocode listener it receives the results of the keyword search started by
 * getLatlon.
 */
public class CustomTrackMapAddActivity extends BaseActivity implements LocationSource, GeocodeSearch.OnGeocodeSearchListener {
    private AMap aMap;
    private GeocodeSearch geocoderSearch;//地址解析的对象
    private Marker geoMarker;
    /**
     * Built in initGps from the device's last known position, after conversion, and pushed to the
     * map's location listener.
     */
    AMapLocation aAMapLocation;
    private View groupView;

    @Bind(R.id.edtCustomTrackName)
    EditText edtCustomTrackName;
    @Bind(R.id.edtCustomTrackRegion)
    EditText edtCustomTrackRegion;
    @Bind(R.id.mapRacingMapView)
    MapView mapRacingMapView;
    @Bind(R.id.edtCustomTrackMapAddAcKeyword)
    EditText edtCustomTrackMapAddAcKeyword;
    @Bind(R.id.btnCustomTrackMapAddAcSerach)
    Button btnCustomTrackMapAddAcSerach;
    @Bind(R.id.btnCustomTrackMapAddAcStart)
    Button btnCustomTrackMapAddAcStart;
    @Bind(R.id.btnCustomTrackMapAddAcEnd)
    Button btnCustomTrackMapAddAcEnd;
    @Bind(R.id.img_raocircle)
    ImageView imgRaocircle;
    /**
     * True means circuit mode: imgRaocircle toggles it, the end button is hidden, no finish line
     * is required, and the saved end line copies the start line.
     */
    private boolean isImageview = false;

    public List<String> cityCodes, cityNames;

    public String[] SS_Names;

    private LatLng startLatLng_left;//基于虚拟地图（高德·谷歌）的经纬度
    private LatLng startLatLng_right;
    /**
     * Written by the camera listener whenever a camera move finishes; the start and end buttons
     * place their lines here, so they do nothing until a move has finished once.
     */
    private LatLng centerLatLng;//中间点经纬度
    private LatLng endLatLng_left;
    private LatLng endLatLng_right;
    private Marker startMarkerLeft;
    private Marker startMarkerRight;
    private Marker endMarkerLeft;
    private Marker endMarkerRight;
    /**
     * Created by the start and end buttons and replaced on each drag end, because the two points
     * of an existing polyline are not moved here.
     */
    private Polyline startPolyLine;//起终点连线
    private Polyline endPolyLine;
    private PolylineOptions mPolylineOptions;

    // 起点线和终点线的中点经纬度
    double startLatgPoint;
    double startLatgPointEnd;
    double startLngPoint;
    double startLngPointEnd;

    /**
     * Set up in initLocation; deactivate stops it, destroys it and sets it to null, so code after
     * deactivation must not assume it exists.
     */
    public AMapLocationClient mLocationClient = null;// 定位发起端
    public AMapLocationClientOption mLocationOption = null;// 定位参数
    /**
     * Given by the map in activate and cleared in deactivate; initGps and mAMapLocationListener
     * push positions to it so the map shows the user's location.
     */
    private OnLocationChangedListener mListener;// 定位监听器
    private ProgressDialog progDialog = null;
    private CoordinateConverter mCoordinateConverter;

    private int select_line = 1;// 1选中start 2选中end


    /**
     * Read from the IS_USER_CUSTOM intent extra in onCreate, defaulting to false when the caller
     * leaves it out.
     */
    private boolean isUserCustom = false;

    public static String IS_USER_CUSTOM = "isUserCustom";

    /**
     * Fills the left point first and then the right point of the line chosen by select_line; once
     * both points of that line are set, further clicks change nothing. With select_line 1, a first
     * click at (30.0, 120.0) sets startLatLng_left, a second click sets startLatLng_right, and a
     * third click is ignored.
     */
    private AMap.OnMapClickListener mOnMapClickListener = new AMap.OnMapClickListener() {
        @Override
        public void onMapClick(LatLng latLng) {
            // 地图点击事件之添加撞线
            if (select_line == 1) {
                if (startLatLng_left == null) {
                    startLatLng_left = latLng;
                    startMarkerLeft.setPosition(startLatLng_left);
                } else {
                    if (startLatLng_right == null) {
                        startLatLng_right = latLng;
                        startMarkerRight.setPosition(startLatLng_right);
                    }
                }
            } else {
                if (endLatLng_left == null) {
                    endLatLng_left = latLng;
                    endMarkerLeft.setPosition(endLatLng_left);
                } else {
                    if (endLatLng_right == null) {
                        endLatLng_right = latLng;
                        endMarkerRight.setPosition(endLatLng_right);
                    }
                }
            }
        }
    };

    private AMap.OnMarkerDragListener mOnMarkerDragListener = new AMap.OnMarkerDragListener() {
        @Override
        public void onMarkerDragStart(Marker marker) {
        }

        @Override
        public void onMarkerDrag(Marker marker) {
        }

        @Override
        public void onMarkerDragEnd(Marker marker) {
            // The marker is compared with each of the four marker fields, so only the pair it
            // belongs to gets its stored point updated and its polyline rebuilt.
            if (marker.equals(startMarkerLeft)) {
                startLatLng_left = marker.getPosition();
                startPolyLine.remove();// 删除原先的线
                startPolyLine = null;// 每次都必须要add新的线
                // The new polyline joins the two current points with the same width, dotted style,
                // geodesic setting and white colour that the start button uses.
                startPolyLine = aMap.addPolyline(new PolylineOptions()
                        .add(startLatLng_left, startLatLng_right)
                        .width(10).setDottedLine(true).geodesic(true)
                        .color(Color.parseColor("#ffffff")));
            } else if (marker.equals(startMarkerRight)) {
                startLatLng_right = marker.getPosition();
                startPolyLine.remove();
                startPolyLine = null;
                startPolyLine = aMap.addPolyline(new PolylineOptions()
                        .add(startLatLng_left, startLatLng_right)
                        .width(10).setDottedLine(true).geodesic(true)
                        .color(Color.parseColor("#ffffff")));
            } else if (marker.equals(endMarkerLeft)) {
                endLatLng_left = marker.getPosition();
                endPolyLine.remove();
                endPolyLine = null;
                endPolyLine = aMap.addPolyline(new PolylineOptions()
                        .add(endLatLng_left, endLatLng_right)
                        .width(10).setDottedLine(true).geodesic(true)
                        .color(Color.parseColor("#ffffff")));
            } else if (marker.equals(endMarkerRight)) {
                endLatLng_right = marker.getPosition();
                endPolyLine.remove();
                endPolyLine = null;
                endPolyLine = aMap.addPolyline(new PolylineOptions()
                        .add(endLatLng_left, endLatLng_right)
                        .width(10).setDottedLine(true).geodesic(true)
                        .color(Color.parseColor("#ffffff")));
                endLatLng_right = marker.getPosition();
            }

        }
    };

    private AMap.OnCameraChangeListener mCameraChangeListener = new AMap.OnCameraChangeListener() {
        @Override
        public void onCameraChange(CameraPosition cameraPosition) {

        }

        @Override
        public void onCameraChangeFinish(CameraPosition cameraPosition) {
            // Only the final target is kept; intermediate camera positions during a move are
            // ignored.
            centerLatLng = cameraPosition.target;
        }
    };
    /**
     * These names are only compared inside setLayer, which maps each one to an AMap map type.
     */
    private String mapLayer1 = "Layer1";
    private String mapLayer2 = "Layer2";
    private String mapLayer3 = "Layer3";
    private String mapLayer4 = "Layer4";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_custom_track_map_add;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come first, because init, the map setup and the listeners below all use the
        // bound view fields.
        ButterKnife.bind(this);

        isUserCustom = getIntent().getBooleanExtra(IS_USER_CUSTOM, false);

        init();
        initToolbar();
        // initMap must run before initListener, since the listeners are attached to aMap, which
        // initMap obtains from the map view.
        initMap(savedInstanceState);
        initLocation();
        initListener();
    }

    private void initToolbar() {
        getToolbarTitle().setText(R.string.add_track);
        getSubTitle().setVisibility(View.VISIBLE);
        getSubTitle().setText(getString(R.string.complete));
        // The subtitle acts as the "complete" button. It checks in order the start line, then the
        // finish line (outside circuit mode), the track name and the region, and shows a toast for
        // the first check that fails.
        getSubTitle().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (startLatLng_left == null) {
                    ToastUtil.showShort(CustomTrackMapAddActivity.this, getString(R.string.please_sec_start_line_lat_lng));
                } else {
                    if (!isImageview) {
                        if (endLatLng_left == null) {
                            ToastUtil.showShort(CustomTrackMapAddActivity.this, getString(R.string.please_sec_end_line_lat_lng));
                        } else {
                            String trackName = edtCustomTrackName.getText().toString();
                            if (IsNull.isNull(trackName)) {
                                ToastUtil.showShort(CustomTrackMapAddActivity.this, getString(R.string.track_name_cannot_empt));
                            } else {
                                String trackCity = edtCustomTrackRegion.getText().toString();
                                // Only the placeholder text is rejected here, compared without
                                // case, so any other region text is accepted.
                                if (trackCity.equalsIgnoreCase(getString(R.string.please_select))) {
                                    ToastUtil.showShort(CustomTrackMapAddActivity.this, getString(R.string.please_sec_track_region));
                                } else {
                                    // createTrack repeats the same checks before it converts and
                                    // saves the points.
                                    createTrack("");
                                }
                            }
                        }
                    } else {
                        String trackName = edtCustomTrackName.getText().toString();
                        if (IsNull.isNull(trackName)) {
                            ToastUtil.showShort(CustomTrackMapAddActivity.this, getString(R.string.track_name_cannot_empt));
                        } else {
                            String trackCity = edtCustomTrackRegion.getText().toString();
                            if (trackCity.equalsIgnoreCase(getString(R.string.please_select))) {
                                ToastUtil.showShort(CustomTrackMapAddActivity.this, getString(R.string.please_sec_track_region));
                            } else {
                                createTrack("");
                            }
                        }
                    }
                }
            }


        });
    }


    private void init() {
        mCoordinateConverter = new CoordinateConverter(this);
        progDialog = new ProgressDialog(this);
        // The activity registers itself as the listener, so geocode results arrive in
        // onGeocodeSearched and reverse geocode results in onRegeocodeSearched.
        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);
    }

    private void initListener() {
        btnCustomTrackMapAddAcSerach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String keyword = edtCustomTrackMapAddAcKeyword.getText().toString();
                // The keyword is passed as typed; getLatlon shows a progress dialog and starts an
                // asynchronous geocode with an empty city argument.
                getLatlon(keyword);
            }
        });
        btnCustomTrackMapAddAcStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A first press places the start line at the camera centre; a later press only
                // flies back to it. If no camera move has finished yet, centerLatLng is null and
                // the press does nothing.
                if (centerLatLng != null && startLatLng_left == null) {
                    startLatLng_left = centerLatLng;
                    // The right point is the centre shifted east by 0.00028 degrees of longitude:
                    // a centre of (30.0, 120.0) gives a right point of (30.0, 120.00028) on the
                    // same latitude.
                    startLatLng_right = new LatLng(centerLatLng.latitude, centerLatLng.longitude + 0.00028);
                    startMarkerLeft.setPosition(startLatLng_left);
                    startMarkerRight.setPosition(startLatLng_right);
                    startPolyLine = aMap.addPolyline(new PolylineOptions().add(startLatLng_left, startLatLng_right).width(10).setDottedLine(true).geodesic(true).color(Color.parseColor("#ffffff")));
                } else {
                    if (startLatLng_left != null) {
                        // Zoom 20 is the same close level the map starts at, so the user can
                        // fine-tune the line by dragging its markers.
                        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(startLatLng_left, 20));
                    }
                }
            }
        });
        btnCustomTrackMapAddAcEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as the start button, but for the finish line; the right point again sits
                // 0.00028 degrees of longitude east of the centre.
                if (centerLatLng != null && endLatLng_left == null) {
                    endLatLng_left = centerLatLng;
                    endLatLng_right = new LatLng(centerLatLng.latitude, centerLatLng.longitude + 0.00028);
                    endMarkerLeft.setPosition(endLatLng_left);
                    endMarkerRight.setPosition(endLatLng_right);
                    endPolyLine = aMap.addPolyline(new PolylineOptions().add(endLatLng_left, endLatLng_right).width(10).setDottedLine(true).geodesic(true).color(Color.parseColor("#ffffff")));
                } else {
                    if (endLatLng_left != null) {
                        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(endLatLng_left, 20));
                    }
                }
            }
        });
        // With these two listeners the user adjusts a line by dragging its markers, and
        // centerLatLng follows the camera.
        aMap.setOnMarkerDragListener(mOnMarkerDragListener);
        aMap.setOnCameraChangeListener(mCameraChangeListener);
        imgRaocircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isFastDoubleClick filters rapid repeated taps, so one quick double tap cannot
                // switch the mode on and straight back off.
                if (!CommonUtils.isFastDoubleClick()) {
                    if (isImageview) {
                        isImageview = false;
                        // Leaving circuit mode shows the end button again; any finish line placed
                        // earlier keeps its markers and stored points.
                        imgRaocircle.setImageResource(R.drawable.regiter_select2);
                        btnCustomTrackMapAddAcEnd.setVisibility(View.VISIBLE);
                    } else {
                        isImageview = true;
                        imgRaocircle.setImageResource(R.drawable.regiter_select1);
                        btnCustomTrackMapAddAcEnd.setVisibility(View.GONE);
                    }
                }

            }
        });
    }

    /**
     * Runs the same checks as the complete button, then builds and saves the track. Both branches
     * overwrite the point fields with their converted values, so the row always holds converted
     * coordinates while the markers keep the map's coordinates.
     */
    private void createTrack(String msg) {
        if (startLatLng_left == null)
            ToastUtil.showShort(CustomTrackMapAddActivity.this, getString(R.string.please_sec_start_line_lat_lng));
        else {
            if (!isImageview) {
                if (endLatLng_left == null)
                    ToastUtil.showShort(CustomTrackMapAddActivity.this, getString(R.string.please_sec_end_line_lat_lng));
                else {
                    String trackName = edtCustomTrackName.getText().toString();
                    if (IsNull.isNull(trackName))
                        ToastUtil.showShort(CustomTrackMapAddActivity.this, getString(R.string.track_name_cannot_empt));
                    else {
                        String trackCity = edtCustomTrackRegion.getText().toString();
                        if (trackCity.equalsIgnoreCase(getString(R.string.please_select)))
                            ToastUtil.showShort(CustomTrackMapAddActivity.this, getString(R.string.please_sec_track_region));
                        else {
                            if (endLatLng_left == null) {
                                endLatLng_left = new LatLng(0, 0);
                                endLatLng_right = new LatLng(0, 0);
                            }
                            MyLog.log("转换前：：" + startLatLng_left.latitude + "::::" + startLatLng_left.longitude);
                            // Each point is replaced by its PositionUtil.gcj_To_Gps84 result. The
                            // conversion happens before the midpoints, so the saved centre values
                            // come from the converted points.
                            startLatLng_left = PositionUtil.gcj_To_Gps84(startLatLng_left.latitude, startLatLng_left.longitude);
                            startLatLng_right = PositionUtil.gcj_To_Gps84(startLatLng_right.latitude, startLatLng_right.longitude);
                            endLatLng_left = PositionUtil.gcj_To_Gps84(endLatLng_left.latitude, endLatLng_left.longitude);
                            endLatLng_right = PositionUtil.gcj_To_Gps84(endLatLng_right.latitude, endLatLng_right.longitude);

                            MyLog.log("转换后：：" + startLatLng_left.latitude + "::::" + startLatLng_left.longitude);
                            // Each branch yields the plain average of the two values: left 30.002
                            // and right 30.000 give 30.000 + 0.002 / 2.0 = 30.001, and the other
                            // order gives the same result.
                            if (startLatLng_left.latitude > startLatLng_right.latitude) {
                                startLatgPoint = startLatLng_right.latitude + (startLatLng_left.latitude - startLatLng_right.latitude) / 2.0;
                            } else {
                                startLatgPoint = startLatLng_left.latitude + (startLatLng_right.latitude - startLatLng_left.latitude) / 2.0;
                            }
                            if (startLatLng_left.longitude > startLatLng_right.longitude) {
                                startLngPoint = startLatLng_right.longitude + (startLatLng_left.longitude - startLatLng_right.longitude) / 2.0;
                            } else {
                                startLngPoint = startLatLng_left.longitude + (startLatLng_right.longitude - startLatLng_left.longitude) / 2.0;
                            }
                            if (endLatLng_left.latitude > endLatLng_right.latitude) {
                                startLatgPointEnd = endLatLng_right.latitude + (endLatLng_left.latitude - endLatLng_right.latitude) / 2.0;
                            } else {
                                startLatgPointEnd = endLatLng_left.latitude + (endLatLng_right.latitude - endLatLng_left.latitude) / 2.0;
                            }
                            if (endLatLng_left.longitude > endLatLng_right.longitude) {
                                startLngPointEnd = endLatLng_right.longitude + (endLatLng_left.longitude - endLatLng_right.longitude) / 2.0;
                            } else {
                                startLngPointEnd = endLatLng_left.longitude + (endLatLng_right.longitude - endLatLng_left.longitude) / 2.0;
                            }

                            // The English track name is filled with the same text as the track
                            // name, and createtime is the current epoch time in milliseconds as a
                            // string.
                            CustomTrackTab tab = new CustomTrackTab();
                            tab.setTrackname(trackName);
                            tab.setTrackname_en(trackName);
                            tab.setCityname(trackCity);
                            tab.setCreatetime(System.currentTimeMillis() + "");
                            tab.setStartleftlat(startLatLng_left.latitude);
                            tab.setStartleftlng(startLatLng_left.longitude);
                            tab.setStartcenterlat(startLatgPoint);
                            tab.setStartcenterlng(startLngPoint);
                            tab.setStartrightlat(startLatLng_right.latitude);
                            tab.setStartrightlng(startLatLng_right.longitude);
                            if (isImageview) {
                                tab.setEndleftlat(startLatLng_left.latitude);
                                tab.setEndleftlng(startLatLng_left.longitude);
                                tab.setEndcenterlat(startLatgPoint);
                                tab.setEndcenterlng(startLngPoint);
                                tab.setEndrightlat(startLatLng_right.latitude);
                                tab.setEndrightlng(startLatLng_right.longitude);
                                tab.setIscircuit(1);
                            } else {
                                tab.setEndleftlat(endLatLng_left.latitude);
                                tab.setEndleftlng(endLatLng_left.longitude);
                                tab.setEndcenterlat(startLatgPointEnd);
                                tab.setEndcenterlng(startLngPointEnd);
                                tab.setEndrightlat(endLatLng_right.latitude);
                                tab.setEndrightlng(endLatLng_right.longitude);
                                tab.setIscircuit(0);
                            }
                            // net_id is another read of the millisecond clock, so it may differ
                            // from createtime by a few milliseconds.
                            tab.setNet_id(System.currentTimeMillis() + "");
                            tab.save();

                            ToastUtil.showShort(CustomTrackMapAddActivity.this, getString(R.string.success_add_track) + trackName);

                            // RESULT_OK lets the calling screen know that a track was added before
                            // this screen closes.
                            setResult(Activity.RESULT_OK);
                            finish();
                        }
                    }
                }
            } else {
                String trackName = edtCustomTrackName.getText().toString();
                if (IsNull.isNull(trackName))
                    ToastUtil.showShort(CustomTrackMapAddActivity.this, getString(R.string.track_name_cannot_empt));
                else {
                    String trackCity = edtCustomTrackRegion.getText().toString();
                    if (trackCity.equalsIgnoreCase(getString(R.string.please_select)))
                        ToastUtil.showShort(CustomTrackMapAddActivity.this, getString(R.string.please_sec_track_region));
                    else {
                        // With no finish line placed, zeros keep the conversion and midpoint steps
                        // below from reading null; in this branch the end values are computed but
                        // not saved.
                        if (endLatLng_left == null) {
                            endLatLng_left = new LatLng(0, 0);
                            endLatLng_right = new LatLng(0, 0);
                        }
                        MyLog.log("转换前：：" + startLatLng_left.latitude + "::::" + startLatLng_left.longitude);
                        startLatLng_left = PositionUtil.gcj_To_Gps84(startLatLng_left.latitude, startLatLng_left.longitude);
                        startLatLng_right = PositionUtil.gcj_To_Gps84(startLatLng_right.latitude, startLatLng_right.longitude);
                        endLatLng_left = PositionUtil.gcj_To_Gps84(endLatLng_left.latitude, endLatLng_left.longitude);
                        endLatLng_right = PositionUtil.gcj_To_Gps84(endLatLng_right.latitude, endLatLng_right.longitude);

                        MyLog.log("转换后：：" + startLatLng_left.latitude + "::::" + startLatLng_left.longitude);
                        if (startLatLng_left.latitude > startLatLng_right.latitude) {
                            startLatgPoint = startLatLng_right.latitude + (startLatLng_left.latitude - startLatLng_right.latitude) / 2.0;
                        } else {
                            startLatgPoint = startLatLng_left.latitude + (startLatLng_right.latitude - startLatLng_left.latitude) / 2.0;
                        }
                        if (startLatLng_left.longitude > startLatLng_right.longitude) {
                            startLngPoint = startLatLng_right.longitude + (startLatLng_left.longitude - startLatLng_right.longitude) / 2.0;
                        } else {
                            startLngPoint = startLatLng_left.longitude + (startLatLng_right.longitude - startLatLng_left.longitude) / 2.0;
                        }
                        if (endLatLng_left.latitude > endLatLng_right.latitude) {
                            startLatgPointEnd = endLatLng_right.latitude + (endLatLng_left.latitude - endLatLng_right.latitude) / 2.0;
                        } else {
                            startLatgPointEnd = endLatLng_left.latitude + (endLatLng_right.latitude - endLatLng_left.latitude) / 2.0;
                        }
                        if (endLatLng_left.longitude > endLatLng_right.longitude) {
                            startLngPointEnd = endLatLng_right.longitude + (endLatLng_left.longitude - endLatLng_right.longitude) / 2.0;
                        } else {
                            startLngPointEnd = endLatLng_left.longitude + (endLatLng_right.longitude - endLatLng_left.longitude) / 2.0;
                        }

                        CustomTrackTab tab = new CustomTrackTab();
                        tab.setTrackname(trackName);
                        tab.setTrackname_en(trackName);
                        tab.setCityname(trackCity);
                        tab.setCreatetime(System.currentTimeMillis() + "");
                        tab.setStartleftlat(startLatLng_left.latitude);
                        tab.setStartleftlng(startLatLng_left.longitude);
                        tab.setStartcenterlat(startLatgPoint);
                        tab.setStartcenterlng(startLngPoint);
                        tab.setStartrightlat(startLatLng_right.latitude);
                        tab.setStartrightlng(startLatLng_right.longitude);
                        // In circuit mode the end fields repeat the converted start points and
                        // their midpoint, and iscircuit is 1.
                        tab.setEndleftlat(startLatLng_left.latitude);
                        tab.setEndleftlng(startLatLng_left.longitude);
                        tab.setEndcenterlat(startLatgPoint);
                        tab.setEndcenterlng(startLngPoint);
                        tab.setEndrightlat(startLatLng_right.latitude);
                        tab.setEndrightlng(startLatLng_right.longitude);
                        tab.setIscircuit(1);

                        tab.setNet_id(System.currentTimeMillis() + "");
                        tab.save();

                        ToastUtil.showShort(CustomTrackMapAddActivity.this, getString(R.string.success_add_track) + trackName);

                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                }
            }
        }
    }

    private void initMap(Bundle savedInstanceStat) {
        // The map view must get onCreate with the saved state before getMap is called, or its
        // lifecycle forwarding in the overrides below would start from an uncreated view.
        mapRacingMapView.onCreate(savedInstanceStat);
        aMap = mapRacingMapView.getMap();

        // Marks the result of a keyword search; 240.0f is the hue given to the default marker
        // icon.
        geoMarker = aMap.addMarker(new MarkerOptions()
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory
                        .defaultMarker(240.0f)));
        // The four line markers are added with no position and stay that way until a button or a
        // drag sets one; being draggable is what drives mOnMarkerDragListener.
        startMarkerLeft = aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).
                icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_map_start)).draggable(true));
        startMarkerRight = aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).
                icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_map_start)).draggable(true));

        endMarkerLeft = aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).
                icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_map_end)).draggable(true));
        endMarkerRight = aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).
                icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_map_end)).draggable(true));

        mPolylineOptions = new PolylineOptions();

        // Starting at zoom 20 keeps the view close enough to place line markers a few metres
        // apart.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(20));
        setUpMap();
    }

    private void setUpMap() {
        MyLog.log("setUpMap::::::");
        // The location source is set before the location layer is turned on, so the map has this
        // activity to call activate on when the layer starts.
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认不显示
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位,false表示隐藏定位层并不可触发定位
        aMap.setMyLocationType(2);// 设置定位的类型，可以由定位、跟随或地图根据面向方向旋转几种
        // 设置地图的图层
        setLayer(mapLayer2);
        // 初始化gps
        initGps();
    }

    Location myLocation;
    LatLng latLng, mlatlng;
    LocationManager lm;
    private String provider;

    // 初始化gps并且获取当前坐标
    private void initGps() {
        // Reads the last known position from the system location service, as a quick first fix
        // next to the AMap location client.
        lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        // 选择可用的位置提供器
        provider = judgeProvider();

        int notFine = ActivityCompat.checkSelfPermission(CustomTrackMapAddActivity.this, android.Manifest.permission.ACCESS_FINE_LOCATION);
        int notCoarse = ActivityCompat.checkSelfPermission(CustomTrackMapAddActivity.this, android.Manifest.permission.ACCESS_COARSE_LOCATION);

        if (provider != null) {
            // The toast appears only when both fine and coarse location are denied; if either one
            // is granted, the last known position is read.
            if (notFine != PackageManager.PERMISSION_GRANTED && notCoarse != PackageManager.PERMISSION_GRANTED) {// 没有获取数据权限
                ToastUtil.showShort(CustomTrackMapAddActivity.this, getString(R.string.no_gps_permission));
            } else {
                // 获取gps当前坐标
                Location location = lm.getLastKnownLocation(provider);
                MyLog.printInfo("time", "location------------" + location);
                // If there is no last known position, nothing is moved and the camera stays where
                // it was.
                if (location != null) {
                    double latitude = location.getLatitude();
                    double longitude = location.getLongitude();
                    // 地球坐标转换为火星坐标
                    mlatlng = new LatLng(latitude, longitude);

                    MyLog.printInfo("time", "latitude------------" + latitude);

                    myLocation = new Location("");
                    // The raw position goes through CoordinateUtil.transformFromWGSToGCJ before it
                    // is shown, and the converted point is what the map listener and camera
                    // receive.
                    latLng = CoordinateUtil.transformFromWGSToGCJ(mlatlng);

                    myLocation.setLatitude(latLng.latitude);
                    myLocation.setLongitude(latLng.longitude);

                    // create a aMapLocation
                    aAMapLocation = new AMapLocation(myLocation);


                    // 自定义小车小图标
                    MyLocationStyle myLocationStyle = new MyLocationStyle();
                    Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.icon_map_start2);
                    // Replaces the default location marker with the icon_map_start2 drawable.
                    myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromBitmap(bm));

                    aMap.setMyLocationStyle(myLocationStyle);
                    aMap.setMyLocationEnabled(true);
                    // 执行第一步，改变小箭头的方向（转到当前坐标）gps
                    mListener.onLocationChanged(aAMapLocation);
                    // Flies to the converted position at zoom 20, the same close level used
                    // elsewhere on this screen.
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 20));


                }
            }

        } else {
            ToastUtil.showShort(this, getString(R.string.there_is_no_location_provider));
        }
    }

    /**
     * 选择位置提供器，优先网络定位，其次gps
     */
    private String judgeProvider() {
        // Only enabled providers are listed. The network provider wins over GPS when both are
        // enabled; null means neither is, and initGps then shows a toast.
        List<String> prodiverlist = lm.getProviders(true);
        if (prodiverlist.contains(LocationManager.NETWORK_PROVIDER)) {
            return LocationManager.NETWORK_PROVIDER;
        } else if (prodiverlist.contains(LocationManager.GPS_PROVIDER)) {
            return LocationManager.GPS_PROVIDER;
        }
        return null;
    }

    // 设置图层
    private void setLayer(String layer) {
        // A name that matches none of the four leaves the current map type unchanged; setUpMap
        // passes mapLayer2, which gives the satellite view.
        if (layer.equals(mapLayer1)) {
            aMap.setMapType(AMap.MAP_TYPE_NORMAL);
        } else if (layer.equals(mapLayer2)) {
            aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
        } else if (layer.equals(mapLayer3)) {
            aMap.setMapType(AMap.MAP_TYPE_NIGHT);
        } else if (layer.equals(mapLayer4)) {
            aMap.setMapType(AMap.MAP_TYPE_NAVI);
        }
    }

    /**
     * Cleared after the first successful AMap fix has been forwarded, so later fixes do not move
     * the map again.
     */
    private boolean isFristLocation = true;// 第一次定位

    /**
     * Builds the AMap location client and its options: high accuracy, address lookup, repeated
     * fixes, active Wi-Fi scanning and mock locations refused. Updates are delivered to
     * mAMapLocationListener.
     */
    private void initLocation() {
        // 初始化定位
        mLocationClient = new AMapLocationClient(getApplicationContext());
        // 设置定位回调监听
        mLocationClient.setLocationListener(mAMapLocationListener);
        // 初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        // 设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationMode.Hight_Accuracy);
        // 设置是否返回地址信息
        mLocationOption.setNeedAddress(true);
        // 设置是否只定位一次
        mLocationOption.setOnceLocation(false);
        // 设置是否强制刷新WIFI
        mLocationOption.setWifiActiveScan(true);
        // 设置是否允许模拟位置
        mLocationOption.setMockEnable(false);
        // 100 * 60 * 1000 = 6,000,000 ms, so repeated fixes come about every 100 minutes.
        mLocationOption.setInterval(100 * 60 * 1000);// 设置定位间隔,单位毫秒
        // 给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
    }

    /**
     * 高德定位
     */
    AMapLocationListener mAMapLocationListener = new AMapLocationListener() {
        // Error code 0 is the success path. Most getters below are called only for their
        // documented meaning and their results are dropped; province, city and district go into
        // the log line.
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == 0) {
                    // 定位成功回调信息，设置相关消息
                    amapLocation.getLocationType();// 获取当前定位结果来源，如网络定位结果，详见定位类型表
                    amapLocation.getLatitude();// 获取纬度
                    amapLocation.getLongitude();// 获取经度
                    amapLocation.getAccuracy();// 获取精度信息(误差范围)
                    // 定位时间：
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = new Date(amapLocation.getTime());
                    df.format(date);// 定位时间
                    amapLocation.getAddress();// 地址，如果option中设置isNeedAddress为false，则没有此结果，网络定位结果中会有地址信息，GPS定位不返回地址信息。
                    amapLocation.getCountry();// 国家信息
                    String province = amapLocation.getProvince();// 省信息
                    String city = amapLocation.getCity();// 城市信息
                    String districe = amapLocation.getDistrict();// 城区信息
                    amapLocation.getStreet();// 街道信息
                    amapLocation.getStreetNum();// 街道门牌号信息
                    amapLocation.getCityCode();// 城市编码
                    amapLocation.getAdCode();// 地区编码
                    MyLog.log("当前位置:" + province + city + districe + ":::经纬度：："+amapLocation.getLongitude()+"+++"+amapLocation.getLatitude());

                    // Only latitude and longitude are copied to a plain Location, which is what
                    // the map listener gets for the first fix.
                    Location mylocation = new Location("");
                    mylocation.setLatitude(amapLocation.getLatitude());
                    mylocation.setLongitude(amapLocation.getLongitude());
                    // 只在第一次定位时移动到当前位置
                    if (isFristLocation) {
                        // Relies on activate having run so that mListener is set when the first
                        // fix arrives.
                        mListener.onLocationChanged(mylocation);
                        isFristLocation = false;
                    }

                } else {
                    // 显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                    MyLog.log("location Error, ErrCode:" + amapLocation.getErrorCode() + ", errInfo:" + amapLocation.getErrorInfo());
                }
            }
        }
    };

    /**
     * 方法必须重写
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map view keeps its own state in the same bundle, which initMap passes back on
        // recreation.
        mapRacingMapView.onSaveInstanceState(outState);
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        // The map view is resumed before the base activity resumes, matching the AMap lifecycle
        // rule that each of these calls is forwarded.
        mapRacingMapView.onResume();
        super.onResume();
    }

    /**
     * 管理生命周期
     */
    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        // The map view is paused before the base activity pauses.
        mapRacingMapView.onPause();
        super.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        // Unregisters this activity from the default EventBus before the map view is destroyed.
        EventBus.getDefault().unregister(this);
        mapRacingMapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        // Called by the map once the location layer is on; the listener stored here is what
        // initGps and mAMapLocationListener feed positions to.
        this.mListener = listener;
    }

    @Override
    public void deactivate() {
        // The listener is cleared first, and the location client is then stopped and destroyed if
        // one exists.
        mListener = null;
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
    }

    public void showDialog() {
        // A spinner that the user may cancel; onGeocodeSearched dismisses it in any case when the
        // search returns.
        progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progDialog.setIndeterminate(false);
        progDialog.setCancelable(true);
        progDialog.setMessage(getString(R.string.get_address_ing));
        progDialog.show();
    }

    public void dismissDialog() {
        if (progDialog != null) {
            progDialog.dismiss();
        }
    }

    /**
     * 响应地理编码
     */
    public void getLatlon(String name) {
        // The dialog is shown before the request, since the geocode result comes back later
        // through onGeocodeSearched.
        showDialog();
        GeocodeQuery query = new GeocodeQuery(name, "");// 第一个参数表示地址，第二个参数表示查询城市，中文或者中文全拼，citycode、adcode，
        geocoderSearch.getFromLocationNameAsyn(query);// 设置异步查询地址
    }

    /**
     * 响应逆地理编码
     */
    public void getAddress(final LatLonPoint latLonPoint) {
        showDialog();
        // Searches within 200 metres of the point using AMap coordinates; the result goes to
        // onRegeocodeSearched, which takes no action.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
        geocoderSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求
    }

    /**
     * 逆地理编码回调
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
    }

    /**
     * 地理编码查询回调
     */
    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {
        dismissDialog();
        // Code 1000 is treated as success; only the first address returned is used, the camera
        // zooms to 15 on it and geoMarker is moved there.
        if (rCode == 1000) {
            if (result != null && result.getGeocodeAddressList() != null
                    && result.getGeocodeAddressList().size() > 0) {
                GeocodeAddress address = result.getGeocodeAddressList().get(0);
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                        AMapUtil.convertToLatLng(address.getLatLonPoint()), 15));
                geoMarker.setPosition(AMapUtil.convertToLatLng(address.getLatLonPoint()));
                // The toast shows the raw point text followed by the formatted address.
                String addressName = address.getLatLonPoint() + getString(R.string.location_describe)
                        + address.getFormatAddress();
                ToastUtil.showShort(this, addressName);
            } else {
                ToastUtil.showShort(this, getString(R.string.not_found));
            }
        } else {
            // Any other code is shown to the user as it is, with no retry.
            ToastUtil.showShort(this, "error code " + rCode);
        }
    }

}
