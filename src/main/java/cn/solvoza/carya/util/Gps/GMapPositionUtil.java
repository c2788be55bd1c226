/*
 * Wraps CoordinateUtil.gcjToWgs for Google Maps LatLng; points outside the box come back
 * unchanged.
 */
package cn.solvoza.carya.util.Gps;

import com.google.android.gms.maps.model.LatLng;

/**
 * 谷歌地图坐标 (GCJ-02) 转 GPS (WGS-84); the math is in CoordinateUtil.
 */
public class GMapPositionUtil {
    public static LatLng gcj_To_Gps84(double lat, double lon) {
        double[] wgs = CoordinateUtil.gcjToWgs(lat, lon);
        return new LatLng(wgs[0], wgs[1]);
    }
}
