/*
 * Stores the phone field's focus in phoneFocused for PostMsgTelTextWatcher. On focus it shows the
 * clear button only when the trimmed number is non-empty; losing focus always hides it.
 */
package com.sobot.chat.activity;

import android.view.View;

class PostMsgTelFocusListener implements View.OnFocusChangeListener {
    final SobotPostMsgActivity activity;

    PostMsgTelFocusListener(SobotPostMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        activity.phoneFocused = hasFocus;
        if (hasFocus) {
            String phone = activity.phoneEdit.getText().toString().trim();
            if (phone.length() != 0) {
                activity.phoneClearButton.setVisibility(View.VISIBLE);
            }
        } else {
            activity.phoneClearButton.setVisibility(View.GONE);
        }
    }
}
