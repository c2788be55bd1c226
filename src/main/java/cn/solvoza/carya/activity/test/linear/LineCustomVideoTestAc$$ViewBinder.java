/*
 * Connects the thirteen views of the video test layout to the activity's fields by id and casts
 * each to its declared type, then clears all of those fields again on unbind. Bind and unbind
 * cover the same set of fields, so a field added to one has to be added to the other.
 */
package cn.solvoza.carya.activity.test.linear;

import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.solvoza.carya.R;
import cn.solvoza.carya.androidrecording.grafika.AspectFrameLayout;
import cn.solvoza.carya.androidrecording.video.AdaptiveSurfaceView;
import cn.solvoza.carya.view.TrackVideoYibiaoView;

/**
 * The type parameter lets one binder fill in the fields of the activity or of any subclass of it,
 * since every assignment goes through target.
 */
public class LineCustomVideoTestAc$$ViewBinder<T extends cn.solvoza.carya.activity.test.linear.LineCustomVideoTestAc> implements ButterKnife.ViewBinder<T> {
    /**
     * The single view variable is reused for every lookup. Each findRequiredView call fails with
     * the quoted field description if the layout has no view with that id, so a missing view stops
     * binding at that point rather than leaving a field null.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.videoView, "field 'videoView'");
        // castView checks that the found view has the field's type and reports the same
        // description if it does not, so a layout that uses a different widget type fails here.
        target.videoView = (AdaptiveSurfaceView) finder.castView(view, R.id.videoView, "field 'videoView'");
        view = finder.findRequiredView(source, R.id.continuousCapture_surfaceView, "field 'continuousCaptureSurfaceView'");
        target.continuousCaptureSurfaceView = (SurfaceView) finder.castView(view, R.id.continuousCapture_surfaceView, "field 'continuousCaptureSurfaceView'");
        view = finder.findRequiredView(source, R.id.continuousCapture_afl, "field 'continuousCaptureAfl'");
        target.continuousCaptureAfl = (AspectFrameLayout) finder.castView(view, R.id.continuousCapture_afl, "field 'continuousCaptureAfl'");
        view = finder.findRequiredView(source, R.id.trackVideoYibiaoView, "field 'trackVideoYibiaoView'");
        target.trackVideoYibiaoView = (TrackVideoYibiaoView) finder.castView(view, R.id.trackVideoYibiaoView, "field 'trackVideoYibiaoView'");
        view = finder.findRequiredView(source, R.id.tvNowCircleNum, "field 'tvNowCircleNum'");
        target.tvNowCircleNum = (TextView) finder.castView(view, R.id.tvNowCircleNum, "field 'tvNowCircleNum'");
        view = finder.findRequiredView(source, R.id.tv_currenttime, "field 'tvCurrenttime'");
        target.tvCurrenttime = (TextView) finder.castView(view, R.id.tv_currenttime, "field 'tvCurrenttime'");
        view = finder.findRequiredView(source, R.id.tv_currentspeed, "field 'tvCurrentspeed'");
        target.tvCurrentspeed = (TextView) finder.castView(view, R.id.tv_currentspeed, "field 'tvCurrentspeed'");
        view = finder.findRequiredView(source, R.id.tvtrack, "field 'tvtrack'");
        target.tvtrack = (TextView) finder.castView(view, R.id.tvtrack, "field 'tvtrack'");
        view = finder.findRequiredView(source, R.id.tvDistance, "field 'tvDistance'");
        target.tvDistance = (TextView) finder.castView(view, R.id.tvDistance, "field 'tvDistance'");
        view = finder.findRequiredView(source, R.id.tvGvalue, "field 'tvGvalue'");
        target.tvGvalue = (TextView) finder.castView(view, R.id.tvGvalue, "field 'tvGvalue'");
        view = finder.findRequiredView(source, R.id.btnStart, "field 'btnStart'");
        target.btnStart = (Button) finder.castView(view, R.id.btnStart, "field 'btnStart'");
        view = finder.findRequiredView(source, R.id.llRecode, "field 'llRecode'");
        target.llRecode = (LinearLayout) finder.castView(view, R.id.llRecode, "field 'llRecode'");
        view = finder.findRequiredView(source, R.id.imgBack, "field 'imgBack'");
        target.imgBack = (ImageView) finder.castView(view, R.id.imgBack, "field 'imgBack'");
    }

    /**
     * Setting every bound field to null drops the activity's references to its views, so the views
     * can be collected once the screen goes away while the activity object is still reachable.
     */
    @Override
    public void unbind(T target) {
        target.videoView = null;
        target.continuousCaptureSurfaceView = null;
        target.continuousCaptureAfl = null;
        target.trackVideoYibiaoView = null;
        target.tvNowCircleNum = null;
        target.tvCurrenttime = null;
        target.tvCurrentspeed = null;
        target.tvtrack = null;
        target.tvDistance = null;
        target.tvGvalue = null;
        target.btnStart = null;
        target.llRecode = null;
        target.imgBack = null;
    }
}
