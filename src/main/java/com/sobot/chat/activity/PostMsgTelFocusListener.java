package com.sobot.chat.activity;

import android.view.View;

class PostMsgTelFocusListener implements View.OnFocusChangeListener {
    final SobotPostMsgActivity activity;

    PostMsgTelFocusListener(SobotPostMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        activity.phoneFocused = b;
        if (b) {
            String name = activity.phoneEdit.getText().toString().trim();
            if (name.length() != 0) {
                activity.phoneClearButton.setVisibility(View.VISIBLE);
            }
        } else {
            activity.phoneClearButton.setVisibility(View.GONE);
        }
    }
}
