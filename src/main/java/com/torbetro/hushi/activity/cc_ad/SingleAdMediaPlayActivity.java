/*
 * Streams a single video whose id comes from the "videoId" extra, and titles the screen with
 * "videoName". initData hands videoUri() to the VideoView and starts playback. onDestroy stops
 * playback and sends EXIT_PLAY only when the activity is finishing.
 */
package com.torbetro.hushi.activity.cc_ad;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.MediaController;
import android.widget.VideoView;

import com.torbetro.hushi.R;
import com.torbetro.hushi.activity.MainActivity;
import com.torbetro.hushi.base.BaseActivity;
import com.torbetro.hushi.config.HttpConfig;

/**
 * 视频播放: plays the video "videoId" streamed from the video cloud; closing sends EXIT_PLAY.
 */
public class SingleAdMediaPlayActivity extends BaseActivity {

    protected VideoView videoView;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_media_play);
        initTitleBar(getIntent().getStringExtra("videoName"));
        videoView = (VideoView) findViewById(R.id.video_view);
        videoView.setMediaController(new MediaController(this));
    }

    /**
     * Where the video comes from.
     */
    protected Uri videoUri() {
        // The id is URL-encoded before it is appended to VIDEO_PLAY_URL.
        return Uri.parse(HttpConfig.VIDEO_PLAY_URL + Uri.encode(getIntent().getStringExtra("videoId")));
    }

    @Override
    protected void initData() {
        super.initData();
        // The URI is read once, when data is initialised, so the override must be ready by then.
        videoView.setVideoURI(videoUri());
        videoView.start();
    }

    @Override
    protected void onDestroy() {
        videoView.stopPlayback();
        // EXIT_PLAY is skipped when the activity is destroyed only to be recreated.
        if (isFinishing()) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(MainActivity.EXIT_PLAY));
        }
        super.onDestroy();
    }
}
