/*
 * Drives MyFragment, the account tab, through its list of nine options under Robolectric, with and
 * without a login. open sets the saved login flag and the shared User singleton, then hosts a
 * fresh MyFragment in a bare activity, and tap clicks one option and reports which screen, if any,
 * was started. Logged out, every option except help must lead to LoginActivity. Logged in, each
 * option maps to its own screen, and changing User.is_student and re-running onStart changes both
 * the header label and which taps are refused with a message instead of a screen.
 */
package com.torbetro.hushi.tab5_my;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.torbetro.hushi.Backend;
import com.torbetro.hushi.R;
import com.torbetro.hushi.activity.LoginActivity;
import com.torbetro.hushi.activity.homeProfessional.MyClassRoomActivity;
import com.torbetro.hushi.bean.User;
import com.torbetro.hushi.tab5_my.activity.AddressManageActivity;
import com.torbetro.hushi.tab5_my.activity.AppUseHelpActivity;
import com.torbetro.hushi.tab5_my.activity.DownloadListActivityNewByCZ;
import com.torbetro.hushi.tab5_my.activity.MyAcccountActivityNewByCZ;
import com.torbetro.hushi.tab5_my.activity.MyCurriculumScheduleActivity;
import com.torbetro.hushi.tab5_my.activity.MyStudyRecordActivityNewByCZ;
import com.torbetro.hushi.tab5_my.activity.OrderActivityNewByCZ;
import com.torbetro.hushi.util.NoticeUtil;
import com.torbetro.hushi.util.SPUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {
    /**
     * Replaced by every call to open; tap and shows read from the latest one.
     */
    private FragmentActivity activity;
    private ListView options;

    @Before
    public void setUp() throws Exception {
        Backend.reset();
    }

    /**
     * The login flag goes through SPUtil before the fragment exists, so the fragment sees it on
     * its first start; user_nicename is cleared so any name shown in the header must come from the
     * backend.
     */
    private void open(boolean loggedIn, String isStudent) {
        SPUtil.saveBoolean(RuntimeEnvironment.getApplication(), "isLogin", loggedIn);
        User.getInstance().setId("1");
        User.getInstance().is_student = isStudent;
        User.getInstance().user_nicename = null;
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment synchronously, so its listview can be found on the next
        // line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MyFragment()).commitNow();
        options = (ListView) activity.findViewById(R.id.listview);
    }

    /**
     * Clicks the list item at the given position and returns the class name of the activity it
     * started, or null when the tap started nothing; getNextStartedActivity consumes the intent,
     * so each call sees only its own tap's start.
     */
    private String tap(int option) {
        options.performItemClick(options.getChildAt(option), option, option);
        Backend.idle();
        android.content.Intent started = shadowOf(activity).getNextStartedActivity();
        return started == null ? null : started.getComponent().getClassName();
    }

    private boolean shows(String text) {
        return Backend.showsText(activity.getWindow().getDecorView(), text);
    }

    @Test
    public void loggedOutEveryOptionButHelpAsksForLogin() {
        // Logged out with is_student "0".
        open(false, "0");
        Backend.idle();
        assertTrue(shows("未登录"));
        // Positions 1 to 9 are the nine options; position 6 opens help even when logged out, every
        // other one asks for a login.
        for (int option = 1; option <= 9; option++) {
            assertEquals(option == 6 ? AppUseHelpActivity.class.getName() : LoginActivity.class.getName(), tap(option));
        }
    }

    @Test
    public void loggedInTheHeaderAndTheOptionsFollowTheUser() throws Exception {
        // The reply flag is set before opening; after the nine taps it is expected to be cleared.
        NoticeUtil.setHasReply(RuntimeEnvironment.getApplication(), true);
        open(true, "1");
        // The nickname is awaited because it arrives from the backend after the fragment starts.
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shows("护理小王");
            }
        });
        assertTrue(shows("晶海学员(正常)"));
        // Screens in position order: the array index is the option position minus one.
        Class<?>[] screens = {MyClassRoomActivity.class, MyCurriculumScheduleActivity.class, MyStudyRecordActivityNewByCZ.class,
                MyAskAndReplyActivity.class, DownloadListActivityNewByCZ.class, AppUseHelpActivity.class,
                MyAcccountActivityNewByCZ.class, OrderActivityNewByCZ.class, AddressManageActivity.class};
        for (int option = 1; option <= 9; option++) {
            assertEquals(screens[option - 1].getName(), tap(option));
        }
        assertFalse(NoticeUtil.getHasReply(activity));

        // onStart is called by hand so the fragment reads the changed is_student value; with "2"
        // the first option starts nothing and a graduation message shows instead.
        User.getInstance().is_student = "2";
        activity.getSupportFragmentManager().getFragments().get(0).onStart();
        assertEquals(null, tap(1));
        assertTrue(shows("抱歉！您已毕业，无法进入课堂，如有问题，请联系督导老师！"));
        // With "0" the header label changes and the second option starts nothing, showing the
        // not-a-student message.
        User.getInstance().is_student = "0";
        activity.getSupportFragmentManager().getFragments().get(0).onStart();
        assertTrue(shows("普通学员"));
        assertEquals(null, tap(2));
        assertTrue(shows("亲，您还不是学员，报班即可成为学员！"));
    }
}
