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
                if (activity.exitType == 1) {
                    SobotPostMsgActivity.access$7500(activity, true);
                } else if (activity.exitType == 2) {
                    activity.setResult(200);
                    SobotPostMsgActivity.access$7500(activity, false);
                } else {
                    SobotPostMsgActivity.access$7500(activity, activity.closeAfterSubmit);
                }
                break;
            default:
                break;
        }
    }
}
