/*
 * Dismisses the form's progress dialog if it exists. When built with success true, it then sends
 * message 1 to the activity's handler, where PostMsgHandler closes the form.
 */
package com.sobot.chat.activity;

class PostMsgDismissRunnable implements Runnable {
    final SobotPostMsgActivity activity;
    final boolean success;

    PostMsgDismissRunnable(SobotPostMsgActivity activity, boolean success) {
        this.activity = activity;
        this.success = success;
    }

    @Override
    public void run() {
        if (null != activity.progressDialog) {
            activity.progressDialog.dismiss();
        }
        if (success) {
            activity.handler.sendEmptyMessage(1);
        }
    }
}
