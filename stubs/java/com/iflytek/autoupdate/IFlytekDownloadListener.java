/* Stand-in for iFlytek autoupdate (com.iflytek.autoupdate), an update server that can't be had here. */
package com.iflytek.autoupdate;

public interface IFlytekDownloadListener {
    void onDownloadStart();

    void onDownloadUpdate(int progress);

    void onDownloadEnd(int status, String filePath);
}
