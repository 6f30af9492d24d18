/*
 * Posts every message through MApplication.runOnUiThread, so the Toast or Snackbar is built on the
 * main thread whatever thread calls.
 */
package com.torbetro.hushi.util;

import android.app.Activity;
import android.content.Context;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.Toast;

import com.torbetro.hushi.activity.MApplication;

/**
 * 提示. Callers may be on any thread; the message is shown on the main thread.
 */
public class ToastUtil {

    public static void showShort(final Context context, final String msg) {
        MApplication.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The context is captured until the post runs; an application context avoids
                // keeping an activity alive meanwhile.
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void showLong(final Context context, final String msg) {
        MApplication.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * A Snackbar on the activity's content view; a plain toast for any other context.
     */
    public static void snakeBarToast(final Context context, final String msg) {
        // A Snackbar needs a view inside a window, so any context that is not an Activity falls
        // back to a short toast.
        if (!(context instanceof Activity)) {
            showShort(context, msg);
            return;
        }
        MApplication.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // android.R.id.content is the activity's content root; Snackbar walks up from it
                // to find a parent to attach to.
                View content = ((Activity) context).findViewById(android.R.id.content);
                Snackbar.make(content, msg, Snackbar.LENGTH_SHORT).show();
            }
        });
    }
}
