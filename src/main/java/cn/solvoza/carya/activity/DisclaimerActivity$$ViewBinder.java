/*
 * Binds the disclaimer screen's website label, email label, content text and OK control to the
 * activity's fields, casting each found view to its field's type. unbind nulls all four fields.
 */
package cn.solvoza.carya.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.solvoza.carya.R;

public class DisclaimerActivity$$ViewBinder<T extends DisclaimerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvWebsite, "field 'tvWebsite'");
    target.tvWebsite = finder.castView(view, R.id.tvWebsite, "field 'tvWebsite'");
    view = finder.findRequiredView(source, R.id.tvEmail, "field 'tvEmail'");
    target.tvEmail = finder.castView(view, R.id.tvEmail, "field 'tvEmail'");
    view = finder.findRequiredView(source, R.id.tvContent, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tvContent, "field 'tvContent'");
    // btnOk is cast to TextView because that is the field's declared type; a Button would also
    // pass, since Button extends TextView.
    view = finder.findRequiredView(source, R.id.btnOk, "field 'btnOk'");
    target.btnOk = finder.castView(view, R.id.btnOk, "field 'btnOk'");
  }

  @Override public void unbind(T target) {
    target.tvWebsite = null;
    target.tvEmail = null;
    target.tvContent = null;
    target.btnOk = null;
  }
}
