/*
 * On bind, looks up tvContent in the source view and assigns it to the activity's field; on
 * unbind, clears the field so the view is no longer held.
 */
package cn.solvoza.carya.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.solvoza.carya.R;

public class AboutCaryaActivity$$ViewBinder<T extends AboutCaryaActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvContent, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tvContent, "field 'tvContent'");
  }

  @Override public void unbind(T target) {
    target.tvContent = null;
  }
}
