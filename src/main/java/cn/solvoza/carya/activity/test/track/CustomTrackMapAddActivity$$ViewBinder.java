/*
 * Connects the eight view fields of CustomTrackMapAddActivity to the views of its layout by
 * resource id, and releases them again. The activity calls ButterKnife.bind in onCreate, which
 * runs bind: each id is looked up in the source and cast to the field's declared type. unbind sets
 * the same eight fields back to null.
 */
package cn.solvoza.carya.activity.test.track;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import cn.solvoza.carya.R;

import com.amap.api.maps.MapView;

public class CustomTrackMapAddActivity$$ViewBinder<T extends CustomTrackMapAddActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup is required, so an id missing from the layout makes ButterKnife fail the
        // bind with an error that quotes the field description, instead of leaving the field null.
        view = finder.findRequiredView(source, R.id.edtCustomTrackName, "field 'edtCustomTrackName'");
        // castView converts the found View to the field's type (EditText, MapView, Button or
        // ImageView) so it can be assigned without an explicit cast.
        target.edtCustomTrackName = finder.castView(view, R.id.edtCustomTrackName, "field 'edtCustomTrackName'");
        view = finder.findRequiredView(source, R.id.edtCustomTrackRegion, "field 'edtCustomTrackRegion'");
        target.edtCustomTrackRegion = finder.castView(view, R.id.edtCustomTrackRegion, "field 'edtCustomTrackRegion'");
        view = finder.findRequiredView(source, R.id.mapRacingMapView, "field 'mapRacingMapView'");
        target.mapRacingMapView = finder.castView(view, R.id.mapRacingMapView, "field 'mapRacingMapView'");
        view = finder.findRequiredView(source, R.id.edtCustomTrackMapAddAcKeyword, "field 'edtCustomTrackMapAddAcKeyword'");
        target.edtCustomTrackMapAddAcKeyword = finder.castView(view, R.id.edtCustomTrackMapAddAcKeyword, "field 'edtCustomTrackMapAddAcKeyword'");
        view = finder.findRequiredView(source, R.id.btnCustomTrackMapAddAcSerach, "field 'btnCustomTrackMapAddAcSerach'");
        target.btnCustomTrackMapAddAcSerach = finder.castView(view, R.id.btnCustomTrackMapAddAcSerach, "field 'btnCustomTrackMapAddAcSerach'");
        view = finder.findRequiredView(source, R.id.btnCustomTrackMapAddAcStart, "field 'btnCustomTrackMapAddAcStart'");
        target.btnCustomTrackMapAddAcStart = finder.castView(view, R.id.btnCustomTrackMapAddAcStart, "field 'btnCustomTrackMapAddAcStart'");
        view = finder.findRequiredView(source, R.id.btnCustomTrackMapAddAcEnd, "field 'btnCustomTrackMapAddAcEnd'");
        target.btnCustomTrackMapAddAcEnd = finder.castView(view, R.id.btnCustomTrackMapAddAcEnd, "field 'btnCustomTrackMapAddAcEnd'");
        // The layout id uses underscores while the field is camel case; the description names the
        // field, so an error points at the Java member.
        view = finder.findRequiredView(source, R.id.img_raocircle, "field 'imgRaocircle'");
        target.imgRaocircle = finder.castView(view, R.id.img_raocircle, "field 'imgRaocircle'");
    }

    @Override
    public void unbind(T target) {
        // After unbinding, any use of these fields in the activity sees null.
        target.edtCustomTrackName = null;
        target.edtCustomTrackRegion = null;
        target.mapRacingMapView = null;
        target.edtCustomTrackMapAddAcKeyword = null;
        target.btnCustomTrackMapAddAcSerach = null;
        target.btnCustomTrackMapAddAcStart = null;
        target.btnCustomTrackMapAddAcEnd = null;
        target.imgRaocircle = null;
    }
}
