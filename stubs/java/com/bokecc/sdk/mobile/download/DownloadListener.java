/* Stand-in for the CC video cloud SDK (com.bokecc.sdk.mobile), which can't be had here: a download's progress and state. */
package com.bokecc.sdk.mobile.download;

import com.bokecc.sdk.mobile.exception.DreamwinException;

public interface DownloadListener {
    void handleProcess(long current, long total, String videoId);

    void handleException(DreamwinException exception, int status);

    void handleStatus(String videoId, int status);
}
