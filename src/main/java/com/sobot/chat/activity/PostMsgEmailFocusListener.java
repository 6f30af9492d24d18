/*
 * Tracks focus of the email field in emailFocused, which PostMsgEmailTextWatcher reads. On focus
 * it shows the clear button only when the trimmed text is non-empty; losing focus always hides it.
 */
package com.sobot.chat.activity;

import android.view.View;

class PostMsgEmailFocusListener implements View.OnFocusChangeListener {
    final SobotPostMsgActivity activity;

    PostMsgEmailFocusListener(SobotPostMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        activity.emailFocused = hasFocus;
        if (hasFocus) {
            String email = activity.emailEdit.getText().toString().trim();
            if (email.length() != 0) {
                activity.emailClearButton.setVisibility(View.VISIBLE);
            }
        } else {
            activity.emailClearButton.setVisibility(View.GONE);
        }
    }
}
