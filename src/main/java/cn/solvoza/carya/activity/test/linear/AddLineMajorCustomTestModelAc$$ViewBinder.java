/*
 * Binds the name input and the five slot labels of the major-mode group screen to its activity and
 * releases them again. Each view is found by its layout id, cast to the field's type and assigned
 * in turn. Every field that bind sets is nulled by unbind, so the two methods must stay in step.
 */
package cn.solvoza.carya.activity.test.linear;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.solvoza.carya.R;

public class AddLineMajorCustomTestModelAc$$ViewBinder<T extends AddLineMajorCustomTestModelAc>
        implements ButterKnife.ViewBinder<T> {
    /**
     * Each required lookup fails when its id is absent, naming the field in the error. One
     * EditText and five TextViews are bound in the same order as the slot indexes the activity
     * uses.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.edtAddLineMajorCustomTestName, "field 'edtName'");
        target.edtName = finder.castView(view, R.id.edtAddLineMajorCustomTestName, "field 'edtName'");
        view = finder.findRequiredView(source, R.id.tvAddLineMajorCustomTestOne, "field 'tvOne'");
        target.tvOne = finder.castView(view, R.id.tvAddLineMajorCustomTestOne, "field 'tvOne'");
        view = finder.findRequiredView(source, R.id.tvAddLineMajorCustomTestTwo, "field 'tvTwo'");
        target.tvTwo = finder.castView(view, R.id.tvAddLineMajorCustomTestTwo, "field 'tvTwo'");
        view = finder.findRequiredView(source, R.id.tvAddLineMajorCustomTestThree, "field 'tvThree'");
        target.tvThree = finder.castView(view, R.id.tvAddLineMajorCustomTestThree, "field 'tvThree'");
        view = finder.findRequiredView(source, R.id.tvAddLineMajorCustomTestFor, "field 'tvFor'");
        target.tvFor = finder.castView(view, R.id.tvAddLineMajorCustomTestFor, "field 'tvFor'");
        view = finder.findRequiredView(source, R.id.tvAddLineMajorCustomTestFive, "field 'tvFive'");
        target.tvFive = finder.castView(view, R.id.tvAddLineMajorCustomTestFive, "field 'tvFive'");
    }

    /**
     * Clears all six references so the activity no longer points at the released views.
     */
    @Override
    public void unbind(T target) {
        target.edtName = null;
        target.tvOne = null;
        target.tvTwo = null;
        target.tvThree = null;
        target.tvFor = null;
        target.tvFive = null;
    }
}
