// Stand-in for the AMap SDK's MapView (not served by any registry): a plain View instead of the
// SDK's native map renderer. It draws a background for the map type and, in a Web-Mercator
// projection around the camera, the polylines, markers and my-location icon its AMap holds.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;

import java.util.List;

/**
 * This view has no touch handling, so, unlike the SDK's MapView, it never pans or zooms on
 * gestures; onDraw only reads the camera its AMap holds.
 */
public class MapView extends View {
    private AMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AMap getMap() {
        if (map == null) {
            map = new AMap(this);
        }
        return map;
    }

    // The lifecycle calls the SDK needs for its renderer; this view keeps no state of its own.
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    /** Deactivates the map's LocationSource and drops pending camera callbacks. */
    public void onDestroy() {
        if (map != null) {
            map.destroy();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        AMap m = getMap();
        canvas.drawColor(m.mapType == AMap.MAP_TYPE_SATELLITE ? 0xff33402e
                : m.mapType == AMap.MAP_TYPE_NIGHT ? 0xff1d2733 : 0xfff2efe9);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        for (Polyline line : m.polylines) {
            List<LatLng> points = line.getPoints();
            Path path = new Path();
            for (int i = 0; i < points.size(); i++) {
                float[] xy = toScreen(m, points.get(i));
                if (i == 0) {
                    path.moveTo(xy[0], xy[1]);
                } else {
                    path.lineTo(xy[0], xy[1]);
                }
            }
            paint.setColor(line.getColor());
            paint.setStrokeWidth(line.getWidth());
            paint.setPathEffect(line.isDottedLine() ? new DashPathEffect(new float[]{line.getWidth() * 2, line.getWidth() * 2}, 0) : null);
            canvas.drawPath(path, paint);
        }
        paint.setPathEffect(null);
        paint.setStyle(Paint.Style.FILL);
        for (Marker marker : m.markers) {
            if (marker.getPosition() != null) {
                drawIcon(canvas, m, marker.getPosition(), marker.getIcon(), marker.getAnchorU(), marker.getAnchorV());
            }
        }
        if (m.myLocation != null) {
            drawIcon(canvas, m, m.myLocation, m.myLocationStyle != null ? m.myLocationStyle.getMyLocationIcon() : null, 0.5f, 0.5f);
        }
    }

    private void drawIcon(Canvas canvas, AMap m, LatLng point, BitmapDescriptor icon, float anchorU, float anchorV) {
        float[] xy = toScreen(m, point);
        Bitmap bitmap = icon != null ? icon.getBitmap(getContext()) : null;
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, xy[0] - anchorU * bitmap.getWidth(), xy[1] - anchorV * bitmap.getHeight(), paint);
        } else {
            paint.setColor(0xff2f7de1);
            canvas.drawCircle(xy[0], xy[1], 8 * getResources().getDisplayMetrics().density, paint);
        }
    }

    /** Web Mercator: the world is 256 dp wide at zoom 0 and doubles with each zoom level. */
    private float[] toScreen(AMap m, LatLng point) {
        double world = 256 * Math.pow(2, m.camera.zoom) * getResources().getDisplayMetrics().density;
        return new float[]{
                (float) ((mercatorX(point) - mercatorX(m.camera.target)) * world + getWidth() / 2.0),
                (float) ((mercatorY(point) - mercatorY(m.camera.target)) * world + getHeight() / 2.0)};
    }

    private static double mercatorX(LatLng p) {
        return (p.longitude + 180) / 360;
    }

    private static double mercatorY(LatLng p) {
        double sin = Math.sin(Math.toRadians(p.latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }
}
