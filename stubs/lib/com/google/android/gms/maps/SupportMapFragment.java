// Stand-in for Google Maps' SupportMapFragment (not served for the support library): a support
// Fragment whose view is a plain View instead of the Play services map. It draws a background and,
// in a Web-Mercator projection around the camera, the polylines and markers of its GoogleMap.
// getMapAsync queues the callback and delivers the (one) GoogleMap on the main thread once the
// fragment's view exists.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {
    private final List<OnMapReadyCallback> pending = new ArrayList<OnMapReadyCallback>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MapCanvas view;
    private GoogleMap map;

    public void getMapAsync(OnMapReadyCallback callback) {
        pending.add(callback);
        if (getView() != null) {
            deliver();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = new MapCanvas(inflater.getContext());
            map = new GoogleMap(view);
            view.map = map;
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        deliver();
    }

    @Override
    public void onDestroyView() {
        handler.removeCallbacksAndMessages(null);
        map.handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    private void deliver() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (getView() == null) {
                    return;
                }
                List<OnMapReadyCallback> callbacks = new ArrayList<OnMapReadyCallback>(pending);
                pending.clear();
                for (OnMapReadyCallback callback : callbacks) {
                    callback.onMapReady(map);
                }
            }
        });
    }

    /**
     * This view has no touch handling, so, unlike the Play services map, it never pans or zooms on
     * gestures; it only reads the camera that its GoogleMap holds.
     */
    private static class MapCanvas extends View {
        GoogleMap map;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        MapCanvas(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Every map type but satellite, including none, gets the same light background here,
            // while Google Maps draws hybrid, terrain and none differently.
            canvas.drawColor(map.mapType == GoogleMap.MAP_TYPE_SATELLITE ? 0xff33402e : 0xfff2efe9);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            for (Polyline line : map.polylines) {
                List<LatLng> points = line.getPoints();
                Path path = new Path();
                for (int i = 0; i < points.size(); i++) {
                    float[] xy = toScreen(points.get(i));
                    if (i == 0) {
                        path.moveTo(xy[0], xy[1]);
                    } else {
                        path.lineTo(xy[0], xy[1]);
                    }
                }
                paint.setColor(line.getColor());
                paint.setStrokeWidth(line.getWidth());
                canvas.drawPath(path, paint);
            }
            paint.setStyle(Paint.Style.FILL);
            for (Marker marker : map.markers) {
                if (marker.getPosition() == null) {
                    continue;
                }
                float[] xy = toScreen(marker.getPosition());
                Bitmap bitmap = marker.getIcon() != null ? marker.getIcon().getBitmap(getContext()) : null;
                if (bitmap != null) {
                    canvas.drawBitmap(bitmap, xy[0] - marker.getAnchorU() * bitmap.getWidth(),
                            xy[1] - marker.getAnchorV() * bitmap.getHeight(), paint);
                } else {
                    // A marker with no usable icon is drawn as a plain red dot here, where Google
                    // Maps draws its default marker pin.
                    paint.setColor(0xffe53935);
                    canvas.drawCircle(xy[0], xy[1], 8 * getResources().getDisplayMetrics().density, paint);
                }
            }
        }

        /** Web Mercator: the world is 256 dp wide at zoom 0 and doubles with each zoom level. */
        private float[] toScreen(LatLng point) {
            double world = 256 * Math.pow(2, map.camera.zoom) * getResources().getDisplayMetrics().density;
            return new float[]{
                    (float) ((mercatorX(point) - mercatorX(map.camera.target)) * world + getWidth() / 2.0),
                    (float) ((mercatorY(point) - mercatorY(map.camera.target)) * world + getHeight() / 2.0)};
        }

        private static double mercatorX(LatLng p) {
            return (p.longitude + 180) / 360;
        }

        private static double mercatorY(LatLng p) {
            double sin = Math.sin(Math.toRadians(p.latitude));
            return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
        }
    }
}
