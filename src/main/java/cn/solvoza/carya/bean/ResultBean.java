/*
 * Read-only holder of the msg string from a server error reply.
 */
package cn.solvoza.carya.bean;

/**
 * Error body of a server call: {"msg":"..."}.
 */
public class ResultBean {
    private String msg;

    public String getMsg() {
        return msg;
    }
}
