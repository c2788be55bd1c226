/*
 * Adapts Google Maps LatLng to CoordinateUtil.wgsToGcj, so Google and AMap callers get identical
 * shifts.
 */
package cn.solvoza.carya.util.Gps;

import com.google.android.gms.maps.model.LatLng;

/**
 * GPS (WGS-84) 转谷歌地图坐标 (GCJ-02); the math is in CoordinateUtil.
 */
public class GoogleMapUtil {
    public static LatLng transformFromWGSToGCJ(LatLng wgs) {
        double[] gcj = CoordinateUtil.wgsToGcj(wgs.latitude, wgs.longitude);
        return new LatLng(gcj[0], gcj[1]);
    }
}
