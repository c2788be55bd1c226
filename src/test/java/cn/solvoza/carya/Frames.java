/*
 * Builds box frames as text for tests and measures distances between positions for checks on them.
 * Times are counted in tenths of a second from midnight, and coordinates are written as
 * degree-minutes.
 */
package cn.solvoza.carya;

import java.util.Locale;

/** Frames as the Bluetooth GPS box sends them: "@,speed,hhmmss.s,lat,lon,fix,satellites,hdop,altitude". */
public final class Frames {
    private Frames() {
    }

    /** A good fix (quality 1, 9 satellites, hdop 0.9) at 10 m, tenth tenths of a second after 12:00:00.0. */
    public static String frame(double speed, int tenth, double lat, double lon) {
        return frame(speed, tenth, lat, lon, 1, 0.9);
    }

    public static String frame(double speed, int tenth, double lat, double lon, int fix, double hdop) {
        // t is in tenths of a second since midnight. Tenth 125 gives t 432125, which prints as
        // 120012.5: 12 hours, 0 minutes, 12.5 seconds.
        int t = 12 * 36000 + tenth;
        String utc = String.format(Locale.US, "%02d%02d%04.1f", t / 36000, t / 600 % 60, t % 600 / 10.0);
        return String.format(Locale.US, "@,%.2f,%s,%s,%s,%d,9,%.1f,10.0", speed, utc, nmea(lat), nmea(lon), fix, hdop);
    }

    /** Metres between two nearby points, on a flat earth. */
    public static double metres(double lat1, double lon1, double lat2, double lon2) {
        // Uses 111320 m per degree, with the east-west difference scaled by the cosine of the
        // first latitude; 0.001 degrees of latitude is about 111 m.
        return Math.hypot((lon2 - lon1) * 111320 * Math.cos(Math.toRadians(lat1)), (lat2 - lat1) * 111320);
    }

    /** Degrees as NMEA degree-minutes with five decimals, e.g. 31.5 as 3130.00000. */
    private static String nmea(double degrees) {
        // The cast drops the fraction, and the remainder becomes minutes: 121.4 gives 121 and
        // 24.00000, so 12124.00000, with minutes padded to eight characters.
        int d = (int) degrees;
        return String.format(Locale.US, "%d%08.5f", d, (degrees - d) * 60);
    }
}
