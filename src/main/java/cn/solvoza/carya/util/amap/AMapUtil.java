/*
 * Wraps AMap SDK calls: distance from a fixed point near (0,0), converting a MAPBAR-type point
 * with CoordinateConverter, and copying a search-service point into a map LatLng.
 */
package cn.solvoza.carya.util.amap;

import android.content.Context;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

/**
 * 地图相关方法类
 */
public class AMapUtil {
    public static float calculateDistance(LatLng mLatLng) { // 计算到原点附近固定点的距离
        LatLng startLatLng = new LatLng(0.000001,0.000001);
        // calculateLineDistance returns the distance in metres as a float.
        return AMapUtils.calculateLineDistance(startLatLng, mLatLng);
    }
    /**
     * @param sourceLatLng 地图点坐标
     *            转换地图点坐标
     */
    public void MapToGPS(LatLng sourceLatLng, Context context) {
        // Building the converter needs an Android Context; the calls below set the source type,
        // then the point, then run convert().
        CoordinateConverter converter  = new CoordinateConverter(context);
// 待转换坐标类型
        converter.from(CoordinateConverter.CoordType.MAPBAR);
// sourceLatLng待转换坐标点 LatLng类型
        converter.coord(sourceLatLng);
// 执行转换操作
        converter.convert();
    }

    /**
     * 把搜索服务的坐标点转为地图坐标点
     */
    public static LatLng convertToLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }
}
