/*
 * Connects the three view fields of VideoFullSrceenPlayAct to layout views by resource id through
 * ButterKnife, casting each to its field type. unbind sets all three fields back to null. A
 * missing id makes findRequiredView fail with the given field description.
 */
package cn.solvoza.carya.activity.video;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import cn.solvoza.carya.R;
import cn.solvoza.carya.view.CustomVideoView;

public class VideoFullSrceenPlayAct$$ViewBinder<T extends cn.solvoza.carya.activity.video.VideoFullSrceenPlayAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.systemVideoViewPreView, "field 'systemVideoViewPreView'");
    target.systemVideoViewPreView = finder.castView(view, R.id.systemVideoViewPreView, "field 'systemVideoViewPreView'");
    view = finder.findRequiredView(source, R.id.imgPlayPreView, "field 'imgPlayPreView'");
    target.imgPlayPreView = finder.castView(view, R.id.imgPlayPreView, "field 'imgPlayPreView'");
    view = finder.findRequiredView(source, R.id.imgBack, "field 'imgBack'");
    target.imgBack = finder.castView(view, R.id.imgBack, "field 'imgBack'");
  }

  @Override
  public void unbind(T target) {
    // After this call, the fields no longer point to the views.
    target.systemVideoViewPreView = null;
    target.imgPlayPreView = null;
    target.imgBack = null;
  }
}
