package cn.solvoza.carya.util;

import android.os.Build;

import cn.solvoza.carya.MyApplication;
import cn.solvoza.carya.net.IRequestCallback;
import cn.solvoza.carya.net.RequestFactory;
import cn.solvoza.carya.system.UrlValues;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends error reports (message plus device and app info, as JSON) to UrlValues.ErrorUpload.
 * Reports that could not be delivered are kept in memory until sendErrorLog() tries them again.
 */
public class CrashHandler {
    private static CrashHandler mInstance;
    private final List<String> pending = new ArrayList<String>();

    private CrashHandler() {
    }

    public static synchronized CrashHandler getInstance() {
        if (mInstance == null) {
            mInstance = new CrashHandler();
        }
        return mInstance;
    }

    public void postReport(String msg) {
        JSONObject json = new JSONObject();
        try {
            json.put("msg", msg);
            json.put("device_model", Build.MANUFACTURER + " " + Build.MODEL);
            json.put("android_version", Build.VERSION.RELEASE);
            json.put("sdk_int", Build.VERSION.SDK_INT);
            json.put("app_version", AppUtil.getAppVersionName(MyApplication.getInstance()));
            json.put("time", System.currentTimeMillis());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        send(json.toString());
    }

    /**
     * Sends again every report that failed before; does nothing when none is pending.
     */
    public void sendErrorLog() {
        List<String> reports;
        synchronized (pending) {
            reports = new ArrayList<String>(pending);
            pending.clear();
        }
        for (String report : reports) {
            send(report);
        }
    }

    private void send(final String report) {
        RequestFactory.getRequestManager().post(UrlValues.ErrorUpload, report, new IRequestCallback() {
            @Override
            public void onSuccess(String response, int code) {
                if (code < 200 || code >= 300) {
                    keep(report);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                keep(report);
            }
        });
    }

    private void keep(String report) {
        synchronized (pending) {
            pending.add(report);
        }
    }
}
