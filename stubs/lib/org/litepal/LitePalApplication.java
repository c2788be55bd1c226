// Stand-in for LitePal's org.litepal.LitePalApplication (LitePal is not served by any registry):
// an Application that remembers itself as the context the database is opened with, so the
// database can be used from a subclass's onCreate.
package org.litepal;

import android.app.Application;
import android.content.Context;

public class LitePalApplication extends Application {

    private static Context sContext;

    public LitePalApplication() {
        sContext = this;
    }

    /**
     * Gives null before any instance exists, where LitePal throws.
     */
    public static Context getContext() {
        return sContext;
    }
}
