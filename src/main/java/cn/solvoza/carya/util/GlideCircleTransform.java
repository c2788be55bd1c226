/*
 * Turns a bitmap Glide loads into a round image. transform crops the centred square and paints it
 * through a shader inside a circle, onto a pooled or new ARGB_8888 bitmap, and getId gives the key
 * Glide caches the result under.
 */
package cn.solvoza.carya.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide transformation that crops the image to a circle: the largest centred square, drawn
 * through a BitmapShader into a round mask. The output bitmap is taken from Glide's pool when one
 * of the right size is free.
 */
public class GlideCircleTransform extends BitmapTransformation {

    /**
     * @param context the context Glide's pool is taken from
     * @param border  kept from the callers' signature (they pass 10); the crop does not use it
     */
    public GlideCircleTransform(Context context, int border) {
        super(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        if (toTransform == null) {
            return null;
        }
        // The requested outWidth and outHeight are not used; the output side is the source's
        // shorter side, e.g. 400x300 gives size 300 with x 50 and y 0.
        int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
        int x = (toTransform.getWidth() - size) / 2;
        int y = (toTransform.getHeight() - size) / 2;
        Bitmap squared = Bitmap.createBitmap(toTransform, x, y, size, size);

        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The circle lies inside the square, so CLAMP never shows and every drawn pixel comes from
        // the crop.
        paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        return result;
    }

    @Override
    public String getId() {
        // Every instance returns the same id, so Glide's cache treats all of them as one
        // transformation.
        return getClass().getName();
    }
}
