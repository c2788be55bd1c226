/*
 * Butter Knife binder for LocalTrackTestActivity: bind looks up nine views in source by id and
 * stores each, cast to its field's type, in the matching target field; unbind sets those same nine
 * fields back to null.
 */
package cn.solvoza.carya.activity.test.track;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.solvoza.carya.R;
import cn.solvoza.carya.view.SlideView;

import com.amap.api.maps.MapView;

public class LocalTrackTestActivity$$ViewBinder<T extends LocalTrackTestActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails, with the description string naming the field, when an id is absent
   * from source, so every id here must exist in the layout; castView converts the found View to
   * the field's declared type: MapView, TextView, SlideView or Button.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mapRacingMapView, "field 'mapRacingMapView'");
    target.mapRacingMapView = finder.castView(view, R.id.mapRacingMapView, "field 'mapRacingMapView'");
    view = finder.findRequiredView(source, R.id.tv_lapspeedmax, "field 'tvLapspeedmax'");
    target.tvLapspeedmax = finder.castView(view, R.id.tv_lapspeedmax, "field 'tvLapspeedmax'");
    view = finder.findRequiredView(source, R.id.tv_currenttime, "field 'tvCurrenttime'");
    target.tvCurrenttime = finder.castView(view, R.id.tv_currenttime, "field 'tvCurrenttime'");
    view = finder.findRequiredView(source, R.id.tv_currentspeed, "field 'tvCurrentspeed'");
    target.tvCurrentspeed = finder.castView(view, R.id.tv_currentspeed, "field 'tvCurrentspeed'");
    view = finder.findRequiredView(source, R.id.slider, "field 'slider'");
    target.slider = finder.castView(view, R.id.slider, "field 'slider'");
    view = finder.findRequiredView(source, R.id.btn_prepare_start, "field 'btnPrepareStart'");
    target.btnPrepareStart = finder.castView(view, R.id.btn_prepare_start, "field 'btnPrepareStart'");
    view = finder.findRequiredView(source, R.id.tv_lastTime, "field 'tvLastTime'");
    target.tvLastTime = finder.castView(view, R.id.tv_lastTime, "field 'tvLastTime'");
    view = finder.findRequiredView(source, R.id.tvNowCircleNum, "field 'tvNowCircleNum'");
    target.tvNowCircleNum = finder.castView(view, R.id.tvNowCircleNum, "field 'tvNowCircleNum'");
    view = finder.findRequiredView(source, R.id.tvBestCircleNum, "field 'tvBestCircleNum'");
    target.tvBestCircleNum = finder.castView(view, R.id.tvBestCircleNum, "field 'tvBestCircleNum'");
  }

  /**
   * Clears exactly the fields bind assigned, so a view added to bind must also be nulled here.
   */
  @Override public void unbind(T target) {
    target.mapRacingMapView = null;
    target.tvLapspeedmax = null;
    target.tvCurrenttime = null;
    target.tvCurrentspeed = null;
    target.slider = null;
    target.btnPrepareStart = null;
    target.tvLastTime = null;
    target.tvNowCircleNum = null;
    target.tvBestCircleNum = null;
  }
}
