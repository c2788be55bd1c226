/*
 * Keeps the content at a set width/height ratio. setAspectRatio stores the ratio and asks for a
 * new layout. onMeasure then shrinks either the width or the height of the offered space so the
 * inner area matches, and passes both to the children as exact sizes.
 */
package cn.solvoza.carya.androidrecording.grafika;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** FrameLayout that shrinks one side so that its content keeps a width/height ratio. */
public class AspectFrameLayout extends FrameLayout {
    private double mTargetAspect = -1.0;    // width / height; negative means none

    public AspectFrameLayout(Context context) {
        super(context);
    }

    public AspectFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAspectRatio(double aspectRatio) {
        // Layout is requested only when the value changes, so repeated calls with the same ratio
        // do no work.
        if (mTargetAspect != aspectRatio) {
            mTargetAspect = aspectRatio;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mTargetAspect > 0) {
            int horizPadding = getPaddingLeft() + getPaddingRight();
            int vertPadding = getPaddingTop() + getPaddingBottom();
            int width = MeasureSpec.getSize(widthMeasureSpec) - horizPadding;
            int height = MeasureSpec.getSize(heightMeasureSpec) - vertPadding;
            // A size of zero or less, as an unspecified spec can give, leaves both specs as they
            // came in.
            if (width > 0 && height > 0) {
                double viewAspect = (double) width / height;
                // Example with no padding: 1080 x 1920 is offered with a target of 16/9. 0.5625 is
                // not above 1.78, so height becomes (int) (1080 / 1.78) = 607 and the result is
                // 1080 x 607.
                if (viewAspect > mTargetAspect) {
                    width = (int) (height * mTargetAspect);     // too wide: narrow it
                } else {
                    height = (int) (width / mTargetAspect);     // too tall: shorten it
                }
                // Padding is added back, so the content area rather than the whole view has the
                // target ratio.
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(width + horizPadding,
                        MeasureSpec.EXACTLY);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height + vertPadding,
                        MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
