/*
 * Shows one TrackSouceTab record as summary figures and a satellite Google map on which the route
 * is drawn as speed-coloured segments. The first onCreateView fills TrajectoryView2, fills the
 * text fields from the record's bracketed, comma-separated lists and requests the map, and
 * onResume requests it again. onMapReady keeps only the first GoogleMap it receives, so draw3 runs
 * at most once per fragment instance. Every coordinate passes through
 * GoogleMapUtil.transformFromWGSToGCJ before it is drawn or used to place the camera.
 */
package cn.solvoza.carya.fragment.track;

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
import cn.solvoza.carya.util.Gps.GoogleMapUtil;
import cn.solvoza.carya.util.MyLog;
import cn.solvoza.carya.view.TrajectoryView2;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;

public class TrackSouceGoogleMapFG extends Fragment implements OnMapReadyCallback {
    /**
     * Argument key written by newInstance and read back in onCreateView.
     */
    private static final String BUNDLE_TITLE = "data";
    private LayoutInflater mInflater;
    private View views;
    private TextView tv_time;
    private TextView tv_vg;
    private TextView tv_hg;
    private TextView tv_trip;
    private TextView tv_averagespeed;
    private TextView tv_maxspeed;
    /**
     * Stays null until the first onMapReady; once set, further map callbacks are ignored and the
     * route is not drawn again.
     */
    private GoogleMap mMap;
    private View linearlayout;
    private TrajectoryView2 mTrajectoryView2;
    private TrackSouceTab bean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInflater = LayoutInflater.from(getActivity());
        // Math.cos takes radians, so this logs the cosine of 40 radians.
        MyLog.printInfo("BluetoothLeService", "Cos40::::::::::::" + Math.cos(40));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (views != null) {
            ViewGroup parent = (ViewGroup) views.getParent();
            if (parent != null) {
                parent.removeView(views);
            }
        } else {
            Bundle arguments = getArguments();
            if (arguments != null) {
                bean = (TrackSouceTab) arguments.getSerializable(BUNDLE_TITLE);
            }
            views = mInflater.inflate(R.layout.fm_tracksoucegooglemap, null);
            mTrajectoryView2 = (TrajectoryView2) views.findViewById(R.id.trajectoryView2);
            linearlayout = views.findViewById(R.id.linearlayout);
            tv_time = (TextView) views.findViewById(R.id.tv_timevalue);
            tv_vg = (TextView) views.findViewById(R.id.tv_ver_gvalue);
            tv_hg = (TextView) views.findViewById(R.id.tv_hor_gvalue);
            tv_trip = (TextView) views.findViewById(R.id.tv_distancevalue);
            tv_averagespeed = (TextView) views.findViewById(R.id.tv_averagespeedvalue);
            tv_maxspeed = (TextView) views.findViewById(R.id.tv_maxspeedvalue);
            // The view has just been inflated and not yet laid out, so both logged sizes are 0
            // here.
            MyLog.printInfo("BluetoothLeService", "linearlayout：" + linearlayout.getWidth() + "：：X：："
                    + linearlayout.getHeight());
            // All three run only when the view is first built; setUpMap runs again from onResume.
            getdata();//获取详情数据
            initdata();
            setUpMap();
        }
        return views;
    }

    private void getdata() {
        mTrajectoryView2.setdata();
    }

    private void initdata() {
        if (bean != null) {
            tv_time.setText(bean.getSouce());
            String[] sstrip = bean.getTriplist().substring(1, bean.getTriplist().length() - 1).split(",");
            // The last trip value is divided by 1000 before Decimal3, so a final value of 2345
            // becomes 2.345.
            tv_trip.setText("" + DoubleUtil.Decimal3(Double.parseDouble(sstrip[sstrip.length - 1]) / 1000));
            String[] ssspend = bean.getSpeedlist().substring(1, bean.getSpeedlist().length() - 1).split(",");
            tv_averagespeed.setText(DoubleUtil.Decimal1(ArrayUtil.getAverageValue_String(ssspend)) + "");
            tv_maxspeed.setText(DoubleUtil.Decimal1(ArrayUtil.getDoubleMax(ssspend)) + "");
            String[] ssHorG = bean.getHorGlist().substring(1, bean.getHorGlist().length() - 1).split(",");
            String[] ssVerG = bean.getVerGlist().substring(1, bean.getVerGlist().length() - 1).split(",");
            // tv_hg shows the maximum horizontal G. tv_vg combines both maxima as "X" followed by
            // the horizontal maximum, then "Y" followed by the vertical maximum.
            tv_hg.setText(DoubleUtil.Decimal1(ArrayUtil.getDoubleMax(ssHorG)) + "");
            tv_vg.setText("X" + DoubleUtil.Decimal1(ArrayUtil.getDoubleMax(ssHorG)) + "Y" + DoubleUtil.Decimal1(ArrayUtil.getDoubleMax(ssVerG)));
        }
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        MyLog.log("googleMap::::::::::" + googleMap);
        // getMapAsync is called from both onCreateView and onResume, so this check stops the route
        // being drawn twice.
        if (mMap == null) {
            mMap = googleMap;
            mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
            draw3();
        }
    }

    private void draw3() {
        // Reads bean without a null check, so the fragment must have been created with a record
        // through newInstance.
        String[] sslat = bean.getLatlist().substring(1, bean.getLatlist().length() - 1).split(",");
        String[] sslnt = bean.getLnglist().substring(1, bean.getLnglist().length() - 1).split(",");
        String[] sspend = bean.getSpeedlist().substring(1, bean.getSpeedlist().length() - 1).split(",");

        double meanSpeed = ArrayUtil.getAverageValue_String(sspend);
        double slowestSpeed = ArrayUtil.getDoubleMin(sspend);
        double fastestSpeed = ArrayUtil.getDoubleMax(sspend);
        // With n points there are n-1 segments, and segment i takes its colour from the speed at
        // its starting point. For example, 4 points give 3 polylines. The longitude and speed
        // lists must be at least as long as the latitude list.
        for (int i = 0; i < sslat.length - 1; i++) {
            // The colour depends on this point's speed together with the minimum, maximum and mean
            // speed of the whole list.
            int col = ColorHelp.colorGradient(Double.parseDouble(sspend[i]), slowestSpeed, fastestSpeed, meanSpeed);
            LatLng LatLng1 = new LatLng(Double.parseDouble(sslat[i]), Double.parseDouble(sslnt[i]));// 设置点1位置
            LatLng1 = GoogleMapUtil.transformFromWGSToGCJ(LatLng1);
            LatLng LatLng2 = new LatLng(Double.parseDouble(sslat[i + 1]), Double.parseDouble(sslnt[i + 1]));// 设置点2位置
            LatLng2 = GoogleMapUtil.transformFromWGSToGCJ(LatLng2);
            PolylineOptions polylineOptions = new PolylineOptions().add(LatLng1, LatLng2).width(10).color(col);

            if (mMap != null) {
                mMap.addPolyline(polylineOptions);
            }
        }
        if (mMap != null) {
            if (sslat != null) {
                if (sslat.length > 0) {
                    // Centres the camera at zoom 16 on the first point, converted as the segments are.
                    mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(GoogleMapUtil.transformFromWGSToGCJ(new LatLng(Double.parseDouble(sslat[0]),
                            Double.parseDouble(sslnt[0]))), 16f));
                }
            }
        }


    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests the map again on every resume; the mMap check in onMapReady stops a second
        // drawing.
        setUpMap();
    }

    /**
     * The map fragment is looked up by id in the activity's fragment manager, not this fragment's,
     * so the activity's layout must contain it.
     */
    private void setUpMap() {
        ((SupportMapFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.googlemap)).getMapAsync(this);
    }

    /**
     * Stores the record in the arguments so that onCreateView can read it back.
     */
    public static TrackSouceGoogleMapFG newInstance(TrackSouceTab bean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(BUNDLE_TITLE, bean);
        TrackSouceGoogleMapFG fragment = new TrackSouceGoogleMapFG();
        fragment.setArguments(bundle);
        return fragment;
    }
}
