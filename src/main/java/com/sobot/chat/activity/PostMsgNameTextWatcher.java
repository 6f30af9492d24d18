/*
 * Refreshes the submit state on each name edit and strips characters that InputFilterUtils reports
 * as invalid. It shows the clear button only while the field is focused and holds text.
 */
package com.sobot.chat.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.sobot.chat.utils.InputFilterUtils;

class PostMsgNameTextWatcher implements TextWatcher {
    final SobotPostMsgActivity activity;

    PostMsgNameTextWatcher(SobotPostMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.updateSubmitState();
        if (!TextUtils.isEmpty(s.toString()) && InputFilterUtils.hasInvalidChars(s.toString())) {
            // Calling setText inside onTextChanged fires this watcher again; the cycle ends once
            // the text reports no invalid characters. The cursor then returns to start, the offset
            // where the edit began.
            activity.nameEdit.setText(InputFilterUtils.filterInvalidChars(s.toString()));
            activity.nameEdit.setSelection(start);
        }
        if (activity.nameFocused && s.toString().length() != 0) {
            activity.nameClearButton.setVisibility(View.VISIBLE);
        } else {
            activity.nameClearButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.updateSubmitState();
    }
}
