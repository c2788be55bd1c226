/*
 * Wires VPTrackSyntheticAct's annotated view fields to the views of a layout and lets them go
 * again. bind looks up twenty ids in source through the Finder, casts each view to its field's
 * declared type and assigns it straight to the target's package-visible field. unbind sets the
 * same twenty fields back to null. Both methods cover the same fields in the same order, so a
 * field added to one needs a matching line in the other.
 */
package cn.solvoza.carya.activity.video;

import android.view.View;

import butterknife.ButterKnife;

import cn.solvoza.carya.R;

/**
 * Typed on the activity so each assignment below can reach its fields directly.
 */
public class VPTrackSyntheticAct$$ViewBinder<T extends cn.solvoza.carya.activity.video.VPTrackSyntheticAct> implements ButterKnife.ViewBinder<T> {
  /**
   * Binding stops at the first failure. findRequiredView throws an error that quotes the
   * description text when an id is missing. castView uses the same text when the view has another
   * type, so no later field is bound.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The layout id videoView fills the field videoViewLayout. The id and field names differ, and
    // the quoted text follows the field.
    view = finder.findRequiredView(source, R.id.videoView, "field 'videoViewLayout'");
    target.videoViewLayout = finder.castView(view, R.id.videoView, "field 'videoViewLayout'");
    view = finder.findRequiredView(source, R.id.imgPlay, "field 'imgPlay'");
    target.imgPlay = finder.castView(view, R.id.imgPlay, "field 'imgPlay'");
    view = finder.findRequiredView(source, R.id.tvGpsData, "field 'tvGpsData'");
    target.tvGpsData = finder.castView(view, R.id.tvGpsData, "field 'tvGpsData'");
    // The android_videoview id maps to androidVideoview, the view the activity uses to play the
    // stored session video.
    view = finder.findRequiredView(source, R.id.android_videoview, "field 'androidVideoview'");
    target.androidVideoview = finder.castView(view, R.id.android_videoview, "field 'androidVideoview'");
    // customTrackView and trackVideoView are custom view classes. castView returns them as the
    // field types declared in the activity.
    view = finder.findRequiredView(source, R.id.customTrackView, "field 'customTrackView'");
    target.customTrackView = finder.castView(view, R.id.customTrackView, "field 'customTrackView'");
    view = finder.findRequiredView(source, R.id.trackVideoView, "field 'trackVideoView'");
    target.trackVideoView = finder.castView(view, R.id.trackVideoView, "field 'trackVideoView'");
    view = finder.findRequiredView(source, R.id.tvSpeedValue, "field 'tvSpeedValue'");
    target.tvSpeedValue = finder.castView(view, R.id.tvSpeedValue, "field 'tvSpeedValue'");
    view = finder.findRequiredView(source, R.id.gCoordinateView, "field 'gCoordinateView'");
    target.gCoordinateView = finder.castView(view, R.id.gCoordinateView, "field 'gCoordinateView'");
    view = finder.findRequiredView(source, R.id.imgUser, "field 'imgUser'");
    target.imgUser = finder.castView(view, R.id.imgUser, "field 'imgUser'");
    view = finder.findRequiredView(source, R.id.tvUser, "field 'tvUser'");
    target.tvUser = finder.castView(view, R.id.tvUser, "field 'tvUser'");
    view = finder.findRequiredView(source, R.id.tvCar, "field 'tvCar'");
    target.tvCar = finder.castView(view, R.id.tvCar, "field 'tvCar'");
    view = finder.findRequiredView(source, R.id.tvTrackName, "field 'tvTrackName'");
    target.tvTrackName = finder.castView(view, R.id.tvTrackName, "field 'tvTrackName'");
    view = finder.findRequiredView(source, R.id.tvCurrenttime, "field 'tvCurrenttime'");
    target.tvCurrenttime = finder.castView(view, R.id.tvCurrenttime, "field 'tvCurrenttime'");
    view = finder.findRequiredView(source, R.id.tvLastTime, "field 'tvLastTime'");
    target.tvLastTime = finder.castView(view, R.id.tvLastTime, "field 'tvLastTime'");
    view = finder.findRequiredView(source, R.id.tvLapspeedmax, "field 'tvLapspeedmax'");
    target.tvLapspeedmax = finder.castView(view, R.id.tvLapspeedmax, "field 'tvLapspeedmax'");
    view = finder.findRequiredView(source, R.id.tvDate, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tvDate, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.imgWeather, "field 'imgWeather'");
    target.imgWeather = finder.castView(view, R.id.imgWeather, "field 'imgWeather'");
    view = finder.findRequiredView(source, R.id.tvTemperature, "field 'tvTemperature'");
    target.tvTemperature = finder.castView(view, R.id.tvTemperature, "field 'tvTemperature'");
    view = finder.findRequiredView(source, R.id.tvWindSpeed, "field 'tvWindSpeed'");
    target.tvWindSpeed = finder.castView(view, R.id.tvWindSpeed, "field 'tvWindSpeed'");
    view = finder.findRequiredView(source, R.id.tvCity, "field 'tvCity'");
    target.tvCity = finder.castView(view, R.id.tvCity, "field 'tvCity'");
  }

  /**
   * Clears every field that bind assigned, so the activity no longer references the views once
   * unbound. Calling it before bind only writes nulls.
   */
  @Override public void unbind(T target) {
    target.videoViewLayout = null;
    target.imgPlay = null;
    target.tvGpsData = null;
    target.androidVideoview = null;
    target.customTrackView = null;
    target.trackVideoView = null;
    target.tvSpeedValue = null;
    target.gCoordinateView = null;
    target.imgUser = null;
    target.tvUser = null;
    target.tvCar = null;
    target.tvTrackName = null;
    target.tvCurrenttime = null;
    target.tvLastTime = null;
    target.tvLapspeedmax = null;
    target.tvDate = null;
    target.imgWeather = null;
    target.tvTemperature = null;
    target.tvWindSpeed = null;
    target.tvCity = null;
  }
}
