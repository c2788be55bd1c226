/*
 * Copies the five views a MainActivity needs into its fields and clears them again. bind looks up
 * each id in the source through the finder as a required view, casts it to the field's type and
 * stores it, passing a field label the finder can use in its error. unbind sets the same five
 * fields to null, so the activity stops referring to those views.
 */
package cn.solvoza.carya.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.solvoza.carya.R;

public class MainActivity$$ViewBinder<T extends cn.solvoza.carya.activity.MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.tvSpeed, "field 'tvSpeed'");
    target.tvSpeed = finder.castView(view, R.id.tvSpeed, "field 'tvSpeed'");
    view = finder.findRequiredView(source, R.id.tvSouce, "field 'tvSouce'");
    target.tvSouce = finder.castView(view, R.id.tvSouce, "field 'tvSouce'");
    view = finder.findRequiredView(source, R.id.tvSetting, "field 'tvSetting'");
    target.tvSetting = finder.castView(view, R.id.tvSetting, "field 'tvSetting'");
    view = finder.findRequiredView(source, R.id.rlMain, "field 'rlMain'");
    target.rlMain = finder.castView(view, R.id.rlMain, "field 'rlMain'");
  }

  @Override public void unbind(T target) {
    target.content = null;
    target.tvSpeed = null;
    target.tvSouce = null;
    target.tvSetting = null;
    target.rlMain = null;
  }
}
