/*
 * Wraps one app-private SharedPreferences file with overloaded string and boolean getters and
 * setters; each call looks the file up again by name.
 */
package cn.solvoza.carya.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes values in one private preferences file.
 */
public class SPUtils {

    private static final String FILE_NAME = "carya";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getValue(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static boolean getValue(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    public static void putValue(Context context, String key, String value) {
        // apply updates the in-memory copy at once and writes to disk in the background, so a read
        // right after it sees the new value.
        sp(context).edit().putString(key, value).apply();
    }

    public static void putValue(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }
}
