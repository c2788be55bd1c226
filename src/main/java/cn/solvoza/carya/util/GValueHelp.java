/*
 * Computes the initial great-circle bearing between two fixes with the usual atan2 formula on a
 * sphere, then folds it into a compass range.
 */
package cn.solvoza.carya.util;

public class GValueHelp {

    /**
     * Heading in degrees from the previous fix (lat1, lng1) to the current one (lat2, lng2):
     * 0 is north, 90 east, in [0, 360). Gives 0 when there is no previous fix (0, 0) or the two
     * points are the same.
     */
    public static double getAngle(double lat1, double lng1, double lat2, double lng2) {
        if ((lat1 == 0 && lng1 == 0) || (lat1 == lat2 && lng1 == lng2)) {
            return 0;
        }
        double phi1 = Math.toRadians(lat1);
        double phi2 = Math.toRadians(lat2);
        double dLng = Math.toRadians(lng2 - lng1);
        double y = Math.sin(dLng) * Math.cos(phi2);
        double x = Math.cos(phi1) * Math.sin(phi2) - Math.sin(phi1) * Math.cos(phi2) * Math.cos(dLng);
        double angle = Math.toDegrees(Math.atan2(y, x));
        // atan2 returns -180 to 180; adding 360 and taking the remainder folds that range, e.g.
        // due west -90 becomes 270 and due north 0 stays 0.
        return (angle + 360) % 360;
    }
}
