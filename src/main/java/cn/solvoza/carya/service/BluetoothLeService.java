package cn.solvoza.carya.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import cn.solvoza.carya.util.BlueToothUtils;
import cn.solvoza.carya.util.MyLog;

import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

/**
 * Bound service that holds the GATT link to the GPS box. It reports through app broadcasts that
 * receiver.BluetoothReceiver turns into EventBus events; it posts no events itself. GATT reads and
 * descriptor writes are queued so that only one is pending at a time.
 */
public class BluetoothLeService extends Service {
    private final static String ACTION_GATT_CONNECTED = "com.example.bluetooth.le.ACTION_GATT_CONNECTED";
    private final static String ACTION_GATT_DISCONNECTED = "com.example.bluetooth.le.ACTION_GATT_DISCONNECTED";
    private final static String ACTION_GATT_SERVICES_DISCOVERED = "com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED";
    private final static String ACTION_DATA_AVAILABLE = "com.example.bluetooth.le.ACTION_DATA_AVAILABLE";
    private final static String EXTRA_DATA = "com.example.bluetooth.le.EXTRA_DATA";
    private static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final IBinder mBinder = new LocalBinder();
    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothGatt mBluetoothGatt;
    // Queued GATT operations: a BluetoothGattDescriptor to write or a characteristic to read.
    private final LinkedList<Object> mOperations = new LinkedList<Object>();
    private boolean mBusy = false;

    public class LocalBinder extends Binder {
        public BluetoothLeService getService() {
            return BluetoothLeService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        close();
        return super.onUnbind(intent);
    }

    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                broadcastUpdate(ACTION_GATT_CONNECTED, null);
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                clearOperations();
                broadcastUpdate(ACTION_GATT_DISCONNECTED, null);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                broadcastUpdate(ACTION_GATT_SERVICES_DISCOVERED, null);
            } else {
                MyLog.log("onServicesDiscovered status: " + status);
            }
        }

        // From API 33 the framework's byte[] forms set the characteristic's value and call these.
        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                broadcastUpdate(ACTION_DATA_AVAILABLE, characteristic.getValue());
            }
            operationDone();
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            broadcastUpdate(ACTION_DATA_AVAILABLE, characteristic.getValue());
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            operationDone();
        }
    };

    private void broadcastUpdate(String action, byte[] data) {
        Intent intent = new Intent(action);
        intent.setPackage(getPackageName());
        if (data != null) {
            intent.putExtra(EXTRA_DATA, data);
        }
        sendBroadcast(intent);
    }

    /**
     * @return false when Bluetooth is not available on this device.
     */
    public boolean initialize() {
        mBluetoothAdapter = BlueToothUtils.getBTAdapter(this);
        return mBluetoothAdapter != null;
    }

    /**
     * Starts a connection to the device; a previous link is closed first.
     *
     * @return true when the connect request was started, false on any failure.
     */
    public boolean connect(String address) {
        if (mBluetoothAdapter == null || address == null) {
            return false;
        }
        close();
        try {
            BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
            mBluetoothGatt = device.connectGatt(this, false, mGattCallback);
        } catch (RuntimeException e) {
            // An invalid address or a missing Bluetooth permission.
            MyLog.log("connect failed: " + e);
            mBluetoothGatt = null;
        }
        return mBluetoothGatt != null;
    }

    public void disconnect() {
        if (mBluetoothGatt != null) {
            mBluetoothGatt.disconnect();
        }
    }

    private void close() {
        clearOperations();
        if (mBluetoothGatt != null) {
            mBluetoothGatt.close();
            mBluetoothGatt = null;
        }
    }

    public List<BluetoothGattService> getSupportedGattServices() {
        if (mBluetoothGatt == null) {
            return null;
        }
        return mBluetoothGatt.getServices();
    }

    public void readCharacteristic(BluetoothGattCharacteristic characteristic) {
        if (mBluetoothGatt == null || characteristic == null) {
            return;
        }
        addOperation(characteristic);
    }

    /**
     * Turns notifications on or off locally and writes the client configuration descriptor, without
     * which the device sends nothing.
     */
    public void setCharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean enabled) {
        if (mBluetoothGatt == null || characteristic == null) {
            return;
        }
        mBluetoothGatt.setCharacteristicNotification(characteristic, enabled);
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
        if (descriptor != null) {
            descriptor.setValue(enabled ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                    : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
            addOperation(descriptor);
        }
    }

    private synchronized void addOperation(Object operation) {
        mOperations.add(operation);
        if (!mBusy) {
            nextOperation();
        }
    }

    private synchronized void operationDone() {
        mBusy = false;
        nextOperation();
    }

    /**
     * Starts queued operations until one is accepted; its callback then starts the next one. The
     * callback may come before the start call returns.
     */
    private synchronized void nextOperation() {
        while (!mBusy && !mOperations.isEmpty() && mBluetoothGatt != null) {
            Object operation = mOperations.removeFirst();
            mBusy = true;
            boolean started;
            if (operation instanceof BluetoothGattDescriptor) {
                started = mBluetoothGatt.writeDescriptor((BluetoothGattDescriptor) operation);
            } else {
                started = mBluetoothGatt.readCharacteristic((BluetoothGattCharacteristic) operation);
            }
            if (!started) {
                mBusy = false;
            }
        }
    }

    private synchronized void clearOperations() {
        mOperations.clear();
        mBusy = false;
    }
}
