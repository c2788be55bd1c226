/*
 * Formats a count of tenths of a second as minutes, zero-padded seconds and tenths, joined by
 * colons.
 */
package cn.solvoza.carya.util;

public class UtcTimeHelp {
    /**
     * 将10  百ms 转换为   分钟：秒：百ms  的形式
     */
    public static String UtcToString(int utctime){
        String UtcSting;

        // For example, 1234 gives dex 4 and s_utc 123, so minute is 2 and second is 3, and the
        // result is "2:03:4".
        int dex = utctime%10;
        int s_utc = utctime/10;

        int minute = s_utc/60; //分钟
        int second= s_utc%60; //秒


        if(second>=10){
            return UtcSting= minute+":"+second+":"+dex;
        }else{
            return UtcSting= minute+":0"+second+":"+dex;
        }
    }

}
