/*
 * Tests the conversion of WGS-84 points to the GCJ-02 offset used by maps in China, for both the
 * AMap and Google Maps LatLng types. A Shanghai point must move more than 100 m and come back
 * within 1 m through each library's inverse. The two forward conversions must agree to 1e-12
 * degrees, and a Paris point must not move at all.
 */
package cn.solvoza.carya.util.Gps;

import static cn.solvoza.carya.Frames.metres;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CoordinateUtilTest {

    @Test
    public void mapPointsShiftInChinaAndComeBackWithinAMetreOnBothMapTypes() {
        double lat = 31.2304, lon = 121.4737;
        com.amap.api.maps.model.LatLng amap = CoordinateUtil.transformFromWGSToGCJ(new com.amap.api.maps.model.LatLng(lat, lon));
        assertTrue(metres(lat, lon, amap.latitude, amap.longitude) > 100);
        com.amap.api.maps.model.LatLng back = PositionUtil.gcj_To_Gps84(amap.latitude, amap.longitude);
        assertTrue(metres(lat, lon, back.latitude, back.longitude) < 1);

        com.google.android.gms.maps.model.LatLng google = GoogleMapUtil.transformFromWGSToGCJ(new com.google.android.gms.maps.model.LatLng(lat, lon));
        // 1e-12 degrees is far below a millimetre, so both converters must give the same result.
        assertEquals(amap.latitude, google.latitude, 1e-12);
        assertEquals(amap.longitude, google.longitude, 1e-12);
        com.google.android.gms.maps.model.LatLng googleBack = GMapPositionUtil.gcj_To_Gps84(google.latitude, google.longitude);
        assertTrue(metres(lat, lon, googleBack.latitude, googleBack.longitude) < 1);
    }

    @Test
    public void pointsOutsideChinaStayPut() {
        com.amap.api.maps.model.LatLng paris = CoordinateUtil.transformFromWGSToGCJ(new com.amap.api.maps.model.LatLng(48.8566, 2.3522));
        // A delta of 0 demands the exact input back, not a near copy.
        assertEquals(48.8566, paris.latitude, 0);
        assertEquals(2.3522, paris.longitude, 0);
    }
}
