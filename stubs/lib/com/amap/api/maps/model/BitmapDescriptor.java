// Stand-in for the AMap SDK's BitmapDescriptor (not served by any registry): holds a marker or
// location icon as a Bitmap; one made from a resource id is decoded on first use.
package com.amap.api.maps.model;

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
