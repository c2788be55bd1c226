/*
 * Binds TrackMapActivity's view pager, indicator and line layout by id. bind looks up each view as
 * required and casts it into the matching field; unbind nulls those same three fields so the
 * activity no longer holds them.
 */
package cn.solvoza.carya.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.solvoza.carya.R;
import cn.solvoza.carya.view.CannotScrollViewPager;
import cn.solvoza.carya.view.ViewPagerIndicator.ViewPagerIndicator;

public class TrackMapActivity$$ViewBinder<T extends TrackMapActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is only used in the error message raised when the id is missing from
    // source.
    view = finder.findRequiredView(source, R.id.id_vp, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.id_vp, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.id_indicator, "field 'mIndicator'");
    target.mIndicator = finder.castView(view, R.id.id_indicator, "field 'mIndicator'");
    view = finder.findRequiredView(source, R.id.localsoucedetailed_line_gen, "field 'localsoucedetailedLineGen'");
    target.localsoucedetailedLineGen = finder.castView(view, R.id.localsoucedetailed_line_gen, "field 'localsoucedetailedLineGen'");
  }

  @Override public void unbind(T target) {
    target.mViewPager = null;
    target.mIndicator = null;
    target.localsoucedetailedLineGen = null;
  }
}
