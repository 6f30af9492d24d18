/*
 * Plays the chapters of the course given by the "sid" extra. Five fragments sit under the player
 * in tabs: the chapter list, intro, comments, linked courses and linked books. The chapter
 * fragment calls playVedio, which starts the stream, updates the intro and comments, and remembers
 * the chapter's position and the chapter count. When a chapter completes, the next one is played
 * through the chapter fragment. Guests are stopped by a delayed runnable after two minutes per
 * chapter. Finishing the screen sends EXIT_PLAY.
 */
package com.torbetro.hushi.activity.cc_ad;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.widget.MediaController;
import android.widget.VideoView;

import com.torbetro.hushi.R;
import com.torbetro.hushi.activity.MainActivity;
import com.torbetro.hushi.adapter.BaseFragmentPagerAdapter;
import com.torbetro.hushi.base.BaseActivity;
import com.torbetro.hushi.bean.ChapterVedioBean;
import com.torbetro.hushi.bean.User;
import com.torbetro.hushi.config.HttpConfig;
import com.torbetro.hushi.fragment.video.VideoComentsFragmentByCZ;
import com.torbetro.hushi.fragment.video.VideoContentFragmentByCZ;
import com.torbetro.hushi.fragment.video.VideoIntroductionFragmentByCZ;
import com.torbetro.hushi.fragment.video.VideoLinkedBooksFragment;
import com.torbetro.hushi.fragment.video.VideoLinkedCourseFragment;
import com.torbetro.hushi.util.ToastUtil;

/**
 * 课程视频: the course "sid" with its chapters, intro, comments and linked courses and books
 * under the player. A guest may watch 2 minutes; a chapter's end plays the next; closing sends
 * EXIT_PLAY.
 */
public class AdMediaPlayActivity extends BaseActivity {
    /**
     * The guest preview limit is 120,000 ms, which is two minutes.
     */
    private static final long GUEST_PLAY_MS = 2 * 60 * 1000;
    private static final String[] TITLES = {"目录", "简介", "评论", "相关课程", "相关图书"};
    private VideoView videoView;
    private TabLayout tab;
    private Fragment[] fragments;
    /**
     * These are the index of the playing chapter and the number of chapters, both set by
     * playVedio. The completion listener uses them to decide whether a next chapter exists.
     */
    private int position, count;
    private final Handler handler = new Handler();
    /**
     * Posted for guests only. It checks login again at run time, so a user who signed in during
     * the preview keeps watching.
     */
    private final Runnable stopGuest = new Runnable() {
        @Override
        public void run() {
            // a guest who logged in meanwhile watches on
            if (User.hasLogin(context)) {
                return;
            }
            // Stopping and clearing the URI means playback cannot resume from the controller.
            videoView.stopPlayback();
            videoView.setVideoURI(null);
            ToastUtil.showShort(context, "试看结束，登录后可继续观看");
        }
    };

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_ad_media_play);
        initTitleBar(getIntent().getStringExtra("title"));
        videoView = (VideoView) findViewById(R.id.video_view);
        videoView.setMediaController(new MediaController(this));
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // After the last chapter (position + 1 == count), playback just ends. Otherwise
                // the chapter fragment starts the next chapter, and that fragment calls back into
                // playVedio.
                if (position + 1 < count) {
                    ((VideoContentFragmentByCZ) fragments[0]).playVedio(position + 1, false);
                }
            }
        });
        // All five fragments share this one Bundle, so each one reads the same "sid".
        Bundle arguments = new Bundle();
        arguments.putString("sid", getIntent().getStringExtra("sid"));
        fragments = new Fragment[]{VideoContentFragmentByCZ.create(this), VideoIntroductionFragmentByCZ.create(this),
                VideoComentsFragmentByCZ.create(this), new VideoLinkedCourseFragment(), new VideoLinkedBooksFragment()};
        for (Fragment fragment : fragments) {
            fragment.setArguments(arguments);
        }
        ViewPager viewpager = (ViewPager) findViewById(R.id.viewpager);
        // Keeps every page alive, so fragments 1 and 2 stay created when playVedio calls into them
        // from another tab.
        viewpager.setOffscreenPageLimit(fragments.length);
        viewpager.setAdapter(new BaseFragmentPagerAdapter(getSupportFragmentManager(), fragments) {
            @Override
            public CharSequence getPageTitle(int position) {
                // The tab titles follow the same order as the fragments array.
                return TITLES[position];
            }
        });
        tab = (TabLayout) findViewById(R.id.tab);
        tab.setupWithViewPager(viewpager);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, not only on the first start.
        VideoContentFragmentByCZ.attach(this);
        VideoComentsFragmentByCZ.attach(this);
    }

    public Fragment getFragment(int index) {
        return fragments[index];
    }

    /**
     * Plays the chapter and shows its intro and comments.
     */
    public void playVedio(ChapterVedioBean bean, int position, int count) {
        this.position = position;
        this.count = count;
        // The chapter's paths value is URL-encoded and appended to VIDEO_PLAY_URL.
        videoView.setVideoURI(Uri.parse(HttpConfig.VIDEO_PLAY_URL + Uri.encode(bean.paths)));
        videoView.start();
        // Cancelling the previous timer first gives each chapter a fresh two minutes for a guest.
        // It also stops an old timer from cutting off a chapter a logged-in user just started.
        handler.removeCallbacks(stopGuest);
        if (!User.hasLogin(this)) {
            handler.postDelayed(stopGuest, GUEST_PLAY_MS);
        }
        ((VideoIntroductionFragmentByCZ) fragments[1]).refresh(bean);
        ((VideoComentsFragmentByCZ) fragments[2]).getComments(bean);
    }

    public void refreshCommentCount(int count) {
        // Tab 2 is the comments tab, whose title carries the count. For example, 12 comments shows
        // "评论(12)".
        tab.getTabAt(2).setText("评论(" + count + ")");
    }

    @Override
    protected void onDestroy() {
        // The pending guest timer is removed so it cannot run after the activity is gone.
        handler.removeCallbacks(stopGuest);
        videoView.stopPlayback();
        // EXIT_PLAY is sent only when the screen is really closing, not when it is being
        // recreated.
        if (isFinishing()) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(MainActivity.EXIT_PLAY));
        }
        super.onDestroy();
    }
}
