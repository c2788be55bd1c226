/*
 * Connects fifteen views of the video playback screen to the fields of a VideoSyntheticActivity.
 * bind finds each required view by id in the source and casts it explicitly to its field's type,
 * including the project's custom track, video, speed and coordinate views. unbind then sets the
 * same fifteen fields back to null. Two ids differ from their field names: R.id.videoView fills
 * videoViewLayout, which is a LinearLayout, and R.id.android_videoview fills androidVideoview. The
 * quoted strings name each field so that a failed lookup or cast can say which field it was for.
 */
package cn.solvoza.carya.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.solvoza.carya.R;
import cn.solvoza.carya.view.CustomTrackView;
import cn.solvoza.carya.view.CustomVideoView;
import cn.solvoza.carya.view.GCoordinateView;
import cn.solvoza.carya.view.TrackVideoSpeedView;

public class VideoSyntheticActivity$$ViewBinder<T extends VideoSyntheticActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Lookups run in field order and stop at the first missing view or wrong type, so a failure can
   * leave the earlier fields set and the later ones untouched.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The id is videoView but the field is the container layout videoViewLayout, and the cast
    // fails if the layout gives that id to anything other than a LinearLayout.
    view = finder.findRequiredView(source, R.id.videoView, "field 'videoViewLayout'");
    target.videoViewLayout = (LinearLayout) finder.castView(view, R.id.videoView, "field 'videoViewLayout'");
    view = finder.findRequiredView(source, R.id.imgPlay, "field 'imgPlay'");
    target.imgPlay = (ImageView) finder.castView(view, R.id.imgPlay, "field 'imgPlay'");
    view = finder.findRequiredView(source, R.id.tvGpsData, "field 'tvGpsData'");
    target.tvGpsData = (TextView) finder.castView(view, R.id.tvGpsData, "field 'tvGpsData'");
    // This is the actual video widget, cast to the project's CustomVideoView, while the container
    // above holds it.
    view = finder.findRequiredView(source, R.id.android_videoview, "field 'androidVideoview'");
    target.androidVideoview = (CustomVideoView) finder.castView(view, R.id.android_videoview, "field 'androidVideoview'");
    view = finder.findRequiredView(source, R.id.customTrackView, "field 'customTrackView'");
    target.customTrackView = (CustomTrackView) finder.castView(view, R.id.customTrackView, "field 'customTrackView'");
    view = finder.findRequiredView(source, R.id.trackVideoView, "field 'trackVideoView'");
    target.trackVideoView = (TrackVideoSpeedView) finder.castView(view, R.id.trackVideoView, "field 'trackVideoView'");
    view = finder.findRequiredView(source, R.id.tvSpeedValue, "field 'tvSpeedValue'");
    target.tvSpeedValue = (TextView) finder.castView(view, R.id.tvSpeedValue, "field 'tvSpeedValue'");
    view = finder.findRequiredView(source, R.id.gCoordinateView, "field 'gCoordinateView'");
    target.gCoordinateView = (GCoordinateView) finder.castView(view, R.id.gCoordinateView, "field 'gCoordinateView'");
    view = finder.findRequiredView(source, R.id.imgUser, "field 'imgUser'");
    target.imgUser = (ImageView) finder.castView(view, R.id.imgUser, "field 'imgUser'");
    view = finder.findRequiredView(source, R.id.tvUser, "field 'tvUser'");
    target.tvUser = (TextView) finder.castView(view, R.id.tvUser, "field 'tvUser'");
    view = finder.findRequiredView(source, R.id.tvCar, "field 'tvCar'");
    target.tvCar = (TextView) finder.castView(view, R.id.tvCar, "field 'tvCar'");
    view = finder.findRequiredView(source, R.id.tvTrackName, "field 'tvTrackName'");
    target.tvTrackName = (TextView) finder.castView(view, R.id.tvTrackName, "field 'tvTrackName'");
    view = finder.findRequiredView(source, R.id.tvCurrenttime, "field 'tvCurrenttime'");
    target.tvCurrenttime = (TextView) finder.castView(view, R.id.tvCurrenttime, "field 'tvCurrenttime'");
    view = finder.findRequiredView(source, R.id.tvLastTime, "field 'tvLastTime'");
    target.tvLastTime = (TextView) finder.castView(view, R.id.tvLastTime, "field 'tvLastTime'");
    view = finder.findRequiredView(source, R.id.tvLapspeedmax, "field 'tvLapspeedmax'");
    target.tvLapspeedmax = (TextView) finder.castView(view, R.id.tvLapspeedmax, "field 'tvLapspeedmax'");
  }

  /**
   * Mirrors bind field for field, so any field added to bind needs a matching null here.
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
  }
}
