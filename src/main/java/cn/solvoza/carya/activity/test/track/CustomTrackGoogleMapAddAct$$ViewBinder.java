/*
 * Wires the seven view fields of CustomTrackGoogleMapAddAct to their layout views and releases
 * them again. bind looks up each view by resource id in the given source, casts it to the field's
 * type and stores it on the target; unbind sets the same fields back to null so the target stops
 * holding the views.
 */
package cn.solvoza.carya.activity.test.track;

import android.view.View;

import butterknife.ButterKnife;

import cn.solvoza.carya.R;

public class CustomTrackGoogleMapAddAct$$ViewBinder<T extends CustomTrackGoogleMapAddAct> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Every lookup is required: ButterKnife's findRequiredView throws when the id is absent
        // from the source, and the quoted field description is what its error names, so a layout
        // without one of these ids fails here rather than later with a null field.
        view = finder.findRequiredView(source, R.id.edtCustomTrackName, "field 'edtCustomTrackName'");
        target.edtCustomTrackName = finder.castView(view, R.id.edtCustomTrackName, "field 'edtCustomTrackName'");
        view = finder.findRequiredView(source, R.id.edtCustomTrackRegion, "field 'edtCustomTrackRegion'");
        target.edtCustomTrackRegion = finder.castView(view, R.id.edtCustomTrackRegion, "field 'edtCustomTrackRegion'");
        view = finder.findRequiredView(source, R.id.edtCustomTrackMapAddAcKeyword, "field 'edtCustomTrackMapAddAcKeyword'");
        target.edtCustomTrackMapAddAcKeyword = finder.castView(view, R.id.edtCustomTrackMapAddAcKeyword, "field 'edtCustomTrackMapAddAcKeyword'");
        view = finder.findRequiredView(source, R.id.btnCustomTrackMapAddAcSerach, "field 'btnCustomTrackMapAddAcSerach'");
        target.btnCustomTrackMapAddAcSerach = finder.castView(view, R.id.btnCustomTrackMapAddAcSerach, "field 'btnCustomTrackMapAddAcSerach'");
        view = finder.findRequiredView(source, R.id.btnCustomTrackMapAddAcStart, "field 'btnCustomTrackMapAddAcStart'");
        target.btnCustomTrackMapAddAcStart = finder.castView(view, R.id.btnCustomTrackMapAddAcStart, "field 'btnCustomTrackMapAddAcStart'");
        view = finder.findRequiredView(source, R.id.btnCustomTrackMapAddAcEnd, "field 'btnCustomTrackMapAddAcEnd'");
        target.btnCustomTrackMapAddAcEnd = finder.castView(view, R.id.btnCustomTrackMapAddAcEnd, "field 'btnCustomTrackMapAddAcEnd'");
        view = finder.findRequiredView(source, R.id.img_raocircle, "field 'imgRaocircle'");
        target.imgRaocircle = finder.castView(view, R.id.img_raocircle, "field 'imgRaocircle'");
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the fields that bind sets, so the two lists have to change together when
        // a binding is added or removed.
        target.edtCustomTrackName = null;
        target.edtCustomTrackRegion = null;
        target.edtCustomTrackMapAddAcKeyword = null;
        target.btnCustomTrackMapAddAcSerach = null;
        target.btnCustomTrackMapAddAcStart = null;
        target.btnCustomTrackMapAddAcEnd = null;
        target.imgRaocircle = null;
    }
}
