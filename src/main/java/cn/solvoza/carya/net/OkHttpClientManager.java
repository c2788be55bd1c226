package cn.solvoza.carya.net;

import android.os.Handler;
import android.os.Looper;

import cn.solvoza.carya.MyApplication;
import cn.solvoza.carya.util.IsNull;
import cn.solvoza.carya.util.SPUtils;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;

/**
 * Static asynchronous HTTP calls on one shared OkHttpClient. The body is read on OkHttp's thread;
 * every callback then runs on the main thread. onResponse(body, response) is called for every HTTP
 * status, onError only when the request cannot be built or sent or the body cannot be read.
 */
public class OkHttpClientManager {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static OkHttpClientManager mInstance;
    private final OkHttpClient mOkHttpClient = new OkHttpClient();
    private final Handler mDelivery = new Handler(Looper.getMainLooper());
    private final UploadDelegate mUploadDelegate = new UploadDelegate();

    private static synchronized OkHttpClientManager getInstance() {
        if (mInstance == null) {
            mInstance = new OkHttpClientManager();
        }
        return mInstance;
    }

    public static void getAsyn(String url, ResultCallback<?> callback) {
        getInstance().enqueue(url, "GET", null, null, callback);
    }

    /**
     * GET with an "Authorization" header taken from the preference of the same name. Without a
     * stored value it is a plain GET.
     */
    public static void getAsynAuthorization(String url, ResultCallback<?> callback) {
        String authorization = SPUtils.getValue(MyApplication.getInstance(), "Authorization", "");
        getInstance().enqueue(url, "GET", null, IsNull.isNull(authorization) ? null : authorization, callback);
    }

    public static void postAsynJson(String url, String json, ResultCallback<?> callback) {
        getInstance().enqueue(url, "POST", RequestBody.create(JSON, json == null ? "" : json), null, callback);
    }

    public static void putAsynJson(String url, String json, ResultCallback<?> callback) {
        getInstance().enqueue(url, "PUT", RequestBody.create(JSON, json == null ? "" : json), null, callback);
    }

    public static void deleteAsyn(String url, ResultCallback<?> callback) {
        getInstance().enqueue(url, "DELETE", null, null, callback);
    }

    public static void deleteAsynJson(String url, String json, ResultCallback<?> callback) {
        getInstance().enqueue(url, "DELETE", RequestBody.create(JSON, json == null ? "" : json), null, callback);
    }

    public static UploadDelegate getUploadDelegate() {
        return getInstance().mUploadDelegate;
    }

    private void enqueue(String url, String method, RequestBody body, String authorization, ResultCallback<?> callback) {
        Request request;
        try {
            Request.Builder builder = new Request.Builder().url(url).method(method, body);
            if (authorization != null) {
                builder.header("Authorization", authorization);
            }
            request = builder.build();
        } catch (RuntimeException e) {
            // A malformed url cannot be sent; report it like a transport failure.
            sendError(null, e, callback);
            return;
        }
        enqueue(request, callback);
    }

    private void enqueue(Request request, final ResultCallback<?> callback) {
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                sendError(request, e, callback);
            }

            @Override
            public void onResponse(Response response) {
                try {
                    String body = response.body().string();
                    sendResponse(body, response, callback);
                } catch (IOException e) {
                    sendError(response.request(), e, callback);
                }
            }
        });
    }

    private void sendError(final Request request, final Exception e, final ResultCallback<?> callback) {
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onError(request, e);
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void sendResponse(final String body, final Response response, final ResultCallback<?> callback) {
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    // Only String bodies are delivered; every caller uses ResultCallback<String>.
                    ResultCallback<Object> cb = (ResultCallback<Object>) callback;
                    cb.onResponse(body);
                    cb.onResponse(body, response);
                }
            }
        });
    }

    /**
     * Multipart form upload: part fileKeys[i] carries files[i], and each Param becomes a form field.
     */
    public class UploadDelegate {
        public void postAsyn(String url, String[] fileKeys, File[] files, Param[] params, ResultCallback<?> callback, Object tag) {
            Request request;
            try {
                MultipartBuilder builder = new MultipartBuilder().type(MultipartBuilder.FORM);
                if (params != null) {
                    for (Param param : params) {
                        builder.addFormDataPart(param.key, param.value == null ? "" : param.value);
                    }
                }
                if (files != null) {
                    for (int i = 0; i < files.length; i++) {
                        File file = files[i];
                        String type = URLConnection.guessContentTypeFromName(file.getName());
                        if (type == null) {
                            type = "application/octet-stream";
                        }
                        builder.addFormDataPart(fileKeys[i], file.getName(), RequestBody.create(MediaType.parse(type), file));
                    }
                }
                request = new Request.Builder().url(url).post(builder.build()).tag(tag).build();
            } catch (RuntimeException e) {
                sendError(null, e, callback);
                return;
            }
            enqueue(request, callback);
        }
    }

    /**
     * Callbacks of one request, all run on the main thread. Only String bodies are delivered.
     */
    public static abstract class ResultCallback<T> {
        public abstract void onError(Request request, Exception e);

        public abstract void onResponse(T response);

        /**
         * Called for every HTTP status, after onResponse(T); response2 gives the status code.
         */
        public void onResponse(T response, Response response2) {
        }
    }

    public static class Param {
        public String key;
        public String value;
    }
}
