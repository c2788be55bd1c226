// Stand-in for the Bluetooth GPS box (a device, not rebuilt): answers the app's LE scan through
// Robolectric's Bluetooth shadows, accepts the GATT connection, offers service ffe0 with the
// notify/read characteristic ffe1 and sends text frames as notifications of at most 20 bytes.
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowLooper;

public class GpsBox {
    public static final String NAME = "P-GEAR 01";
    private static final String ADDRESS = "00:11:22:33:44:55";
    static final UUID SERVICE = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    static final UUID DATA = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
    static final UUID CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final BluetoothAdapter adapter;
    private final BluetoothDevice device;
    private final BluetoothGattCharacteristic data;
    private BluetoothGatt gatt;

    public GpsBox(Context context) {
        // the phone has Bluetooth LE, switched on
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        device = adapter.getRemoteDevice(ADDRESS);
        ShadowBluetoothDevice box = shadowOf(device);
        box.setName(NAME);
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        data = new BluetoothGattCharacteristic(DATA, BluetoothGattCharacteristic.PROPERTY_NOTIFY
                | BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ);
        data.addDescriptor(new BluetoothGattDescriptor(CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(data);
        box.setGattConnectionInterceptor(newGatt -> {
            gatt = newGatt;
            shadowOf(newGatt).addDiscoverableService(service);
            shadowOf(newGatt).allowCharacteristicNotification(data);
            // the link comes up a moment after the request, as a real box's does
            new Handler(Looper.getMainLooper()).post(() -> shadowOf(newGatt).notifyConnection(ADDRESS));
        });
    }

    /** Answers every running LE scan with this box's advertisement. */
    public void answerScan() {
        for (BluetoothAdapter.LeScanCallback callback : shadowOf(adapter).getLeScanCallbacks()) {
            callback.onLeScan(device, -50, new byte[0]);
        }
        ShadowLooper.idleMainLooper();
    }

    public boolean isConnected() {
        return gatt != null && shadowOf(gatt).isConnected();
    }

    /** Drops the link, as when the box is switched off. */
    public void switchOff() {
        shadowOf(gatt).notifyDisconnection(ADDRESS);
        ShadowLooper.idleMainLooper();
    }

    /** Sends one frame as notifications of at most 20 bytes. */
    public void send(String frame) {
        byte[] bytes = frame.getBytes(StandardCharsets.US_ASCII);
        for (int i = 0; i < bytes.length; i += 20) {
            byte[] chunk = Arrays.copyOfRange(bytes, i, Math.min(bytes.length, i + 20));
            data.setValue(chunk);
            shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, data, chunk);
        }
        ShadowLooper.idleMainLooper();
    }

    /** Sends the frames one a line, 10 a second of the main looper's clock. */
    public void play(List<String> frames) {
        for (String frame : frames) {
            if (!frame.trim().isEmpty()) {
                send(frame.trim());
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            }
        }
    }

    /** Sends the frames of a text file, one a line. */
    public void playFile(String path) throws IOException {
        play(Files.readAllLines(Paths.get(path), StandardCharsets.US_ASCII));
    }
}
