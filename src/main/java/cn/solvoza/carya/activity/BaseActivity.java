/*
 * Base activity that every screen extends; it sets up the subclass layout and toolbar and runs a
 * shared Bluetooth LE device picker. OpenScanf starts a scan and shows a dialog. The scan callback
 * collects devices whose names contain "GEAR". After five seconds the scan stops and the dialog
 * shows either a device chooser or a failure view. Confirming a device binds BluetoothLeService,
 * and the service connection then connects to the chosen address. EventBus events (connected,
 * disconnected, services discovered, data available) update the static connection flag and the
 * status rows in the dialog. The static fields isconnect, mCarUids, mCarName and googleServiceFlag
 * are shared by every activity instance. OpenScanf must run before the confirm button, because it
 * creates the service intent, the scan callback and deviceQueue.
 */
package cn.solvoza.carya.activity;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.solvoza.carya.MyApplication;
import cn.solvoza.carya.R;
import cn.solvoza.carya.adapter.BigTreeAdapter;
import cn.solvoza.carya.adapter.BlueToothDeviceCheckAdapter;
import cn.solvoza.carya.adapter.FoundSelectCarAdapter;
import cn.solvoza.carya.bean.FoundSelectCarBean;
import cn.solvoza.carya.eventbus.EvensPgearChoose;
import cn.solvoza.carya.eventbus.Events;
import cn.solvoza.carya.receiver.BluetoothReceiver;
import cn.solvoza.carya.service.BluetoothLeService;
import cn.solvoza.carya.table.CarInfoTab;
import cn.solvoza.carya.util.BlueToothUtils;
import cn.solvoza.carya.util.DialogService;
import cn.solvoza.carya.util.IsNull;
import cn.solvoza.carya.util.MyLog;
import cn.solvoza.carya.util.TableOpration;
import cn.solvoza.carya.util.ToastUtil;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 所有acvtivity的父类，方便统修改与增加
 *
 */
public abstract class BaseActivity extends AppCompatActivity implements ActivityCompat.OnRequestPermissionsResultCallback {

    private Toolbar mToolbar;
    private AlertDialog blutoothAlerDialog;
    /**
     * Devices found in the current scan, with no two sharing an address. It backs
     * blueToothDeviceAdapter, and it is cleared by every ShowScaningDialog call and by the
     * disconnected event.
     */
    private List<BluetoothDevice> bluetoothDeviceList = new ArrayList<BluetoothDevice>();
    private BigTreeAdapter<BluetoothDevice> bluetoothDeviceBigTreeAdapter;
    private ListView mBlutoothListView;
    private BlueToothDeviceCheckAdapter blueToothDeviceAdapter;
    /**
     * Device picked by the confirm button, either singleDevice or the checked list row; its name
     * and address are copied into mDeviceName and mDeviceAddress.
     */
    private BluetoothDevice mDevice;
    public String mDeviceName;
    public String mDeviceAddress; //mac 地址
    private BluetoothLeService mBluetoothLeService; // 动作服务
    /**
     * Static, so a car picked in ShowChooseCar is visible from every activity;
     * unBindBluetoothService resets it to "".
     */
    public static String mCarUids = "";
    public static String mCarName = "testCar";
    public static boolean googleServiceFlag = true; //是否支持google服务
    private TextView mToolbarTitle;
    private TextView mToolbarSubTitle;
    private ImageView mToolbarImage;
    private String device_id;
    /**
     * Compared case-insensitively against each characteristic UUID in displayGattServices; only
     * matching characteristics get notifications enabled and a delayed read.
     */
    public static String HEART_RATE_MEASUREMENT = "0000ffe1-0000-1000-8000-00805f9b34fb"; //自己的蓝牙设备 处理的uuid
    /**
     * Non-null exactly while registered: onResume registers it and onStop unregisters it and sets
     * it back to null.
     */
    BluetoothReceiver mReceiver;
    /**
     * Built on the first OpenScanf call only; its null check also decides whether the scan
     * callback and deviceQueue still need creating.
     */
    private Intent gattServiceIntent;  //服务连接
    /**
     * Static connection flag shared by all activities; it is set from the connect() result, by the
     * connected event, and cleared by the disconnected event and unBindBluetoothService.
     */
    public static boolean isconnect = false; //是否连接
    private LinearLayout linearChoosePgear;
    private LinearLayout linearDevicerStatuView;
    private LinearLayout linearSerachDevicerView;
    private BluetoothDevice singleDevice;
    private LinearLayout linearSingleBindDevice;
    private TextView tvSingleBindDevice;
    /**
     * Reset to false by every OpenScanf; when true, the chooser shows singleDevice instead of the
     * list and the confirm button uses that device.
     */
    private boolean isSingleBindDevice;
    private TextView tvStatuReSerach;
    private TextView tvStatuDeviceName;
    private TextView tvStatuConnect, tvStatuData;
    private ImageView imgStatuConnect, imgStatuData;
    private TextView tvStatuNext;
    private LinearLayout linearScanFailure;
    /**
     * Last hex string received from the device; null or empty counts as "no data", both for the
     * data status row and for the Next button check.
     */
    private String bluetoothData; //判断与蓝牙硬件传输是否正常
    private Class cls;


