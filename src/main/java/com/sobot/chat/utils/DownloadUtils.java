/*
 * Wraps an xUtils HttpUtils download in a smaller callback: success hands over the file, failure
 * adds the library's exception code, and loading progress becomes a percentage.
 */
package com.sobot.chat.utils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

/** Downloads a file in the background; the callback runs on the main thread. */
public class DownloadUtils {
    private static final String TAG = "DownloadUtils";

    public static void download(String url, File target, final DownloadCallback callback) {
        // 15000 ms is the connection timeout; false turns off auto-resume, so an earlier partial
        // file is not continued.
        new HttpUtils(15000).download(url, target.getAbsolutePath(), false, new RequestCallBack<File>() {
            @Override
            public void onSuccess(ResponseInfo<File> info) {
                callback.onSuccess(info.result);
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                callback.onFailure(e, msg, e.getExceptionCode());
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                // current * 100 is computed in long before the cast, so large files do not
                // overflow: 3,000 of 12,000 bytes gives 25, and an unknown total of 0 or less
                // reports 0.
                callback.onProgress(total > 0 ? (int) (current * 100 / total) : 0);
            }
        });
    }

    public interface DownloadCallback {
        void onSuccess(File localFile);

        void onFailure(Exception e, String msg, int errorNo);

        void onProgress(int progress);
    }
}
