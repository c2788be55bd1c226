/*
 * Adapts the static OkHttpClientManager calls to IRequestManager, so callers that get it through
 * RequestFactory never handle OkHttp callback types. Each method builds an anonymous
 * ResultCallback<String>. Its two-argument onResponse becomes onSuccess with the body text and the
 * HTTP status code, and onError becomes onFailure with the exception. The one-argument onResponse
 * is left empty, so nothing reaches the caller through it. Apart from the shared instance, the
 * class keeps no state between requests.
 */
package cn.solvoza.carya.net;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;

public class OkHttpRequestManager implements IRequestManager {
    /**
     * The single shared instance returned by getInstance; the class has no other fields, so all
     * callers share the same stateless adapter.
     */
    private static OkHttpRequestManager okHttpRequestManager;
    /**
     * 实例化实体
     * @return
     */
    public static OkHttpRequestManager getInstance(){
        // The instance is created on the first call and returned unchanged on every later call.
        if(okHttpRequestManager==null)
            okHttpRequestManager = new OkHttpRequestManager();
        return okHttpRequestManager;
    }
    @Override
    public void get(String url, final IRequestCallback iRequestCallback) {
        // The request runs asynchronously, so this method returns before iRequestCallback is
        // invoked, and the caller learns the result only through that callback.
        OkHttpClientManager.getAsynAuthorization(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onResponse(String response, Response response2) {
                // The status code from response2 is passed along with the body text, so the caller
                // sees both.
                iRequestCallback.onSuccess(response, response2.code());
            }

            @Override
            public void onError(Request request, Exception e) {
                iRequestCallback.onFailure(e);
            }

            @Override
            public void onResponse(String response) {

            }
        });
    }

    @Override
    public void post(String url, String jsonString, final IRequestCallback iRequestCallback) {

        // Follows the same adapter pattern as get, with jsonString handed to postAsynJson as the
        // request body.
        OkHttpClientManager.postAsynJson(url, jsonString, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onResponse(String response, Response response2) {
                iRequestCallback.onSuccess(response, response2.code());

            }

            @Override
            public void onError(Request request, Exception e) {
                iRequestCallback.onFailure(e);

            }

            @Override
            public void onResponse(String response) {

            }
        });

    }

    @Override
    public void postFrom(String url, String[] files, File[] file, OkHttpClientManager.Param[] parms, final IRequestCallback iRequestCallback) {
        // files, file and parms go to the upload delegate's postAsyn unchanged, followed by an
        // empty string as its last argument.
        OkHttpClientManager.getUploadDelegate().postAsyn(url, files, file,parms,new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onResponse(String response, Response response2) {
                iRequestCallback.onSuccess(response, response2.code());
            }

            @Override
            public void onError(Request request, Exception e) {
                iRequestCallback.onFailure(e);
            }

            @Override
            public void onResponse(String response) {

            }
        },"");
    }

    @Override
    public void put(String url, String jsonString, final IRequestCallback iRequestCallback) {
        // PUT with a JSON body, and its result is forwarded exactly as in post.
        OkHttpClientManager.putAsynJson(url, jsonString, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onResponse(String response, Response response2) {
                iRequestCallback.onSuccess(response, response2.code());
            }

            @Override
            public void onError(Request request, Exception e) {
                iRequestCallback.onFailure(e);
            }

            @Override
            public void onResponse(String response) {

            }
        });
    }

    @Override
    public void delete(String url, String jsonString, final IRequestCallback iRequestCallback) {
        // This DELETE carries a JSON body, unlike the overload below, which sends none.
        OkHttpClientManager.deleteAsynJson(url, jsonString, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onResponse(String response, Response response2) {
                iRequestCallback.onSuccess(response, response2.code());
            }

            @Override
            public void onError(Request request, Exception e) {
                iRequestCallback.onFailure(e);
            }

            @Override
            public void onResponse(String response) {

            }
        });
    }

    @Override
    public void delete(String url, final IRequestCallback iRequestCallback) {
        // A DELETE without a body, reported through the same onSuccess and onFailure mapping.
        OkHttpClientManager.deleteAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onResponse(String response, Response response2) {
                iRequestCallback.onSuccess(response, response2.code());
            }

            @Override
            public void onError(Request request, Exception e) {
                iRequestCallback.onFailure(e);
            }

            @Override
            public void onResponse(String response) {

            }
        });
    }
}
