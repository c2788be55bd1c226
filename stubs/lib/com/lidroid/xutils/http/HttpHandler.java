// Stand-in for xUtils 2's HttpHandler (not served by any registry): the handle HttpUtils returns
// for a started request. The app only keeps it, so it has no members.
package com.lidroid.xutils.http;

/**
 * Has no cancel, unlike the library's handler.
 */
public class HttpHandler<T> {
}
