/*
 * Closes the leave-message form when message 1 arrives from PostMsgDismissRunnable, with exitType
 * choosing the argument passed to closeForm.
 */
package com.sobot.chat.activity;

import android.os.Handler;
import android.os.Message;

class PostMsgHandler extends Handler {
    final SobotPostMsgActivity activity;

    PostMsgHandler(SobotPostMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // exitType 1 passes true, and 2 sets result 200 first and passes false. Any other
                // value passes closeAfterSubmit, and other message codes are ignored.
                if (activity.exitType == 1) {
                    SobotPostMsgActivity.closeForm(activity, true);
                } else if (activity.exitType == 2) {
                    activity.setResult(200);
                    SobotPostMsgActivity.closeForm(activity, false);
                } else {
                    SobotPostMsgActivity.closeForm(activity, activity.closeAfterSubmit);
                }
                break;
            default:
                break;
        }
    }
}
