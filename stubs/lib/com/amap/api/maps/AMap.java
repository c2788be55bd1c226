// Stand-in for the AMap SDK's AMap (not served by any registry): the map object of a MapView. It
// keeps the polylines, markers, camera, map type and my-location layer it is given for the view
// to draw, activates the LocationSource once when the layer is enabled, and after each camera
// move posts the new position to the camera-change listener on the main thread.
package com.amap.api.maps;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    public static final int LOCATION_TYPE_LOCATE = 1;// move the camera to the first fix only
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_NIGHT = 3;
    public static final int MAP_TYPE_NAVI = 4;

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    final List<Polyline> polylines = new ArrayList<Polyline>();
    final List<Marker> markers = new ArrayList<Marker>();
    CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10f);// the SDK's start: Beijing
    int mapType = MAP_TYPE_NORMAL;
    MyLocationStyle myLocationStyle;
    LatLng myLocation;

    private final MapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private LocationSource locationSource;
    private boolean myLocationEnabled;
    private boolean activated;
    private boolean located;
    private int myLocationType = LOCATION_TYPE_LOCATE;
    private OnCameraChangeListener cameraChangeListener;

    private final LocationSource.OnLocationChangedListener myLocationListener = new LocationSource.OnLocationChangedListener() {
        @Override
        public void onLocationChanged(Location location) {
            myLocation = new LatLng(location.getLatitude(), location.getLongitude());
            // LOCATE centres on the first fix; the follow types (2, 3) centre on every fix.
            if (myLocationType != LOCATION_TYPE_LOCATE || !located) {
                located = true;
                move(myLocation, camera.zoom);
            } else {
                view.invalidate();
            }
        }
    };

    AMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /** The app gives each map one source, so the source is never swapped while active. */
    public void setLocationSource(LocationSource source) {
        locationSource = source;
        activate();
    }

    /** The app only ever enables the layer; it is switched off with the view (destroy). */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        activate();
    }

    public void setMyLocationType(int type) {
        myLocationType = type;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
        view.invalidate();
    }

    public void setMapType(int type) {
        mapType = type;
        view.invalidate();
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options, polylines, view);
        polylines.add(polyline);
        view.invalidate();
        return polyline;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, view);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    public void moveCamera(CameraUpdate update) {
        move(update.target != null ? update.target : camera.target, update.zoom);
    }

    /** No animation: the camera goes straight to the end position. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    /** Removes markers and polylines; the my-location icon stays. */
    public void clear() {
        markers.clear();
        polylines.clear();
        view.invalidate();
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    /** Accepted, but the renderer has no touch handling, so no drag is reported. */
    public void setOnMarkerDragListener(OnMarkerDragListener listener) {
    }

    private void move(LatLng target, float zoom) {
        final CameraPosition position = new CameraPosition(target, Math.max(3f, Math.min(20f, zoom)));
        camera = position;
        view.invalidate();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (cameraChangeListener != null) {
                    cameraChangeListener.onCameraChange(position);
                    cameraChangeListener.onCameraChangeFinish(position);
                }
            }
        });
    }

    private void activate() {
        if (myLocationEnabled && locationSource != null && !activated) {
            activated = true;
            locationSource.activate(myLocationListener);
        }
    }

    private void deactivate() {
        if (activated) {
            activated = false;
            locationSource.deactivate();
        }
    }

    /** Called by MapView.onDestroy. */
    void destroy() {
        deactivate();
        handler.removeCallbacksAndMessages(null);
    }
}
