/*
 * Hands a URL string to whatever activity handles ACTION_VIEW for it, such as a browser.
 */
package cn.solvoza.carya.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class WebUtil {

    public static void openBrowser(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        context.startActivity(intent);
    }
}
