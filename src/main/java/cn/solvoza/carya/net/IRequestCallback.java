package cn.solvoza.carya.net;

/**
 * Result of one request; exactly one of the two methods is called per request.
 */
public interface IRequestCallback {
    /**
     * 返回成功
     * @param response
     * @param code
     */
    void onSuccess(String response,int code);

    /**
     * 返回失败
     * @param e
     */
    void onFailure(Throwable e);
}
