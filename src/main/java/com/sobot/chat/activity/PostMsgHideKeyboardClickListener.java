/*
 * Hides the soft keyboard when the view is clicked, using the content field's window token. Flag 0
 * asks for no special hiding behaviour.
 */
package com.sobot.chat.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class PostMsgHideKeyboardClickListener implements View.OnClickListener {
    final SobotPostMsgActivity activity;

    PostMsgHideKeyboardClickListener(SobotPostMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ((InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                activity.contentEdit.getWindowToken(), 0);
    }
}
