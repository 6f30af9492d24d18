/*
 * Reports the result of a leave-message request to SobotPostMsgActivity. With code 1, status 0
 * shows the server's message with false, and status 1 shows the success string with true.
 */
package com.sobot.chat.activity;

import com.sobot.chat.api.ResultCallback;
import com.sobot.chat.api.model.CommonModel;
import com.sobot.chat.api.model.CommonModelBase;

class LeaveMsgCallback implements ResultCallback<CommonModel> {
    final SobotPostMsgActivity activity;

    LeaveMsgCallback(SobotPostMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(CommonModel info) {
        // Any other code or status, and every failure or progress callback, shows nothing at all.
        if (Integer.parseInt(info.getCode()) == 1) {
            CommonModelBase result = info.getData();
            if (Integer.parseInt(result.getStatus()) == 0) {
                activity.showHint(result.getMsg(), false);
            } else if (Integer.parseInt(result.getStatus()) == 1) {
                activity.showHint(activity.getResString("sobot_leavemsg_success_hint"), true);
            }
        }
    }

    @Override
    public void onFailure(Exception e, String des) {
    }

    @Override
    public void onLoading(long count, long current, boolean isUploading) {

    }
}
