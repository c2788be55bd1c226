/*
 * Converts between epoch-millisecond timestamps and date strings in several fixed patterns, in the
 * default time zone and locale that SimpleDateFormat picks up. Most methods build a new formatter
 * on each call. getData, getStringData and CargoReTime instead share the lazily created static df,
 * so initSimpleDateFormat must run before df is touched. Parsing methods catch ParseException and
 * return a fallback (0, an empty string or false) instead of throwing.
 */
package cn.solvoza.carya.util;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeHelp {
    /**
     * Shared "yyyy-MM-dd HH:mm:ss" formatter; it stays null until initSimpleDateFormat first runs.
     */
    private static SimpleDateFormat df;
    /**
     * Millisecond spans used only by checkTime2 to split a time difference into days, hours,
     * minutes and a remainder.
     */
    private static final int dayCount = 86400000; // 一天毫秒数
    private static final int hourCount = 3600000;// 一小时毫秒数
    private static final int minuteCount = 60000; // 一分钟毫秒数


    /**
     * str must be a decimal millisecond count; a non-numeric or null string makes Long.parseLong
     * throw NumberFormatException, which is not caught here.
     */
    public static String getData(String str) {
        initSimpleDateFormat();
        return df.format(new Date(Long.parseLong(str)));
    }

    /**
     * Creates df only on the first call; every later call keeps and reuses the same instance.
     */
    @SuppressLint("SimpleDateFormat")
    private static void initSimpleDateFormat() {
        if (df == null) {
            df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        }
    }

    /**
     * Each getLongToStringDate variant makes its own formatter per call, so none of them touch df;
     * the patterns differ only in separators and which fields appear.
     */
    public static String getLongToStringDate(long lt) {
        Date date = new Date(lt);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(date);
    }

    public static long getTime(String time) {
        // re_time stays 0 when parsing fails, so callers get 0 instead of an exception; a
        // successful parse gives the millisecond value of local midnight that starts the day.
        long re_time = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = sdf.parse(time);
            re_time = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        } finally {
            return re_time;
        }
    }

    public static String addTime(String time, int year) {
        String value = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = sdf.parse(time);
            // Adds exactly 365 days per year, so leap days are not counted, and a negative year
            // moves back. The 365L literal keeps the product in long arithmetic, because one year
            // is 31,536,000,000 ms, which is beyond int range.
            long formatedTime = date.getTime() + year * 365L * 24 * 60 * 60 * 1000;
            // The result is date-only "yyyy-MM-dd"; if parsing failed, value is still "".
            value = getLongToStringDate3(formatedTime);
        } catch (ParseException e) {
            e.printStackTrace();
        } finally {
            return value;
        }
    }

    public static String getLongToStringDate2(long lt) {
        Date date = new Date(lt);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss");
        return sdf.format(date);
    }

    public static String getLongToStringDate3(long lt) {
        Date date = new Date(lt);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }

    /**
     * Uses hyphens in place of colons as well, so the result contains neither colons nor spaces.
     */
    public static String getLongToStringDate4(long lt) {
        Date date = new Date(lt);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        return sdf.format(date);
    }

    public static String getLongToStringDate5(long lt) {
        Date date = new Date(lt);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        return sdf.format(date);
    }


    /**
     * Omits the year, so timestamps exactly a year apart format the same.
     */
    public static String getLongToStringShort(long lt) {
        Date date = new Date(lt);
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm:ss");
        return sdf.format(date);
    }



    public static String getTime(long user_time) {
        String re_StrTime = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        Date d;
        Date date = new Date(user_time);

        d = date;
        re_StrTime = sdf.format(d);
        return re_StrTime;
    }


    /**
     * Formats the current time through the shared df; getStringData gives the same form by way of
     * System.currentTimeMillis.
     */
    public static String getData() {

        initSimpleDateFormat();
        return df.format(new Date());
    }

    public static String getStringData() {
        initSimpleDateFormat();
        return df.format(new Date(System.currentTimeMillis()));
    }

    /**
     * 判断是否在6-78个小时之内
     */
    public static boolean CargoReTime(String str) {
        // Works in whole seconds and returns true only when the parsed time is at least 6 hours
        // and less than 78 hours after now. For example, a time 10 hours ahead passes, while one 2
        // hours or 80 hours ahead fails.
        long now = System.currentTimeMillis() / 1000;
        long sixTimeAgo = now + 6 * 60 * 60;
        long seventytwo = now + 78 * 60 * 60;
        initSimpleDateFormat();
        Date d = null;
        try {
            // df expects the full "yyyy-MM-dd HH:mm:ss" pattern, so a date-only string throws
            // ParseException and the method falls through to false.
            d = df.parse(str);
            long columnCreateAt = d.getTime() / 1000;
            return columnCreateAt >= sixTimeAgo && columnCreateAt < seventytwo;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static String timeFormatMinuteSecond(double sec) {
        String time = "";
        try {
            // The cast binds to sec before the division: 125.5 becomes 125, and 125 / 60 gives min
            // 2. Then lef = 125.5 % 60 = 5.5, so time becomes "2:" followed by
            // DoubleUtil.Decimal(5.5) and "S".
            int min = (int) sec / 60;
            double lef = sec % 60;
            String left = "" + DoubleUtil.Decimal(lef);
            time = min + ":" + left + "S";
        } catch (Exception e) {
            // If the first attempt throws, the fallback drops the minutes part and formats the
            // whole value. If DoubleUtil.Decimal throws again, the raw double with "S" is used.
            e.printStackTrace();
            try {
                time = DoubleUtil.Decimal(sec) + "S";
            } catch (Exception E) {
                E.printStackTrace();
                time = sec + "S";
            }
        } finally {
            return time;
        }
    }

    /**
     * 判断当前时间距离date是否足够显示
     */
    public static boolean checkTime2(Date date) {
        // waitLong is positive when date lies in the future. The method returns true only when
        // waitLong modulo one minute is above zero. A wait of 90,500 ms leaves 30,500 and gives
        // true, while exactly 120,000 ms leaves 0 and gives false; a past date gives a negative
        // remainder or 0, and so false.
        Date begin = date;
        long beginLong = begin.getTime();
        Date now = new Date();
        long nowLong = now.getTime();
        long waitLong = beginLong - nowLong;
        //计算差多少天
        int day = (int) (waitLong / dayCount);
        //计算差多少小时
        int hour = (int) (waitLong % dayCount) / hourCount;
        //计算差多少分钟
        int minute = (int) (waitLong % dayCount % hourCount / minuteCount);
        //计算差多少秒
        int second = (int) (waitLong % dayCount % hourCount % minuteCount);
        if (second > 0) {
            return true;
        } else {
            return false;
        }
    }
}
