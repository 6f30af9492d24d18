/*
 * Gives the host app two ways into the chat. One starts the chat screen with the user id as the
 * "uid" extra; the other reads the unread agent-message count kept in shared preferences, 0 when
 * none was stored.
 */
package com.sobot.chat;

import android.content.Context;
import android.content.Intent;

import com.sobot.chat.activity.SobotChatActivity;
import com.sobot.chat.utils.SharedPrefUtils;

/** Entry of the customer-service chat. */
public class SobotApi {
    private static final String TAG = "SobotApi";
    /**
     * The same key SobotChatActivity raises for each unread agent message and resets when it marks
     * them.
     */
    public static final String UNREAD_KEY = "sobot_unread_count";

    /** Opens the chat for the user. */
    public static void startSobotChat(Context context, String uid) {
        Intent intent = new Intent(context, SobotChatActivity.class);
        intent.putExtra("uid", uid);
        context.startActivity(intent);
    }

    /** Agent messages that arrived while the chat was away and are not seen yet. */
    public static int getUnreadMsg(Context context) {
        return SharedPrefUtils.getInt(context, UNREAD_KEY, 0);
    }
}
