/*
 * Decides what a tap on the evaluate control does, using the activity's customerState, its init
 * type and its isEvaluated, cannotEvaluate and hasSession flags. The outcome is either a hint
 * string or SobotChatActivity.openEvaluation.
 */
package com.sobot.chat.activity;

import android.view.View;

import com.sobot.chat.utils.LogUtils;

class ChatEvaluateClickListener implements View.OnClickListener {
    final SobotChatActivity activity;

    ChatEvaluateClickListener(SobotChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // With state 301 and an init type other than 2, cannotEvaluate is never checked. getType
        // must hold a number for Integer.parseInt.
        if (activity.customerState == 301
                && Integer.parseInt(activity.initModel.getType()) != 2) {
            if (activity.isEvaluated) {
                SobotChatActivity.showHint(activity, activity.getResString("sobot_completed_the_evaluation"));
            } else if (activity.hasSession) {
                LogUtils.i("当前模式是--："
                        + activity.customerState);
                SobotChatActivity.openEvaluation(activity,
                        false);
            } else {// 还没会话哦
                SobotChatActivity.showHint(activity, activity
                        .getResString("sobot_after_consultation_to_evaluate_custome_service"));
            }
        } else if (activity.isEvaluated) {
            SobotChatActivity.showHint(activity, activity
                    .getResString("sobot_completed_the_evaluation"));
        } else if (activity.cannotEvaluate) {// 无法评价
            SobotChatActivity.showHint(activity, activity
                    .getResString("sobot_unable_to_evaluate"));
        } else if (activity.hasSession) {
            // In any other state, customerState is overwritten with 302 before the evaluation
            // opens, so openEvaluation already sees the new state.
            activity.customerState = 302;
            SobotChatActivity.openEvaluation(activity, false);
        } else {// 还没会话哦
            SobotChatActivity.showHint(activity, activity
                    .getResString("sobot_after_consultation_to_evaluate_custome_service"));
        }
    }
}
