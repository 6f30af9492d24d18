/*
 * Reuses the single-video player for a downloaded file. It plays the .mp4 named after "videoId"
 * from the CCDownload folder on external storage, and shows that same value as the title.
 */
package com.torbetro.hushi.activity.download_play;

import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.widget.TextView;

import com.torbetro.hushi.R;
import com.torbetro.hushi.activity.cc_ad.SingleAdMediaPlayActivity;

import java.io.File;

/**
 * 本地播放: plays the finished download "videoId" (its title) from CCDownload on external storage.
 */
public class MediaPlayActivity extends SingleAdMediaPlayActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        ((TextView) findViewById(R.id.tv_top_title)).setText(getIntent().getStringExtra("videoId"));
    }

    @Override
    protected Uri videoUri() {
        // The file name is the "videoId" value plus ".mp4". For example, "abc" plays
        // CCDownload/abc.mp4.
        return Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "CCDownload/" + getIntent().getStringExtra("videoId") + ".mp4"));
    }
}
