/*
 * Robolectric tests for the watched-history screens, HistoryClassRoomActivity with its expandable
 * course list and HistoryClassRoomActivity2 with a flat list. Before each test,
 * DownloadServiceTest downloads the second chapter's first definition to completion, so one lesson
 * exists as a local file. A tap on a downloaded lesson starts MediaPlayActivity for local play,
 * and a tap on any other lesson streams it in SingleAdMediaPlayActivity. While a file is being
 * decrypted, nothing starts and a waiting message shows instead. The flat-list test also checks
 * that closing the streaming player sends exactly one "EXIT_PLAY" local broadcast.
 */
package com.torbetro.hushi.activity.homeProfessional;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.ExpandableListView;
import android.view.View;
import android.widget.ListView;

import com.bokecc.sdk.mobile.download.Downloader;
import com.torbetro.hushi.Backend;
import com.torbetro.hushi.R;
import com.torbetro.hushi.activity.cc_ad.SingleAdMediaPlayActivity;
import com.torbetro.hushi.activity.download_play.MediaPlayActivity;
import com.torbetro.hushi.download.DownloadServiceTest;
import com.torbetro.hushi.util.cz_refactor.CCFileSecuriter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HistoryClassRoomActivityTest {

    @Before
    public void setUp() throws Exception {
        // queue(1) picks chapter index 1, so the finished file is "第二讲 医院环境-高清". That lesson
        // counts as local, and "第一讲 绪论" does not.
        DownloadServiceTest.run(DownloadServiceTest.queue(1), Downloader.FINISH);
        // The flag is static and the first test sets it to true, so each test sets it back to
        // false first.
        CCFileSecuriter.isEncrypting = false;
    }

    @Test
    public void coursesWithTheirLessonsPlayLocallyOrStreamed() throws Exception {
        final HistoryClassRoomActivity activity = Robolectric.buildActivity(HistoryClassRoomActivity.class).setup().get();
        final ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.expandableListView);
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Backend.showsText(list, "第二讲 医院环境");
            }
        });
        // The first course opens on its own, and expanding group 1 closes it, so only one group is
        // open at a time.
        assertTrue(list.isGroupExpanded(0));
        assertEquals(View.GONE, activity.findViewById(R.id.btn_apply_change_class).getVisibility());
        list.expandGroup(1);
        assertFalse(list.isGroupExpanded(0));
        list.expandGroup(0);

        // After expandGroup(0), rows are: the group 0 header at 0, its lessons at 1 and 2, then
        // group 1's header. Row 1 is "第一讲 绪论", which was not downloaded, so it streams with its CC
        // video id and name.
        list.performItemClick(list.getChildAt(1), 1, 0);
        Intent stream = shadowOf(activity).getNextStartedActivity();
        assertEquals(SingleAdMediaPlayActivity.class.getName(), stream.getComponent().getClassName());
        assertEquals("cc_1001", stream.getStringExtra("videoId"));
        assertEquals("第一讲 绪论", stream.getStringExtra("videoName"));

        // Row 2 is the downloaded lesson. Its local player receives the file's title as videoId
        // and isLocalPlay set to true.
        list.performItemClick(list.getChildAt(2), 2, 1);
        Intent local = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaPlayActivity.class.getName(), local.getComponent().getClassName());
        assertEquals("第二讲 医院环境-高清", local.getStringExtra("videoId"));
        assertTrue(local.getBooleanExtra("isLocalPlay", false));

        // While isEncrypting is true, the same tap starts no activity and only shows the waiting
        // text.
        CCFileSecuriter.isEncrypting = true;
        list.performItemClick(list.getChildAt(2), 2, 1);
        Backend.idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(Backend.showsText(activity.getWindow().getDecorView(), "正在为您解密，请稍等几秒种再播放^_^"));
    }

    @Test
    public void theFlatHistoryPlaysTheSameWayAndClosingAPlayerSaysSo() throws Exception {
        final HistoryClassRoomActivity2 activity = Robolectric.buildActivity(HistoryClassRoomActivity2.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.listview);
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getChildCount() == 3;
            }
        });
        // Row 1 of the flat list is the downloaded lesson and plays locally. Row 2 streams
        // cc_2001.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent local = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaPlayActivity.class.getName(), local.getComponent().getClassName());
        list.performItemClick(list.getChildAt(2), 2, 2);
        Intent stream = shadowOf(activity).getNextStartedActivity();
        assertEquals("cc_2001", stream.getStringExtra("videoId"));

        final List<String> sent = new ArrayList<>();
        // Registered before the player exists, so every "EXIT_PLAY" sent from here on is counted.
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                sent.add(intent.getAction());
            }
        }, new IntentFilter("EXIT_PLAY"));
        ActivityController<SingleAdMediaPlayActivity> player = Robolectric.buildActivity(SingleAdMediaPlayActivity.class, stream).setup();
        // Both a tap on back and the full teardown happen. The list holding a single "EXIT_PLAY"
        // shows the broadcast is sent once, not once per step.
        player.get().findViewById(R.id.llBack).performClick();
        player.pause().stop().destroy();
        Backend.idle();
        assertEquals("[EXIT_PLAY]", sent.toString());
    }
}
