/*
 * Binds the six views of the custom linear-test screen to the fields of its activity and releases
 * them again. The finder first looks up each view by its layout id and then casts it into the
 * matching field. Fields are released in the same set that was bound, so the two methods must be
 * changed together whenever a bound field is added or removed.
 */
package cn.solvoza.carya.activity.test.linear;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import cn.solvoza.carya.R;

public class AddLineCustomTestModelAc$$ViewBinder<T extends cn.solvoza.carya.activity.test.linear.AddLineCustomTestModelAc>
        implements ButterKnife.ViewBinder<T> {
    /**
     * Each required lookup fails if the id is missing from the source, and the quoted field
     * description is used in that error message. Each cast converts the found view to the field's
     * declared type, either ImageView or EditText.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.imgAddLineCustomTestModelSpeed, "field 'imgSpeed'");
        target.imgSpeed = finder.castView(view, R.id.imgAddLineCustomTestModelSpeed, "field 'imgSpeed'");
        view = finder.findRequiredView(source, R.id.edtAddLineCustomTestModelStartSpeed, "field 'tvStartSpeed'");
        target.tvStartSpeed = finder.castView(view, R.id.edtAddLineCustomTestModelStartSpeed, "field 'tvStartSpeed'");
        view = finder.findRequiredView(source, R.id.edtAddLineCustomTestModelEndSpeed, "field 'tvEndSpeed'");
        target.tvEndSpeed = finder.castView(view, R.id.edtAddLineCustomTestModelEndSpeed, "field 'tvEndSpeed'");
        view = finder.findRequiredView(source, R.id.imgAddLineCustomTestModelDistance, "field 'imgDistance'");
        target.imgDistance = finder.castView(view, R.id.imgAddLineCustomTestModelDistance, "field 'imgDistance'");
        view = finder.findRequiredView(source, R.id.edtAddLineCustomTestModelStartDistance,
                "field 'tvStartDistance'");
        target.tvStartDistance = finder.castView(view, R.id.edtAddLineCustomTestModelStartDistance,
                "field 'tvStartDistance'");
        view = finder.findRequiredView(source, R.id.edtAddLineCustomTestModelEndDistance, "field 'tvEndDistance'");
        target.tvEndDistance = finder.castView(view, R.id.edtAddLineCustomTestModelEndDistance, "field 'tvEndDistance'");
    }

    /**
     * Sets every field that bind filled back to null, so the activity no longer holds the views
     * once they are unbound.
     */
    @Override
    public void unbind(T target) {
        target.imgSpeed = null;
        target.tvStartSpeed = null;
        target.tvEndSpeed = null;
        target.imgDistance = null;
        target.tvStartDistance = null;
        target.tvEndDistance = null;
    }
}
