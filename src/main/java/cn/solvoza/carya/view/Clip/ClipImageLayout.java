/*
 * Builds the crop screen in code. The constructor adds a matrix-scaled ImageView and a pinch
 * detector, and onSizeChanged places the frame and resets the image. Touch events pan and zoom one
 * shared Matrix, and applyMatrix corrects the image after each change. dispatchDraw paints the
 * shade and border over the child, and clip reuses the matrix to render the framed region.
 */
package cn.solvoza.carya.view.Clip;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * The photo crop screen: the bitmap can be zoomed (pinch) and moved (drag) under a fixed square
 * frame, and clip() returns the part of the image inside the frame. The image always covers the
 * frame.
 */
public class ClipImageLayout extends RelativeLayout {
    private static final float MAX_ZOOM = 4f;

    private Bitmap mBitmap;
    private ImageView mImageView;
    private Matrix mMatrix = new Matrix();
    private RectF mFrame = new RectF();
    private float mHorizontalPadding;
    /**
     * The scale at which the bitmap just covers the frame; zooming never goes below it, and the
     * cap is four times this value.
     */
    private float mMinScale = 1f;

    private Paint mShadePaint;
    private Paint mBorderPaint;
    private Path mShadePath = new Path();

    private ScaleGestureDetector mScaleDetector;
    private float mLastX;
    private float mLastY;
    private int mLastPointerCount;

    public ClipImageLayout(Context context, Bitmap bitmap) {
        super(context);
        mBitmap = bitmap;
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mHorizontalPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                getResources().getDisplayMetrics());

        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.MATRIX);
        mImageView.setImageBitmap(bitmap);
        addView(mImageView, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));

        mShadePaint = new Paint();
        mShadePaint.setAntiAlias(true);
        mShadePaint.setColor(Color.parseColor("#aa000000"));
        mBorderPaint = new Paint();
        mBorderPaint.setAntiAlias(true);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(Color.WHITE);
        mBorderPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                getResources().getDisplayMetrics()));

        mScaleDetector = new ScaleGestureDetector(context,
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        float scale = currentScale();
                        float factor = detector.getScaleFactor();
                        // Clamps the new scale into [mMinScale, 4*mMinScale] and turns it back
                        // into the factor to apply. E.g. a minimum of 0.5, a current scale of 1.8
                        // and a pinch of 1.5 give target 2.0 and factor about 1.11.
                        float target = Math.max(mMinScale, Math.min(mMinScale * MAX_ZOOM, scale * factor));
                        factor = target / scale;
                        // Scaling about the gesture focus keeps the point between the fingers in
                        // place; applyMatrix then slides the image if a zoom-out uncovered an edge
                        // of the frame.
                        mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                        applyMatrix();
                        return true;
                    }
                });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A square frame as wide as the view less the side padding (and no taller than the view),
        // centred; the image starts scaled to just cover it.
        float size = Math.min(w - 2 * mHorizontalPadding, h);
        if (size <= 0) {
            return;
        }
        // E.g. a 1080x1920 view with 20 dp padding at density 3 (60 px) gives a 960 px frame at
        // left 60, top 480.
        float left = (w - size) / 2;
        float top = (h - size) / 2;
        mFrame.set(left, top, left + size, top + size);
        mShadePath.reset();
        // With EVEN_ODD, the frame rectangle inside the full-view rectangle becomes a hole, so the
        // shade covers only the area outside the frame.
        mShadePath.setFillType(Path.FillType.EVEN_ODD);
        mShadePath.addRect(0, 0, w, h, Path.Direction.CW);
        mShadePath.addRect(mFrame, Path.Direction.CW);

        int bw = mBitmap.getWidth();
        int bh = mBitmap.getHeight();
        // The larger of the two ratios makes both sides at least the frame size. E.g. a 1920x1080
        // bitmap in a 960 px frame gets 0.889, so the height fits exactly and the width overflows.
        mMinScale = Math.max(size / bw, size / bh);
        // Any size change throws away the user's zoom and pan and starts again centred.
        mMatrix.reset();
        mMatrix.postScale(mMinScale, mMinScale);
        mMatrix.postTranslate((w - bw * mMinScale) / 2, (h - bh * mMinScale) / 2);
        applyMatrix();
    }

    private float currentScale() {
        float[] values = new float[9];
        mMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    // Moves the image back so that it still covers the frame, then shows it.
    private void applyMatrix() {
        RectF rect = new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        mMatrix.mapRect(rect);
        float dx = 0;
        float dy = 0;
        // The scale never drops below mMinScale, so the image is at least as large as the frame
        // and at most one side per axis can leave a gap. E.g. an image left edge at 100 with the
        // frame left edge at 60 gives dx -40.
        if (rect.left > mFrame.left) {
            dx = mFrame.left - rect.left;
        } else if (rect.right < mFrame.right) {
            dx = mFrame.right - rect.right;
        }
        if (rect.top > mFrame.top) {
            dy = mFrame.top - rect.top;
        } else if (rect.bottom < mFrame.bottom) {
            dy = mFrame.bottom - rect.bottom;
        }
        mMatrix.postTranslate(dx, dy);
        mImageView.setImageMatrix(mMatrix);
        mImageView.invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees each event first, so during a pinch the same event's centroid below
        // also pans the image.
        mScaleDetector.onTouchEvent(event);
        // Drag by the centre of all pointers; a change in pointer count restarts the drag.
        float x = 0;
        float y = 0;
        int count = event.getPointerCount();
        for (int i = 0; i < count; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        x /= count;
        y /= count;
        // Without this re-anchor, adding or lifting a finger would shift the centroid and make the
        // image jump by that amount.
        if (count != mLastPointerCount) {
            mLastX = x;
            mLastY = y;
            mLastPointerCount = count;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                mMatrix.postTranslate(x - mLastX, y - mLastY);
                applyMatrix();
                mLastX = x;
                mLastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLastPointerCount = 0;
                break;
        }
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Darken everything outside the frame, then outline the frame.
        canvas.drawPath(mShadePath, mShadePaint);
        canvas.drawRect(mFrame, mBorderPaint);
    }

    /**
     * The image inside the frame, at the frame's size on screen.
     */
    public Bitmap clip() {
        // Needs a laid-out view: before onSizeChanged the frame is empty, and a width of 0 is not
        // a valid bitmap size.
        int size = (int) mFrame.width();
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // Shifting by the frame's corner maps the frame onto the new bitmap, and the same matrix
        // reproduces what is on screen. The output is in screen pixels, so a 960 px frame yields
        // 960x960 however many bitmap pixels it covers.
        canvas.translate(-mFrame.left, -mFrame.top);
        canvas.drawBitmap(mBitmap, mMatrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        return result;
    }
}
