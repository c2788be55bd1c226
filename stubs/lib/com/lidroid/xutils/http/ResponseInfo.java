// Stand-in for xUtils 2's ResponseInfo (not served by any registry): handed to onSuccess when a
// request has finished; the app only receives it and reads nothing from it.
package com.lidroid.xutils.http;

/**
 * Empty, where the library's carries the result file and the status code.
 */
public final class ResponseInfo<T> {
}
