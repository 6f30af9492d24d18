/*
 * Callback for an asynchronous load: onSuccess carries the parsed value, and onError carries
 * nothing.
 */
package com.torbetro.hushi.share;

public interface ParseListener<T> {
    void onSuccess(T t);

    void onError();
}
