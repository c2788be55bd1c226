/*
 * Copies the eight views of the test screen into LineCustomTestAc's bound fields, and clears them
 * again. bind looks up each id in source through the ButterKnife finder, casts the view to the
 * field's declared type and stores it on target. unbind sets the same fields back to null. The ids
 * and fields here must match the @Bind annotations and the layout, because a missing view makes
 * findRequiredView fail with the quoted field name in its message.
 */
package cn.solvoza.carya.activity.test.linear;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.solvoza.carya.R;
import cn.solvoza.carya.view.CardiographView;
import cn.solvoza.carya.view.ControlYibiaoView;
import cn.solvoza.carya.view.GCoordinateView;
import cn.solvoza.carya.view.PathView;
import cn.solvoza.carya.view.SatelliteYibiaoView;
import cn.solvoza.carya.view.YibiaoView;

public class LineCustomTestAc$$ViewBinder<T extends LineCustomTestAc> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView never hands back null: a missing id fails during bind and names the
        // field from the description string, so a layout change shows up before any data reaches
        // the views.
        view = finder.findRequiredView(source, R.id.dashboard, "field 'dashboard'");
        target.dashboard = finder.castView(view, R.id.dashboard, "field 'dashboard'");
        view = finder.findRequiredView(source, R.id.accuracy_text, "field 'accuracyTv'");
        target.accuracyTv = finder.castView(view, R.id.accuracy_text, "field 'accuracyTv'");
        view = finder.findRequiredView(source, R.id.distance_text, "field 'distanceTv'");
        target.distanceTv = finder.castView(view, R.id.distance_text, "field 'distanceTv'");
        view = finder.findRequiredView(source, R.id.mControlYibiaoView, "field 'mControlYibiaoView'");
        target.mControlYibiaoView = finder.castView(view, R.id.mControlYibiaoView, "field 'mControlYibiaoView'");
        view = finder.findRequiredView(source, R.id.mCardiographView, "field 'mCardiographView'");
        target.mCardiographView = finder.castView(view, R.id.mCardiographView, "field 'mCardiographView'");
        view = finder.findRequiredView(source, R.id.mPathView, "field 'mPathView'");
        target.mPathView = finder.castView(view, R.id.mPathView, "field 'mPathView'");
        view = finder.findRequiredView(source, R.id.mSatelliteYibiaoView, "field 'mSatelliteYibiaoView'");
        target.mSatelliteYibiaoView = finder.castView(view, R.id.mSatelliteYibiaoView, "field 'mSatelliteYibiaoView'");
        view = finder.findRequiredView(source, R.id.gCoordinateView, "field 'gCoordinateView'");
        target.gCoordinateView = finder.castView(view, R.id.gCoordinateView, "field 'gCoordinateView'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields drops the view references held by target; code in the activity that
        // runs after unbind would see null here.
        target.dashboard = null;
        target.accuracyTv = null;
        target.distanceTv = null;
        target.mControlYibiaoView = null;
        target.mCardiographView = null;
        target.mPathView = null;
        target.mSatelliteYibiaoView = null;
        target.gCoordinateView = null;
    }
}
