/*
 * ButterKnife view binder for LocalTrackTestNoWindGoogleActivity. bind looks up each of sixteen
 * views by resource id in source and casts it into the matching activity field. unbind sets the
 * same sixteen fields back to null. Adding or removing a bound view means changing a lookup pair
 * in bind and a null line in unbind together.
 */
package cn.solvoza.carya.activity.test.track;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.solvoza.carya.R;
import cn.solvoza.carya.view.SlideView;

/**
 * T only has to extend the activity, so the binder also serves its subclasses. It writes the
 * fields directly from the same package, so those fields must stay non-private.
 */
public class LocalTrackTestNoWindGoogleActivity$$ViewBinder<T extends LocalTrackTestNoWindGoogleActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. Each find is followed at once by the cast into its
        // typed field.
        View view;
        // findRequiredView fails rather than returning null when the id is absent from source. The
        // quoted text only names the field in that error.
        view = finder.findRequiredView(source, R.id.tv_lapspeedmax, "field 'tvLapspeedmax'");
        target.tvLapspeedmax = finder.castView(view, R.id.tv_lapspeedmax, "field 'tvLapspeedmax'");
        view = finder.findRequiredView(source, R.id.tv_currenttime, "field 'tvCurrenttime'");
        target.tvCurrenttime = finder.castView(view, R.id.tv_currenttime, "field 'tvCurrenttime'");
        view = finder.findRequiredView(source, R.id.tv_currentspeed, "field 'tvCurrentspeed'");
        target.tvCurrentspeed = finder.castView(view, R.id.tv_currentspeed, "field 'tvCurrentspeed'");
        view = finder.findRequiredView(source, R.id.slider, "field 'slider'");
        // slider is cast to the app's SlideView, so the layout element with this id must be of
        // that type or the cast fails.
        target.slider = finder.castView(view, R.id.slider, "field 'slider'");
        view = finder.findRequiredView(source, R.id.btn_prepare_start, "field 'btnPrepareStart'");
        target.btnPrepareStart = finder.castView(view, R.id.btn_prepare_start, "field 'btnPrepareStart'");
        view = finder.findRequiredView(source, R.id.tvTrack2PointLat, "field 'tvTrack2PointLat'");
        target.tvTrack2PointLat = finder.castView(view, R.id.tvTrack2PointLat, "field 'tvTrack2PointLat'");
        view = finder.findRequiredView(source, R.id.tvTrack2PointLon, "field 'tvTrack2PointLon'");
        target.tvTrack2PointLon = finder.castView(view, R.id.tvTrack2PointLon, "field 'tvTrack2PointLon'");
        view = finder.findRequiredView(source, R.id.btnTrack2Ok, "field 'btnTrack2Ok'");
        target.btnTrack2Ok = finder.castView(view, R.id.btnTrack2Ok, "field 'btnTrack2Ok'");
        view = finder.findRequiredView(source, R.id.llotTrack2Point, "field 'llotTrack2Point'");
        target.llotTrack2Point = finder.castView(view, R.id.llotTrack2Point, "field 'llotTrack2Point'");
        view = finder.findRequiredView(source, R.id.tvTrack2PointName, "field 'tvTrack2PointName'");
        target.tvTrack2PointName = finder.castView(view, R.id.tvTrack2PointName, "field 'tvTrack2PointName'");
        view = finder.findRequiredView(source, R.id.imgTrack2Left, "field 'imgTrack2Left'");
        target.imgTrack2Left = finder.castView(view, R.id.imgTrack2Left, "field 'imgTrack2Left'");
        view = finder.findRequiredView(source, R.id.imgTrack2Center, "field 'imgTrack2Center'");
        target.imgTrack2Center = finder.castView(view, R.id.imgTrack2Center, "field 'imgTrack2Center'");
        view = finder.findRequiredView(source, R.id.imgTrack2Right, "field 'imgTrack2Right'");
        target.imgTrack2Right = finder.castView(view, R.id.imgTrack2Right, "field 'imgTrack2Right'");
        view = finder.findRequiredView(source, R.id.tv_lastTime, "field 'tvLastTime'");
        target.tvLastTime = finder.castView(view, R.id.tv_lastTime, "field 'tvLastTime'");
        view = finder.findRequiredView(source, R.id.tvNowCircleNum, "field 'tvNowCircleNum'");
        target.tvNowCircleNum = finder.castView(view, R.id.tvNowCircleNum, "field 'tvNowCircleNum'");
        view = finder.findRequiredView(source, R.id.tvBestCircleNum, "field 'tvBestCircleNum'");
        target.tvBestCircleNum = finder.castView(view, R.id.tvBestCircleNum, "field 'tvBestCircleNum'");
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the fields that bind set. After this the activity must not touch these
        // views.
        target.tvLapspeedmax = null;
        target.tvCurrenttime = null;
        target.tvCurrentspeed = null;
        target.slider = null;
        target.btnPrepareStart = null;
        target.tvTrack2PointLat = null;
        target.tvTrack2PointLon = null;
        target.btnTrack2Ok = null;
        target.llotTrack2Point = null;
        target.tvTrack2PointName = null;
        target.imgTrack2Left = null;
        target.imgTrack2Center = null;
        target.imgTrack2Right = null;
        target.tvLastTime = null;
        target.tvNowCircleNum = null;
        target.tvBestCircleNum = null;
    }
}
