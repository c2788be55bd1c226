/*
 * Binds the lv_tracksouce list into TrackSouceActivity.lvTracksouce on bind and clears that field
 * on unbind.
 */
package cn.solvoza.carya.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import cn.solvoza.carya.R;

public class TrackSouceActivity$$ViewBinder<T extends TrackSouceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_tracksouce, "field 'lvTracksouce'");
    target.lvTracksouce = finder.castView(view, R.id.lv_tracksouce, "field 'lvTracksouce'");
  }

  @Override public void unbind(T target) {
    target.lvTracksouce = null;
  }
}
