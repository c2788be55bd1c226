/*
 * Fills the view fields of a VPLineSyntheticAct from a view source and clears them again. bind
 * looks up each layout id through the ButterKnife finder, casts the view to the field's type and
 * stores it on the target; unbind sets the same 29 fields back to null, so any use of these views
 * after unbind meets null.
 */
package cn.solvoza.carya.activity.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.solvoza.carya.R;
import cn.solvoza.carya.view.CustomVideoView;
import cn.solvoza.carya.view.GCoordinateView;
import cn.solvoza.carya.view.TrackVideoSpeedView;
import cn.solvoza.carya.view.VideoLineView;

/**
 * Assigns the target's fields directly, so each of them must be visible from this package, not
 * private.
 */
public class VPLineSyntheticAct$$ViewBinder<T extends VPLineSyntheticAct> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One variable reused for every lookup; it holds each found view only until it is cast and
        // stored.
        View view;
        // findRequiredView throws, quoting "field 'androidVideoview'", when the id is absent from
        // source, so every id bound here must exist in the layout; castView reports the same text
        // when the view's type does not match the field.
        view = finder.findRequiredView(source, R.id.android_videoview, "field 'androidVideoview'");
        target.androidVideoview = finder.castView(view, R.id.android_videoview, "field 'androidVideoview'");
        view = finder.findRequiredView(source, R.id.trackVideoView, "field 'trackVideoView'");
        target.trackVideoView = finder.castView(view, R.id.trackVideoView, "field 'trackVideoView'");
        // Custom view classes are cast the same way, so the layout must declare a GCoordinateView
        // at this id, and likewise for the other custom views.
        view = finder.findRequiredView(source, R.id.gCoordinateView, "field 'gCoordinateView'");
        target.gCoordinateView = finder.castView(view, R.id.gCoordinateView, "field 'gCoordinateView'");
        view = finder.findRequiredView(source, R.id.imgUser, "field 'imgUser'");
        target.imgUser = finder.castView(view, R.id.imgUser, "field 'imgUser'");
        view = finder.findRequiredView(source, R.id.tvUser, "field 'tvUser'");
        target.tvUser = finder.castView(view, R.id.tvUser, "field 'tvUser'");
        view = finder.findRequiredView(source, R.id.tvCar, "field 'tvCar'");
        target.tvCar = finder.castView(view, R.id.tvCar, "field 'tvCar'");
        view = finder.findRequiredView(source, R.id.tvCarGai, "field 'tvCarGai'");
        target.tvCarGai = finder.castView(view, R.id.tvCarGai, "field 'tvCarGai'");
        view = finder.findRequiredView(source, R.id.imgWeather, "field 'imgWeather'");
        target.imgWeather = finder.castView(view, R.id.imgWeather, "field 'imgWeather'");
        view = finder.findRequiredView(source, R.id.tvTemperature, "field 'tvTemperature'");
        target.tvTemperature = finder.castView(view, R.id.tvTemperature, "field 'tvTemperature'");
        view = finder.findRequiredView(source, R.id.tvWindSpeed, "field 'tvWindSpeed'");
        target.tvWindSpeed = finder.castView(view, R.id.tvWindSpeed, "field 'tvWindSpeed'");
        view = finder.findRequiredView(source, R.id.tvCity, "field 'tvCity'");
        target.tvCity = finder.castView(view, R.id.tvCity, "field 'tvCity'");
        view = finder.findRequiredView(source, R.id.llWeather, "field 'llWeather'");
        target.llWeather = finder.castView(view, R.id.llWeather, "field 'llWeather'");
        view = finder.findRequiredView(source, R.id.llCopyRight, "field 'llCopyRight'");
        target.llCopyRight = finder.castView(view, R.id.llCopyRight, "field 'llCopyRight'");
        view = finder.findRequiredView(source, R.id.tvTime, "field 'tvTime'");
        target.tvTime = finder.castView(view, R.id.tvTime, "field 'tvTime'");
        view = finder.findRequiredView(source, R.id.tvDistance, "field 'tvDistance'");
        target.tvDistance = finder.castView(view, R.id.tvDistance, "field 'tvDistance'");
        // Each lookup stands alone, so the order of these pairs does not matter, and adding a
        // field needs one lookup here plus one null assignment in unbind.
        view = finder.findRequiredView(source, R.id.textView4, "field 'textView4'");
        target.textView4 = finder.castView(view, R.id.textView4, "field 'textView4'");
        view = finder.findRequiredView(source, R.id.tvSpeed, "field 'tvSpeed'");
        target.tvSpeed = finder.castView(view, R.id.tvSpeed, "field 'tvSpeed'");
        view = finder.findRequiredView(source, R.id.tvMaxG, "field 'tvMaxG'");
        target.tvMaxG = finder.castView(view, R.id.tvMaxG, "field 'tvMaxG'");
        view = finder.findRequiredView(source, R.id.tvHaiba, "field 'tvHaiba'");
        target.tvHaiba = finder.castView(view, R.id.tvHaiba, "field 'tvHaiba'");
        view = finder.findRequiredView(source, R.id.tvPodu, "field 'tvPodu'");
        target.tvPodu = finder.castView(view, R.id.tvPodu, "field 'tvPodu'");
        view = finder.findRequiredView(source, R.id.llResultInfo, "field 'llResultInfo'");
        target.llResultInfo = finder.castView(view, R.id.llResultInfo, "field 'llResultInfo'");
        // Only fields are stored for these images; no click listeners are attached here, so any
        // handling of them is set elsewhere.
        view = finder.findRequiredView(source, R.id.imgStart, "field 'imgStart'");
        target.imgStart = finder.castView(view, R.id.imgStart, "field 'imgStart'");
        view = finder.findRequiredView(source, R.id.imgClose, "field 'imgClose'");
        target.imgClose = finder.castView(view, R.id.imgClose, "field 'imgClose'");
        view = finder.findRequiredView(source, R.id.imgRecord, "field 'imgRecord'");
        target.imgRecord = finder.castView(view, R.id.imgRecord, "field 'imgRecord'");
        view = finder.findRequiredView(source, R.id.tvMode, "field 'tvMode'");
        target.tvMode = finder.castView(view, R.id.tvMode, "field 'tvMode'");
        view = finder.findRequiredView(source, R.id.videoLineView, "field 'videoLineView'");
        target.videoLineView = finder.castView(view, R.id.videoLineView, "field 'videoLineView'");
        // The "Pre" fields are bound from their own ids, separate from tvMode, tvTime and
        // llResultInfo.
        view = finder.findRequiredView(source, R.id.tvModePre, "field 'tvModePre'");
        target.tvModePre = finder.castView(view, R.id.tvModePre, "field 'tvModePre'");
        view = finder.findRequiredView(source, R.id.tvTimePre, "field 'tvTimePre'");
        target.tvTimePre = finder.castView(view, R.id.tvTimePre, "field 'tvTimePre'");
        view = finder.findRequiredView(source, R.id.llResultInfoPre, "field 'llResultInfoPre'");
        target.llResultInfoPre = finder.castView(view, R.id.llResultInfoPre, "field 'llResultInfoPre'");
    }

    /**
     * Drops only the target's references to the views; the views themselves and the layout are
     * left untouched.
     */
    @Override
    public void unbind(T target) {
        target.androidVideoview = null;
        target.trackVideoView = null;
        target.gCoordinateView = null;
        target.imgUser = null;
        target.tvUser = null;
        target.tvCar = null;
        target.tvCarGai = null;
        target.imgWeather = null;
        target.tvTemperature = null;
        target.tvWindSpeed = null;
        target.tvCity = null;
        target.llWeather = null;
        target.llCopyRight = null;
        target.tvTime = null;
        target.tvDistance = null;
        target.textView4 = null;
        target.tvSpeed = null;
        target.tvMaxG = null;
        target.tvHaiba = null;
        target.tvPodu = null;
        target.llResultInfo = null;
        target.imgStart = null;
        target.imgClose = null;
        target.imgRecord = null;
        target.tvMode = null;
        target.videoLineView = null;
        target.tvModePre = null;
        target.tvTimePre = null;
        target.llResultInfoPre = null;
    }
}
