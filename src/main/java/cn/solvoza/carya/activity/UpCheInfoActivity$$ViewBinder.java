/*
 * Connects the seven views of the car-edit screen to the matching fields of an UpCheInfoActivity.
 * bind looks up each id in the source, casts it and stores it in its field, and the quoted field
 * name appears in ButterKnife's error if a view is absent. unbind clears the same seven fields to
 * null, so the target no longer holds references to a discarded view hierarchy.
 */
package cn.solvoza.carya.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.solvoza.carya.R;

public class UpCheInfoActivity$$ViewBinder<T extends UpCheInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls does a required lookup, which fails rather than returning null, and then a
   * cast to the field's declared type, either TextView or Button.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvAddCheAcBrand, "field 'tvAddCheAcBrand'");
    target.tvAddCheAcBrand = finder.castView(view, R.id.tvAddCheAcBrand, "field 'tvAddCheAcBrand'");
    view = finder.findRequiredView(source, R.id.tvAddCheAcSerice, "field 'tvAddCheAcSerice'");
    target.tvAddCheAcSerice = finder.castView(view, R.id.tvAddCheAcSerice, "field 'tvAddCheAcSerice'");
    view = finder.findRequiredView(source, R.id.tvAddCheAcModel, "field 'tvAddCheAcModel'");
    target.tvAddCheAcModel = finder.castView(view, R.id.tvAddCheAcModel, "field 'tvAddCheAcModel'");
    view = finder.findRequiredView(source, R.id.tvAddCheAcPower, "field 'tvAddCheAcPower'");
    target.tvAddCheAcPower = finder.castView(view, R.id.tvAddCheAcPower, "field 'tvAddCheAcPower'");
    view = finder.findRequiredView(source, R.id.tvAddCheAcDevice, "field 'tvAddCheAcDevice'");
    target.tvAddCheAcDevice = finder.castView(view, R.id.tvAddCheAcDevice, "field 'tvAddCheAcDevice'");
    view = finder.findRequiredView(source, R.id.tvAddCheAcGai, "field 'tvAddCheAcGai'");
    target.tvAddCheAcGai = finder.castView(view, R.id.tvAddCheAcGai, "field 'tvAddCheAcGai'");
    view = finder.findRequiredView(source, R.id.btnAddCheAcOk, "field 'btnAddCheAcOk'");
    target.btnAddCheAcOk = finder.castView(view, R.id.btnAddCheAcOk, "field 'btnAddCheAcOk'");
  }

  /**
   * Clears exactly the fields bind set. After this the target's view fields are null, so nothing
   * may touch them until bind runs again.
   */
  @Override public void unbind(T target) {
    target.tvAddCheAcBrand = null;
    target.tvAddCheAcSerice = null;
    target.tvAddCheAcModel = null;
    target.tvAddCheAcPower = null;
    target.tvAddCheAcDevice = null;
    target.tvAddCheAcGai = null;
    target.btnAddCheAcOk = null;
  }
}
