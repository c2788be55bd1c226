/*
 * Implements the GCJ-02 shift. offset evaluates a displacement at a point and turns it into
 * degrees, wgsToGcj adds that shift and gcjToWgs undoes it by iteration. The public AMap method
 * and the package-private array methods share outOfChina, so every path leaves the same points
 * untouched.
 */
package cn.solvoza.carya.util.Gps;

import com.amap.api.maps.model.LatLng;

/**
 * WGS-84 (GPS) 与 GCJ-02 (高德/谷歌中国地图) 坐标互转.
 * The conversion math lives here; PositionUtil, GoogleMapUtil and GMapPositionUtil call it for
 * their LatLng types. Points outside China are left unchanged, as the maps do.
 */
public class CoordinateUtil {
    private static final double A = 6378245.0;// Krasovsky 1940 semi-major axis
    private static final double EE = 0.00669342162296594323;// its first eccentricity squared

    /**
     * WGS-84 转 GCJ-02 (AMap LatLng)
     */
    public static LatLng transformFromWGSToGCJ(LatLng wgs) {
        double[] gcj = wgsToGcj(wgs.latitude, wgs.longitude);
        return new LatLng(gcj[0], gcj[1]);
    }

    /**
     * WGS-84 to GCJ-02, as {lat, lon}.
     */
    static double[] wgsToGcj(double lat, double lon) {
        if (outOfChina(lat, lon)) {
            return new double[]{lat, lon};
        }
        double[] d = offset(lat, lon);
        return new double[]{lat + d[0], lon + d[1]};
    }

    /**
     * GCJ-02 to WGS-84, as {lat, lon}: the point whose GCJ-02 image is the given one, found by
     * fixed-point iteration (a round trip lands within millimetres).
     */
    static double[] gcjToWgs(double lat, double lon) {
        if (outOfChina(lat, lon)) {
            return new double[]{lat, lon};
        }
        // The input point is the first guess. Each round sets the guess to the input minus the
        // shift at the guess, so the fixed point w satisfies w + offset(w) = input.
        double wgsLat = lat;
        double wgsLon = lon;
        for (int i = 0; i < 10; i++) {
            double[] d = offset(wgsLat, wgsLon);
            double nextLat = lat - d[0];
            double nextLon = lon - d[1];
            // Stops once both coordinates move less than 1e-10 degrees in one round; otherwise it
            // ends after 10 rounds with the last guess.
            boolean done = Math.abs(nextLat - wgsLat) < 1e-10 && Math.abs(nextLon - wgsLon) < 1e-10;
            wgsLat = nextLat;
            wgsLon = nextLon;
            if (done) {
                break;
            }
        }
        return new double[]{wgsLat, wgsLon};
    }

    private static boolean outOfChina(double lat, double lon) {
        // The test is a plain latitude/longitude box, so any point inside it is shifted, whichever
        // country it falls in.
        return lon < 72.004 || lon > 137.8347 || lat < 0.8293 || lat > 55.8271;
    }

    /**
     * The GCJ-02 shift {dLat, dLon} in degrees at a WGS-84 point.
     */
    private static double[] offset(double lat, double lon) {
        // x and y are measured in degrees from longitude 105 and latitude 35.
        double x = lon - 105.0;
        double y = lat - 35.0;
        double common = (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        double dLat = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x)) + common
                + (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0
                + (160.0 * Math.sin(y / 12.0 * Math.PI) + 320.0 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        double dLon = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x)) + common
                + (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0
                + (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        double radLat = lat / 180.0 * Math.PI;
        double magic = 1 - EE * Math.sin(radLat) * Math.sin(radLat);
        double sqrtMagic = Math.sqrt(magic);
        // Converts the values to degrees as value times 180 over pi times a radius. Latitude uses
        // the meridian radius of curvature A(1-EE)/magic^1.5, and longitude uses the parallel
        // radius A/sqrt(magic)*cos(lat).
        dLat = dLat * 180.0 / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
        dLon = dLon * 180.0 / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new double[]{dLat, dLon};
    }
}
