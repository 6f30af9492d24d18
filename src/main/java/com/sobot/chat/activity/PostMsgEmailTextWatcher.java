/*
 * Refreshes the submit state on each email edit and shows the clear button only while the field is
 * focused and holds text.
 */
package com.sobot.chat.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class PostMsgEmailTextWatcher implements TextWatcher {
    final SobotPostMsgActivity activity;

    PostMsgEmailTextWatcher(SobotPostMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.updateSubmitState();
        // Unlike the focus listener, this checks the untrimmed length, so text of only spaces
        // still shows the button while typing.
        if (activity.emailFocused && s.toString().length() != 0) {
            activity.emailClearButton.setVisibility(View.VISIBLE);
        } else {
            activity.emailClearButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.updateSubmitState();
    }
}
