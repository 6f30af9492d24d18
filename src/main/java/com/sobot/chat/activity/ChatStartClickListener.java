/*
 * Sets restartClicked on the activity before calling SobotChatActivity.startSession with true, so
 * the flag already holds while that call runs.
 */
package com.sobot.chat.activity;

import android.view.View;

class ChatStartClickListener implements View.OnClickListener {
    final SobotChatActivity activity;

    ChatStartClickListener(SobotChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.restartClicked = true;
        SobotChatActivity.startSession(activity, true);
    }
}
