/*
 * Shows custom tracks read from a JSON file on external storage and hands a tapped track to the
 * hosting CustomTrackListActivity. init reads and parses the file once, when the view is first
 * inflated, and fills the adapter's list. A tap converts the race into a CustomTrackTab, stores it
 * in the activity's tab field with isAdd cleared, then calls Check. The host must be a
 * CustomTrackListActivity, because every tap casts getActivity to that type.
 */
package cn.solvoza.carya.fragment;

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
import cn.solvoza.carya.adapter.CustomTrackListAdapter;
import cn.solvoza.carya.bean.CustomTrackListBean;
import cn.solvoza.carya.table.CustomTrackTab;
import cn.solvoza.carya.util.FileHelp;
import cn.solvoza.carya.util.GsonUtil;
import cn.solvoza.carya.util.MyLog;

import java.util.ArrayList;
import java.util.List;

public class OtherTrackListFragment extends Fragment {
    private View views;
    private LayoutInflater mInflater;
    private ListView lvCustomTrackListAcLocal;
    private CustomTrackListAdapter localCustomAdapter;
    private List<CustomTrackListBean.RacesBean> localCustomList=new ArrayList<>();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInflater = LayoutInflater.from(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated and init runs only once; later calls detach the cached view from
        // its old parent and return it.
        if (views != null) {
            if (views.getParent() != null) {
                ((ViewGroup) views.getParent()).removeView(views);
            }
        } else {
            views = mInflater.inflate(R.layout.fm_other_tracklist, null);
            lvCustomTrackListAcLocal = views.findViewById(R.id.lvCustomTrackListAcLocal);
            init();
        }
        return views;
    }

    private void init() {
        String track_custom = FileHelp.readFileSdcardFile("/mnt/sdcard/data/data/cn/carya/track/track_custom.txt");
        CustomTrackListBean customTrackListBean = GsonUtil.getInstance().fromJson(track_custom, CustomTrackListBean.class);
        // When parsing yields null, the list stays empty and the adapter shows no rows.
        if (customTrackListBean != null) {
            localCustomList.addAll(customTrackListBean.getRaces());
        }
        MyLog.log("initLocalCustomTrack.size:::" + localCustomList.size());
        localCustomAdapter=new CustomTrackListAdapter(localCustomList,getActivity());
        lvCustomTrackListAcLocal.setAdapter(localCustomAdapter);

        lvCustomTrackListAcLocal.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ((CustomTrackListActivity)getActivity()).isAdd = false;
                CustomTrackListBean.RacesBean bean = (CustomTrackListBean.RacesBean) localCustomAdapter.getItem(position);
                ((CustomTrackListActivity)getActivity()).tab = RacesBeanFormatCustomTrackTab(bean);
                ((CustomTrackListActivity)getActivity()).Check();
            }
        });
    }

    /**
     * Copies the race's line A points into the start left, center and right coordinates, and its
     * line B points into the end ones. The city is left empty, the creation time is the current
     * time in milliseconds as text, the bean's _id becomes net_id, and the id is set to the
     * constant 10001.
     */
    private CustomTrackTab RacesBeanFormatCustomTrackTab(CustomTrackListBean.RacesBean bean) {
        CustomTrackTab tab = new CustomTrackTab();
        tab.setTrackname(bean.getName());
        tab.setCityname("");
        tab.setCreatetime(System.currentTimeMillis()+"");
        tab.setStartleftlat(bean.getLine_a_l_lat());
        tab.setStartleftlng(bean.getLine_a_l_lon());
        tab.setStartcenterlat(bean.getLine_a_m_lat());
        tab.setStartcenterlng(bean.getLine_a_m_lon());
        tab.setStartrightlat(bean.getLine_a_r_lat());
        tab.setStartrightlng(bean.getLine_a_r_lon());
        tab.setEndleftlat(bean.getLine_b_l_lat());
        tab.setEndleftlng(bean.getLine_b_l_lon());
        tab.setEndcenterlat(bean.getLine_b_m_lat());
        tab.setEndcenterlng(bean.getLine_b_m_lon());
        tab.setEndrightlat(bean.getLine_b_r_lat());
        tab.setEndrightlng(bean.getLine_b_r_lon());
        tab.setIscircuit(bean.getIsCircuit());
        tab.setNet_id(bean.get_id());
        tab.setId(10001);
        return tab;
    }
}
