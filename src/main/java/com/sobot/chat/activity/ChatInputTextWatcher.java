/*
 * Calls SobotChatActivity.refreshInputState on every text change of the chat input. The before and
 * after callbacks do nothing, so the refresh runs once per edit.
 */
package com.sobot.chat.activity;

import android.text.Editable;
import android.text.TextWatcher;

class ChatInputTextWatcher implements TextWatcher {
    final SobotChatActivity activity;

    ChatInputTextWatcher(SobotChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.refreshInputState();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
