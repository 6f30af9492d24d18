/*
 * Application class that, on start, saves the application context in a static field, restores a
 * stored login, and installs Tinker when no instance exists yet. It also offers static helpers
 * that post work to the main thread and find the current process name.
 */
package com.torbetro.hushi.activity;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.bokecc.sdk.mobile.download.Downloader;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.loader.shareutil.ShareConstants;
import com.tencent.tinker.loader.shareutil.ShareIntentUtil;
import com.torbetro.hushi.bean.User;

import java.util.HashMap;

/**
 * 应用入口: keeps the application context and a main-thread handler for the whole app.
 */
public class MApplication extends Application {

    /**
     * Set in onCreate; static code that reads it before then gets null.
     */
    public static Context context;
    /**
     * The downloader of each download, by its title.
     */
    public static HashMap<String, Downloader> downloaderHashMap = new HashMap<>();
    /**
     * Bound to the main looper when the class loads, so tasks posted from any thread run on the UI
     * thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        // The stored user is parsed only when User.hasLogin reports a saved login.
        if (User.hasLogin(this)) {
            User.parseUserFromJsonInSP(this);
        }
        if (!Tinker.isTinkerInstalled()) {
            // No patch is loaded at start; Tinker is installed so patches can be received.
            Tinker tinker = new Tinker.Builder(this).build();
            Tinker.create(tinker);
            Intent loadResult = new Intent();
            ShareIntentUtil.setIntentReturnCode(loadResult, ShareConstants.ERROR_LOAD_PATCH_INFO_NOT_EXIST);
            tinker.install(loadResult);
        }
    }

    /**
     * Runs the task on the main thread.
     */
    public static void runOnUiThread(Runnable task) {
        // Always posts, even from the main thread, so the task runs after the current message
        // rather than at once.
        mainHandler.post(task);
    }

    /**
     * 当前进程名; null when the process is not found.
     */
    public static String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningAppProcesses can return null, and then the method returns null.
        if (activityManager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
                // Returns the name of the first entry whose pid matches this process.
                if (appProcess.pid == pid) {
                    return appProcess.processName;
                }
            }
        }
        return null;
    }
}
