/*
 * Re-evaluates the leave-message submit state on every edit of the content field.
 * updateSubmitState is called from both onTextChanged and afterTextChanged, so it runs twice per
 * edit.
 */
package com.sobot.chat.activity;

import android.text.Editable;
import android.text.TextWatcher;

class PostMsgContentWatcher implements TextWatcher {
    final SobotPostMsgActivity activity;

    PostMsgContentWatcher(SobotPostMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.updateSubmitState();
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.updateSubmitState();
    }
}
