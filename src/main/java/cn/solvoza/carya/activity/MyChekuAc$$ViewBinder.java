/*
 * Fills the list view and add-car button fields of a MyChekuAc with views found by id in the
 * source, each looked up as required and cast to the field's type, and sets both fields back to
 * null on unbind.
 */
package cn.solvoza.carya.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.ButterKnife;

import cn.solvoza.carya.R;

public class MyChekuAc$$ViewBinder<T extends cn.solvoza.carya.activity.MyChekuAc> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.btnMyChekuAcAddCar, "field 'btnMyChekuAcAddCar'");
    target.btnMyChekuAcAddCar = finder.castView(view, R.id.btnMyChekuAcAddCar, "field 'btnMyChekuAcAddCar'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.btnMyChekuAcAddCar = null;
  }
}
