package com.sobot.chat.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** The chat's own preferences. */
public class SharedPrefUtils {
    private static final String TAG = "SharedPrefUtils";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("sobot_prefs", Context.MODE_PRIVATE);
    }

    public static void saveInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }
}
