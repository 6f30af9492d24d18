/*
 * Passes each int read and write straight to SPUtil under the caller's key, with no prefix, so
 * chat keys share one namespace with the app's own.
 */
package com.sobot.chat.utils;

import android.content.Context;

import com.torbetro.hushi.util.SPUtil;

/** The chat's preferences, kept with the app's, so that logging out clears them too. */
public class SharedPrefUtils {

    public static void saveInt(Context context, String key, int value) {
        SPUtil.saveInt(context, key, value);
    }

    public static int getInt(Context context, String key, int defValue) {
        return SPUtil.getInt(context, key, defValue);
    }
}
