/* Stand-in for KLog (com.socks.library), written for this app: thin android.util.Log wrapper with JSON pretty-printing. */
package com.socks.library;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KLog {

    private static final String DEFAULT_TAG = "KLog";

    public static void e(String msg) {
        e(DEFAULT_TAG, msg);
    }

    public static void e(String tag, String msg) {
        // The message is logged as it stands, while KLog itself puts the caller's file, line and
        // method in front of it.
        Log.e(tag == null ? DEFAULT_TAG : tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(DEFAULT_TAG, String.valueOf(msg));
    }

    public static void json(String json) {
        json(DEFAULT_TAG, json);
    }

    public static void json(String tag, String json) {
        String text = String.valueOf(json);
        if (json != null) {
            String trimmed = json.trim();
            try {
                if (trimmed.startsWith("{")) {
                    text = new JSONObject(trimmed).toString(4);
                } else if (trimmed.startsWith("[")) {
                    text = new JSONArray(trimmed).toString(4);
                }
            } catch (JSONException e) {
                text = json;
            }
        }
        Log.d(tag == null ? DEFAULT_TAG : tag, text);
    }
}
