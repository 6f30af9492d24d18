/*
 * Callback contract for chat requests: onSuccess with the parsed result, onFailure with the error
 * and a description, onLoading with progress counts.
 */
package com.sobot.chat.api;

/** The answer of a chat request, on the main thread. */
public interface ResultCallback<T> {
    void onSuccess(T result);

    void onFailure(Exception e, String des);

    void onLoading(long count, long current, boolean isUploading);
}
