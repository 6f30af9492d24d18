/*
 * Shows the download list fragment; no title is given, so the untitled container is used and the
 * fragment brings its own header.
 */
package com.torbetro.hushi.tab5_my.activity;

import android.support.v4.app.Fragment;

import com.torbetro.hushi.tab5_my.fragment.DownloadListFragmentNewByCZ;

/**
 * 我的下载: hosts the finished and unfinished downloads.
 */
public class DownloadListActivityNewByCZ extends FragmentHostActivity {

    @Override
    protected Fragment createFragment() {
        return new DownloadListFragmentNewByCZ();
    }
}
