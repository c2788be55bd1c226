/*
 * Looks up the two feedback-screen views by id in the given source, stores them in the activity's
 * fields, and clears them again on unbind.
 */
package cn.solvoza.carya.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import cn.solvoza.carya.R;

public class FeedBackActivity$$ViewBinder<T extends FeedBackActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view must exist in source. The quoted field name only labels the error ButterKnife
   * reports when an id is missing.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edtFeedBackInfo, "field 'edtFeedBackInfo'");
    target.edtFeedBackInfo = finder.castView(view, R.id.edtFeedBackInfo, "field 'edtFeedBackInfo'");
    view = finder.findRequiredView(source, R.id.btnFeedBackCommit, "field 'btnFeedBackCommit'");
    target.btnFeedBackCommit = finder.castView(view, R.id.btnFeedBackCommit, "field 'btnFeedBackCommit'");
  }

  @Override public void unbind(T target) {
    target.edtFeedBackInfo = null;
    target.btnFeedBackCommit = null;
  }
}