    /**
     * 创建时调用
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {


        // The layout must be set before the findViewById calls below, or they all return null.
        super.onCreate(savedInstanceState);

        setContentView(getLayoutId());
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbarTitle = (TextView) this.findViewById(R.id.toolbar_title);
        mToolbarSubTitle = (TextView) this.findViewById(R.id.toolbar_subtitle);
        mToolbarImage = (ImageView) this.findViewById(R.id.toolbar_right_image);
        if (mToolbar != null) {
            this.setSupportActionBar(mToolbar);
        }
        // The title is shown in the custom TextView, so the action bar's built-in title is hidden
        // to avoid showing it twice.
        if (mToolbarTitle != null) {
            mToolbarTitle.setText(getTitle());
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        cls = this.getClass();
        MyLog.log("当前类：：：" + cls.toString());
        MyApplication.addActivity(this);

        // Registration makes the @Subscribe handlers below receive events; onDestroy unregisters,
        // so the pair spans the whole activity lifetime.
        EventBus.getDefault().register(this);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // A back arrow is added only when the layout has a toolbar and the subclass has not
        // overridden isShowBacking to return false.
        if (getToolbar() != null && isShowBacking()) {
            showBack();
        }

    }

    public TextView getToolbarTitle() {
        return mToolbarTitle;
    }

    public TextView getSubTitle() {
        return mToolbarSubTitle;
    }

    public ImageView getIoolbarRightImage() {
        return mToolbarImage;
    }

    /**
     * Without the custom title view, the title goes on the Toolbar itself, which is then set again
     * as the support action bar so the change is shown.
     */
    public void setToolBarTitle(CharSequence title) {
        if (mToolbarTitle != null) {
            mToolbarTitle.setText(title);
        } else {
            getToolbar().setTitle(title);
            setSupportActionBar(getToolbar());
        }
    }

    /* 获取Toolbar ， 子类可以继承 */
    public Toolbar getToolbar() {
        // Looked up on each call rather than reading the cached mToolbar, so it returns whatever
        // the current layout holds, or null.
        return (Toolbar) findViewById(R.id.toolbar);
    }

