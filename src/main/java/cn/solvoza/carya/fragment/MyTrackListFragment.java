/*
 * Lists CustomTrackTab rows from the database in a ListView through LocalTrackListAdapter. The
 * view is inflated once, and the adapter is bound to myTrackList, which loadTracks refills in
 * place before notifying the adapter. A tap hands the chosen row to the host activity with isAdd
 * false and calls its Check. The fragment therefore has to live inside CustomTrackListActivity.
 */
package cn.solvoza.carya.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.solvoza.carya.R;
import cn.solvoza.carya.activity.test.track.CustomTrackListActivity;
import cn.solvoza.carya.adapter.LocalTrackListAdapter;
import cn.solvoza.carya.table.CustomTrackTab;
import cn.solvoza.carya.util.TableOpration;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's own tracks from the database; a chosen one goes to the host CustomTrackListActivity.
 * The list is reloaded when the host reports a newly added track and each time the screen comes
 * back, as after a test.
 */
public class MyTrackListFragment extends Fragment {
    private View views;
    private LayoutInflater mInflater;
    private ListView lvMyTrackList;
    private LocalTrackListAdapter localTrackListAdapter;
    /**
     * The same list object the adapter holds. It is only cleared and refilled, never replaced, so
     * the adapter always sees current data.
     */
    private List<CustomTrackTab> myTrackList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflater taken from the activity, used in onCreateView in place of the one passed in.
        mInflater = LayoutInflater.from(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated once and reused, as in OtherTrackListFragment.
        if (views != null) {
            // A kept view still attached to an earlier container must be detached before it can be
            // returned and added again.
            if (views.getParent() != null) {
                ((ViewGroup) views.getParent()).removeView(views);
            }
        } else {
            // Inflated without a parent, so the root's layout attributes that depend on a parent
            // are not applied here.
            views = mInflater.inflate(R.layout.fm_my_tracklist, null);
            lvMyTrackList = (ListView) views.findViewById(R.id.lvMyTrackList);
            init();
        }
        return views;
    }

    private void init() {
        localTrackListAdapter = new LocalTrackListAdapter(myTrackList, getActivity());
        lvMyTrackList.setAdapter(localTrackListAdapter);
        lvMyTrackList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The host must be CustomTrackListActivity; any other host makes this cast throw
                // ClassCastException.
                CustomTrackListActivity activity = (CustomTrackListActivity) getActivity();
                activity.isAdd = false;
                // The adapter reads from the same list it displays, so the row at position is
                // exactly the one that was tapped.
                activity.tab = (CustomTrackTab) localTrackListAdapter.getItem(position);
                activity.Check();
            }
        });
    }

    private void loadTracks() {
        // Clearing first makes rows deleted from the table disappear; positions may shift with
        // each reload.
        myTrackList.clear();
        myTrackList.addAll(TableOpration.find(CustomTrackTab.class));
        localTrackListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadTracks();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The host passes on only a successful add; the result data is not needed.
        if (localTrackListAdapter != null) {
            loadTracks();
        }
    }
}
