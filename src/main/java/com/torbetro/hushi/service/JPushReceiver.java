/*
 * Relays each push notification it receives to local listeners. A notification whose title starts
 * with "学习圈" also sets the reply flag and asks 我的问答 to refresh. Every notification is then
 * forwarded to the main screen with all its extras.
 */
package com.torbetro.hushi.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.torbetro.hushi.activity.MainActivity;
import com.torbetro.hushi.util.NoticeUtil;

import cn.jpush.android.api.JPushInterface;

/**
 * JPush's receiver of a notification: the main screen shows it (JPUSH_GENERAL_MSG); one titled
 * "学习圈…" is a reply to the user's question and marks 我的问答.
 */
public class JPushReceiver extends BroadcastReceiver {
    private static final String TAG = "JPushReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(context);
        String title = intent.getStringExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE);
        // A notification without a title skips this step and is only forwarded.
        if (title != null && title.startsWith("学习圈")) {
            NoticeUtil.setHasReply(context, true);
            manager.sendBroadcast(new Intent("REFRESH_MY_ASK_AND_REPLY_ACTION"));
        }
        // putExtras copies all of the push intent's extras, so MainActivity sees the same keys as
        // this receiver.
        manager.sendBroadcast(new Intent(MainActivity.JPUSH_GENERAL_MSG).putExtras(intent));
    }
}
