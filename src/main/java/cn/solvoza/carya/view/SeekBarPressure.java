/*
 * Keeps two progress values in 0..100 with low never above high, and both the setters and touch
 * handling clamp to that order. onDraw maps each value to an x position on a track inset by the
 * thumb radius. A down event picks the thumb that later moves update.
 */
package cn.solvoza.carya.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * A two-thumb range bar over 0..100. The low thumb cannot pass the high one. The listener hears
 * onProgressBefore on touch down, onProgressChanged while a thumb moves and onProgressAfter on
 * release.
 */
public class SeekBarPressure extends View {
    private static final double MAX = 100;

    private double mProgressLow = 0;
    private double mProgressHigh = MAX;

    private Paint mTrackPaint;
    private Paint mRangePaint;
    private Paint mThumbPaint;
    private float mThumbRadius;
    private float mTrackHeight;

    // 0 none, 1 low thumb, 2 high thumb.
    private int mDragging = 0;
    private OnSeekBarChangeListener mListener;

    public interface OnSeekBarChangeListener {
        void onProgressBefore();

        void onProgressChanged(SeekBarPressure seekBar, double progressLow, double progressHigh);

        void onProgressAfter();
    }

    public SeekBarPressure(Context context) {
        this(context, null);
    }

    public SeekBarPressure(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeekBarPressure(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mThumbRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                getResources().getDisplayMetrics());
        mTrackHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
                getResources().getDisplayMetrics());
        mTrackPaint = new Paint();
        mTrackPaint.setAntiAlias(true);
        mTrackPaint.setColor(Color.parseColor("#666666"));
        mRangePaint = new Paint();
        mRangePaint.setAntiAlias(true);
        mRangePaint.setColor(Color.parseColor("#4bc248"));
        mThumbPaint = new Paint();
        mThumbPaint.setAntiAlias(true);
        mThumbPaint.setColor(Color.WHITE);
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        mListener = listener;
    }

    public void setProgressLow(double progressLow) {
        // Clamps to [0, current high] without calling the listener, so order matters: with high at
        // 50, setting low to 80 stores 50, so raise high first when moving both up.
        mProgressLow = Math.max(0, Math.min(progressLow, mProgressHigh));
        invalidate();
    }

    public void setProgressHigh(double progressHigh) {
        // When lowering both, set low first; otherwise high is held at the old low.
        mProgressHigh = Math.min(MAX, Math.max(progressHigh, mProgressLow));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // The default height is one thumb diameter plus vertical padding; resolveSize lets an
        // exact or smaller spec win.
        int wanted = (int) (mThumbRadius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(wanted, heightMeasureSpec));
    }

    private float trackLeft() {
        // At progress 0 the thumb centre sits one radius in from the padding, so the whole circle
        // stays inside the view.
        return getPaddingLeft() + mThumbRadius;
    }

    private float trackWidth() {
        // At least 1, so xToProgress never divides by zero before layout or in a view narrower
        // than two thumbs.
        return Math.max(1, getWidth() - getPaddingLeft() - getPaddingRight() - mThumbRadius * 2);
    }

    private float progressToX(double progress) {
        // E.g. left padding 0, radius 30 and width 660 give a 600 px track starting at 30, so
        // progress 25 lands at x 180.
        return (float) (trackLeft() + progress / MAX * trackWidth());
    }

    private double xToProgress(float x) {
        double p = (x - trackLeft()) / trackWidth() * MAX;
        // The inverse of progressToX, clamped so a finger beyond either end still reads 0 or 100.
        return Math.max(0, Math.min(MAX, p));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float half = mTrackHeight / 2;
        float lowX = progressToX(mProgressLow);
        float highX = progressToX(mProgressHigh);
        canvas.drawRect(trackLeft(), cy - half, trackLeft() + trackWidth(), cy + half, mTrackPaint);
        // The track is drawn first, then the selected range, then both thumbs, so the thumbs sit
        // over the bars.
        canvas.drawRect(lowX, cy - half, highX, cy + half, mRangePaint);
        canvas.drawCircle(lowX, cy, mThumbRadius, mThumbPaint);
        canvas.drawCircle(highX, cy, mThumbRadius, mThumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer thumb is taken; when both sit together the side of the touch decides.
                float dLow = Math.abs(x - progressToX(mProgressLow));
                float dHigh = Math.abs(x - progressToX(mProgressHigh));
                // The tie rule matters when low equals high: a touch on the left takes the low
                // thumb, which can still move left, whereas the high thumb could not pass it.
                if (dLow < dHigh || (dLow == dHigh && x < progressToX(mProgressLow))) {
                    mDragging = 1;
                } else {
                    mDragging = 2;
                }
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over once the finger starts moving.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (mListener != null) {
                    mListener.onProgressBefore();
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDragging == 1) {
                    // The moving thumb is clamped against the other one, so the two can meet but
                    // never swap.
                    mProgressLow = Math.min(xToProgress(x), mProgressHigh);
                } else if (mDragging == 2) {
                    mProgressHigh = Math.max(xToProgress(x), mProgressLow);
                } else {
                    return true;
                }
                invalidate();
                if (mListener != null) {
                    mListener.onProgressChanged(this, mProgressLow, mProgressHigh);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // onProgressAfter fires only for a drag that this view started with a down event.
                if (mDragging != 0) {
                    mDragging = 0;
                    if (mListener != null) {
                        mListener.onProgressAfter();
                    }
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
