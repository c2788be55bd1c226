/*
 * Geometry helpers for GPS points. countDistance gives the great-circle distance in meters between
 * two latitude/longitude pairs, and the three-point methods are built on it. getHorGValue and
 * getVerGValue scale f by the sine and cosine of the angle at B between BC and line AB, and
 * getHorGValue2 returns the triangle's circumradius. The private distance-to-line helper stores
 * its line coefficients in the static fields A, B and C, which every call shares.
 */
package cn.solvoza.carya.util;

public class GpsHelp {
    /**
     * Equatorial radius in meters, so distances come out in meters.
     */
    private static final double EARTH_RADIUS = 6378137;

    /**
     * 计算地球上两点距离
     *
     * @param lat_a 第一个点纬度
     * @param lng_a 第一个点经度
     * @param lat_b 第二个点纬度
     * @param lng_b 第二个点经度
     */
    public static Double countDistance(Double lat_a, Double lng_a, Double lat_b, Double lng_b) {

        Double distance = 0.0;

        // Haversine: s is the central angle from the latitudes and the longitude difference in
        // radians. Example: (0,0) to (0,1) gives Δlng 0.017453 rad, s = 0.017453, about 111319.5
        // m. Null arguments throw on unboxing.
        Double radLat1 = ((lat_a * Math.PI) / 180.0);
        Double radLat2 = ((lat_b * Math.PI) / 180.0);

        Double a = radLat1 - radLat2;
        Double b = ((lng_a - lng_b) * Math.PI) / 180.0;

        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));

        s = s * EARTH_RADIUS;

        distance = Double.valueOf(s);

        // The float cast keeps about seven significant digits; dividing by 100.0 returns the value
        // to meters.
        float distance2 = (float) (distance * 100);

        return distance2 / 100.0;

    }


    //将度分秒收据转换成经纬度
    public static double GpsToDegrees(double alon) {
        // The return in finally overrides any exception thrown below, so unconvertible input
        // yields 0.
        double dd = 0;
        String alogStr = "";
        try {
            alogStr = alon + "";
            String[] data = alogStr.split("\\.");

            // Double.toString writes exponents with 'E' for magnitudes of 10^7 and up or below
            // 10^-3, and "NaN" and "Infinity" contain listed letters, so such inputs return 0.
            if (alogStr.contains("Q") || alogStr.contains("W") || alogStr.contains("E")
                    || alogStr.contains("R") || alogStr.contains("T") || alogStr.contains("Y")
                    || alogStr.contains("U") || alogStr.contains("I") || alogStr.contains("O")
                    || alogStr.contains("P") || alogStr.contains("A") || alogStr.contains("S")
                    || alogStr.contains("D") || alogStr.contains("F") || alogStr.contains("G")
                    || alogStr.contains("H") || alogStr.contains("J") || alogStr.contains("K")
                    || alogStr.contains("L") || alogStr.contains("Z") || alogStr.contains("X")
                    || alogStr.contains("C") || alogStr.contains("V") || alogStr.contains("B")
                    || alogStr.contains("N") || alogStr.contains("M")) {
                return dd;
            } else {

                String degree = "";
                String minute = "";
                // A five-character integer part splits 3+2, any other 2+rest. For 11327.12345 that
                // gives degree 113 and minute 27, so 27/60 = 0.45.
                if (data[0].toString().length() == 5) {
                    degree = data[0].toString().substring(0, 3);
                    minute = data[0].toString().substring(3, data[0].toString().length());
                } else {
                    degree = data[0].toString().substring(0, 2);
                    minute = data[0].toString().substring(2, data[0].toString().length());
                }


                String down = data[1];
                float degree_ = Float.parseFloat(degree);
                float minute_ = Float.parseFloat(minute) / 60;

                // The fraction is padded to five digits and divided by 6,000,000: 12345 adds
                // 0.0020575, giving about 113.4520575. Six or more digits return 0.
                if (down.length() == 3) {
                    down += "01";
                } else if (down.length() == 4) {
                    down += "1";
                } else if (down.length() == 5) {

                } else if (down.length() == 1) {
                    down += "0000";
                } else if (down.length() == 2) {
                    down += "000";
                } else {
                    return 0;
                }
                double second_ = Float.parseFloat(down) / 6000000;

                double alonF = degree_ + minute_ + second_;


                dd = Double.parseDouble(alonF + "");
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            return dd;
        }

    }


    //根据A、B、C三点计算横向作用力
    public static double getHorGValue(double A_lat, double A_lng, double B_lat, double B_lng, double C_lat, double C_lng, double f) {
        double HorGValue = 0;

        // Returns 0 when B equals C or A equals B, which keeps the BC and AB distances nonzero.
        if (B_lat == C_lat && B_lng == C_lng) {

        } else {
            if (A_lat == B_lat && A_lng == B_lng) {

            } else {
                if (C_lat == B_lat && C_lng == B_lng) {

                } else {
                    // Degrees from toDegrees are converted back to radians before Math.sin.
                    try {
                        //求出C点到AB直线的距离
                        double a = CalculatePointToLine_Distance_value(A_lat, A_lng, B_lat, B_lng, C_lat, C_lng);
                        //求出B C两点的距离
                        double b = countDistance(B_lat, B_lng, C_lat, C_lng);
                        //求出夹角的sin值
                        double c = a / b;
                        //求出夹角为多少度
                        double degrees = Math.toDegrees(Math.asin(c));
                        //求出角A 对应的作用力
                        HorGValue = Math.sin(Math.toRadians(degrees)) * f;
                    } catch (Exception e) {

                    }
                }
            }
        }
        // This equals (a/b)·f because sin(asin(x)) = x. With a = 30, b = 60 and f = 2 the angle is
        // 30° and the result is 1.0; a/b above 1 gives NaN.
        return HorGValue;
    }


    //根据A、B、C三点的距离求三角形外接圆半径
    public static double getHorGValue2(double A_lat, double A_lng, double B_lat, double B_lng, double C_lat, double C_lng, double f) {
        double HorGValue = 0;
        try {

            //1.求出cb边拉直线的长度
            double cb_distance = countDistance(C_lat, C_lng, B_lat, B_lng);
            //2.求出ce边边拉直线的长度
            double ce_distance = countDistance(C_lat, C_lng, A_lat, A_lng);
            //3.求出be边拉直线的长度
            double be_distance = countDistance(B_lat, B_lng, A_lat, A_lng);
            // R = abc / sqrt(p·s1·s2·s3), with p the full perimeter. Sides 3, 4 and 5 give
            // 12·2·4·6 = 576, root 24, R = 60/24 = 2.5.
            double p = ce_distance + be_distance + cb_distance;
            double s1 = ce_distance + be_distance - cb_distance;
            double s2 = ce_distance - be_distance + cb_distance;
            double s3 = be_distance + cb_distance - ce_distance;

            // A product of zero or less means collinear or coincident points, so 0 is returned
            // instead of dividing by zero.
            if (s1 * s2 * s3 * p <= 0) {
                HorGValue = 0;
            } else {
                //计算外接圆半径
                double s = (ce_distance * be_distance * cb_distance) / Math.sqrt(p * s1 * s2 * s3);

                HorGValue = s;

            }

        } catch (Exception e) {


        }
        return HorGValue;
    }


    //根据A、B、C三点计算纵向作用力
    public static double getVerGValue(double A_lat, double A_lng, double B_lat, double B_lng, double C_lat, double C_lng, double f) {
        double VerGValue = 0;

        if (B_lat == C_lat && B_lng == C_lng) {

        } else {
            if (A_lat == B_lat && A_lng == B_lng) {

            } else {
                if (C_lat == B_lat && C_lng == B_lng) {

                } else {
                    // cos(asin(a/b)) = sqrt(1 − (a/b)²): with a = 30, b = 60 and f = 2 the result
                    // is about 1.732, and C on line AB gives the full f.
                    try {
                        //求出C点到AB直线的距离
                        double a = CalculatePointToLine_Distance_value(A_lat, A_lng, B_lat, B_lng, C_lat, C_lng);
                        //求出B C两点的距离
                        double b = countDistance(B_lat, B_lng, C_lat, C_lng);
                        //求出夹角的sin值
                        double c = a / b;
                        //求出夹角为多少度
                        double degrees = Math.toDegrees(Math.asin(c));

                        //求出cos值
                        double cos = Math.cos(Math.toRadians(degrees));
                        //求出B 对应的作用力
                        VerGValue = cos * f;


                    } catch (Exception e) {

                    }
                }
            }
        }


        return VerGValue;
    }


    /**
     * Coefficients of Ax + By + C = 0, with longitude as x and latitude as y; each helper call
     * overwrites them.
     */
    private static double A = 0.0;
    private static double B = 0.0;
    private static double C = 0.0;


    //求E点到A-B直线的距离
    private static double CalculatePointToLine_Distance_value(double A_lat, double A_lng, double B_lat, double B_lng, double E_lat, double E_lng) {

        double Distance_value = 0.0;
        // Equal longitudes make the line vertical, −x + A_lng = 0; otherwise slope k and intercept
        // m give kx − y + m = 0.
        if (B_lng == A_lng) {
            A = -1.0;
            B = 0.0;
            C = A_lng;
        } else {
            A = (B_lat - A_lat) / (B_lng - A_lng);
            B = -1;
            C = (A_lat * B_lng - B_lat * A_lng) / (B_lng - A_lng);
        }
        Double fenzi = A * E_lng + B * E_lat + C;
        Double fenmu = Math.sqrt((A * A + B * B));
        // fenmu is at least 1 in both branches, so only a point exactly on the planar line gives
        // 0.
        if (fenzi / fenmu == 0) {
            Distance_value = 0.0;
        } else {
            double a = GpsHelp.countDistance(E_lat, E_lng, A_lat, A_lng);//b的大小
            double b = GpsHelp.countDistance(E_lat, E_lng, B_lat, B_lng);//a的大小
            double c = GpsHelp.countDistance(A_lat, A_lng, B_lat, B_lng);//c的大小
            // The height over base AB is 2S/c: sides 3 and 4 with base 5 give S = 6 and 2.4.
            // Callers exclude A equal to B, so c is nonzero.
            double p = (a + b + c) / 2.0;// 半周长
            // Heron's formula on the three great-circle distances; rounding can make the product
            // slightly negative, so it is clamped at zero.
            double S = Math.sqrt(Math.max(0.0, (p - a) * p * (p - b) * (p - c)));
            // 返回点到线的距离（利用三角形面积公式求高）
            Distance_value = 2.0 * S / c;
            if (Distance_value < 0) {
                Distance_value = -Distance_value;
            }
        }

        return Distance_value;
    }
}
