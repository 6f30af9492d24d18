/*
 * Checks MyStudyRecordActivityNewByCZ, the study record screen: a TabLayout drives a ViewPager
 * whose pages each hold a RecyclerView for video records, paper history and a third records page.
 * open sets the user, builds the screen through a kept ActivityController and lets backend work
 * settle, and list selects a tab and returns that page's list. The tests cover opening and
 * deleting video records, with a local broadcast and a backend check, opening a paper in practice
 * mode, the edit opener following the tab, each screen's tabs moving only its own pager, and
 * leaving edit mode after a delete made once the screen has been stopped and restarted.
 */
package com.torbetro.hushi.tab5_my.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.torbetro.hushi.Backend;
import com.torbetro.hushi.R;
import com.torbetro.hushi.activity.QuestionActivityNew;
import com.torbetro.hushi.activity.cc_ad.AdMediaPlayActivity;
import com.torbetro.hushi.bean.User;
import com.torbetro.hushi.tab5_my.fragment.my_study_record.MyStudyRecordFragmentNewOnMainTab;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyStudyRecordActivityNewByCZTest {
    /**
     * Kept so a test can stop and restart the same activity instead of building a new one.
     */
    private ActivityController<MyStudyRecordActivityNewByCZ> controller;
    private MyStudyRecordActivityNewByCZ activity;

    @Before
    public void setUp() throws Exception {
        Backend.reset();
    }

    private void open(String uid) throws Exception {
        User.getInstance().setId(uid);
        controller = Robolectric.buildActivity(MyStudyRecordActivityNewByCZ.class).setup();
        activity = controller.get();
        Backend.settle();
    }

    /** Shows the tab and gives its page's list. */
    private RecyclerView list(int tab) throws Exception {
        ((TabLayout) activity.findViewById(R.id.tab)).getTabAt(tab).select();
        Backend.settle();
        // getItem on the FragmentPagerAdapter gives the page's fragment, whose view holds the
        // list; the tab must have been selected first so that page exists.
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        return (RecyclerView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(R.id.easy_recyclerview);
    }

    /** 删除 mode, the row checked, 删除 and confirmed. */
    private void deleteChecked(View row) {
        activity.findViewById(R.id.tv_top_save).performClick();
        Backend.idle();
        row.performClick();
        Backend.idle();
        activity.findViewById(R.id.btn_delete).performClick();
        Backend.idle();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void videoRecordsListOpenAndDeleteOnTheBackend() throws Exception {
        // Collects the action of every ACTION_STUDY_RECORD_DELETED broadcast the screen sends
        // locally.
        final List<String> sent = new ArrayList<>();
        open("1");
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                sent.add(intent.getAction());
            }
        }, new IntentFilter("ACTION_STUDY_RECORD_DELETED"));
        RecyclerView videos = list(0);
        // Each video row shows progress as watched over total; the second row is fully watched.
        assertTrue(Backend.showsText(videos, "学习进度:1/2"));
        assertTrue(Backend.showsText(videos.getChildAt(1), "学习进度:1/1"));
        // Tapping the first video row starts AdMediaPlayActivity with that record's sid and title
        // as extras.
        videos.getChildAt(0).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdMediaPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("s1", play.getStringExtra("sid"));
        assertEquals("基础护理学精讲", play.getStringExtra("title"));

        // Deleting the second row, s2, must send exactly one broadcast, and the backend's first
        // page must then hold s1 and no longer s2.
        deleteChecked(videos.getChildAt(1));
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return sent.size() == 1;
            }
        });
        String left = Backend.post("/api/video/browsed", "uid=1&page=1");
        assertTrue(left, left.contains("\"sid\":\"s1\"") && !left.contains("\"sid\":\"s2\""));
    }

    @Test
    public void paperHistoryOpensInPracticeMode() throws Exception {
        open("1");
        RecyclerView history = list(1);
        // A paper history row shows the paper's question count.
        assertTrue(Backend.showsText(history.getChildAt(0), "6题"));
        history.getChildAt(0).performClick();
        Intent paper = shadowOf(activity).getNextStartedActivity();
        assertEquals(QuestionActivityNew.class.getName(), paper.getComponent().getClassName());
        assertEquals("101", paper.getStringExtra("paperid"));
        // Tapping the row opens the paper with answer_mode 100, where 0 would mean the extra was
        // missing.
        assertEquals(100, paper.getIntExtra("answer_mode", 0));
    }

    @Test
    public void theOpenerFollowsTheShownTab() throws Exception {
        // For uid 2 the opener is hidden on tab 0, shown on tab 1 and hidden again on tab 2.
        open("2");
        View opener = activity.findViewById(R.id.lin_save1);
        assertEquals(View.GONE, opener.getVisibility());
        list(1);
        assertEquals(View.VISIBLE, opener.getVisibility());
        list(2);
        assertEquals(View.GONE, opener.getVisibility());
        assertTrue(Backend.showsText(activity.getWindow().getDecorView(), "答题记录"));
    }

    @Test
    public void aTabPicksItsOwnPagerWhileAnotherTabScreenIsOpen() throws Exception {
        open("2");
        // A second screen with its own ViewPager is kept open so the test shows a tab selection
        // moves only the pager of the screen it belongs to.
        DownloadListActivityNewByCZ downloads = Robolectric.buildActivity(DownloadListActivityNewByCZ.class).setup().get();
        list(2);
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals(0, ((ViewPager) downloads.findViewById(R.id.viewpager)).getCurrentItem());

        // the older main-tab records fragment, as the system recreates it: with no create call
        MyStudyRecordFragmentNewOnMainTab recreated = new MyStudyRecordFragmentNewOnMainTab();
        // The fragment is placed into the downloads screen's content with commitNow so its view
        // exists on the next line.
        downloads.getSupportFragmentManager().beginTransaction().replace(R.id.content, recreated).commitNow();
        ((TabLayout) recreated.getView().findViewById(R.id.tab)).getTabAt(1).select();
        // Selecting tab 1 in the placed fragment must move its own pager to page 1.
        assertEquals(1, ((ViewPager) recreated.getView().findViewById(R.id.viewpager)).getCurrentItem());
    }

    @Test
    public void deletingAfterTheResultPagesRecordsScreenLeavesEditMode() throws Exception {
        open("1");
        // The list is taken before the screen is stopped; the same view is used for the delete
        // after restart.
        RecyclerView records = list(2);
        // 重新答题 → submit → 答题记录 on the result page → back → back
        controller.pause().stop();
        Robolectric.buildActivity(MyPaperRecordActivityByCZ.class).setup().pause().stop().destroy();
        controller.restart().resume();
        Backend.settle();
        // After the restart, deleting a checked row must still end edit mode: the label returns
        // and the operation bar hides.
        deleteChecked(records.getChildAt(0));
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "删除".equals(((TextView) activity.findViewById(R.id.tv_top_save)).getText().toString())
                        && activity.findViewById(R.id.ll_edit_operater).getVisibility() == View.GONE;
            }
        });
    }
}
