/*
 * Robolectric tests for AdMediaPlayActivity, the course page, run against Backend. Backend is
 * reset before each test. open() stores the login state and builds the page for course "s1", then
 * waits until a given text shows, so every test starts with the loaded course on screen. The tests
 * then tap chapters, call the VideoView shadow's completion listener and move the main looper's
 * clock forward. They check the chapter list, the two-minute trial for guests, moving to the next
 * chapter, comments, and the linked courses and books. They also check that the first page still
 * works after a linked course was opened on top of it.
 */
package com.torbetro.hushi.activity.cc_ad;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.torbetro.hushi.Backend;
import com.torbetro.hushi.R;
import com.torbetro.hushi.activity.LoginActivity;
import com.torbetro.hushi.bean.User;
import com.torbetro.hushi.util.SPUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdMediaPlayActivityTest {
    /**
     * Set by open(). The back-navigation test also points it at the second page for a while.
     */
    private AdMediaPlayActivity activity;
    /**
     * Kept so a test can pause and later resume this exact page after opening another one.
     */
    private ActivityController<AdMediaPlayActivity> controller;

    @Before
    public void setUp() throws Exception {
        // Every test begins from Backend's reset state, so comments posted by one test don't count
        // in another.
        Backend.reset();
    }

    /**
     * The "isLogin" flag and the User id are written before the activity is built, because the
     * page reads them while it sets up. A guest gets id null, a user gets id "1". The wait on
     * shown is needed because the course data arrive asynchronously.
     */
    private void open(boolean loggedIn, final String shown) throws Exception {
        SPUtil.saveBoolean(RuntimeEnvironment.getApplication(), "isLogin", loggedIn);
        User.getInstance().setId(loggedIn ? "1" : null);
        controller = Robolectric.buildActivity(AdMediaPlayActivity.class,
                new Intent().putExtra("sid", "s1").putExtra("title", "基础护理学精讲")).setup();
        activity = controller.get();
        // Backend.waitFor checks this condition, so the test only goes on once the expected text
        // is visible.
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Backend.showsText(activity.getWindow().getDecorView(), shown);
            }
        });
    }

    private boolean shows(String text) {
        return Backend.showsText(activity.getWindow().getDecorView(), text);
    }

    /**
     * The VideoView shadow exposes the play state, the source URI and the completion listener that
     * the tests fire by hand.
     */
    private ShadowVideoView video() {
        return shadowOf((VideoView) activity.findViewById(R.id.video_view));
    }

    @Test
    public void aUserGetsTheChaptersAndTheLastPlayedOneWithItsIntro() throws Exception {
        // Storing "c2" under the course id "s1" marks the second chapter as last played. The page
        // therefore opens on it, and its intro reads "98人学过". Picking chapter c1 later shows
        // "120人学过".
        SPUtil.saveString(RuntimeEnvironment.getApplication(), "s1", "c2");
        open(true, "98人学过");
        ListView chapters = (ListView) activity.findViewById(R.id.listv);
        assertEquals(2, chapters.getAdapter().getCount());
        assertTrue(shows("基础护理学精讲"));
        assertTrue(shows("系统讲解基础护理学考点。"));
        assertTrue(shows("李老师"));
        // Position 0 is chapter c1. Tapping it must also save "c1" as the course's last chapter.
        chapters.performItemClick(chapters.getChildAt(0), 0, 0);
        Backend.idle();
        assertTrue(shows("120人学过"));
        assertEquals("c1", SPUtil.getString(activity, "s1", null));
        // Asks the browsed-history endpoint for user 1 and checks that the course is listed with
        // its 2 chapters, which shows that the visit was recorded.
        String browsed = Backend.post("/api/video/browsed", "uid=1&page=1");
        assertTrue(browsed, browsed.contains("\"chlistnum\":2"));
    }

    @Test
    public void aGuestIsAskedToLogInOrTryTwoMinutes() throws Exception {
        open(false, "基础护理学精讲");
        // A guest gets this dialog. The positive button chooses to watch the trial without logging
        // in.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("检测到您未登录，如果不登录则无法保存您的观看记录哦!", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Backend.idle();
        assertTrue(shows("120人学过"));
        assertEquals(ShadowVideoView.START, video().getCurrentVideoState());
        // Moving the clock two minutes ahead reaches the trial's end. The page must show the
        // toast, stop the video and clear its source.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertEquals("试看结束，登录后可继续观看", ShadowToast.getTextOfLatestToast());
        assertEquals(ShadowVideoView.STOP, video().getCurrentVideoState());
        // no source is left, so the player's play button has nothing to resume
        assertNull(video().getVideoURIString());
    }

    @Test
    public void aGuestWhoLogsInDuringTheTrialWatchesOn() throws Exception {
        open(false, "基础护理学精讲");
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Backend.idle();
        // The user logs in during the trial. After two minutes the video still plays, so the
        // cut-off reads the login flag at the moment the trial ends, not when the page opened.
        SPUtil.saveBoolean(activity, "isLogin", true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertEquals(ShadowVideoView.START, video().getCurrentVideoState());
    }

    @Test
    public void aCompletedChapterStartsTheNextUntilTheLast() throws Exception {
        open(true, "120人学过");
        // Firing completion by hand ends chapter c1. The page then loads c2 ("98人学过", video
        // cc_1002). A second completion on the last chapter keeps cc_1002 playing and leaves "c2"
        // saved.
        video().getOnCompletionListener().onCompletion(null);
        Backend.idle();
        assertTrue(shows("98人学过"));
        assertTrue(video().getVideoURIString().endsWith("cc_1002"));
        video().getOnCompletionListener().onCompletion(null);
        Backend.idle();
        assertTrue(video().getVideoURIString().endsWith("cc_1002"));
        assertEquals("c2", SPUtil.getString(activity, "s1", null));
    }

    @Test
    public void commentsListRefuseEmptyOnesAndShowAPostedOne() throws Exception {
        // The course starts with one comment, so the count label reads "评论(1)".
        open(true, "评论(1)");
        assertTrue(shows("讲得很清楚"));
        activity.findViewById(R.id.tv_show_comment_layout).performClick();
        // Sending with an empty field must only show a toast.
        activity.findViewById(R.id.btn_send).performClick();
        assertEquals("评论的内容不能为空!", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.et_comment)).setText("老师讲得真好");
        // With the flag off, sending opens LoginActivity instead of posting. With the flag back
        // on, the same text is posted, and the count rises from 1 to 2.
        SPUtil.saveBoolean(activity, "isLogin", false);
        activity.findViewById(R.id.btn_send).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        SPUtil.saveBoolean(activity, "isLogin", true);
        activity.findViewById(R.id.btn_send).performClick();
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shows("评论(2)") && shows("老师讲得真好");
            }
        });
    }

    @Test
    public void theLinkedCoursesAndBooksOfTheCourse() throws Exception {
        open(true, "内科护理学精讲");
        // Fragment 4 holds the books list. Its items load asynchronously, so the test waits for
        // exactly one item before reading its title.
        final RecyclerView books = (RecyclerView) activity.getFragment(4).getView().findViewById(R.id.easy_recyclerview);
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return books.getAdapter().getItemCount() == 1;
            }
        });
        // Fragment 3 lists the linked courses. Each row shows the teacher, two spaces, then the
        // learner count.
        assertTrue(Backend.showsText(activity.getFragment(3).getView(), "张老师  860人学过"));
        assertEquals("护师资格考试指导", ((TextView) books.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void backFromALinkedCourseTheFirstPagePlaysThePickedChapter() throws Exception {
        open(true, "内科护理学精讲");
        // The first controller is kept, then the linked course is tapped, and first.pause() mimics
        // the page going to the background. The second page is built from the intent the tap
        // started.
        ActivityController<AdMediaPlayActivity> first = controller;
        ((RecyclerView) activity.getFragment(3).getView().findViewById(R.id.easy_recyclerview)).getChildAt(0).performClick();
        first.pause();
        activity = Robolectric.buildActivity(AdMediaPlayActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shows("75人学过");
            }
        });
        // Closing the linked course and resuming the first page, then picking its chapter at
        // position 1, must show that chapter ("98人学过", no comments) and play cc_1002. The second
        // page's course must not leak into the first.
        activity.finish();
        activity = first.resume().get();
        ListView chapters = (ListView) activity.findViewById(R.id.listv);
        chapters.performItemClick(chapters.getChildAt(1), 1, 1);
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shows("98人学过") && shows("评论(0)");
            }
        });
        assertTrue(video().getVideoURIString().endsWith("cc_1002"));
    }
}
