/*
 * Shows a menu view with three rows, and each row opens a different activity through
 * ActivityUtil.switchTo. The drag-race row opens LineTestEntranceAc, the track row opens
 * TrackListActivity and the custom row opens CustomTrackListActivity. The view is inflated on the
 * first onCreateView and cached, so the click listeners are attached only once.
 */
package cn.solvoza.carya.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.solvoza.carya.R;
import cn.solvoza.carya.activity.TrackListActivity;
import cn.solvoza.carya.activity.test.linear.LineTestEntranceAc;
import cn.solvoza.carya.activity.test.track.CustomTrackListActivity;
import cn.solvoza.carya.util.ActivityUtil;

public class SpeedFragment extends Fragment {
    private View view;
    private LinearLayout rlDragRace;
    private LinearLayout rlTrackModel;
    private LinearLayout rlCustomModel;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // On later calls the cached view is returned as it is, without being detached from any
        // previous parent.
        if (view == null) {
            view = inflater.inflate(R.layout.fm_speed, null);
            rlDragRace = (LinearLayout) view.findViewById(R.id.rlDragRace);
            rlTrackModel = (LinearLayout) view.findViewById(R.id.rlTrackModel);
            rlCustomModel = (LinearLayout) view.findViewById(R.id.rlCustomModel);
            initListener();
        }
        return view;
    }

    /**
     * Each listener calls getActivity at click time, so it starts the activity from whichever
     * activity the fragment is attached to then.
     */
    private void initListener() {
        rlDragRace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.switchTo(getActivity(), LineTestEntranceAc.class);
            }
        });
        rlTrackModel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.switchTo(getActivity(), TrackListActivity.class);
            }
        });
        rlCustomModel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.switchTo(getActivity(), CustomTrackListActivity.class);
            }
        });
    }
}
