/*
 * Defines the asynchronous HTTP contract the app codes against: each method starts a request for a
 * URL, optionally with a JSON body or a file upload, and reports the outcome through an
 * IRequestCallback instead of returning it.
 */
package cn.solvoza.carya.net;

import java.io.File;

public interface IRequestManager {
    /**
     * get请求
     * @param url
     * @param iRequestCallback
     */
    void get(String url,IRequestCallback iRequestCallback);

    /**
     * post请求
     * @param url
     * @param jsonString
     * @param iRequestCallback
     */
    void post(String url,String jsonString,IRequestCallback iRequestCallback);

    void postFrom(String url,String[] files,File[] file,OkHttpClientManager.Param[] parms, IRequestCallback iRequestCallback);

    void put(String url,String jsonString,IRequestCallback iRequestCallback);

    void delete(String url,String jsonString,IRequestCallback iRequestCallback);

    void delete(String url,IRequestCallback iRequestCallback);


}
