/*
 * Gives the target file of a download. It creates the CCDownload folder when missing and returns
 * null if that fails; the file itself is not created.
 */
package com.torbetro.hushi.util;

import android.os.Environment;

import java.io.File;

public class MediaUtil {

    /**
     * The file of a download: CCDownload/<title>.mp4 on external storage; null when it can't be
     * made.
     */
    public static File createFile(String title) {
        File dir = new File(Environment.getExternalStorageDirectory(), "CCDownload");
        // mkdirs runs only when no directory exists yet.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        return new File(dir, title + ".mp4");
    }
}
