/*
 * Hands callers the shared OkHttpRequestManager, typed only as IRequestManager.
 */
package cn.solvoza.carya.net;

public class RequestFactory {
    /**
     * 获取请求实体
     * @return
     */
    public static IRequestManager getRequestManager(){
        return OkHttpRequestManager.getInstance();
    }
}
