/*
 * Stores the name field's focus in nameFocused for PostMsgNameTextWatcher. On focus it shows the
 * clear button only when the trimmed name is non-empty; losing focus always hides it.
 */
package com.sobot.chat.activity;

import android.view.View;

class PostMsgNameFocusListener implements View.OnFocusChangeListener {
    final SobotPostMsgActivity activity;

    PostMsgNameFocusListener(SobotPostMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        activity.nameFocused = hasFocus;
        if (hasFocus) {
            String name = activity.nameEdit.getText().toString().trim();
            if (name.length() != 0) {
                activity.nameClearButton.setVisibility(View.VISIBLE);
            }
        } else {
            activity.nameClearButton.setVisibility(View.GONE);
        }
    }
}
