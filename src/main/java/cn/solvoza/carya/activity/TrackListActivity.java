/*
 * Loads two track lists from JSON files on external storage and shows one of them at a time in a
 * list, switched from a popup dialog opened by the toolbar's right image. mList is the one list
 * the adapter holds, so RefreneData refills it in place. Tapping a row turns that race into the
 * shared field tab. The flow then goes to a scan, a car choice or ToTest, depending on connection
 * state and mCarUids. The two subscriber methods resume that flow after a device or car is chosen,
 * and ToTest sends the tab to one of two test activities, picked by the "map_type" preference.
 */
package cn.solvoza.carya.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.solvoza.carya.R;
import cn.solvoza.carya.activity.test.track.LocalTrackTestActivity;
import cn.solvoza.carya.activity.test.track.LocalTrackTestGoogleActivity;
import cn.solvoza.carya.adapter.TrackListAdapter;
import cn.solvoza.carya.bean.TrackListBean;
import cn.solvoza.carya.eventbus.EvensPgearChoose;
import cn.solvoza.carya.table.CustomTrackTab;
import cn.solvoza.carya.util.FileHelp;
import cn.solvoza.carya.util.GsonUtil;
import cn.solvoza.carya.util.IsNull;
import cn.solvoza.carya.util.MyLog;
import cn.solvoza.carya.util.SPUtils;
import cn.solvoza.carya.view.RankDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TrackListActivity extends BaseActivity {

    private TrackListAdapter trackAdapter;
    private ListView listView;
    private RankDialog nagivivationDialog;
    /**
     * The adapter keeps this same instance, so it must be cleared and refilled in place, never
     * reassigned, or the list would stop showing updates.
     */
    private List<TrackListBean.RacesBean> mList = new ArrayList<>();
    private TrackListBean trackListBeanProfession;
    private TrackListBean trackListBeanKadin;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_track_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Init must come first: it parses both files and builds the adapter over mList, and
        // RefreneData(1) then fills mList with the professional list as the default view.
        Init();
        InitToolbar();
        RefreneData(1);
    }

    private void Init() {
        // Both lists are read from fixed absolute paths on the SD card.
        String track_profession = FileHelp.readFileSdcardFile("/mnt/sdcard/data/data/cn/carya/track/track_profession.txt");
        String track_kadin = FileHelp.readFileSdcardFile("/mnt/sdcard/data/data/cn/carya/track/track_kadin.txt");
        MyLog.log("track_profession--" + track_profession + "\n");
        MyLog.log("track_kadin--" + track_kadin);

        // If parsing throws, the bean that failed stays null, and so does the kadin bean if the
        // first parse failed; RefreneData then leaves the list empty for a null bean.
        try {
            trackListBeanProfession = GsonUtil.getInstance().fromJson(track_profession, TrackListBean.class);
            trackListBeanKadin = GsonUtil.getInstance().fromJson(track_kadin, TrackListBean.class);

        } catch (Exception e) {
            MyLog.log("exception--" + e.getMessage().toString());
            e.printStackTrace();
        }
        // This always logs 0, because mList is only filled by RefreneData after Init returns.
        MyLog.log("mList.size-----" + mList.size());
        listView = (ListView) findViewById(R.id.listView);
        trackAdapter = new TrackListAdapter(mList, this);
        listView.setAdapter(trackAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TrackListBean.RacesBean bean = (TrackListBean.RacesBean) trackAdapter.getItem(position);
                // The tab is built before any branch, so that later events and ToTest all see the
                // race that was tapped last.
                RacesBeanFormatCustomTrackTab(bean);
                // Not connected leads to a scan; connected with no car ids leads to a car choice;
                // otherwise the test starts at once.
                if (BaseActivity.isconnect) {
                    if (IsNull.isNull(mCarUids)) {
                        ShowChooseCar(TrackListActivity.this);
                    } else {
                        ToTest();
                    }
                } else {
                    OpenScanf(TrackListActivity.this);
                }

            }
        });
    }

    /**
     * A chosen device moves on to choosing a car, which in turn raises chooseCarOk.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void chooseDeviceOk(EvensPgearChoose.chooseDeviceOk event) {
        ShowChooseCar(TrackListActivity.this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void chooseCarOk(EvensPgearChoose.chooseCarOk event) {
        ToTest();
    }

    /**
     * A map_type of true opens the Google map test and false opens the other one; the default is
     * false. The tab sent is the one built on the last row click.
     */
    private void ToTest() {
        boolean flag = SPUtils.getValue(TrackListActivity.this, "map_type", false);
        Intent in = new Intent();
        if (flag) {
            in.setClass(TrackListActivity.this, LocalTrackTestGoogleActivity.class);
        } else {
            in.setClass(TrackListActivity.this, LocalTrackTestActivity.class);
        }
        in.putExtra("CustomTrackTab", tab);
        startActivity(in);
    }

    /**
     * Null until the first row click; each click replaces it.
     */
    private CustomTrackTab tab;

    /**
     * The race needs at least three start points: points 0, 1 and 2 become the left, centre and
     * right of the start line. The same three points are reused for the end line, so start and
     * finish are one gate, matching iscircuit 1. The city is empty, createtime is the current
     * epoch millis as text, and the local id is the fixed value 10001.
     */
    private void RacesBeanFormatCustomTrackTab(TrackListBean.RacesBean bean) {
        tab = new CustomTrackTab();
        tab.setTrackname(bean.getName());
        tab.setTrackname_en(bean.getName_en());
        tab.setCityname("");
        tab.setCreatetime(System.currentTimeMillis() + "");
        tab.setStartleftlat(bean.getStart_points().get(0).getLat());
        tab.setStartleftlng(bean.getStart_points().get(0).getLon());
        tab.setStartcenterlat(bean.getStart_points().get(1).getLat());
        tab.setStartcenterlng(bean.getStart_points().get(1).getLon());
        tab.setStartrightlat(bean.getStart_points().get(2).getLat());
        tab.setStartrightlng(bean.getStart_points().get(2).getLon());
        tab.setEndleftlat(bean.getStart_points().get(0).getLat());
        tab.setEndleftlng(bean.getStart_points().get(0).getLon());
        tab.setEndcenterlat(bean.getStart_points().get(1).getLat());
        tab.setEndcenterlng(bean.getStart_points().get(1).getLon());
        tab.setEndrightlat(bean.getStart_points().get(2).getLat());
        tab.setEndrightlng(bean.getStart_points().get(2).getLon());
        tab.setIscircuit(1);
        tab.setNet_id(bean.get_id());
        tab.setId(10001);
    }

    private void InitToolbar() {
        getToolbarTitle().setText(getString(R.string.regular_track));
        getIoolbarRightImage().setVisibility(View.VISIBLE);
        getIoolbarRightImage().setImageResource(R.drawable.rank_righttopselect);
        getIoolbarRightImage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNagivivationDialog();
            }
        });
    }

    /**
     * Type 1 shows the professional list and any other value shows the kadin list; for example,
     * RefreneData(2) with a null kadin bean shows an empty list. notifyDataSetChanged is skipped
     * while the adapter does not yet exist.
     */
    private void RefreneData(int type) {
        mList.clear();
        if (type == 1) {
            if (trackListBeanProfession != null) {
                mList.addAll(trackListBeanProfession.getRaces());
            }
        } else {
            if (trackListBeanKadin != null) {
                mList.addAll(trackListBeanKadin.getRaces());
            }
        }
        if (trackAdapter != null) {
            trackAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The dialog is created once and anchored with LEFT|TOP gravity at the right image's screen
     * position; later calls just show the same dialog again.
     */
    private void showNagivivationDialog() {
        if (nagivivationDialog == null) {
            int[] location = new int[2];
            getIoolbarRightImage().getLocationOnScreen(location);
            int x = location[0];
            int viewx = getIoolbarRightImage().getLeft();
            int y = location[1];
            nagivivationDialog = new RankDialog(this, R.style.dialog, moreHandle);

            Window window = nagivivationDialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            window.setGravity(Gravity.LEFT | Gravity.TOP);
            lp.x = x;   //新位置X坐标
            lp.y = y;
            window.setAttributes(lp);
            nagivivationDialog.setCanceledOnTouchOutside(true); // 点击Dialog外部时关闭
            nagivivationDialog.show();
        } else {
            nagivivationDialog.show();
        }
    }


    /**
     * Messages with what 11 carry the id of the clicked dialog row in arg1; any other what is
     * ignored. The dialog is dismissed after the choice is applied.
     */
    private Handler moreHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 11:
                    int id = msg.arg1;
                    OpearArticle(id);
                    nagivivationDialog.dismiss();
                    break;
            }
        }
    };

    /**
     * Each row id sets both the toolbar title and the list type; any other id changes nothing.
     */
    private void OpearArticle(int id) {
        switch (id) {
            case R.id.layoutRegularTrack:
                getToolbarTitle().setText(getString(R.string.regular_track));
                RefreneData(1);
                break;
            case R.id.layoutKadinTrack:
                getToolbarTitle().setText(getString(R.string.kadin_track));
                RefreneData(2);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinds the Bluetooth service after the base class has cleaned up.
        unBindBluetoothService();
    }
}
