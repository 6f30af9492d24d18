/*
 * Shows every record whose status is not FINISH, labelled by status together with its stored
 * percent. A tap starts the service for that title when no download is running. If the tapped
 * title is the running one, the tap toggles pause and resume. While a download is running, taps on
 * other titles do nothing.
 */
package com.torbetro.hushi.download;

import android.content.Intent;

import com.bokecc.sdk.mobile.download.Downloader;
import com.torbetro.hushi.bean.DownloadInfo;

/**
 * 未完成: unfinished downloads; a tap pauses the running one or resumes one.
 */
public class DownloadingFragmentS extends BaseDownloadFragment {

    @Override
    protected boolean shows(DownloadInfo info) {
        return info.getStatus() != Downloader.FINISH;
    }

    @Override
    protected String stateOf(DownloadInfo info) {
        switch (info.getStatus()) {
            case Downloader.DOWNLOAD:
                return "下载中 " + info.getProgress() + "%";
            case Downloader.PAUSE:
                return "已暂停 " + info.getProgress() + "%";
            default:
                return "等待下载";
        }
    }

    @Override
    protected void onTap(DownloadInfo info) {
        // A null binder means the service is not bound yet. startService still works then, since
        // the service checks its own stop flag.
        if (binder == null || binder.isStop()) {
            mContext.startService(new Intent(mContext, DownloadService.class).putExtra("title", info.getTitle()));
        } else if (info.getTitle().equals(binder.getTitle())) {
            if (binder.getDownloadStatus() == Downloader.DOWNLOAD) {
                binder.pause();
            } else {
                binder.download();
            }
        }
    }
}
