/*
 * Draws a row of equal-width title tabs with a sliding underline tied to a ViewPager.
 * setTabItemTitles builds one weighted TextView per title, and a click on one moves the pager to
 * that page. setViewPager registers a listener that keeps mLinePosition, a fractional page index,
 * in step with scrolling and recolors the selected title. dispatchDraw paints the underline from
 * that position after the children are drawn. Titles may be set before or after the pager, but
 * clicks do nothing until setViewPager has stored it.
 */
package cn.solvoza.carya.view.ViewPagerIndicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A tab strip over a ViewPager: one TextView per title, a click selects that page, and an
 * underline follows the page while the current tab's text is highlighted.
 */
public class ViewPagerIndicator extends LinearLayout {
    private int mTextColorNormal = Color.parseColor("#999999");
    private int mTextColorHighlight = Color.parseColor("#4bc248");

    /**
     * One Paint reused for every underline draw, filled with the highlight color so the bar
     * matches the selected title.
     */
    private Paint mPaint;
    /**
     * Underline thickness in pixels: 3dp converted once at construction (9 px at density 3.0),
     * truncated by the int cast.
     */
    private int mLineHeight;
    // Underline position: page index plus the scroll offset toward the next page.
    private float mLinePosition;
    /**
     * Null until setViewPager. The click listeners read it at click time, so tabs built earlier
     * start working once it is set.
     */
    private ViewPager mViewPager;

    public ViewPagerIndicator(Context context) {
        this(context, null);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mTextColorHighlight);
        mLineHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
                getResources().getDisplayMetrics());
    }

    public void setTabItemTitles(List<String> titles) {
        // Clears the old tabs so a second call replaces them instead of appending. Child index
        // must equal page index, because highLightTextView and dispatchDraw both rely on position.
        removeAllViews();
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                getResources().getDisplayMetrics());
        for (int i = 0; i < titles.size(); i++) {
            TextView tv = new TextView(getContext());
            // Width 0 with weight 1 splits the row equally, which matches dispatchDraw's
            // assumption that every tab is getWidth()/count wide.
            LayoutParams lp = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            tv.setLayoutParams(lp);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(0, padding, 0, padding);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tv.setTextColor(mTextColorNormal);
            tv.setText(titles.get(i));
            // Final copy of the loop index for the anonymous listener to capture.
            final int index = i;
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mViewPager != null) {
                        mViewPager.setCurrentItem(index);
                    }
                }
            });
            addView(tv);
        }
    }

    public void setViewPager(ViewPager viewPager, int pos) {
        mViewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // position is the page on the left and positionOffset runs from 0 to 1. For
                // example, position 1 with offset 0.25 gives 1.25, a quarter of the way from tab 1
                // to tab 2.
                mLinePosition = position + positionOffset;
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                highLightTextView(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The line position and highlight are also set directly, so they are right even when no
        // scroll or selection callback follows, for example when the pager is already at pos.
        viewPager.setCurrentItem(pos);
        mLinePosition = pos;
        highLightTextView(pos);
        invalidate();
    }

    /**
     * Only the child whose index equals pos gets the highlight color, so an out-of-range pos
     * leaves every tab normal. Non-TextView children are skipped but still count toward the index.
     */
    private void highLightTextView(int pos) {
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(i == pos ? mTextColorHighlight : mTextColorNormal);
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first so the underline paints over the bottom edge of the tabs.
        super.dispatchDraw(canvas);
        int count = getChildCount();
        // Without tabs the width division below would divide by zero.
        if (count == 0) {
            return;
        }
        // With a width of 1080 and 3 tabs, tabWidth is 360; an mLinePosition of 1.5 gives left
        // 540, so the bar spans 540 to 900 along the bottom mLineHeight pixels.
        float tabWidth = (float) getWidth() / count;
        float left = mLinePosition * tabWidth;
        canvas.drawRect(left, getHeight() - mLineHeight, left + tabWidth, getHeight(), mPaint);
    }
}
