package cn.solvoza.carya.util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import java.io.UnsupportedEncodingException;

public class BlueToothUtils {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    public static BluetoothAdapter getBTAdapter(Context context) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        return manager.getAdapter();
    }

    /**
     * Two lowercase hex digits per byte, no separators, e.g. "@," gives "402c"; "" for no bytes.
     */
    public static String bytesToHexString(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(HEX[(b >> 4) & 0x0f]).append(HEX[b & 0x0f]);
        }
        return sb.toString();
    }

    /**
     * The inverse of bytesToHexString: each pair of hex digits is one byte, decoded as UTF-8.
     */
    public static String toStringHex(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        try {
            return new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return new String(bytes);
        }
    }
}
