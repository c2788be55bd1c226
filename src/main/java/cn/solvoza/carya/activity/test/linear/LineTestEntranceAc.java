/*
 * Entry screen for linear tests: it lists stored CustomLineTestTab rows of type "system" and of
 * type "custom" plus all MajorLineModleGroupTab rows, and starts the matching test screen with the
 * car uid and the chosen row. A tap records the mode in selectCode and the row in a selection
 * field. choose() then scans for a device, asks for a car, or shows the selectTestMode panel. The
 * EventBus handlers resume this flow after a device or car is chosen, and btnNormal or btnVideo
 * branch on selectCode to pick the target screen.
 */
package cn.solvoza.carya.activity.test.linear;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.solvoza.carya.R;
import cn.solvoza.carya.activity.BaseActivity;
import cn.solvoza.carya.adapter.CustomLineMajorTestTabAdapter;
import cn.solvoza.carya.adapter.CustomLineTestTabAdapter;
import cn.solvoza.carya.eventbus.EvensPgearChoose;
import cn.solvoza.carya.table.CustomLineTestTab;
import cn.solvoza.carya.table.MajorLineModleGroupTab;
import cn.solvoza.carya.util.IsNull;
import cn.solvoza.carya.util.ListViewHelp;
import cn.solvoza.carya.util.MyLog;
import cn.solvoza.carya.util.TableOpration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LineTestEntranceAc extends BaseActivity {

    @Bind(R.id.tvLineTestEntranceAcBack)
    TextView tvLineTestEntranceAcBack;
    @Bind(R.id.lvLineTestEntranceAcSystem)
    ListView lvLineTestEntranceAcSystem;
    @Bind(R.id.lvLineTestEntranceAcCustom)
    ListView lvLineTestEntranceAcCustom;
    @Bind(R.id.lvLineTestEntranceAcMajor)
    ListView lvLineTestEntranceAcMajor;
    @Bind(R.id.imgLineTestEntranceAcSet)
    ImageView imgLineTestEntranceAcSet;

    /**
     * Adapters are rebuilt on each refresh rather than updated, so these fields point at the
     * adapter currently set on each ListView, and item clicks read rows back through them.
     */
    CustomLineTestTabAdapter mSystemAdapter;
    CustomLineTestTabAdapter mCustomAdapter;
    private CustomLineMajorTestTabAdapter mMajorAdapter;

    /**
     * Backing lists are cleared and refilled from the table on each refresh, and the same list
     * objects are handed to each new adapter.
     */
    List<CustomLineTestTab> mSystemLineTestTab = new ArrayList<>();
    List<CustomLineTestTab> mCustomLineTestTab = new ArrayList<>();
    List<MajorLineModleGroupTab> mMajorLineModleGroupTab = new ArrayList<>();

    /**
     * Row picked by the last tap. Modes 1 and 2 share selectCustomLineTestTab, while mode 3 uses
     * selectMajorLineModleGroupTab.
     */
    private CustomLineTestTab selectCustomLineTestTab;
    private MajorLineModleGroupTab selectMajorLineModleGroupTab;

    @Bind(R.id.btnNormal)
    Button btnNormal;
    @Bind(R.id.btnVideo)
    Button btnVideo;
    @Bind(R.id.btnCancel)
    Button btnCancel;
    @Bind(R.id.selectTestMode)
    LinearLayout selectTestMode;

    /**
     * Only 1, 2 or 3 are ever assigned, each by a tap in one of the three lists. Any other value
     * would make the mode buttons just hide the panel.
     */
    private int selectCode = 1;//1系统直线模式 2用户自定义模式 3：专家模式

    @Override
    protected int getLayoutId() {
        return R.layout.activity_line_test_entrance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before the refresh methods run, because those methods set adapters
        // on the bound ListViews.
        ButterKnife.bind(this);
        initToolbar();
        RefrenceSystem();
        RefrenceCustom();
        RefrenceMajor();
        initListener();
    }

    /**
     * Sets the title and makes the toolbar's right image open LineCustomSettingAc, the same screen
     * that imgLineTestEntranceAcSet opens.
     */
    private void initToolbar() {
        getToolbarTitle().setText(getString(R.string.linear_model));
        getIoolbarRightImage().setImageResource(R.drawable.icon_nagivation_setting);
        getIoolbarRightImage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LineTestEntranceAc.this, LineCustomSettingAc.class));
            }
        });
    }

    /**
     * 设备选择完成后，提示选择车辆
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void chooseDeviceOk(EvensPgearChoose.chooseDeviceOk event) {
        // Runs on the main thread. The car chooser shown here reports back through chooseCarOk.
        MyLog.log("chooseCarOk----------------");
        ShowChooseCar(this);
    }

    /**
     * After a car is chosen, expert mode (3) starts LinearMajorCustomTestAc directly with the car
     * uid and the chosen group. Modes 1 and 2 first show the normal-or-video panel.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void chooseCarOk(EvensPgearChoose.chooseCarOk event) {
        MyLog.log("chooseCarOk----------------");
        if (selectCode == 3) {
            Intent in = new Intent(this, LinearMajorCustomTestAc.class);
            in.putExtra("mCarUid", mCarUids);
            in.putExtra("intent_bean", selectMajorLineModleGroupTab);
            startActivity(in);
        } else {
            showDialog();
        }
    }

    /**
     * Loads rows whose type is "system", logs their count with each start and end speed, and puts
     * them in the first list.
     */
    private void RefrenceSystem() {
        mSystemLineTestTab.clear();
        mSystemLineTestTab.addAll(TableOpration.find(CustomLineTestTab.class, "type=?", "system"));
        MyLog.log("系统直线个数:::" + mSystemLineTestTab.size());
        for (int i = 0; i < mSystemLineTestTab.size(); i++) {
            MyLog.log("开始速度：：：" + mSystemLineTestTab.get(i).getStartspeed() + "::结束数据:::" + mSystemLineTestTab.get(i).getEndspeed());
        }
        mSystemAdapter = new CustomLineTestTabAdapter(mSystemLineTestTab, this);
        lvLineTestEntranceAcSystem.setAdapter(mSystemAdapter);
        // Follows setAdapter so it works on the adapter just set.
        ListViewHelp.setListViewHeighBasedOnChildren(lvLineTestEntranceAcSystem);
    }

    /**
     * Works like RefrenceSystem but for rows of type "custom"; its log line prints only the start
     * speed.
     */
    private void RefrenceCustom() {
        mCustomLineTestTab.clear();
        mCustomLineTestTab.addAll(TableOpration.find(CustomLineTestTab.class, "type=?", "custom"));
        for (int i = 0; i < mCustomLineTestTab.size(); i++) {
            MyLog.log("结束速度：：：" + mCustomLineTestTab.get(i).getStartspeed());
        }
        mCustomAdapter = new CustomLineTestTabAdapter(mCustomLineTestTab, this);
        lvLineTestEntranceAcCustom.setAdapter(mCustomAdapter);
        ListViewHelp.setListViewHeighBasedOnChildren(lvLineTestEntranceAcCustom);
    }

    /**
     * Loads every MajorLineModleGroupTab row, with no filter, into the expert list, which uses its
     * own adapter type.
     */
    private void RefrenceMajor() {
        mMajorLineModleGroupTab.clear();
        mMajorLineModleGroupTab.addAll(TableOpration.find(MajorLineModleGroupTab.class));
        for (int i = 0; i < mMajorLineModleGroupTab.size(); i++) {
            MyLog.log("专家模式名称：：：" + mMajorLineModleGroupTab.get(i).getName());
        }
        mMajorAdapter = new CustomLineMajorTestTabAdapter(mMajorLineModleGroupTab, this);
        lvLineTestEntranceAcMajor.setAdapter(mMajorAdapter);
        ListViewHelp.setListViewHeighBasedOnChildren(lvLineTestEntranceAcMajor);
    }

    /**
     * Wires the back text, the three lists, the settings image and the three panel buttons.
     */
    private void initListener() {
        tvLineTestEntranceAcBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lvLineTestEntranceAcSystem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A system row sets mode 1 and stores the row, then choose() runs the connection
                // and car checks.
                selectCode = 1;
                selectCustomLineTestTab = (CustomLineTestTab) mSystemAdapter.getItem(position);
                choose();
            }
        });
        lvLineTestEntranceAcCustom.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectCode = 2;
                selectCustomLineTestTab = (CustomLineTestTab) mCustomAdapter.getItem(position);
                choose();
            }
        });
        lvLineTestEntranceAcMajor.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Expert rows run the same checks as choose(). When a car is set, they start
                // LinearMajorCustomTestAc at once instead of showing the panel.
                selectCode = 3;
                selectMajorLineModleGroupTab = (MajorLineModleGroupTab) mMajorAdapter.getItem(position);
                if (isconnect) {
                    if (IsNull.isNull(mCarUids)) {
                        ShowChooseCar(LineTestEntranceAc.this);
                    } else {
                        Intent in = new Intent(LineTestEntranceAc.this, LinearMajorCustomTestAc.class);
                        in.putExtra("mCarUid", mCarUids);
                        in.putExtra("intent_bean", selectMajorLineModleGroupTab);
                        startActivity(in);
                    }

                } else {
                    OpenScanf(LineTestEntranceAc.this);
                }


            }
        });
        imgLineTestEntranceAcSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LineTestEntranceAc.this, LineCustomSettingAc.class));
            }
        });

        btnNormal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The panel is hidden first, so it closes whichever mode runs.
                selectTestMode.setVisibility(View.GONE);
                // Mode 1 passes only the MODE value of the chosen system row to
                // Linear2ModeActivity. Mode 2 passes the whole row to LineCustomTestAc as
                // intent_bean.
                if (selectCode == 1) {
                    Intent in = new Intent(LineTestEntranceAc.this, cn.solvoza.carya.activity.test.linear.Linear2ModeActivity.class);
                    Bundle mbundle = new Bundle();
                    in.putExtra("mCarUid", mCarUids);
                    in.putExtras(mbundle);
                    // Needs selectCustomLineTestTab to be set, which the system-row tap does
                    // before choose() can open the panel.
                    in.putExtra("MODE", selectCustomLineTestTab.getMode());
                    startActivity(in);
                } else if (selectCode == 2) {
                    Intent in = new Intent(LineTestEntranceAc.this, LineCustomTestAc.class);
                    in.putExtra("mCarUid", mCarUids);
                    in.putExtra("intent_bean", selectCustomLineTestTab);
                    startActivity(in);
                } else if (selectCode == 3) {
                    Intent in = new Intent(LineTestEntranceAc.this, LinearMajorCustomTestAc.class);
                    in.putExtra("mCarUid", mCarUids);
                    in.putExtra("intent_bean", selectMajorLineModleGroupTab);
                    startActivity(in);
                }
            }
        });
        btnVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same panel hiding and mode branching as btnNormal, but modes 1 and 2 open
                // Linear2ModeVideoActivity and LineCustomVideoTestAc. Mode 3 opens the same
                // LinearMajorCustomTestAc as btnNormal.
                selectTestMode.setVisibility(View.GONE);
                MyLog.log("选择的车是----" + mCarUids);
                if (selectCode == 1) {
                    Intent in = new Intent(LineTestEntranceAc.this, Linear2ModeVideoActivity.class);
                    Bundle mbundle = new Bundle();
                    in.putExtra("mCarUid", mCarUids);
                    in.putExtras(mbundle);
                    in.putExtra("MODE", selectCustomLineTestTab.getMode());
                    startActivity(in);
                } else if (selectCode == 2) {
                    Intent in = new Intent(LineTestEntranceAc.this, LineCustomVideoTestAc.class);
                    in.putExtra("mCarUid", mCarUids);
                    in.putExtra("intent_bean", selectCustomLineTestTab);
                    startActivity(in);
                } else if (selectCode == 3) {
                    Intent in = new Intent(LineTestEntranceAc.this, LinearMajorCustomTestAc.class);
                    in.putExtra("mCarUid", mCarUids);
                    in.putExtra("intent_bean", selectMajorLineModleGroupTab);
                    startActivity(in);
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only hides the panel; selectCode and the chosen row keep their values
                // until the next tap.
                selectTestMode.setVisibility(View.GONE);
            }
        });
    }

    /**
     * There are three outcomes. Without a connection it opens the device scan (OpenScanf). When
     * connected and IsNull.isNull(mCarUids) holds, it opens the car chooser. Otherwise it shows
     * the mode panel. The first two outcomes continue through the EventBus handlers.
     */
    private void choose() {
        if (isconnect) {
            if (IsNull.isNull(mCarUids)) {
                ShowChooseCar(LineTestEntranceAc.this);
            } else {
                showDialog();
            }
        } else {
            OpenScanf(LineTestEntranceAc.this);
        }
    }

    /**
     * The mode choice is the selectTestMode layout made visible in place, not a separate dialog,
     * and each of the three buttons sets it back to GONE.
     */
    private void showDialog() {
        selectTestMode.setVisibility(View.VISIBLE);

    }

    @Override
    protected void onResume() {
        // Reloads all three lists each time the screen comes back to the front, so rows changed
        // while another screen was open appear. On first start this repeats the loads already done
        // in onCreate.
        super.onResume();
        RefrenceSystem();
        RefrenceCustom();
        RefrenceMajor();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Calls unBindBluetoothService after the base teardown.
        unBindBluetoothService();
    }
}
