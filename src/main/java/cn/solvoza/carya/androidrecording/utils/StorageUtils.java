/*
 * Compares the storage state string with MEDIA_MOUNTED. Every other state, including a read-only
 * mount, gives false.
 */
package cn.solvoza.carya.androidrecording.utils;

import android.os.Environment;

public class StorageUtils {

    /** True when external storage is mounted for reading and writing. */
    public static boolean checkExternalStorageAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
