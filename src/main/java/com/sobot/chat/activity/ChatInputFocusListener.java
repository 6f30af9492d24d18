/*
 * Swaps the chat input container between its focus and blur backgrounds. When focus arrives with
 * text already typed, it shows the send button in place of the more button.
 */
package com.sobot.chat.activity;

import android.view.View;

class ChatInputFocusListener implements View.OnFocusChangeListener {
    final SobotChatActivity activity;

    ChatInputFocusListener(SobotChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            String content = activity.inputEdit.getText().toString().trim();
            // Text of only spaces counts as empty after trim. An empty field leaves both buttons
            // as they were.
            if (content.length() != 0) {
                activity.sendButton.setVisibility(View.VISIBLE);
                activity.moreButton.setVisibility(View.GONE);
            }
            activity.inputContainer.setBackgroundResource(activity.getResDrawableId("sobot_chatting_bottom_bg_focus"));
        } else {
            activity.inputContainer.setBackgroundResource(activity.getResDrawableId("sobot_chatting_bottom_bg_blur"));
        }
    }
}
