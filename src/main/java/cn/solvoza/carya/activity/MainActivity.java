/*
 * Runs the main screen, where three text views act as tabs that switch between a speed, a souce
 * and a setting fragment in one container and change the toolbar title. onCreate binds the views,
 * sets the title, prepares the wake lock and the tab list, adds the first fragments, wires the
 * clicks and starts a version check. A tab click goes through onClick, which picks an index, and
 * then showCurrentFragment, which hides the old fragment and shows the new one. The fragments and
 * tvViews lists share that 0 to 2 index. The back key asks before finishing, and a full wake lock
 * is held from onResume to onPause.
 */
package cn.solvoza.carya.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.solvoza.carya.R;
import cn.solvoza.carya.bean.VerSionBean;
import cn.solvoza.carya.eventbus.EventsRefrenshData;
import cn.solvoza.carya.fragment.SetFragment;
import cn.solvoza.carya.fragment.SouceFragment;
import cn.solvoza.carya.fragment.SpeedFragment;
import cn.solvoza.carya.net.IRequestCallback;
import cn.solvoza.carya.net.RequestFactory;
import cn.solvoza.carya.system.UrlValues;
import cn.solvoza.carya.util.AppUtil;
import cn.solvoza.carya.util.GsonUtil;
import cn.solvoza.carya.util.MyLog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Indexed like tvViews: 0 speed, 1 souce, 2 setting.
     */
    private List<Fragment> fragments;
    private int currentIndex = 0;
    /**
     * Index of the tab now shown, while currentIndex is the one just clicked. Both start at 0,
     * which matches the speed fragment shown by initFragments.
     */
    private int oldIndex = 0;
    private SpeedFragment speedFragment;
    private SouceFragment souceFragment;
    private SetFragment setFragment;

    @Bind(R.id.content)
    RelativeLayout content;
    @Bind(R.id.tvSpeed)
    TextView tvSpeed;
    @Bind(R.id.tvSouce)
    TextView tvSouce;
    @Bind(R.id.tvSetting)
    TextView tvSetting;
    @Bind(R.id.rlMain)
    RelativeLayout rlMain;

    private List<View> tvViews;

    /**
     * 屏幕唤醒
     */
    PowerManager powerManager = null;
    /**
     * Full wake lock, taken in onResume and released in onPause. It keeps the screen on while
     * this activity is in front.
     */
    PowerManager.WakeLock wakeLock = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before init and initOnClikListener, which use the bound text views and
        // would otherwise find the fields null.
        ButterKnife.bind(this);
        initToolbar();
        init();
        initFragments();
        initOnClikListener();
        checkVersion();
    }

    /**
     * Last parsed version response, kept so DowanNewApk can read its url when the dialog's confirm
     * button is pressed later.
     */
    private VerSionBean bean;

    /**
     * Asks the server for the latest version and shows a dialog with the update notes if that
     * version is newer than the installed version code. Only responses 200 and 201 are handled.
     * Any exception while parsing or comparing, such as a non-numeric version string, is caught
     * and logged, and a request failure is ignored, so startup goes on with no dialog.
     */
    private void checkVersion() {
        RequestFactory.getRequestManager().get(UrlValues.checkVersion + "?android_client_type=lite", new IRequestCallback() {
            @Override
            public void onSuccess(String resultValue, int responseCode) {
                if (responseCode == 200 || responseCode == 201) {
                    try {
                        bean = GsonUtil.getInstance().fromJson(resultValue, VerSionBean.class);
                        double appVersion = AppUtil.getAppVersionCode(MainActivity.this);
                        double netVersion = Double.parseDouble(bean.getVersion());
                        List<String> updateInfoList = bean.getUpdate_info();
                        // The message is a newline followed by each note and a newline, so notes
                        // "a" and "b" appear on their own lines after a blank first line.
                        StringBuffer sbUpdateInfo = new StringBuffer();
                        sbUpdateInfo.append("\n");
                        for (int i = 0; i < updateInfoList.size(); i++) {
                            sbUpdateInfo.append(updateInfoList.get(i));
                            sbUpdateInfo.append("\n");
                        }
                        MyLog.log("更新内容```："+sbUpdateInfo.toString());
                        // The comparison is strict: with installed code 12, a server version of
                        // "12" shows nothing, while "13" shows the dialog.
                        if (netVersion > appVersion) {
                            AlertDialog isExit = new AlertDialog.Builder(MainActivity.this).create();
                            isExit.setTitle(getString(R.string.found_new_version));
                            isExit.setMessage(sbUpdateInfo.toString());
                            // setButton and setButton2 fill the positive and negative slots, which
                            // Versionlistener tells apart by its which value.
                            isExit.setButton(getString(R.string.dl_ok), Versionlistener);
                            isExit.setButton2(getString(R.string.dl_cancel), Versionlistener);
                            isExit.show();
                        }
                    } catch (Exception e) {
                        MyLog.log("检测版本发生异常---" + e.getMessage());
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
            }
        });
    }

    DialogInterface.OnClickListener Versionlistener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Only the positive button acts; the negative one just lets the dialog close.
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:// "确认"按钮下载新版本
                    DowanNewApk();
                    break;
                case DialogInterface.BUTTON_NEGATIVE:// "取消"第二个按钮取消对话框
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Hands the download url from the server to ApkUpActivity under the key "url".
     */
    private void DowanNewApk() {
        Intent in = new Intent(MainActivity.this, ApkUpActivity.class);
        in.putExtra("url", bean.getUrl());
        startActivity(in);
    }


    @Override
    protected boolean isShowBacking() {
        return false;
    }

    private void initToolbar() {
        getToolbarTitle().setText(getString(R.string.Please_select_a_test_mode));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * The wake lock is only created here, and onResume acquires it. tvViews is filled in the same
     * order as fragments, so one index selects both a tab view and its fragment. tvSpeed starts
     * selected to match index 0.
     */
    private void init() {
        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = this.powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Lock");
        tvSpeed.setSelected(true);
        tvViews = new ArrayList<View>();
        tvViews.add(tvSpeed);
        tvViews.add(tvSouce);
        tvViews.add(tvSetting);
    }

    private void initFragments() {
        fragments = new ArrayList<Fragment>();
        speedFragment = new SpeedFragment();
        souceFragment = new SouceFragment();
        setFragment = new SetFragment();
        fragments.add(speedFragment);
        fragments.add(souceFragment);
        fragments.add(setFragment);
        // Only the speed and souce fragments are added now, with souce hidden. The setting
        // fragment is added the first time its tab is chosen, through the isAdded check in
        // showCurrentFragment.
        getSupportFragmentManager().beginTransaction().add(R.id.content, speedFragment).add(R.id.content, souceFragment).hide(souceFragment).show(speedFragment).commit();
    }

    private void initOnClikListener() {
        tvSpeed.setOnClickListener(this);
        tvSouce.setOnClickListener(this);
        tvSetting.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // A click on any other view leaves currentIndex unchanged, and showCurrentFragment then
        // does nothing.
        switch (view.getId()) {
            case R.id.tvSpeed:
                getToolbarTitle().setText(getString(R.string.Please_select_a_test_mode));
                currentIndex = 0;
                break;
            case R.id.tvSouce:
                getToolbarTitle().setText(R.string.my_souce);
                currentIndex = 1;
                break;
            case R.id.tvSetting:
                getToolbarTitle().setText(R.string.setting);
                currentIndex = 2;
                break;
        }
        showCurrentFragment(currentIndex);
    }

    /**
     * The parameter shadows the field of the same name, and nothing happens when the tab is
     * already shown. Going from 0 to 2, for example: tvSpeed is deselected and tvSetting selected,
     * speedFragment is hidden, setFragment is added if not yet added and then shown, and oldIndex
     * becomes 2.
     */
    private void showCurrentFragment(int currentIndex) {
        if (currentIndex != oldIndex) {
            tvViews.get(oldIndex).setSelected(false);
            tvViews.get(currentIndex).setSelected(true);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.hide(fragments.get(oldIndex));
            if (!fragments.get(currentIndex).isAdded()) {
                ft.add(R.id.content, fragments.get(currentIndex));
            }
            ft.show(fragments.get(currentIndex)).commit();
            oldIndex = currentIndex;
        }
    }


    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:// "确认"按钮退出程序
                    finish();
                    break;
                case DialogInterface.BUTTON_NEGATIVE:// "取消"第二个按钮取消对话框
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The back key opens an exit dialog whose confirm button calls finish. The method returns
     * false for every key and does not call super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AlertDialog isExit = new AlertDialog.Builder(this).create();
            isExit.setTitle(getString(R.string.prompt));
            isExit.setMessage(getString(R.string.Sure_you_want_to_exit));
            isExit.setButton(getString(R.string.dl_ok), listener);
            isExit.setButton2(getString(R.string.dl_cancel), listener);
            isExit.show();
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!wakeLock.isHeld()) {
            wakeLock.acquire();//屏幕常亮设置//锁屏解除
        }
        // Each return to the foreground posts a refresh event, so subscribers reload the local
        // souce data.
        EventBus.getDefault().post(new EventsRefrenshData.RefrenshLocalSouceData());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases the lock acquired in onResume.
        wakeLock.release();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // super already hands the fragment the results of what the fragment started; this hands on
        // those of what the activity started for it, such as the image picker.
        setFragment.onActivityResult(requestCode, resultCode, data);
    }
}
