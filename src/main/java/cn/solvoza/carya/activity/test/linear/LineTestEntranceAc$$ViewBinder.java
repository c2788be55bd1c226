/*
 * Binds the views of LineTestEntranceAc through ButterKnife. bind looks up nine views by resource
 * id in source, casts each one to the type of its field and stores it in the matching field of the
 * target. unbind sets the same nine fields back to null. bind must run before the activity touches
 * any of these fields, and a view added to one method needs the matching line in the other.
 */
package cn.solvoza.carya.activity.test.linear;

import android.view.View;

import butterknife.ButterKnife;

import cn.solvoza.carya.R;

/**
 * The bound T lets the same binder fill the fields of LineTestEntranceAc or of any subclass, since
 * only those fields are written.
 */
public class LineTestEntranceAc$$ViewBinder<T extends cn.solvoza.carya.activity.test.linear.LineTestEntranceAc> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view comes from findRequiredView, so a layout that lacks one of these ids makes binding
   * fail, and the quoted field name says which one. The id and name passed to castView must match
   * the ones used to find that view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvLineTestEntranceAcBack, "field 'tvLineTestEntranceAcBack'");
    target.tvLineTestEntranceAcBack = finder.castView(view, R.id.tvLineTestEntranceAcBack, "field 'tvLineTestEntranceAcBack'");
    view = finder.findRequiredView(source, R.id.lvLineTestEntranceAcSystem, "field 'lvLineTestEntranceAcSystem'");
    target.lvLineTestEntranceAcSystem = finder.castView(view, R.id.lvLineTestEntranceAcSystem, "field 'lvLineTestEntranceAcSystem'");
    view = finder.findRequiredView(source, R.id.lvLineTestEntranceAcCustom, "field 'lvLineTestEntranceAcCustom'");
    target.lvLineTestEntranceAcCustom = finder.castView(view, R.id.lvLineTestEntranceAcCustom, "field 'lvLineTestEntranceAcCustom'");
    view = finder.findRequiredView(source, R.id.lvLineTestEntranceAcMajor, "field 'lvLineTestEntranceAcMajor'");
    target.lvLineTestEntranceAcMajor = finder.castView(view, R.id.lvLineTestEntranceAcMajor, "field 'lvLineTestEntranceAcMajor'");
    view = finder.findRequiredView(source, R.id.imgLineTestEntranceAcSet, "field 'imgLineTestEntranceAcSet'");
    target.imgLineTestEntranceAcSet = finder.castView(view, R.id.imgLineTestEntranceAcSet, "field 'imgLineTestEntranceAcSet'");
    view = finder.findRequiredView(source, R.id.btnNormal, "field 'btnNormal'");
    target.btnNormal = finder.castView(view, R.id.btnNormal, "field 'btnNormal'");
    view = finder.findRequiredView(source, R.id.btnVideo, "field 'btnVideo'");
    target.btnVideo = finder.castView(view, R.id.btnVideo, "field 'btnVideo'");
    view = finder.findRequiredView(source, R.id.btnCancel, "field 'btnCancel'");
    target.btnCancel = finder.castView(view, R.id.btnCancel, "field 'btnCancel'");
    view = finder.findRequiredView(source, R.id.selectTestMode, "field 'selectTestMode'");
    target.selectTestMode = finder.castView(view, R.id.selectTestMode, "field 'selectTestMode'");
  }

  /**
   * After this call the fields stay null until bind runs again, so the activity no longer holds
   * its views.
   */
  @Override public void unbind(T target) {
    target.tvLineTestEntranceAcBack = null;
    target.lvLineTestEntranceAcSystem = null;
    target.lvLineTestEntranceAcCustom = null;
    target.lvLineTestEntranceAcMajor = null;
    target.imgLineTestEntranceAcSet = null;
    target.btnNormal = null;
    target.btnVideo = null;
    target.btnCancel = null;
    target.selectTestMode = null;
  }
}
