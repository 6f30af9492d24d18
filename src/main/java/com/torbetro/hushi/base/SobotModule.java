/*
 * Opens the customer-service chat through the chat library, naming the conversation by the user's
 * id.
 */
package com.torbetro.hushi.base;

import android.content.Context;

import com.sobot.chat.SobotApi;
import com.torbetro.hushi.bean.User;

/** 在线咨询 of a screen: opens the customer-service chat for a user. */
public class SobotModule {
    private static final String TAG = "SobotModule";
    private final Context context;

    public SobotModule(Context context) {
        // The context is kept for the module's life and used for every chat it opens.
        this.context = context;
    }

    /** Opens the chat for the user. The four extra fields (always empty from the app) are not needed by this chat. */
    public void startConfigureMethod(User user, String a, String b, String c, String d) {
        SobotApi.startSobotChat(context, user.getId());
    }
}
