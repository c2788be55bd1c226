// Stand-in for xUtils 2's HttpException (not served by any registry): a failed request, with its
// message.
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
    /**
     * Keeps only the message, unlike the library's, which also holds an exception code.
     */
    public HttpException(String msg) {
        super(msg);
    }
}
