// Stand-in for Google Maps' BitmapDescriptorFactory (not served for the support library): makes
// marker icons from a Bitmap, from a drawable resource, or a default marker (a dot in the hue).
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public final class BitmapDescriptorFactory {
    public static final float HUE_BLUE = 240f;

    /**
     * Draws a 40-pixel disc in the hue, where the library gives its usual pin-shaped marker tinted
     * by the hue.
     */
    public static BitmapDescriptor defaultMarker(float hue) {
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.HSVToColor(new float[]{hue, 1f, 1f}));
        new Canvas(bitmap).drawCircle(20, 20, 18, paint);
        return new BitmapDescriptor(bitmap, 0);
    }

    public static BitmapDescriptor fromResource(int resId) {
        return new BitmapDescriptor(null, resId);
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(bitmap, 0);
    }
}
