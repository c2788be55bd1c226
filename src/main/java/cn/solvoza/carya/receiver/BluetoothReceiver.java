/*
 * Turns Bluetooth LE broadcasts into EventBus events. The connect, disconnect and
 * service-discovery actions each post a marker event. Data broadcasts are hex-encoded and appended
 * to two instance buffers that assemble frames spanning several broadcasts. Frames starting with
 * "@," are posted as text, while frames starting with "#," are first reshaped into the "@," layout
 * by formatData.
 */
package cn.solvoza.carya.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.solvoza.carya.eventbus.Events;
import cn.solvoza.carya.util.BlueToothUtils;
import cn.solvoza.carya.util.MyLog;

import org.greenrobot.eventbus.EventBus;

public class BluetoothReceiver extends BroadcastReceiver {

    /**
     * After each data broadcast this buffer is either empty or starts with "402c", because every
     * branch below leaves it in one of those states.
     */
    StringBuffer sb = new StringBuffer();
    StringBuffer sb510 = new StringBuffer();

    @Override
    public void onReceive(Context context, Intent intent) {


        final String action = intent.getAction();
        if ("com.example.bluetooth.le.ACTION_GATT_CONNECTED".equals(action)) {
            EventBus.getDefault().post(new Events.connected());
        } else if ("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED"
                .equals(action)) {
            EventBus.getDefault().post(new Events.disconnected());
        } else if ("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED"
                .equals(action)) {
            EventBus.getDefault().post(new Events.gattServiceDisconverd());
        } else if ("com.example.bluetooth.le.ACTION_DATA_AVAILABLE".equals(action)) {

            final int flag = 0;
            byte[] data = intent
                    .getByteArrayExtra("com.example.bluetooth.le.EXTRA_DATA");

            if (data != null) {
                String strText= BlueToothUtils.bytesToHexString(data);
                sb.append(strText);
                sb510.append(strText);

                // "402c" is the hex of "@,", the start of a frame
                if(sb.toString().startsWith("402c")) {

                    // The leading marker is skipped so that indexOf finds the next frame's start
                    // rather than this one.
                    String temp = sb.toString().substring(4,sb.toString().length());

                    if(temp.contains("402c")) {

                        // i is an index into temp, which is four characters shorter, so i + 4 is
                        // the marker's position in sb. For example, sb "402c3132402c33" gives i =
                        // 4, the frame "402c3132" and the leftover "402c33".
                        int i = temp.indexOf("402c");

                        String str = sb.toString().substring(0, i + 4);
                        EventBus.getDefault().post(
                                new Events.available(BlueToothUtils.toStringHex(str)));

                        MyLog.printInfo("test","数据--"+BlueToothUtils.toStringHex(str));

                        // Only one frame is cut per broadcast; a further complete frame in the
                        // leftover waits for the next chunk.
                        String rs = sb.toString().substring(i + 4,
                                sb.toString().length());
                        sb = new StringBuffer();
                        sb.append(rs);
                    }
                }else{
                    // A buffer not starting with the marker is discarded whole, so assembly
                    // resumes only when a chunk itself begins with "402c".
                    sb = null;
                    sb = new StringBuffer();
                }

                // "232c" is the hex of "#,", the start of a frame
                if(sb510.toString().startsWith("232c")) {

                    String temp = sb510.toString().substring(4,sb510.toString().length());

                    if(temp.contains("232c")) {

                        int i = temp.indexOf("232c");

                        String str = sb510.toString().substring(0, i + 4);
                        formatData(str);

                        String rs = sb510.toString().substring(i + 4,
                                sb510.toString().length());
                        sb510 = new StringBuffer();
                        sb510.append(rs);
                    }
                }else{
                    sb510 = null;
                    sb510 = new StringBuffer();
                }

            } else {
                int i = flag;
                i++;
            }
        }

    }

    /**
     * 将 "#," 开头的10字段帧转换成 "@," 开头的格式并发送
     * @param str 十六进制帧
     */
    private void formatData(String str) {
        String data = BlueToothUtils.toStringHex(str);
        String[] data1 = data.split(",");
        // Only exactly ten fields are forwarded; fields 0 and 1 are dropped. For example,
        // "#,a,b,c,d,e,f,g,h,i" becomes "@,b,c,d,e,f,g,h,i". String.split drops trailing empty
        // fields, so trailing commas lower the count.
        if(data1.length==10){
            data = "@"+","+data1[2]+","+data1[3]+","+data1[4]+","+data1[5]+","+data1[6]+","+data1[7]
                    +","+data1[8]+","+data1[9];
            EventBus.getDefault().post(
                    new Events.available(data));
        }

    }

}
