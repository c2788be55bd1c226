/*
 * Reads the resources' display metrics to convert dp to pixels and to report the display size in
 * pixels.
 */
package cn.solvoza.carya.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtil {

    public static int dip2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 3 dp at density 1.5 is
        // 4.5, which gives 5.
        return (int) (dp * density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }
}
