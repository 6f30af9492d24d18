/*
 * Writes info and warning logs under one shared tag.
 */
package com.sobot.chat.utils;

import android.util.Log;

/** The chat's log, to android.util.Log. */
public class LogUtils {
    private static final String TAG = "sobot";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void w(String msg, Throwable t) {
        Log.w(TAG, msg, t);
    }
}
