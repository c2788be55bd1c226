/*
 * Tracks the thumb as a pixel offset. Touch events move it relative to where the drag began,
 * onDraw places the pill track, thumb and arrow from it, and springBack animates it back to 0.
 * Once the offset reaches the end, the view latches done and ignores all later touches.
 */
package cn.solvoza.carya.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * "Slide to stop": a round thumb dragged along a track. Reaching the right end calls
 * SlideListener.onDone() once; letting go earlier springs the thumb back to the start.
 */
public class SlideView extends View {
    private Paint mTrackPaint;
    private Paint mThumbPaint;
    private Paint mArrowPaint;
    private Path mArrowPath = new Path();
    private RectF mTrackRect = new RectF();
    /**
     * The height used when the layout does not fix one; the thumb's size follows from the height.
     */
    private float mDefaultHeight;

    // How far the thumb has moved from the start, in pixels.
    private float mOffset = 0;
    private float mDownX;
    /**
     * The drag position is the offset at touch down plus the finger's travel, so grabbing the
     * thumb off-centre does not make it jump.
     */
    private float mDownOffset;
    private boolean mDragging = false;
    /**
     * Set once the end is reached; nothing in this class clears it, so a view stops responding
     * after one completion.
     */
    private boolean mDone = false;
    private ValueAnimator mAnimator;
    private SlideListener mSlideListener;

    public interface SlideListener {
        void onDone();
    }

    public SlideView(Context context) {
        this(context, null);
    }

    public SlideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDefaultHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56,
                getResources().getDisplayMetrics());
        mTrackPaint = new Paint();
        mTrackPaint.setAntiAlias(true);
        mTrackPaint.setColor(Color.parseColor("#66000000"));
        mThumbPaint = new Paint();
        mThumbPaint.setAntiAlias(true);
        mThumbPaint.setColor(Color.WHITE);
        mArrowPaint = new Paint();
        mArrowPaint.setAntiAlias(true);
        mArrowPaint.setStyle(Paint.Style.STROKE);
        mArrowPaint.setStrokeWidth(6);
        mArrowPaint.setStrokeCap(Paint.Cap.ROUND);
        mArrowPaint.setColor(Color.RED);
    }

    public void setSlideListener(SlideListener listener) {
        mSlideListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(width, resolveSize((int) mDefaultHeight, heightMeasureSpec));
    }

    private float thumbRadius() {
        // The thumb's diameter is the content height, so it fills the track from top to bottom.
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
    }

    private float maxOffset() {
        // Thumb centre travel from start to end, e.g. 600 px wide and 100 px high with no padding
        // gives radius 50 and a 500 px maximum.
        return Math.max(0, getWidth() - getPaddingLeft() - getPaddingRight() - thumbRadius() * 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float r = thumbRadius();
        mTrackRect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
                getHeight() - getPaddingBottom());
        // A corner radius of half the height rounds the track ends into a pill.
        canvas.drawRoundRect(mTrackRect, r, r, mTrackPaint);
        float cx = getPaddingLeft() + r + mOffset;
        float cy = getPaddingTop() + r;
        // Drawing at 0.9 of the radius leaves a thin rim of track visible around the thumb.
        canvas.drawCircle(cx, cy, r * 0.9f, mThumbPaint);
        // A ">" on the thumb shows the direction to slide.
        float a = r * 0.3f;
        mArrowPath.reset();
        // For radius 50 the arrow is 15 px wide and 30 px tall, centred on the thumb.
        mArrowPath.moveTo(cx - a / 2, cy - a);
        mArrowPath.lineTo(cx + a / 2, cy);
        mArrowPath.lineTo(cx - a / 2, cy + a);
        canvas.drawPath(mArrowPath, mArrowPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mDone || !isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only the horizontal distance is tested: any touch within one radius left or
                // right of the thumb centre counts, at any height.
                float r = thumbRadius();
                float cx = getPaddingLeft() + r + mOffset;
                // Only a touch on the thumb starts a drag.
                if (Math.abs(event.getX() - cx) > r) {
                    return false;
                }
                // Grabbing the thumb during a spring-back stops it where it is, and the drag
                // continues from that offset.
                if (mAnimator != null) {
                    mAnimator.cancel();
                }
                mDragging = true;
                mDownX = event.getX();
                mDownOffset = mOffset;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    return false;
                }
                mOffset = Math.max(0, Math.min(maxOffset(), mDownOffset + event.getX() - mDownX));
                invalidate();
                // The maxOffset() > 0 check keeps a view with no room to slide, such as one not
                // yet laid out, from finishing at once at offset 0.
                if (maxOffset() > 0 && mOffset >= maxOffset()) {
                    mDragging = false;
                    // Because mDone now makes onTouchEvent return false, the following up event is
                    // not handled and the thumb stays at the end.
                    mDone = true;
                    if (mSlideListener != null) {
                        mSlideListener.onDone();
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    springBack();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void springBack() {
        // Runs from the current offset to 0 over 200 ms and redraws on every frame; the value is a
        // Float because ofFloat animates floats.
        mAnimator = ValueAnimator.ofFloat(mOffset, 0);
        mAnimator.setDuration(200);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mOffset = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }
}
