// Stand-in for Google Maps' BitmapDescriptor (not served for the support library): holds a marker
// icon as a Bitmap; one made from a resource id is decoded on first use.
package com.google.android.gms.maps.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class BitmapDescriptor {
    private Bitmap bitmap;
    private final int resId;

    BitmapDescriptor(Bitmap bitmap, int resId) {
        this.bitmap = bitmap;
        this.resId = resId;
    }

    /** The icon; null when the resource is not a bitmap. */
    public Bitmap getBitmap(Context context) {
        if (bitmap == null && resId != 0) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        }
        return bitmap;
    }
}
