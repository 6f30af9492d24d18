/*
 * Drops any click that comes within 800 ms of the last accepted one, and hands the rest to
 * onViewClick.
 */
package com.sobot.chat.listener;

import android.os.SystemClock;
import android.view.View;

/** A click listener that lets through one click per 800 ms. */
public abstract class BaseClickListener implements View.OnClickListener {
    private static final String TAG = "BaseClickListener";
    private long lastClick;

    @Override
    public void onClick(View view) {
        long now = SystemClock.uptimeMillis();
        // lastClick starts at 0, so the first click always passes; a click 500 ms after an
        // accepted one is dropped and does not move lastClick, and uptimeMillis ignores wall-clock
        // changes.
        if (lastClick != 0 && now - lastClick < 800) {
            return;
        }
        lastClick = now;
        onViewClick(view);
    }

    public abstract void onViewClick(View view);
}
