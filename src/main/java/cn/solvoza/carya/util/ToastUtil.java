/*
 * Shows short or long toasts through MyApplication.getInstance() and ignores the context argument,
 * so callers can pass any Context.
 */
package cn.solvoza.carya.util;

import android.content.Context;
import android.widget.Toast;

import cn.solvoza.carya.MyApplication;

public class ToastUtil {

    /**
     * Holds the most recent short toast; long toasts are never stored here.
     */
    private static Toast MyToast;

    public static void showShort(Context context, CharSequence text) {

        MyToast = Toast.makeText(MyApplication.getInstance(), text, Toast.LENGTH_SHORT);
        MyToast.show();
    }
    public static void showLong(Context context, CharSequence text) {

        Toast.makeText(MyApplication.getInstance(), text, Toast.LENGTH_LONG).show();

    }
}
