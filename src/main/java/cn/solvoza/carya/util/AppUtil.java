/*
 * Reads the current language, the fixed region tag, this package's version name and code, and
 * whether one fixed other package is installed; the version getters share one package lookup.
 */
package cn.solvoza.carya.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.Locale;

/**
 * Language, version and installed-app queries.
 */
public class AppUtil {

    /**
     * Sent as "version_region" with every JSON request; this build is the Chinese one.
     */
    private static final String VERSION_REGION = "cn";

    public static boolean isEn(Context context) {
        // Compares only the language code, so any English locale, such as en-GB or en-US, counts.
        return "en".equals(getLanguage(context));
    }

    /**
     * The language code of the context's current locale, e.g. "zh" or "en".
     */
    public static String getLanguage(Context context) {
        Locale locale = null;
        // A null context falls back to the JVM default locale instead of throwing.
        if (context != null) {
            locale = context.getResources().getConfiguration().locale;
        }
        if (locale == null) {
            locale = Locale.getDefault();
        }
        return locale.getLanguage();
    }

    public static String getVersion_Region() {
        return VERSION_REGION;
    }

    public static String getAppVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        // Both an unreadable package and a null versionName give an empty string, so this never
        // returns null.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getAppVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // Gives 0 when the package info cannot be read.
        return info == null ? 0 : info.versionCode;
    }

    public static boolean isWeixinAvilible(Context context) {
        try {
            // Looks up the package by name with flags 0, so any installed version counts; only
            // NameNotFoundException becomes false.
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}
