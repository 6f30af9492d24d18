/*
 * Holds a context for starting system intents.
 */
package com.torbetro.hushi.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 系统功能
 */
public class SystemUtil {
    private Context mContext;

    public SystemUtil(Context context) {
        this.mContext = context;
    }

    /**
     * Opens the link in the browser.
     */
    public void goToLink(String url) {
        // mContext should be an activity, since starting from another context needs
        // FLAG_ACTIVITY_NEW_TASK. If no app handles the link, startActivity throws
        // ActivityNotFoundException.
        mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