    private void showBack() {
        getToolbar().setNavigationIcon(R.drawable.btn_back);
        getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Subclasses override this to return false when they want no back arrow.
     */
    protected boolean isShowBacking() {
        return true;
    }

    /* 传入 Activity 布局资源 */
    protected abstract int getLayoutId();

    @Override
    protected void onResume() {
        super.onResume();

        // The null check prevents a second registration when onResume runs again without an onStop
        // in between; the filter covers the four GATT actions.
        if (mReceiver == null) {
            mReceiver = new BluetoothReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_CONNECTED");
            intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED");
            intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED");
            intentFilter.addAction("com.example.bluetooth.le.ACTION_DATA_AVAILABLE");
            this.registerReceiver(mReceiver, intentFilter);
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops any running LE scan when the activity leaves the screen; mContext is whatever
        // OpenScanf last received, and CloseScanf catches anything the stop throws.
        CloseScanf(mContext);
        if (mReceiver != null) {
            BaseActivity.this.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 判断是否支持google服务
     */
    public void GoogleServiceFlag() {
        // Clears the static flag when Play services report anything but SUCCESS; nothing here sets
        // it back to true, so one failed check stays in effect for every activity.
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = googleApiAvailability.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (googleApiAvailability.isUserResolvableError(resultCode)) {

            }
            googleServiceFlag = false;

        }
    }

    //成功连接到服务
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void connected(Events.connected msg) {
        // The toast and stopping the scan happen only when the flag was still false. If connect()
        // in onServiceConnected already returned true, this event sees isconnect true and skips
        // both steps.
        MyLog.printInfo("time", "connected-------------------------------------------------------");
        if (!isconnect) {//点击过确定才显示信息
            ToastUtil.showShort(BaseActivity.this, getString(R.string.Bluetooth_connection_is_successful));
            if (mLeScanCallback != null) {
                BlueToothUtils.getBTAdapter(BaseActivity.this).stopLeScan(mLeScanCallback);
            }
        }
        isconnect = true;
        setTextBluetoothConnectStatu();

    }

    //失去连接到服务
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disconnected(Events.disconnected msg) {
        // Tears down the binding and clears the found-device list, the flag and the stored data,
        // then refreshes both status rows so the dialog shows not connected and no data.
        MyLog.printInfo("time", "disconnected-------------------------------------------------------");
        bluetoothDeviceList.clear();

        // Checked before the flag is reset, so the toast appears only when a live connection is
        // lost, not on repeated disconnect events.
        if (isconnect) {//点击过确定才显示信息
            ToastUtil.showShort(BaseActivity.this, getString(R.string.Bluetooth_has_been_disconnected));
        }
        if (mBluetoothLeService != null) {
            unbindService(mServiceConnection);
            mBluetoothLeService = null;
        }
        isconnect = false;
        setTextBluetoothConnectStatu();
        bluetoothData = "";
        setTextBluetoothDataStatu();

    }

    /**
     * Stores the latest data and refreshes the data status row. An override that does not call
     * this body leaves both unchanged, and the Next button then keeps reporting a data error.
     */
    public void processDataBase(String hexStr) {
        bluetoothData = hexStr;
        setTextBluetoothDataStatu();

        MyLog.log(getClass().toString() + "hex::" + hexStr);

    }

    /**
     * 断开蓝牙软件连接
     */
    public void disBlueConnect() {
        // Asks the service to disconnect and then unbinds. isconnect is not changed here; the
        // disconnected event handler resets it.
        if (mBluetoothLeService != null) {
            mBluetoothLeService.disconnect();
            unbindService(mServiceConnection);
            mBluetoothLeService = null;
        }
    }

    /**
     * 发现GATT服务后的处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void gattServiceDisconverd(Events.gattServiceDisconverd msg) {

        // Runs only with a bound service that returns a service list. A count other than 5 shows a
        // toast with that count, but the services are still processed.
        if (mBluetoothLeService != null && mBluetoothLeService.getSupportedGattServices() != null) {

            if (mBluetoothLeService.getSupportedGattServices().size() != 5) {
                ToastUtil.showShort(BaseActivity.this, getString(R.string.service_character_size) + mBluetoothLeService.getSupportedGattServices().size());
            }
            MyLog.log("gattServiceDisconverd--displayGattServices" + mBluetoothLeService.getSupportedGattServices().size());
            displayGattServices(mBluetoothLeService.getSupportedGattServices());
        } else {
            MyLog.log("gattServiceDisconverd--mBluetoothLeService" + mBluetoothLeService + "--mBluetoothLeService.getSupportedGattServices()--" + (mBluetoothLeService == null ? null : mBluetoothLeService.getSupportedGattServices()));
            ToastUtil.showShort(BaseActivity.this, getString(R.string.failed_to_get_equipment_service));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void avaliable(Events.available available) {
        // Forwards the event's hex payload, so every received packet updates bluetoothData and the
        // data status row.
        processDataBase(available.hexStr);
    }


    /**
     * Rebuilt from the database on each ShowChooseCar call; it backs CarAdapter.
     */
    private List<FoundSelectCarBean> carbeans = new ArrayList<FoundSelectCarBean>(); // 已添加的车辆信息
    private FoundSelectCarAdapter CarAdapter;
    private AlertDialog chooseCarDialog;
    /**
     * Created on the main thread together with the activity, so all posted runnables run there.
     * removeCallbacksAndMessages(null) in the dialog buttons cancels every pending task, including
     * the 5 s scan timeout, the 3 s status delay and the 200 ms read.
     */
    private Handler mHandler = new Handler();

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void displayGattServices(List<BluetoothGattService> gattServices) {
        // For each characteristic whose UUID matches, notifications are enabled at once and a
        // single read is posted for 200 ms later. The read checks the service again because it may
        // be unbound during that delay. The caller has already checked that mBluetoothLeService is
        // non-null for the immediate call.
        if (gattServices == null)
            return;
        String uuid = null;

        // Loops through available GATT Services.
        for (BluetoothGattService gattService : gattServices) {

            List<BluetoothGattCharacteristic> gattCharacteristics =
                    gattService.getCharacteristics();
            for (final BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
                gattCharacteristic.getProperties();
                uuid = gattCharacteristic.getUuid().toString();
                if (uuid.equalsIgnoreCase(HEART_RATE_MEASUREMENT)) {
                    mHandler.postDelayed(new Runnable() {  //停顿200毫秒
                        @Override
                        public void run() { // 先读取一次
                            if (mBluetoothLeService != null)
                                mBluetoothLeService.readCharacteristic(gattCharacteristic);
                        }
                    }, 200);
                    mBluetoothLeService.setCharacteristicNotification(gattCharacteristic, true);
                    MyLog.log("mBluetoothLeService.setCharacteristicNotification时间");
                }
            }
        }
    }

    /**
     * One instance, created once in mLeScanCallback(); stopLeScan needs that same instance to stop
     * the scan that startLeScan began.
     */
    private BluetoothAdapter.LeScanCallback mLeScanCallback;


    private Context mContext;
    /**
     * Created in mLeScanCallback() and cleared in checkDeviceUserAddressOk, so OpenScanf must run
     * before a device is confirmed.
     */
    private List<BluetoothDevice> deviceQueue;

    /**
     * Entry point of the picker. It returns early with a toast when the platform is below API 18
     * or lacks the BLE feature. Otherwise it drops any existing connection and binding, switches
     * Bluetooth on if needed, opens the dialog and scans for five seconds.
     */
    public void OpenScanf(final Context context) {
        mContext = context;
        isSingleBindDevice = false;
        if (Build.VERSION.SDK_INT < 18) {
            Toast.makeText(context, context.getString(R.string.Mobile_phone_does_not_support_LEB_function), Toast.LENGTH_LONG).show();
            return;
        }
        if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            Toast.makeText(context, context.getString(R.string.Mobile_phone_does_not_support_LEB_function), Toast.LENGTH_LONG).show();
            return;
        }
        // Runs only on the first call, so the intent, the scan callback and deviceQueue are built
        // once and reused by later rescans.
        if (gattServiceIntent == null) {
            gattServiceIntent = new Intent(getApplicationContext(), BluetoothLeService.class);
            mLeScanCallback();
        }
        MyLog.log("重连················gattServiceIntent");

        // An existing connection is closed and the old binding released. A new bindService
        // therefore triggers onServiceConnected again, which connects to the newly chosen address.
        if (mBluetoothLeService != null && isconnect) {  //断开连接
            mBluetoothLeService.disconnect();
        }
        if (!BlueToothUtils.getBTAdapter(context).isEnabled()) {
            // 直接打开本地蓝牙
            BlueToothUtils.getBTAdapter(context).enable();
        }
        if (mBluetoothLeService != null) {
            MyLog.log("重连················unbindService(mBluetoothLeService");
            context.unbindService(mServiceConnection); // 解除绑定
            mBluetoothLeService = null;
        }
        blueToothDeviceAdapter = null;
        blueToothDeviceAdapter = new BlueToothDeviceCheckAdapter(bluetoothDeviceList, context);
        MyLog.log("重连················blueToothDeviceAdapter");
        // The dialog is built before scanning starts, so the views that showPgearSelect touches
        // exist by the time the callback reports its first device.
        ShowScaningDialog(context);  //展示扫描的界面
        MyLog.log("重连················ShowScaningDialog");
        BlueToothUtils.getBTAdapter(context).startLeScan(mLeScanCallback);
        // After 5000 ms the scan is stopped and the result is shown. For example, with two GEAR
        // devices found, the list appears; with none, the failure view appears. Cancel buttons
        // remove this task before it fires.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                CloseScanf(context);
                showPgearSelect();
            }
        }, 5000);

    }

    /**
     * Called for each newly found device and again at the 5 s timeout. With at least one device it
     * swaps the search animation for the chooser (list or single device); with none it shows the
     * failure view. It relies on ShowScaningDialog having assigned the views.
     */
    private void showPgearSelect() {
        if (bluetoothDeviceList.size() > 0) {
            if (!isSingleBindDevice) {
                mBlutoothListView.setVisibility(View.VISIBLE);
                linearSingleBindDevice.setVisibility(View.GONE);
                if (blueToothDeviceAdapter != null)
                    blueToothDeviceAdapter.notifyDataSetChanged();
            } else {
                mBlutoothListView.setVisibility(View.GONE);
                linearSingleBindDevice.setVisibility(View.VISIBLE);
                if (singleDevice != null)
                    tvSingleBindDevice.setText(singleDevice.getName());
            }
            linearSerachDevicerView.setVisibility(View.GONE);
            linearChoosePgear.setVisibility(View.VISIBLE);
        } else {
            linearSerachDevicerView.setVisibility(View.GONE);//正在搜索的加载动画
            linearScanFailure.setVisibility(View.VISIBLE);//搜索不到命令的视图
        }
    }

    public void ShowScaningDialog(final Context context) {     //展示扫描的对话框
        // Each call clears the device list and inflates a fresh dialog. Every view field is
        // reassigned, so handlers and status updates always refer to the newest dialog.
        foundLocalDevice = false;
        bluetoothDeviceList.clear();
        blutoothAlerDialog = new AlertDialog.Builder(context).create();
        View bluetoothView = LayoutInflater.from(context).inflate(R.layout.layout_bluetooth_scaning, null);
        linearSerachDevicerView = (LinearLayout) bluetoothView.findViewById(R.id.linearSerachDevicerView);//正在搜索的加载动画
        Button btnCancel = (Button) bluetoothView.findViewById(R.id.btnCancel);
        // Cancel during the search closes the dialog, stops the scan and drops the pending 5 s
        // timeout, so the chooser does not appear afterwards.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                blutoothAlerDialog.dismiss();
                CloseScanf(context);
                mHandler.removeCallbacksAndMessages(null);
            }
        });
        linearScanFailure = (LinearLayout) bluetoothView.findViewById(R.id.linearScanFailure);//显示没有找到设备的视图
        TextView tvReSerach = (TextView) bluetoothView.findViewById(R.id.tvReSerach);
        TextView tvCancel = (TextView) bluetoothView.findViewById(R.id.tvCancel);
        // Cancel on the failure view only closes the dialog, because the timeout that led here has
        // already stopped the scan.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                blutoothAlerDialog.dismiss();
                mHandler.removeCallbacksAndMessages(null);
            }
        });
        // Retry closes this dialog; OpenScanf then builds a new one and scans again.
        tvReSerach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                blutoothAlerDialog.dismiss();
                OpenScanf(context);
            }
        });

        //选择档位的视图
        linearChoosePgear = (LinearLayout) bluetoothView.findViewById(R.id.linearChoosePgear); //选择视图的
        mBlutoothListView = (ListView) bluetoothView.findViewById(R.id.lvPgearDevice); // 扫描成功，再列表中要选择的ListView
        linearSingleBindDevice = (LinearLayout) bluetoothView.findViewById(R.id.linearSingleBindDevice);//一个绑定的视图
        tvSingleBindDevice = (TextView) bluetoothView.findViewById(R.id.tvSingleBindDevice);

        mBlutoothListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        blueToothDeviceAdapter = new BlueToothDeviceCheckAdapter(bluetoothDeviceList, context);
        TextView tvChoosePgearCancel = (TextView) bluetoothView.findViewById(R.id.tvChoosePgearCancel);
        TextView tvChoosePgearOk = (TextView) bluetoothView.findViewById(R.id.tvChoosePgearOk);
        mBlutoothListView.setAdapter(blueToothDeviceAdapter);
        // Row 0 is pre-checked, so getCheckedItemPosition returns 0 when the user confirms without
        // tapping a row.
        mBlutoothListView.setItemChecked(0, true);

        // The chosen device comes from singleDevice or from the checked row, and an exception from
        // the lookup is only printed. Its address is stored before binding, because
        // onServiceConnected connects to mDeviceAddress.
        tvChoosePgearOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSingleBindDevice) {
                    mDevice = singleDevice;
                } else {
                    try {
                        int positon = mBlutoothListView.getCheckedItemPosition(); //选择的设备
                        MyLog.log("positon--------------" + positon);
                        mDevice = blueToothDeviceAdapter.getItem(positon);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                mDeviceName = mDevice.getName();
                mDeviceAddress = mDevice.getAddress();
                DialogService.showWaitDialog(context, "");
                checkDeviceUserAddressOk();

            }
        });

        // In single-device mode with more than one device found, cancel falls back to the full
        // list. Otherwise it closes the dialog and cancels every pending handler task.
        tvChoosePgearCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSingleBindDevice) {
                    if (bluetoothDeviceList.size() > 1) {
                        blueToothDeviceAdapter.notifyDataSetChanged();
                        mBlutoothListView.setVisibility(View.VISIBLE);
                        linearSingleBindDevice.setVisibility(View.GONE);
                        isSingleBindDevice = false;
                    } else {
                        blutoothAlerDialog.dismiss();
                        mHandler.removeCallbacksAndMessages(null);
                    }
                } else {
                    blutoothAlerDialog.dismiss();
                    mHandler.removeCallbacksAndMessages(null);
                }

            }
        });
        // 显示连接的状态
        linearDevicerStatuView = (LinearLayout) bluetoothView.findViewById(R.id.linearDevicerStatuView);//设备 状态
        tvStatuReSerach = (TextView) bluetoothView.findViewById(R.id.tvStatuReSerach); // 重新搜索
        tvStatuDeviceName = (TextView) bluetoothView.findViewById(R.id.tvStatuDeviceName); // 设备状态
        tvStatuConnect = (TextView) bluetoothView.findViewById(R.id.tvStatuConnect); //连接状态
        tvStatuData = (TextView) bluetoothView.findViewById(R.id.tvStatuData); //连接状态
        imgStatuConnect = (ImageView) bluetoothView.findViewById(R.id.imgStatuConnect);//连接状态图标
        imgStatuData = (ImageView) bluetoothView.findViewById(R.id.imgStatuData);//连接状态图标
        tvStatuNext = (TextView) bluetoothView.findViewById(R.id.tvStatuNext);// 显示蓝牙的连接状态，可绑定
        // Next succeeds only when the device is connected and has sent data; otherwise a toast
        // names which of the two checks failed. On success it posts chooseDeviceOk.
        tvStatuNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isconnect)
                    ToastUtil.showShort(context, getString(R.string.bluetooth_no_connect));
                else if (IsNull.isNull(bluetoothData))
                    ToastUtil.showShort(context, getString(R.string.pgear_data_interaction_error));
                else {
                    blutoothAlerDialog.dismiss(); //关闭扫描蓝牙的连接
                    EventBus.getDefault().post(new EvensPgearChoose.chooseDeviceOk());  //蓝牙选择ok
                }

            }
        }); // 显示蓝牙的连接状态，可绑定
        // Retry from the status view disconnects first; OpenScanf then unbinds the service and
        // restarts the scan with a new dialog.
        tvStatuReSerach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyLog.log("重连················start");
                if (mBluetoothLeService != null) {
                    mBluetoothLeService.disconnect();//断开连接
                    MyLog.log("重连················mBluetoothLeService.disconnect()");
                }
                blutoothAlerDialog.dismiss();
                MyLog.log("重连················blutoothAlerDialog.dismiss()");
                OpenScanf(context);
            }
        }); // 重新搜索


        // No padding around the custom view, and touches outside the dialog do not dismiss it, so
        // the flow ends through its own buttons.
        blutoothAlerDialog.setView(bluetoothView, 0, 0, 0, 0);
        blutoothAlerDialog.setCanceledOnTouchOutside(false);
        blutoothAlerDialog.show();
        //第一步可选择 蓝牙设备
        //第二步绑定蓝牙设备
        //第三步显示蓝牙设备状态连接状态。
    }

    /**
     * Binds with BIND_AUTO_CREATE; the actual connect happens later in onServiceConnected. The
     * status view is scheduled to appear 3 s after binding is requested.
     */
    private void checkDeviceUserAddressOk() { // 检测设备地址正常
        deviceQueue.clear();
        boolean status = bindService(gattServiceIntent, mServiceConnection, Context.BIND_AUTO_CREATE); //绑定服务
        MyLog.log("绑定服务----status---" + status);
        setShowStatuView();
    }

    /**
     * Reads every CarInfoTab row and labels it with the brand alone, or brand-series when a series
     * name exists (brand "A" and series "B" give "A-B"). With no rows it shows a toast and offers
     * to add a car instead.
     */
    public void ShowChooseCar(final Context context) {
        carbeans.clear();
        List<CarInfoTab> bb = TableOpration.find(CarInfoTab.class);
        if (bb != null && bb.size() > 0) {
            for (int i = 0; i < bb.size(); i++) {
                MyLog.printInfo("TABLE", "SIZE::::::" + bb.get(i).toString());
                FoundSelectCarBean bean;
                if (IsNull.isNull(bb.get(i).getCarSeries_name())) {
                    bean = new FoundSelectCarBean(bb.get(i).getCarid(), bb.get(i).getCarBrand_name());
                    carbeans.add(bean);
                } else {
                    bean = new FoundSelectCarBean(bb.get(i).getCarid(), bb.get(i).getCarBrand_name() + "-" + bb.get(i).getCarSeries_name());
                    carbeans.add(bean);
                }
            }
            chooseCarDialog = new AlertDialog.Builder(context).create();
            View chooseCarView = LayoutInflater.from(context).inflate(R.layout.layout_choose_car_dialog, null);
            ListView mListView = (ListView) chooseCarView.findViewById(R.id.lvChooseCar);
            TextView tvCancel = (TextView) chooseCarView.findViewById(R.id.tvChooseCarCancel);
            CarAdapter = new FoundSelectCarAdapter(carbeans, context);
            mListView.setAdapter(CarAdapter);
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The choice goes into static fields so other activities can read it, and
                    // chooseCarOk is posted after the dialog closes.
                    FoundSelectCarBean bean = CarAdapter.getItem(position);
                    mCarUids = bean.getUid();
                    mCarName = bean.getName();
                    chooseCarDialog.dismiss();
                    EventBus.getDefault().post(new EvensPgearChoose.chooseCarOk());
                }
            });
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    chooseCarDialog.dismiss();
                }
            });
            chooseCarDialog.setView(chooseCarView);
            chooseCarDialog.show();
        } else {
            ToastUtil.showShort(context, context.getString(R.string.HasYetToAddVehicleInformation));
            ToAddCarInfo(context);
        }
    }

    /**
     * Confirm opens AddCheActivity; cancel only closes the prompt.
     */
    private void ToAddCarInfo(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(context.getString(R.string.whether_to_add_the_vehicles_now));
        builder.setTitle(context.getString(R.string.prompt));
        builder.setPositiveButton(context.getString(R.string.dl_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                startActivity(new Intent(context, AddCheActivity.class));
            }
        });

        builder.setNegativeButton(context.getString(R.string.dl_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * After 3000 ms the wait dialog closes and the search view gives way to the status view. Only
     * the data row is refreshed here; the connection row follows the connected and disconnected
     * events.
     */
    private void setShowStatuView() { //延迟显示状态视图
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                MyLog.log("OK-----------------------");
                DialogService.closeWaitDialog();
                linearSerachDevicerView.setVisibility(View.GONE);
                linearDevicerStatuView.setVisibility(View.VISIBLE);
                if (tvStatuDeviceName != null && mDeviceName != null) {
                    tvStatuDeviceName.setText(mDeviceName);
                }
                setTextBluetoothDataStatu();
            }
        }, 3000);
    }

    /**
     * tvStatuConnect stays null until a scan dialog has been built, so events arriving before then
     * change only the flag. imgStatuConnect comes from the same layout and is used alongside it.
     */
    private void setTextBluetoothConnectStatu() {
        if (tvStatuConnect != null)
            if (isconnect) {
                tvStatuConnect.setText(R.string.bluetooth_already_connect);
                imgStatuConnect.setImageResource(R.drawable.ble_data_light);
            } else {
                tvStatuConnect.setText(R.string.bluetooth_no_connect);
                imgStatuConnect.setImageResource(R.drawable.ble_data_error);
            }
    }

    /**
     * Null or empty bluetoothData shows the error text and icon; any other value shows the OK
     * state.
     */
    private void setTextBluetoothDataStatu() {
        if (tvStatuData != null)
            if (IsNull.isNull(bluetoothData)) {
                tvStatuData.setText(R.string.pgear_data_interaction_error);
                imgStatuData.setImageResource(R.drawable.ble_data_error);
            } else {
                tvStatuData.setText(R.string.pgear_data_interaction_ok);
                imgStatuData.setImageResource(R.drawable.ble_data_light);
            }
    }

    private boolean foundLocalDevice = false; //没有找到蓝牙设备

    /**
     * Builds deviceQueue and, on API 18 and above, the single scan callback reused by every later
     * scan.
     */
    private void mLeScanCallback() {
        deviceQueue = new ArrayList<BluetoothDevice>();
        if (Build.VERSION.SDK_INT >= 18) {
            mLeScanCallback =
                    new BluetoothAdapter.LeScanCallback() {

                        @Override
                        public void onLeScan(final BluetoothDevice device, int rssi, final byte[] scanRecord) {
                            MyLog.log("device  mingc::" + device.getName() + device.getAddress());
                            // Devices without a name are skipped, and only names containing "GEAR"
                            // are added.
                            if (IsNull.isNull(device.getName()))
                                return;
                            if (device.getName().contains("GEAR")) {
                                // The list change is posted to the UI thread, so the duplicate
                                // check and the add run on the same thread as every other use of
                                // bluetoothDeviceList.
                                synchronized (this) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // 跳过已在列表中的设备
                                            for (int i = 0; i < bluetoothDeviceList.size(); i++) {
                                                // Addresses are compared ignoring case, so a device
                                                // reported again by the scan leaves the list
                                                // unchanged instead of adding a second row.
                                                if (device.getAddress().equalsIgnoreCase(bluetoothDeviceList.get(i).getAddress()))
                                                    return;
                                            }
                                            bluetoothDeviceList.add(device);
                                            showPgearSelect();

                                        }
                                    });
                                }

                            }
                        }
                    };
        }
    }


    /**
     * Does nothing before the first OpenScanf, because the callback is still null. Any exception
     * from stopping the scan, for example with a null context from onStop, is caught and printed.
     */
    public void CloseScanf(Context context) {
        try {
            if (mLeScanCallback != null)
                BlueToothUtils.getBTAdapter(context).stopLeScan(mLeScanCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // 处理蓝牙连接服务
    private final ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            // The binder is cast to the service's LocalBinder. The initialize() result is not
            // acted on. connect() returns a boolean that is written straight into the static
            // isconnect flag.
            mBluetoothLeService = ((BluetoothLeService.LocalBinder) service).getService();

            if (!mBluetoothLeService.initialize()) {
            }

            // 自动连接生成的BLE设备
            MyLog.log("onServiceConnected-----------------------");

            isconnect = mBluetoothLeService.connect(mDeviceAddress);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Android calls this when the service connection is lost unexpectedly; only the
            // reference is dropped, and isconnect is left for the disconnected event to reset.
            mBluetoothLeService = null;
            MyLog.log("SIMPLE---------------断开连接:" + componentName);
        }
    };

    public void unBindBluetoothService() {

        // Unlike disBlueConnect, this clears the connection flag and the selected car uid and
        // unbinds without calling disconnect() first.
        if (mBluetoothLeService != null) {
            isconnect = false;
            mCarUids = "";
            unbindService(mServiceConnection);
            mBluetoothLeService = null;
        }

    }
}
