/*
 * Connects the activity's four view fields to the views in its layout, and clears them again. bind
 * looks up each resource id in the given source through the finder and casts the found view to its
 * field's type. unbind sets the same four fields to null, so the target no longer holds any view
 * after it is released.
 */
package cn.solvoza.carya.activity.test.linear;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;

import cn.solvoza.carya.R;

public class LineCustomSettingAc$$ViewBinder<T extends LineCustomSettingAc> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is set in two steps, a required lookup and then a cast. The quoted text names the
   * field for the finder's error message when the id is missing or the view has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgLineCustomSettingAcCustom, "field 'imgLineCustomSettingAcCustom'");
    target.imgLineCustomSettingAcCustom = finder.castView(view, R.id.imgLineCustomSettingAcCustom, "field 'imgLineCustomSettingAcCustom'");
    view = finder.findRequiredView(source, R.id.lvLineCustomSettingAcCustom, "field 'lvLineCustomSettingAcCustom'");
    target.lvLineCustomSettingAcCustom = finder.castView(view, R.id.lvLineCustomSettingAcCustom, "field 'lvLineCustomSettingAcCustom'");
    view = finder.findRequiredView(source, R.id.imgLineCustomSettingAcMajor, "field 'imgLineCustomSettingAcMajor'");
    target.imgLineCustomSettingAcMajor = finder.castView(view, R.id.imgLineCustomSettingAcMajor, "field 'imgLineCustomSettingAcMajor'");
    view = finder.findRequiredView(source, R.id.lvLineCustomSettingAcMajor, "field 'lvLineCustomSettingAcMajor'");
    target.lvLineCustomSettingAcMajor = finder.castView(view, R.id.lvLineCustomSettingAcMajor, "field 'lvLineCustomSettingAcMajor'");
  }

  @Override public void unbind(T target) {
    target.imgLineCustomSettingAcCustom = null;
    target.lvLineCustomSettingAcCustom = null;
    target.imgLineCustomSettingAcMajor = null;
    target.lvLineCustomSettingAcMajor = null;
  }
}
