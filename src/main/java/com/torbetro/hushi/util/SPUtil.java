/*
 * Wraps reads and writes on one private preferences file. Each save opens an editor and applies
 * it.
 */
package com.torbetro.hushi.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.torbetro.hushi.activity.MApplication;

/**
 * The app's one SharedPreferences file. A null context falls back to the application context.
 */
public class SPUtil {
    private static final String NAME = "hushi_config";

    private static SharedPreferences sp(Context context) {
        // MApplication.context must already be set before any call that passes a null context.
        return (context != null ? context : MApplication.context).getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        // apply() writes to disk asynchronously, but reads see the new value at once.
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    public static void saveString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static void saveInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return sp(context).getInt(key, defValue);
    }

    public static void clearShareData() {
        // Clears every key in the file, including the cached home page data, the download list and
        // the notice flags.
        sp(null).edit().clear().apply();
    }
}
