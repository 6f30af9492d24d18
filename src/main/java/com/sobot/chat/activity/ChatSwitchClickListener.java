/*
 * Retries the activity's initialisation. It hides the error layout, image and text, shows the
 * loading layout and text, and only then calls retryInit, so the loading views are up while it
 * runs.
 */
package com.sobot.chat.activity;

import android.view.View;

class ChatSwitchClickListener implements View.OnClickListener {
    final SobotChatActivity activity;

    ChatSwitchClickListener(SobotChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.errorLayout.setVisibility(View.GONE);
        activity.errorImage.setVisibility(View.GONE);
        activity.errorText.setVisibility(View.GONE);
        activity.loadingLayout.setVisibility(View.VISIBLE);
        activity.loadingText.setVisibility(View.VISIBLE);
        activity.retryInit();
    }
}
