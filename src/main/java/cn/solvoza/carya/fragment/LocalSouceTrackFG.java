/*
 * Lists the signed-in user's locally stored track runs grouped by track name, and lets the user
 * select and delete runs. getData rebuilds the shared datas list from the database and then either
 * creates the adapter or tells it to refresh. It runs on first view creation, after a confirmed
 * delete, and on each RefrenshLocalSouceData event. Edit mode swaps layout1 for layout2 and shows
 * the adapter's checkboxes; img_del asks for confirmation, and the dialog listener performs the
 * deletes. The EventBus registration made in onCreate is removed in onDestroy.
 */
package cn.solvoza.carya.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.solvoza.carya.R;
import cn.solvoza.carya.adapter.TrackSouceAdapter;
import cn.solvoza.carya.bean.TrackSouceBean;
import cn.solvoza.carya.eventbus.EventsRefrenshData;
import cn.solvoza.carya.table.TrackSouceTab;
import cn.solvoza.carya.util.DebugDataOpration;
import cn.solvoza.carya.util.DialogService;
import cn.solvoza.carya.util.IsNull;
import cn.solvoza.carya.util.MyLog;
import cn.solvoza.carya.util.SPUtils;
import cn.solvoza.carya.util.TableOpration;
import cn.solvoza.carya.util.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LocalSouceTrackFG extends BaseFragment {
    private View views;
    private LayoutInflater mInflater;
    TrackSouceAdapter mAdapter;
    private ListView mListView;
    private View layout1;
    private View layout2;
    private TextView tv_num1;
    private TextView tv_num2;
    private ImageView img_manager;
    private ImageView img_del;
    private CheckBox checkbox;
    private Button btndelete;
    private TextView tv_ok;
    /**
     * Shared by both buttons of the delete confirmation dialog; only the positive button does any
     * work.
     */
    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:// "确认"按钮：删除所选记录
                    DialogService.showWaitDialog(LocalSouceTrackFG.this.getActivity(),"");
                    String data = mAdapter.getSelectNum();
                    // The selection string loses its last character and is split on commas, so a
                    // selection of "3,7," yields ids 3 and 7, each deleted as a TrackSouceTab row.
                    String []datas = data.substring(0,data.length()-1).split(",");
                    StringBuffer sb = new StringBuffer();
                    for(int i=0;i<datas.length;i++){
                        // Each id must parse as a long; each delete's result code is only logged,
                        // so a failed delete neither stops the loop nor shows a message.
                        int resultCode = TableOpration.delete(TrackSouceTab.class, Long.parseLong(datas[i]));
                        MyLog.printInfo("onStop", "第"+(i+1)+"条删除结果返回码：："+resultCode);
                    }
                    // Leaves edit mode and reloads; getData closes the wait dialog opened above.
                    layout2.setVisibility(View.GONE);
                    layout1.setVisibility(View.VISIBLE);
                    getData();
                    dialog.dismiss();
                    break;
                case DialogInterface.BUTTON_NEGATIVE:// "取消"第二个按钮取消对话框
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * The adapter is built on this instance, so getData clears and refills it in place rather than
     * replacing it.
     */
    private List<TrackSouceBean<TrackSouceTab>> datas = new ArrayList<TrackSouceBean<TrackSouceTab>>();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events reach this fragment for its
        // whole life, even while its view is gone.
        EventBus.getDefault().register(this);
        mInflater = LayoutInflater.from(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across view re-creation. A View can have only one parent, so
        // it is detached from the old container before being returned again. Listeners are wired
        // and data is loaded only on the first inflation.
        if (views != null) {
            if (views.getParent() != null) {
                ((ViewGroup) views.getParent()).removeView(views);
            }
        } else {
            views = mInflater.inflate(R.layout.fg_localsoucetrack, null);
            mListView = views.findViewById(R.id.localsoucetrack_lv);
            layout1 = views.findViewById(R.id.layout1);
            layout2 = views.findViewById(R.id.layout2);
            tv_num1 = views.findViewById(R.id.tv_num);
            tv_num2 = views.findViewById(R.id.tv_num2);
            tv_ok = views.findViewById(R.id.tv_ok);
            img_manager = views.findViewById(R.id.img_manager);
            img_del = views.findViewById(R.id.img_del);
            checkbox = views.findViewById(R.id.checkbox);
            btndelete = views.findViewById(R.id.btn_delete); 
            initListener();
            getData();
        }

        return views;
    }

    private void initListener() {
        img_manager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layout1.setVisibility(View.GONE);
                layout2.setVisibility(View.VISIBLE);
                // Checkboxes are shown only when at least one group exists; with no data the mode
                // still switches but nothing can be marked.
                if (datas.size()>0){
                    mAdapter.setCheckBoxVisibility();
                }
            }
        });
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Selects or clears every row at once through the adapter.
                mAdapter.check(isChecked);
            }
        });
        // Leaves edit mode, hiding the delete button and the row checkboxes.
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layout1.setVisibility(View.VISIBLE);
                layout2.setVisibility(View.GONE);
                btndelete.setVisibility(View.GONE);
                mAdapter.setCheckBoxGONE();
            }
        });
        img_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyLog.printInfo("onStop", "setOnClickListener:::::::"+mAdapter.getSelectNum());
                String data = mAdapter.getSelectNum();
                if (IsNull.isNull(data)){
                    ToastUtil.showShort(LocalSouceTrackFG.this.getActivity(),getString(R.string.Please_choose_delete_item));
                }else {
                    // Same parsing as the dialog listener, used here only to count ids for the
                    // message; "3,7," gives 2.
                    String []datas = data.substring(0,data.length()-1).split(",");

                    AlertDialog isExit = new AlertDialog.Builder(LocalSouceTrackFG.this.getActivity()).create();
                    // 设置对话框标题
                    isExit.setTitle(getString(R.string.prompt));
                    // 设置对话框消息
                    isExit.setMessage(getString(R.string.soucedelete1) +datas.length+ getString(R.string.soucedelete2));
                    // 添加选择按钮并注册监听
                    isExit.setButton(getString(R.string.dl_ok), listener);
                    isExit.setButton2(getString(R.string.dl_cancel), listener);
                    // 显示对话框
                    isExit.show();
                }
            }
        });
    }

    private void getData() {
        datas.clear();
        // Records are kept only when their user phone matches the saved USERNAME preference,
        // ignoring case.
        List<TrackSouceTab> listlines = DebugDataOpration.FindTrick();//查询所有测试迹线数据
        List<TrackSouceTab> listtrick = new ArrayList<TrackSouceTab>();
        String username = SPUtils.getValue(getActivity(), "USERNAME", "");
        for (int i = 0; i < listlines.size(); i++) {
            if (listlines.get(i).getUserphone().equalsIgnoreCase(username)) {
                listtrick.add(listlines.get(i));
            }
        }
        // Reverses the query order before grouping, so groups and the runs inside them appear in
        // the opposite order from the query.
        Collections.reverse(listtrick);
        // Shows the total number of matching runs, not the number of groups.
        tv_num1.setText("( "+listtrick.size()+" "+getString(R.string.times)+" )");
        // With no runs, a new adapter over the cleared list is set, so the list shows empty.
        if (listtrick.size() == 0) {
            MyLog.log("没有测试车速数据");
            mAdapter = new TrackSouceAdapter<TrackSouceTab>(datas, getActivity());
            mListView.setAdapter(mAdapter);
        } else {
            //这里开始处理数据
            List<String> mList = new ArrayList<>();
            // Collects distinct track names in first-seen order, using an exact, case-sensitive
            // match.
            for (int i = 0; i < listtrick.size(); i++) {
                if (!mList.contains(listtrick.get(i).getTrackname())){
                    mList.add(listtrick.get(i).getTrackname());
                }
            }
            // Each name then gathers its runs with a case-insensitive match. For runs on A, B, A
            // this gives group A with 2 runs and group B with 1. Names that differ only in case
            // become separate groups, and each of those groups holds the runs of both.
            for (int j = 0; j < mList.size(); j++) {
                List<TrackSouceTab> ll = new ArrayList<TrackSouceTab>();
                for (int k = 0; k < listtrick.size(); k++) {
                    if (listtrick.get(k).getTrackname().equalsIgnoreCase(mList.get(j))) {
                        ll.add(listtrick.get(k));
                    }
                }
                datas.add(new TrackSouceBean(mList.get(j),"track",ll));
            }
            for (int m = 0; m < datas.size(); m++) {
                MyLog.printInfo("ClipUtil", "赛道名称：："+datas.get(m).getName()+":-->跑了" + datas.get(m).getMlist().size() + "次");
            }
            // The adapter is created once and afterwards refreshed in place, because it wraps the
            // datas list.
            if (mAdapter == null){
                mAdapter = new TrackSouceAdapter<TrackSouceTab>(datas, getActivity());
                mListView.setAdapter(mAdapter);
            }else {
                mAdapter.notifyDataSetChanged();
            }
        }
        // Closes the wait dialog shown by the delete path.
        DialogService.closeWaitDialog();
    }



    private void Delete(String[] ids) {

    }

    /**
     * Delivered on the main thread, so getData can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefrenshLocalSouceData(EventsRefrenshData.RefrenshLocalSouceData event) {
        MyLog.printInfo("time", "RefrenshLocalSouceData------localSouceLineFg");
        getData();
    }

}
