/*
 * Sends messages to Android's Log at info level only when isDebug is true. Since isDebug is false
 * and nothing here changes it, every call logs nothing, and null messages are skipped in any case.
 */
package cn.solvoza.carya.util;

import android.util.Log;

public class MyLog {
    private static boolean isDebug = false;

    public static void log(String msg,Exception e){
        if(isDebug){
            Log.i("tag", msg, e);
        }
    }
    public static void log(String string) {
        if (isDebug) {
            if (string != null) {
                Log.i("onStop", string);
            }
        }
    }

    public static void printInfo(String tag, String msg) {
        if (isDebug) {
            if (msg != null) {
                Log.i(tag, msg);
            }
        }
    }
}
