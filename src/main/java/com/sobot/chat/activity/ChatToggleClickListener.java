/*
 * Handles the transfer control by first hiding the keyboard and the more panel. With transferMode
 * 0 it sets three request flags before calling transferToHuman; any other mode shows the transfer
 * options instead.
 */
package com.sobot.chat.activity;

import android.view.View;

import com.sobot.chat.listener.BaseClickListener;

class ChatToggleClickListener extends BaseClickListener {
    final SobotChatActivity activity;

    ChatToggleClickListener(SobotChatActivity activity) {
        this.activity = activity;
    }

    /**
     * Overrides BaseClickListener's onViewClick instead of onClick.
     */
    @Override
    public void onViewClick(View view) {
        activity.hideKeyboard(activity.inputView);
        activity.hideMorePanel();
        if (activity.transferMode == 0) {
            activity.transferRequested = true;
            activity.manualTransfer = true;
            activity.transferClicked = true;
            activity.transferToHuman();
        } else {
            activity.showTransferOptions();
        }
    }
}
