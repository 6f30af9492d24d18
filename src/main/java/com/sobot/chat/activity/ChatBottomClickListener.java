/*
 * Routes a click on its view to SobotChatActivity.refreshInputState, leaving all input-area logic
 * to the activity.
 */
package com.sobot.chat.activity;

import android.view.View;

class ChatBottomClickListener implements View.OnClickListener {
    final SobotChatActivity activity;

    ChatBottomClickListener(SobotChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.refreshInputState();
    }
}
