// Stand-in for xUtils 2's HttpUtils (not served by any registry): downloads a URL to a file with
// HttpURLConnection on a worker thread, resuming a partial file with a Range header, and reports
// progress and the outcome to the RequestCallBack on the main thread.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {
    private final Handler main = new Handler(Looper.getMainLooper());

    /**
     * Fetches url into the file at target. With autoResume and an existing file, only the missing
     * bytes are asked for; a 416 reply then means the file is already complete. The file is never
     * renamed, so autoRename has no effect.
     */
    public HttpHandler<File> download(final String url, final String target, final boolean autoResume,
                                      boolean autoRename, final RequestCallBack<File> callback) {
        // Each call starts its own thread, where the library runs downloads on a shared thread
        // pool.
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = new File(target);
                HttpURLConnection conn = null;
                try {
                    if (file.getParentFile() != null) {
                        file.getParentFile().mkdirs();
                    }
                    long existing = autoResume && file.exists() ? file.length() : 0;
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    if (existing > 0) {
                        conn.setRequestProperty("Range", "bytes=" + existing + "-");
                    }
                    int code = conn.getResponseCode();
                    if (code == 416 && existing > 0) {
                        fail(callback, "maybe the file has downloaded completely");
                        return;
                    }
                    if (code < 200 || code >= 300) {
                        String reason = conn.getResponseMessage();
                        fail(callback, reason != null ? reason : "HTTP " + code);
                        return;
                    }
                    // A server that ignores Range sends the whole file (200), which replaces it.
                    long current = code == 206 ? existing : 0;
                    int length = conn.getContentLength();
                    final long total = length < 0 ? -1 : current + length;
                    InputStream in = conn.getInputStream();
                    OutputStream out = new FileOutputStream(file, code == 206);
                    try {
                        byte[] buf = new byte[8192];
                        long posted = 0;
                        int n;
                        while ((n = in.read(buf)) != -1) {
                            out.write(buf, 0, n);
                            current += n;
                            long now = System.currentTimeMillis();
                            if (now - posted >= 300) {
                                posted = now;
                                loading(callback, total, current);
                            }
                        }
                    } finally {
                        out.close();
                        in.close();
                    }
                    loading(callback, total, current);
                    final ResponseInfo<File> info = new ResponseInfo<File>();
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(info);
                        }
                    });
                } catch (Exception e) {
                    fail(callback, e.getMessage() != null ? e.getMessage() : e.toString());
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }).start();
        // Nothing links this handle to the thread, so a started download runs until it ends or
        // fails.
        return new HttpHandler<File>();
    }

    private void loading(final RequestCallBack<File> callback, final long total, final long current) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onLoading(total, current, false);
            }
        });
    }

    private void fail(final RequestCallBack<File> callback, final String msg) {
        final HttpException error = new HttpException(msg);
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(error, msg);
            }
        });
    }
}
