/*
 * Turns off ViewPager's own touch handling by returning false from both touch hooks, so only calls
 * from code switch pages.
 */
package cn.solvoza.carya.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that ignores swipes; pages change only through setCurrentItem (the tab strip).
 */
public class CannotScrollViewPager extends ViewPager {

    public CannotScrollViewPager(Context context) {
        super(context);
    }

    public CannotScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Touches go to the page's own views (e.g. the map), never to paging.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false here also hands any touch that reaches the pager itself back to its
        // parent instead of starting a drag.
        return false;
    }
}
