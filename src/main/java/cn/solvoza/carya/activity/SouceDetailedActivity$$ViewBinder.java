/*
 * Connects six views of the score-detail layout to the activity's fields, and later clears them.
 * bind looks up each id in source and casts the view to the field's declared type. unbind sets the
 * same six fields back to null, so adding a bound view here needs a matching line in both methods.
 */
package cn.solvoza.carya.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.solvoza.carya.R;

public class SouceDetailedActivity$$ViewBinder<T extends SouceDetailedActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * findRequiredView throws an exception naming the field when an id is absent from source, so a
     * layout missing any of these six views cannot bind.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.raceSouceDatailedAc_souceTv, "field 'raceSouceDatailedAcSouceTv'");
        target.raceSouceDatailedAcSouceTv = finder.castView(view, R.id.raceSouceDatailedAc_souceTv, "field 'raceSouceDatailedAcSouceTv'");
        view = finder.findRequiredView(source, R.id.raceSouceDatailedAc_achartLyt, "field 'raceSouceDatailedAcAchartLyt'");
        target.raceSouceDatailedAcAchartLyt = finder.castView(view, R.id.raceSouceDatailedAc_achartLyt, "field 'raceSouceDatailedAcAchartLyt'");
        view = finder.findRequiredView(source, R.id.raceSouceDatailedAc_lv, "field 'raceSouceDatailedAcLv'");
        target.raceSouceDatailedAcLv = finder.castView(view, R.id.raceSouceDatailedAc_lv, "field 'raceSouceDatailedAcLv'");
        view = finder.findRequiredView(source, R.id.tv_speed, "field 'tvSpeed'");
        target.tvSpeed = finder.castView(view, R.id.tv_speed, "field 'tvSpeed'");
        view = finder.findRequiredView(source, R.id.tv_distance, "field 'tvDistance'");
        target.tvDistance = finder.castView(view, R.id.tv_distance, "field 'tvDistance'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
        target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    }

    /**
     * After this runs, the fields hold no view references, and reading them gives null.
     */
    @Override
    public void unbind(T target) {
        target.raceSouceDatailedAcSouceTv = null;
        target.raceSouceDatailedAcAchartLyt = null;
        target.raceSouceDatailedAcLv = null;
        target.tvSpeed = null;
        target.tvDistance = null;
        target.tvTime = null;
    }
}
