/*
 * Stand-in for iFlytek autoupdate (com.iflytek.autoupdate), an update server that can't be had
 * here: it always finds that no update is needed, so nothing is shown or downloaded.
 */
package com.iflytek.autoupdate;

import android.content.Context;

public class IFlytekUpdate {
    private static final IFlytekUpdate instance = new IFlytekUpdate();

    public static IFlytekUpdate getInstance(Context context) {
        return instance;
    }

    public void setDebugMode(boolean debug) {
    }

    public void setParameter(String key, String value) {
    }

    public void autoUpdate(Context context, IFlytekUpdateListener listener) {
        listener.onResult(0, new UpdateInfo(UpdateType.NoNeed, null));
    }

    public void showUpdateInfo(Context context, UpdateInfo info) {
    }

    public void startDownload(Context context, UpdateInfo info, IFlytekDownloadListener listener) {
    }
}
