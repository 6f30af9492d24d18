/*
 * Hides the soft keyboard when a touch on the view ends. Returning false leaves the event
 * unconsumed, so the view still scrolls and clicks as usual.
 */
package com.sobot.chat.activity;

import android.view.MotionEvent;
import android.view.View;

class ChatTouchListener implements View.OnTouchListener {
    final SobotChatActivity activity;

    ChatTouchListener(SobotChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction()==MotionEvent.ACTION_UP) {
            activity.hideKeyboard(activity.inputView);
        }
        return false;
    }
}
