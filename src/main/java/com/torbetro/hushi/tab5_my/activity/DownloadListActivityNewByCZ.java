package com.torbetro.hushi.tab5_my.activity;

import android.os.Bundle;

import com.torbetro.hushi.R;
import com.torbetro.hushi.base.BaseActivity;
import com.torbetro.hushi.tab5_my.fragment.DownloadListFragmentNewByCZ;

/**
 * 我的下载: hosts the finished and unfinished downloads.
 */
public class DownloadListActivityNewByCZ extends BaseActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_container);
        getSupportFragmentManager().beginTransaction().replace(R.id.content, new DownloadListFragmentNewByCZ()).commit();
    }
}
