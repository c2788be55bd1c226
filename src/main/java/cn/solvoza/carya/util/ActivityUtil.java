/*
 * Opens activity class to from activity from, using a plain explicit intent with no extras.
 */
package cn.solvoza.carya.util;

import android.app.Activity;
import android.content.Intent;

public class ActivityUtil {

    public static void switchTo(Activity from, Class<? extends Activity> to) {
        from.startActivity(new Intent(from, to));
    }
}
