/*
 * Runs one video download at a time through the Downloader stored in
 * MApplication.downloaderHashMap under its title. onStartCommand accepts a new title only while
 * stop is true, attaches the shared listener and starts it. Listener callbacks are posted through
 * onMain so that update runs on the main looper. update writes status and progress into the
 * DataSet record and broadcasts ACTION. stop returns to true on FINISH, on an exception, or
 * through the binder's cancel, and only then can another title start.
 */
package com.torbetro.hushi.download;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.bokecc.sdk.mobile.download.DownloadListener;
import com.bokecc.sdk.mobile.download.Downloader;
import com.bokecc.sdk.mobile.exception.DreamwinException;
import com.torbetro.hushi.activity.MApplication;
import com.torbetro.hushi.bean.DownloadInfo;
import com.torbetro.hushi.fragment.video.VideoContentFragmentByCZ;
import com.torbetro.hushi.util.DataSet;

/**
 * 下载服务: downloads one video at a time with the Downloader kept under its title, keeps its
 * DataSet record up to date and broadcasts "demo.service.downloading" with title, status and, on
 * failure, errorCode.
 */
public class DownloadService extends Service {
    private static final String TAG = "DownloadService";
    public static final String ACTION = "demo.service.downloading";
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final DownloadBinder binder = new DownloadBinder();
    private Downloader downloader;
    private String title;
    /**
     * Starts true so the first start request is accepted. It is the only gate that keeps a second
     * download from starting while one is running.
     */
    private boolean stop = true;
    /**
     * Byte counts from the latest handleProcess call; getProgress and getProgressText are derived
     * from them.
     */
    private long current;
    private long total;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String newTitle = intent == null ? null : intent.getStringExtra("title");
        // When the title is not in the map, the map is rebuilt and then checked again below. If
        // the title is still missing, the request is ignored.
        if (newTitle != null && stop && MApplication.downloaderHashMap.get(newTitle) == null) {
            // after a restart only the saved downloads know the title
            VideoContentFragmentByCZ.initDownloaderHashMap();
        }
        if (newTitle != null && stop && MApplication.downloaderHashMap.get(newTitle) != null) {
            title = newTitle;
            // Only current is reset. total keeps the previous download's value until the first
            // progress callback, so getProgress reads 0 in the meantime.
            current = 0;
            stop = false;
            downloader = MApplication.downloaderHashMap.get(title);
            downloader.setDownloadListener(listener);
            downloader.start();
        }
        // START_NOT_STICKY means the system does not restart the service after its process is
        // killed. The running title is lost, and a new start request is needed.
        return START_NOT_STICKY;
    }

    private final DownloadListener listener = new DownloadListener() {
        @Override
        public void handleProcess(long current, long total, String videoId) {
            // The whole percentage is compared before and after storing the new counts, so a
            // broadcast goes out only when the percent changes. For example, with a total of
            // 100000 bytes, 500 and 510 both give 0 and send nothing, while 1000 gives 1 and posts
            // a DOWNLOAD update.
            int before = binder.getProgress();
            DownloadService.this.current = current;
            DownloadService.this.total = total;
            if (binder.getProgress() != before) {
                onMain(Downloader.DOWNLOAD, -1);
            }
        }

        @Override
        public void handleException(DreamwinException exception, int status) {
            // The SDK error code is passed on, and update ends the run whenever that code is not
            // -1.
            onMain(status, exception.getErrorCode().Value());
        }

        @Override
        public void handleStatus(String videoId, int status) {
            onMain(status, -1);
        }
    };

    private void onMain(final int status, final int errorCode) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                update(status, errorCode);
            }
        });
    }

    private void update(int status, int errorCode) {
        DownloadInfo info = DataSet.getDownloadInfo(title);
        if (info != null) {
            info.setStatus(status);
            // FINISH forces 100 because integer division of the last progress callback can round
            // below 100.
            info.setProgress(status == Downloader.FINISH ? 100 : binder.getProgress());
            info.setProgressText(binder.getProgressText());
            DataSet.updateDownloadInfo(info);
        }
        // Only finish or an error clears the gate. A pause leaves stop false, so a paused download
        // still blocks other titles from starting.
        if (status == Downloader.FINISH || errorCode != -1) {
            stop = true;
        }
        // status is the Downloader constant. BaseDownloadFragment ignores these extras and reloads
        // from DataSet instead.
        Intent intent = new Intent(ACTION).putExtra("title", title).putExtra("status", status);
        if (errorCode != -1) {
            intent.putExtra("errorCode", errorCode);
        }
        sendBroadcast(intent);
    }

    public class DownloadBinder extends Binder {

        public boolean isStop() {
            return stop;
        }

        /**
         * stop is set even when no downloader has been assigned, so the next start request is
         * accepted.
         */
        public void cancel() {
            if (downloader != null) {
                downloader.cancel();
            }
            stop = true;
        }

        public int getDownloadStatus() {
            // Before any download has been assigned, this reports WAIT.
            return downloader == null ? Downloader.WAIT : downloader.getStatus();
        }

        public void pause() {
            downloader.pause();
        }

        public void download() {
            downloader.resume();
        }

        public String getTitle() {
            return title;
        }

        public int getProgress() {
            // Integer percent. A total of 0 or less (no callback yet) gives 0 and avoids dividing
            // by zero; for example, 3072 of 4096 bytes gives 75.
            return total <= 0 ? 0 : (int) (current * 100 / total);
        }

        public String getProgressText() {
            // Shows kilobytes with one decimal place; for example, 1536 of 4096 bytes prints
            // 1.5K/4.0K.
            return String.format("%.1fK/%.1fK", current / 1024f, total / 1024f);
        }
    }
}
