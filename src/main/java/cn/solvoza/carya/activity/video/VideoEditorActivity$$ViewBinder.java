/*
 * Connects the nine view fields of VideoEditorActivity to views inside a layout source through
 * ButterKnife. bind looks up each view by its resource id and casts it to the field's declared
 * type; unbind later sets every one of those fields back to null. The activity must call bind
 * before it touches any of these fields. findRequiredView fails when an id is absent, and its
 * error names the field given in the description string.
 */
package cn.solvoza.carya.activity.video;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.solvoza.carya.R;
import cn.solvoza.carya.view.CustomVideoView;
import cn.solvoza.carya.view.SeekBarPressure;

public class VideoEditorActivity$$ViewBinder<T extends cn.solvoza.carya.activity.video.VideoEditorActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused as a holder for each lookup before the cast into the matching
    // field.
    View view;
    view = finder.findRequiredView(source, R.id.systemVideoView, "field 'systemVideoView'");
    target.systemVideoView = finder.castView(view, R.id.systemVideoView, "field 'systemVideoView'");
    // The resource id seekBar_tg2 does not match the field name, so the description string carries
    // the field name for error messages.
    view = finder.findRequiredView(source, R.id.seekBar_tg2, "field 'seekBarPressures'");
    target.seekBarPressures = finder.castView(view, R.id.seekBar_tg2, "field 'seekBarPressures'");
    view = finder.findRequiredView(source, R.id.btnTailor, "field 'btnTailor'");
    target.btnTailor = finder.castView(view, R.id.btnTailor, "field 'btnTailor'");
    view = finder.findRequiredView(source, R.id.tvBack, "field 'tvBack'");
    target.tvBack = finder.castView(view, R.id.tvBack, "field 'tvBack'");
    view = finder.findRequiredView(source, R.id.btnPaly, "field 'btnPaly'");
    target.btnPaly = finder.castView(view, R.id.btnPaly, "field 'btnPaly'");
    view = finder.findRequiredView(source, R.id.btnShare, "field 'btnShare'");
    target.btnShare = finder.castView(view, R.id.btnShare, "field 'btnShare'");
    view = finder.findRequiredView(source, R.id.tvVideoStart, "field 'tvVideoStart'");
    target.tvVideoStart = finder.castView(view, R.id.tvVideoStart, "field 'tvVideoStart'");
    view = finder.findRequiredView(source, R.id.tvVideoEnd, "field 'tvVideoEnd'");
    target.tvVideoEnd = finder.castView(view, R.id.tvVideoEnd, "field 'tvVideoEnd'");
    view = finder.findRequiredView(source, R.id.tvPlayProgress, "field 'tvPlayProgress'");
    target.tvPlayProgress = finder.castView(view, R.id.tvPlayProgress, "field 'tvPlayProgress'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields means the activity keeps no view references once it is unbound.
    target.systemVideoView = null;
    target.seekBarPressures = null;
    target.btnTailor = null;
    target.tvBack = null;
    target.btnPaly = null;
    target.btnShare = null;
    target.tvVideoStart = null;
    target.tvVideoEnd = null;
    target.tvPlayProgress = null;
  }
}
