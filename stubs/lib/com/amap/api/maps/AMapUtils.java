// Stand-in for the AMap SDK's AMapUtils (not served by any registry): the straight-line distance
// between two points, computed on the WGS-84 ellipsoid by android.location.Location.
package com.amap.api.maps;

import android.location.Location;

import com.amap.api.maps.model.LatLng;

public class AMapUtils {
    /** Distance in metres. */
    public static float calculateLineDistance(LatLng a, LatLng b) {
        float[] result = new float[1];
        Location.distanceBetween(a.latitude, a.longitude, b.latitude, b.longitude, result);
        return result[0];
    }
}
