/*
 * Stores the two notice flags as booleans in SPUtil's preferences under "has_send" and
 * "has_reply". Both read false until they are set, and a null context falls back to the
 * application context.
 */
package com.torbetro.hushi.util;

import android.content.Context;

/**
 * Kept flags of what is new: a study-circle message (send) and a reply to my question (reply).
 */
public class NoticeUtil {

    public static boolean getHasSend(Context context) {
        return SPUtil.getBoolean(context, "has_send", false);
    }

    public static void setHasSend(Context context, boolean hasSend) {
        SPUtil.saveBoolean(context, "has_send", hasSend);
    }

    public static boolean getHasReply(Context context) {
        return SPUtil.getBoolean(context, "has_reply", false);
    }

    public static void setHasReply(Context context, boolean hasReply) {
        SPUtil.saveBoolean(context, "has_reply", hasReply);
    }
}
