// Stand-in for xUtils 2's RequestCallBack (not served by any registry): progress and outcome of a
// request, all called on the main thread.
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * Lacks the library's onStart and onCancelled, so neither is ever called.
 */
public abstract class RequestCallBack<T> {

    public void onLoading(long total, long current, boolean isUploading) {
    }

    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    /** msg is never null. */
    public abstract void onFailure(HttpException error, String msg);
}
