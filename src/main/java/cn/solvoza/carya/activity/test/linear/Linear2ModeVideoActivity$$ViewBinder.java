/*
 * Binds the views of Linear2ModeVideoActivity through ButterKnife. bind finds thirteen views by
 * resource id in source, casts each one to the type of its target field and stores it. unbind sets
 * those same thirteen fields back to null. The field lists in both methods must stay in step, and
 * bind must run before the activity reads any of these fields.
 */
package cn.solvoza.carya.activity.test.linear;

import android.view.View;

import butterknife.ButterKnife;

import cn.solvoza.carya.R;

/**
 * T may be Linear2ModeVideoActivity or a subclass of it, since only that class's fields are
 * written.
 */
public class Linear2ModeVideoActivity$$ViewBinder<T extends Linear2ModeVideoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView demands that each id be present in the inflated layout, and the quoted name
    // identifies the field when one is missing, so binding stops at the first absent view.
    view = finder.findRequiredView(source, R.id.videoView, "field 'videoView'");
    target.videoView = finder.castView(view, R.id.videoView, "field 'videoView'");
    // Some resource ids and field names are spelled differently, such as
    // continuousCapture_surfaceView and continuousCaptureSurfaceView, or tv_currenttime and
    // tvCurrenttime. Renaming a view in the layout means updating the R.id here, while the field
    // keeps its own name.
    view = finder.findRequiredView(source, R.id.continuousCapture_surfaceView, "field 'continuousCaptureSurfaceView'");
    target.continuousCaptureSurfaceView = finder.castView(view, R.id.continuousCapture_surfaceView, "field 'continuousCaptureSurfaceView'");
    view = finder.findRequiredView(source, R.id.continuousCapture_afl, "field 'continuousCaptureAfl'");
    target.continuousCaptureAfl = finder.castView(view, R.id.continuousCapture_afl, "field 'continuousCaptureAfl'");
    view = finder.findRequiredView(source, R.id.trackVideoYibiaoView, "field 'trackVideoYibiaoView'");
    target.trackVideoYibiaoView = finder.castView(view, R.id.trackVideoYibiaoView, "field 'trackVideoYibiaoView'");
    view = finder.findRequiredView(source, R.id.tvNowCircleNum, "field 'tvNowCircleNum'");
    target.tvNowCircleNum = finder.castView(view, R.id.tvNowCircleNum, "field 'tvNowCircleNum'");
    view = finder.findRequiredView(source, R.id.tv_currenttime, "field 'tvCurrenttime'");
    target.tvCurrenttime = finder.castView(view, R.id.tv_currenttime, "field 'tvCurrenttime'");
    view = finder.findRequiredView(source, R.id.tv_currentspeed, "field 'tvCurrentspeed'");
    target.tvCurrentspeed = finder.castView(view, R.id.tv_currentspeed, "field 'tvCurrentspeed'");
    view = finder.findRequiredView(source, R.id.tvtrack, "field 'tvtrack'");
    target.tvtrack = finder.castView(view, R.id.tvtrack, "field 'tvtrack'");
    view = finder.findRequiredView(source, R.id.tvDistance, "field 'tvDistance'");
    target.tvDistance = finder.castView(view, R.id.tvDistance, "field 'tvDistance'");
    view = finder.findRequiredView(source, R.id.tvGvalue, "field 'tvGvalue'");
    target.tvGvalue = finder.castView(view, R.id.tvGvalue, "field 'tvGvalue'");
    view = finder.findRequiredView(source, R.id.btnStart, "field 'btnStart'");
    target.btnStart = finder.castView(view, R.id.btnStart, "field 'btnStart'");
    view = finder.findRequiredView(source, R.id.llRecode, "field 'llRecode'");
    target.llRecode = finder.castView(view, R.id.llRecode, "field 'llRecode'");
    view = finder.findRequiredView(source, R.id.imgBack, "field 'imgBack'");
    target.imgBack = finder.castView(view, R.id.imgBack, "field 'imgBack'");
  }

  /**
   * Clearing every bound field drops the activity's references to its views, so after this call
   * each of these fields reads null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.videoView = null;
    target.continuousCaptureSurfaceView = null;
    target.continuousCaptureAfl = null;
    target.trackVideoYibiaoView = null;
    target.tvNowCircleNum = null;
    target.tvCurrenttime = null;
    target.tvCurrentspeed = null;
    target.tvtrack = null;
    target.tvDistance = null;
    target.tvGvalue = null;
    target.btnStart = null;
    target.llRecode = null;
    target.imgBack = null;
  }
}
