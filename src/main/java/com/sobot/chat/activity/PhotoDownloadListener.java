/*
 * Receives the photo download result for SobotPhotoActivity. On success it displays the image from
 * the saved file's absolute path. Failures and progress are only logged, so a failed download
 * leaves the view unchanged.
 */
package com.sobot.chat.activity;

import com.sobot.chat.utils.DownloadUtils;
import com.sobot.chat.utils.LogUtils;

import java.io.File;

class PhotoDownloadListener implements DownloadUtils.DownloadCallback {
    private final SobotPhotoActivity activity;

    PhotoDownloadListener(SobotPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(File localFile) {
        LogUtils.i("down load onSuccess gif"
                + localFile.getAbsolutePath());
        activity.displayImage(localFile.getAbsolutePath());
    }

    @Override
    public void onFailure(Exception e, String strMsg, int errorNo) {
        LogUtils.w("图片下载失败:" + strMsg, e);
    }

    @Override
    public void onProgress(int progress) {
        LogUtils.i(progress + "");
    }
}
