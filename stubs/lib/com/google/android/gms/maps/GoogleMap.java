// Stand-in for Google Maps' GoogleMap (not served for the support library): the map object of a
// SupportMapFragment. It keeps the polylines, markers, camera and map type it is given for the
// fragment's view to draw, and after each camera move posts the new position to the
// camera-change listener on the main thread.
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    public static final int MAP_TYPE_SATELLITE = 2;

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    final List<Polyline> polylines = new ArrayList<Polyline>();
    final List<Marker> markers = new ArrayList<Marker>();
    CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2f);
    int mapType = 1;// normal

    private final View view;
    final Handler handler = new Handler(Looper.getMainLooper());
    private OnCameraChangeListener cameraChangeListener;

    GoogleMap(View view) {
        this.view = view;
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
        final CameraPosition position = new CameraPosition(update.target, Math.max(2f, Math.min(21f, update.zoom)));
        camera = position;
        view.invalidate();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (cameraChangeListener != null) {
                    cameraChangeListener.onCameraChange(position);
                }
            }
        });
    }

    /** No animation: the camera goes straight to the end position. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    /** Removes markers and polylines. */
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
}
