/*
 * Shows one recorded track on an AMap satellite map and fills a row of text fields with summary
 * values from it. A TrackSouceTab arrives serialized in the arguments through newInstance and is
 * read once in onCreateView. It then drives both initdata, which parses its bracketed comma lists
 * into time, distance, speed and G readouts, and setUpMap, which draws the route as speed-coloured
 * segments. The fragment is also the map's LocationSource, so enabling my-location makes the map
 * call activate, which places the location dot on the first track point instead of a live fix. The
 * MapView's lifecycle calls are forwarded from the fragment's own.
 */
package cn.solvoza.carya.fragment.track;

import android.app.Activity;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.solvoza.carya.R;
import cn.solvoza.carya.table.TrackSouceTab;
import cn.solvoza.carya.util.ArrayUtil;
import cn.solvoza.carya.util.ColorHelp;
import cn.solvoza.carya.util.DoubleUtil;
import cn.solvoza.carya.util.Gps.CoordinateUtil;
import cn.solvoza.carya.util.MyLog;
import cn.solvoza.carya.view.TrajectoryView2;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class TrackSouceMapFG extends Fragment implements LocationSource {

    /**
     * Root view built once and handed back again on later onCreateView calls, so the map and
     * readouts are not rebuilt.
     */
    private View views;
    private LayoutInflater mInflater;

    private MapView mapView;
    private AMap aMap;
    private LocationSource.OnLocationChangedListener mListener;// 定位监听器
    private AMapLocationClient mlocationClient;
    private View linearlayout;
    private TextView tv_time;
    private TextView tv_trip;
    private TextView tv_maxspeed;
    private TextView tv_averagespeed;
    private TextView tv_vg;
    private TextView tv_hg;
    private TrajectoryView2 mTrajectoryView2;

    /**
     * Names compared by setLayer to pick a map type; only the second one is ever passed in, which
     * selects the satellite map.
     */
    private String mapLayer1 = "Layer1";
    private String mapLayer2 = "Layer2";
    private String mapLayer3 = "Layer3";
    private String mapLayer4 = "Layer4";

    private static final String BUNDLE_TITLE = "data";

    /**
     * Track record taken from the arguments; it stays null when none was supplied, and initdata
     * and setUpMap then skip their work.
     */
    private TrackSouceTab bean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreateView inflates with this inflater, not the one it is passed.
        mInflater = LayoutInflater.from(getActivity());

        int ss = 40;
        MyLog.printInfo("BluetoothLeService", "Cos" + ss + "::::::::::::" + Math.cos(ss));


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // A view kept from an earlier call still belongs to its old container, and Android refuses
        // to add a view that already has a parent, so it is detached and returned without
        // rebuilding.
        if (views != null) {
            if (views.getParent() != null) {
                ViewGroup parent = (ViewGroup) views.getParent();
                parent.removeView(views);
            }
        } else {
            Bundle bundle = this.getArguments();// 获得传入Bundle
            if (bundle != null) {
                bean = (TrackSouceTab) bundle.getSerializable(BUNDLE_TITLE);
            }

            views = mInflater.inflate(R.layout.fm_tracksoucemap, null);

            mapView = (MapView) views.findViewById(R.id.map);
            mapView.onCreate(savedInstanceState);// 此方法必须重写
            mTrajectoryView2 = (TrajectoryView2) views.findViewById(R.id.trajectoryView2);

            linearlayout = views.findViewById(R.id.linearlayout);
            tv_time = (TextView) views.findViewById(R.id.tv_timevalue);
            tv_vg = (TextView) views.findViewById(R.id.tv_ver_gvalue);
            tv_hg = (TextView) views.findViewById(R.id.tv_hor_gvalue);
            tv_trip = (TextView) views.findViewById(R.id.tv_distancevalue);
            tv_averagespeed = (TextView) views.findViewById(R.id.tv_averagespeedvalue);
            tv_maxspeed = (TextView) views.findViewById(R.id.tv_maxspeedvalue);


            MyLog.printInfo("BluetoothLeService", "linearlayout：" + linearlayout.getWidth() + "：：X：：" + linearlayout.getHeight());


            // The trajectory view and readouts are filled before init creates the map, and
            // setUpMap inside init needs bean already read above.
            getdata();
            initdata();

            init();

        }
        return views;
    }

    private void getdata() {
        mTrajectoryView2.setdata();
    }

    private void initdata() {

        if (bean != null) {
            tv_time.setText(bean.getSouce());
            // Each list field is text wrapped in one leading and one trailing character, e.g.
            // "[120,980,2500]"; trimming both and splitting on commas gives {"120","980","2500"}.
            // The last trip entry, 2500, is divided by 1000 and passed to Decimal3 as 2.5.
            String[] triplist = bean.getTriplist().substring(1, bean.getTriplist().length() - 1).split(",");
            tv_trip.setText("" + DoubleUtil.Decimal3(Double.parseDouble(triplist[triplist.length - 1]) / 1000.0));
            String[] speedlist = bean.getSpeedlist().substring(1, bean.getSpeedlist().length() - 1).split(",");
            tv_averagespeed.setText("" + DoubleUtil.Decimal1(ArrayUtil.getAverageValue_String(speedlist)));
            tv_maxspeed.setText("" + DoubleUtil.Decimal1(ArrayUtil.getDoubleMax(speedlist)));
            String[] horGlist = bean.getHorGlist().substring(1, bean.getHorGlist().length() - 1).split(",");
            String[] verGlist = bean.getVerGlist().substring(1, bean.getVerGlist().length() - 1).split(",");
            tv_hg.setText("" + DoubleUtil.Decimal1(ArrayUtil.getDoubleMax(horGlist)));
            // Puts the horizontal-list maximum after an X and the vertical-list maximum after a Y
            // in a single string.
            tv_vg.setText("X" + DoubleUtil.Decimal1(ArrayUtil.getDoubleMax(horGlist)) + "Y" + DoubleUtil.Decimal1(ArrayUtil.getDoubleMax(verGlist)));

        }
    }

    /**
     * 初始化AMap对象
     */
    private void init() {
        // The null check lets setUpMap, and so the polyline drawing, run only once per fragment
        // instance.
        if (aMap == null) {
            aMap = mapView.getMap();
            setUpMap();
        }
    }

    private void setUpMap() {
        MyLog.log("setUpMap::::::");
        // 设置卫星图层
        setLayer(mapLayer2);
        // Registering this fragment before enabling my-location lets the map call activate, which
        // supplies the stored start point instead of a live location.
        aMap.setLocationSource(this);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.setMyLocationEnabled(true);

        if (bean != null) {
            draw3();  // 彩色轨迹
        }
    }

    private void draw3() {

        List<Polyline> polylines = new ArrayList<Polyline>();


        String[] sslat = bean.getLatlist().substring(1, bean.getLatlist().length() - 1).split(",");
        String[] sslnt = bean.getLnglist().substring(1, bean.getLnglist().length() - 1).split(",");
        String[] sspend = bean.getSpeedlist().substring(1, bean.getSpeedlist().length() - 1).split(",");

        double average = ArrayUtil.getAverageValue_String(sspend);
        double min = ArrayUtil.getDoubleMin(sspend);
        double max = ArrayUtil.getDoubleMax(sspend);

        // Stops one short of the end so i + 1 stays in range; n points give n - 1 two-point
        // segments, e.g. 4 points draw 0-1, 1-2 and 2-3. Each segment's colour comes from the
        // speed at its first point, scaled by colorGradient against the track's min, max and
        // average speed.
        for (int i = 0; i < sslat.length - 1; i++) {

            int color = ColorHelp.colorGradient(Double.parseDouble(sspend[i]), min, max, average);

            LatLng latLng3 = new LatLng(Double.parseDouble(sslat[i]), Double.parseDouble(sslnt[i]));
            // Stored coordinates are converted from WGS-84 to GCJ-02 before they are placed on the
            // map, as activate also does.
            LatLng latLng1 = CoordinateUtil.transformFromWGSToGCJ(latLng3);
            LatLng latLng4 = new LatLng(Double.parseDouble(sslat[i + 1]), Double.parseDouble(sslnt[i + 1]));
            LatLng latLng2 = CoordinateUtil.transformFromWGSToGCJ(latLng4);

            // 绘制该段路线
            PolylineOptions polylineOptions = new PolylineOptions()
                    .add(latLng1, latLng2).width(10).color(color);
            Polyline polyline = aMap.addPolyline(polylineOptions);
            polylines.add(polyline);
        }


    }

    /**
     * Builds one red line through every stored point instead of coloured segments; the start, end
     * and best-lap values are only logged.
     */
    private void draw2() {

        List<Polyline> polylines = new ArrayList<Polyline>();
        List<LatLng> _points = new ArrayList<LatLng>();


        String[] sslat = bean.getLatlist().substring(1, bean.getLatlist().length() - 1).split(",");
        String[] sslnt = bean.getLnglist().substring(1, bean.getLnglist().length() - 1).split(",");

        int startindex = bean.getStartindex();
        int endindex = bean.getEndindex();
        int bestturns = bean.getBestturns();


        MyLog.printInfo("BluetoothLeService", "startindex::::" + startindex);
        MyLog.printInfo("BluetoothLeService", "endindex::::" + endindex);
        MyLog.printInfo("BluetoothLeService", "圈数::::" + bean.getTurns());
        MyLog.printInfo("BluetoothLeService", "最佳圈数::::" + bean.getBestturns());
        MyLog.printInfo("BluetoothLeService", "最佳成绩::::" + bean.getBesttime());

        for (int i = 0; i < sslat.length; i++) {

            LatLng latLng3 = new LatLng(Double.parseDouble(sslat[i]), Double.parseDouble(sslnt[i]));
            LatLng latLng1 = CoordinateUtil.transformFromWGSToGCJ(latLng3);
            _points.add(latLng1);

        }

        addPath(polylines, _points, Color.RED, false);

    }


    /**
     * With tag set and a line already present, the new points are appended to the last polyline in
     * polylines by rebuilding its point list. Otherwise a new line of width 5 in the given colour
     * is added and recorded. An empty point list returns early and changes nothing.
     */
    public void addPath(List<Polyline> polylines, List<LatLng> _points, int color,
                        boolean tag) {
        if (_points.size() == 0) {
            return;
        }
        if (tag && polylines.size() != 0) {
            Polyline p = polylines.get(polylines.size() - 1);
            List<LatLng> points = new ArrayList<LatLng>();
            points.addAll(p.getPoints());
            points.addAll(_points);
            p.setPoints(points);
        } else {
            PolylineOptions polylineOptions = new PolylineOptions().addAll(_points)
                    .width(5).color(color);
            Polyline polyline = aMap.addPolyline(polylineOptions);
            polylines.add(polyline);
        }
        // Empties the caller's list so the same list can be refilled for the next path.
        _points.clear();
    }

    /**
     * 设置图层样式
     *
     * @param mapLayer
     */
    private void setLayer(String mapLayer) {
        // A name matching none of the four layer fields leaves the map type as it was.
        if (mapLayer.equals(mapLayer1)) {
            aMap.setMapType(AMap.MAP_TYPE_NORMAL);
        } else if (mapLayer.equals(mapLayer2)) {
            aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
        } else if (mapLayer.equals(mapLayer3)) {
            aMap.setMapType(AMap.MAP_TYPE_NIGHT);
        } else if (mapLayer.equals(mapLayer4)) {
            aMap.setMapType(AMap.MAP_TYPE_NAVI);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
        mListener = onLocationChangedListener;
        MyLog.log("activate::::::");

        // Reads bean directly, so it relies on bean having been supplied in the arguments.
        String[] sslat = bean.getLatlist().substring(1, bean.getLatlist().length() - 1).split(",");
        String[] sslnt = bean.getLnglist().substring(1, bean.getLnglist().length() - 1).split(",");


        Location mCurrentLocation = new Location("");

        //WGS-84 坐标  转化為  GCJ-02 坐标
        LatLng mlatlng = new LatLng(Double.parseDouble(sslat[0]), Double.parseDouble(sslnt[0]));
        LatLng latLng = CoordinateUtil.transformFromWGSToGCJ(mlatlng);

        mCurrentLocation.setLatitude(latLng.latitude);
        mCurrentLocation.setLongitude(latLng.longitude);


        // Wrapping the plain Location lets the listener draw the dot at the track's first point;
        // no location client is started.
        AMapLocation aAMapLocation = new AMapLocation(mCurrentLocation);
        mListener.onLocationChanged(aAMapLocation);// 显示系统小蓝点
        aMap.moveCamera(CameraUpdateFactory.zoomTo(16f));// 设置放大级别

    }

    @Override
    public void deactivate() {
        // mlocationClient is stopped and destroyed only when one exists; the field is cleared
        // either way.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }


    @Override
    public void onResume() {
        super.onResume();
        // MapView does not follow the fragment lifecycle by itself, so each callback here forwards
        // to it; the view is built in onCreateView before these run.
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    /**
     * Stores the bean under BUNDLE_TITLE, and onCreateView reads it back by the same key the first
     * time the view is built.
     */
    public static TrackSouceMapFG newInstance(TrackSouceTab bean) {
        final Bundle bundle = new Bundle();
        bundle.putSerializable(BUNDLE_TITLE, bean);// 放入Bundle

        TrackSouceMapFG view = new TrackSouceMapFG();
        view.setArguments(bundle);// 将Bundle设置到Fragment中

        return view;
    }
}
