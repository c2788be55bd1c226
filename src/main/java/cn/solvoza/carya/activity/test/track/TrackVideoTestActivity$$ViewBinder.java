/*
 * Binds the view fields of TrackVideoTestActivity to its layout and clears them again;
 * ButterKnife.bind in the activity's onCreate runs bind. bind looks up each of the twelve views by
 * resource id and casts it to the field's type. unbind sets the same twelve fields back to null.
 */
package cn.solvoza.carya.activity.test.track;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.solvoza.carya.R;
import cn.solvoza.carya.androidrecording.video.AdaptiveSurfaceView;
import cn.solvoza.carya.view.TrackVideoYibiaoView;

public class TrackVideoTestActivity$$ViewBinder<T extends TrackVideoTestActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when source has no view with the given id, and puts the quoted field
   * text in the message. A layout missing any of these ids therefore fails here, at bind time, not
   * later as a null field. castView casts the found view to the field's declared type (for example
   * AdaptiveSurfaceView for videoView) and reports the same text if the cast fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local variable is reused for every lookup; each found view is assigned to its field at
    // once.
    View view;
    view = finder.findRequiredView(source, R.id.trackVideoYibiaoView, "field 'trackVideoYibiaoView'");
    target.trackVideoYibiaoView = finder.castView(view, R.id.trackVideoYibiaoView, "field 'trackVideoYibiaoView'");
    view = finder.findRequiredView(source, R.id.tvNowCircleNum, "field 'tvNowCircleNum'");
    target.tvNowCircleNum = finder.castView(view, R.id.tvNowCircleNum, "field 'tvNowCircleNum'");
    view = finder.findRequiredView(source, R.id.tv_currenttime, "field 'tvCurrenttime'");
    target.tvCurrenttime = finder.castView(view, R.id.tv_currenttime, "field 'tvCurrenttime'");
    view = finder.findRequiredView(source, R.id.tv_currentspeed, "field 'tvCurrentspeed'");
    target.tvCurrentspeed = finder.castView(view, R.id.tv_currentspeed, "field 'tvCurrentspeed'");
    view = finder.findRequiredView(source, R.id.videoView, "field 'videoView'");
    target.videoView = finder.castView(view, R.id.videoView, "field 'videoView'");
    view = finder.findRequiredView(source, R.id.tv_lastTime, "field 'tvLastTime'");
    target.tvLastTime = finder.castView(view, R.id.tv_lastTime, "field 'tvLastTime'");
    view = finder.findRequiredView(source, R.id.tvBestCircleNum, "field 'tvBestCircleNum'");
    target.tvBestCircleNum = finder.castView(view, R.id.tvBestCircleNum, "field 'tvBestCircleNum'");
    view = finder.findRequiredView(source, R.id.tv_lapspeedmax, "field 'tvLapspeedmax'");
    target.tvLapspeedmax = finder.castView(view, R.id.tv_lapspeedmax, "field 'tvLapspeedmax'");
    view = finder.findRequiredView(source, R.id.tvtrack, "field 'tvtrack'");
    target.tvtrack = finder.castView(view, R.id.tvtrack, "field 'tvtrack'");
    view = finder.findRequiredView(source, R.id.btnStart, "field 'btnStart'");
    target.btnStart = finder.castView(view, R.id.btnStart, "field 'btnStart'");
    view = finder.findRequiredView(source, R.id.tvSpeedfontmax, "field 'tvSpeedfontmax'");
    target.tvSpeedfontmax = finder.castView(view, R.id.tvSpeedfontmax, "field 'tvSpeedfontmax'");
    view = finder.findRequiredView(source, R.id.imgRecord, "field 'imgRecord'");
    target.imgRecord = finder.castView(view, R.id.imgRecord, "field 'imgRecord'");
  }

  /**
   * Clears each field so the activity stops holding its views; any use of these fields after
   * unbind sees null.
   */
  @Override public void unbind(T target) {
    target.trackVideoYibiaoView = null;
    target.tvNowCircleNum = null;
    target.tvCurrenttime = null;
    target.tvCurrentspeed = null;
    target.videoView = null;
    target.tvLastTime = null;
    target.tvBestCircleNum = null;
    target.tvLapspeedmax = null;
    target.tvtrack = null;
    target.btnStart = null;
    target.tvSpeedfontmax = null;
    target.imgRecord = null;
  }
}
