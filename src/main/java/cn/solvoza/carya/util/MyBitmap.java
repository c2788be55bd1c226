/*
 * Loads bitmaps from file paths, either at full size or subsampled after a bounds-only decode has
 * read the image size.
 */
package cn.solvoza.carya.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes image files from storage; null when the file cannot be decoded.
 */
public class MyBitmap {

    public static Bitmap getBitmap2SDK(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /**
     * Decodes the file scaled down by a power of two so that it is not much larger than
     * reqWidth x reqHeight.
     */
    public static Bitmap getBitmap2SDK2(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample while the halved size still meets both targets. E.g. 4000x3000 for
        // 1000x1000 stops at 2 because 3000/4 is 750, which gives 2000x1500.
        while (options.outWidth / (sample * 2) >= reqWidth
                && options.outHeight / (sample * 2) >= reqHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
