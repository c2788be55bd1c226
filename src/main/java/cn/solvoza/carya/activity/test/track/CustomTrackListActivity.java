/*
 * Shows two swipeable pages of track lists (the user's tracks, then other tracks) kept in step
 * with a two-button radio group, and routes both adding a track and starting a test on one. The
 * toolbar add icon opens a dialog that either needs a connected device (opening a scan first if
 * not) or opens a map screen; every add screen is started with ADD_TRACK, and a successful result
 * is handed to the first page. A test starts through Check, the two EventBus handlers and ToTest,
 * which picks one of four test screens from the stored map_type flag and the track's circuit
 * value.
 */
package cn.solvoza.carya.activity.test.track;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import cn.solvoza.carya.R;
import cn.solvoza.carya.activity.BaseActivity;
import cn.solvoza.carya.eventbus.EvensPgearChoose;
import cn.solvoza.carya.fragment.MyTrackListFragment;
import cn.solvoza.carya.fragment.OtherTrackListFragment;
import cn.solvoza.carya.table.CustomTrackTab;
import cn.solvoza.carya.util.IsNull;
import cn.solvoza.carya.util.MyLog;
import cn.solvoza.carya.util.SPUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CustomTrackListActivity extends BaseActivity {

    /**
     * Intent extra key; selectAddModel puts false under it when it opens either map add screen.
     */
    public final static String IS_USER_CUSTOM = "isUserCustom";
    /**
     * Read only by ToTest, which needs it non-null: its circuit value picks the screen and it is
     * passed on as the "CustomTrackTab" extra; nothing here assigns it.
     */
    public CustomTrackTab tab;
    public static String ISTEST = "";
    /**
     * Request code shared by every add screen; onActivityResult forwards only results carrying it.
     */
    public static final int ADD_TRACK = 1;
    private ViewPager viewPager;
    private RadioButton rbMy;
    private RadioButton rbOther;
    private RadioGroup radioGroup;
    /**
     * List order fixes the page indexes, 0 for my tracks and 1 for other tracks, which both
     * listeners rely on.
     */
    private List<Fragment> mTabContents = new ArrayList<Fragment>();
    private FragmentPagerAdapter mAdapter;
    private MyTrackListFragment myTrackListFragment;
    private OtherTrackListFragment otherTrackListFragment;

    public boolean isAdd = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_custom_track_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initToolbar();
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        rbMy = (RadioButton) findViewById(R.id.rbMy);
        rbOther = (RadioButton) findViewById(R.id.rbOther);
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        // Must run before setAdapter, because mAdapter stays null until initDatas builds it.
        initDatas();
        viewPager.setAdapter(mAdapter);
        // The two listeners sync both ways: a radio tap moves the pager, and a swipe re-checks the
        // matching radio button.
        radioGroup.setOnCheckedChangeListener(new CheckedChangeListener());
        viewPager.setOnPageChangeListener(new PageChangeListener());
    }

    private void initToolbar() {
        getToolbarTitle().setText(R.string.custom_track);
        getIoolbarRightImage().setImageResource(R.drawable.title_bar_icon_add);
        getIoolbarRightImage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectAddModel();

            }
        });
    }


    private void initDatas() {
        myTrackListFragment = new MyTrackListFragment();
        mTabContents.add(myTrackListFragment);
        otherTrackListFragment = new OtherTrackListFragment();
        mTabContents.add(otherTrackListFragment);
        // Hands back the two fragments built above instead of creating new ones, so
        // myTrackListFragment stays the live first page that onActivityResult calls.
        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public int getCount() {
                return mTabContents.size();
            }

            @Override
            public Fragment getItem(int position) {
                return mTabContents.get(position);
            }
        };
    }

    /**
     * Three outcomes: not connected opens a scan; connected with no car uids asks for a car (its
     * event leads to ToTest); connected with car uids goes straight to ToTest.
     */
    public void Check() {
        if (isconnect) {
            if (IsNull.isNull(mCarUids)) {
                ShowChooseCar(this);
            } else {
                ToTest();
            }
        } else {
            OpenScanf(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void chooseDeviceOk(EvensPgearChoose.chooseDeviceOk event) {
        // isAdd is set by selectAddModel, and the track lists clear it before they call Check, so a
        // device choice leads to the add screen only when the scan was opened from the add dialog.
        if (isAdd) {
            startActivityForResult(new Intent(this, ApplyRaceCutomTrackAddAc.class), ADD_TRACK);
        } else {
            // When this choice did not come from the add dialog, the flow continues to car
            // selection, whose event then calls ToTest.
            ShowChooseCar(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void chooseCarOk(EvensPgearChoose.chooseCarOk event) {
        ToTest();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled add screen, or any other request code, is not forwarded.
        if (requestCode == ADD_TRACK && resultCode == RESULT_OK) {
            // Keeps the low 16 bits of the request code; for ADD_TRACK 1 & 0xFFFF is still 1, so
            // the fragment sees the same code.
            myTrackListFragment.onActivityResult(requestCode & 0xFFFF, resultCode, data);
        }
    }

    private void ToTest() {
        // map_type defaults to false when never stored; true chooses the Google map screens. E.g.
        // true with circuit 1 opens LocalTrackTestGoogleActivity, false with circuit 0 opens
        // LocalTrackNoWindTestActivity.
        boolean flag = (boolean) SPUtils.getValue(this, "map_type", false);
        Intent in = new Intent();
        MyLog.log("isCircle-----" + tab.getIscircuit());
        if (flag) {
            // Only the exact value 1 picks the lap screen; any other value, such as 0 or 2, picks
            // the no-wind screen.
            if (tab.getIscircuit() == 1) {
                in.setClass(this, LocalTrackTestGoogleActivity.class);
            } else {
                in.setClass(this, LocalTrackTestNoWindGoogleActivity.class);
            }
        } else {
            if (tab.getIscircuit() == 1) {
                in.setClass(this, LocalTrackTestActivity.class);
            } else {
                in.setClass(this, LocalTrackNoWindTestActivity.class);
            }
        }
        in.putExtra("CustomTrackTab", tab);
        startActivity(in);
    }


    private class CheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.rbMy:
                    // setCurrentItem triggers onPageSelected, which checks these same buttons
                    // again; since they are already in that state, the calls change nothing.
                    rbMy.setChecked(true);
                    rbOther.setChecked(false);
                    viewPager.setCurrentItem(0);
                    break;
                case R.id.rbOther:
                    rbMy.setChecked(false);
                    rbOther.setChecked(true);
                    viewPager.setCurrentItem(1);
                    break;
                default:
                    break;
            }
        }
    }


    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Only two pages exist, so any other position is ignored.
            switch (position) {
                case 0:
                    rbMy.setChecked(true);
                    rbOther.setChecked(false);
                    break;
                case 1:
                    rbMy.setChecked(false);
                    rbOther.setChecked(true);
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    private void selectAddModel() {
        // Set as soon as the dialog opens, whether or not an option is then picked or the dialog
        // is cancelled.
        isAdd = true;
        MyLog.log("selectAddModel:::::::::");

        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.select_point_mode))
                .setSingleChoiceItems(new String[]{getString(R.string.device_select_point), getString(R.string.map_select_point)}, 0, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Dismissed on the first tap, so picking an item acts at once; item 0 is
                        // only shown pre-selected.
                        dialog.dismiss();
                        switch (which) {
                            case 0://选择设备打点
                                if (isconnect) {
                                    startActivityForResult(new Intent(CustomTrackListActivity.this, ApplyRaceCutomTrackAddAc.class), ADD_TRACK);
                                } else {
                                    // After the scan, chooseDeviceOk sees isAdd still true and
                                    // opens the add screen itself.
                                    OpenScanf(CustomTrackListActivity.this);
                                }
                                break;
                            case 1://选择地图打点
                                // Same map_type flag as ToTest, choosing between the Google and
                                // the other map add screen.
                                boolean flag = (boolean) SPUtils.getValue(CustomTrackListActivity.this, "map_type", false);
                                Intent in = new Intent();
                                if (flag) {
                                    in.setClass(CustomTrackListActivity.this, CustomTrackGoogleMapAddAct.class);
                                } else {
                                    in.setClass(CustomTrackListActivity.this, CustomTrackMapAddActivity.class);
                                }
                                in.putExtra(IS_USER_CUSTOM, false);
                                startActivityForResult(in, ADD_TRACK);
                                break;
                        }
                    }
                })
                .setNegativeButton(getString(R.string.dl_cancel), null)
                .show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, so the Bluetooth service is unbound as the last step of
        // teardown.
        unBindBluetoothService();
    }
}
