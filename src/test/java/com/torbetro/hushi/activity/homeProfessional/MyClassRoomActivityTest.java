/*
 * Robolectric tests for MyClassRoomActivity. open() sets the user id and the saved type and class
 * positions, then waits for a given text. For user "1" with type position 1, the page lists live
 * courses and shows the tip about changing class. Opening a course loads its lessons into that
 * group. The save button opens the history screen, and applying for a class change starts
 * ApplyForShiftActivity for result code 100. For user "2" with type 0 there are no courses, and
 * applying only shows the server's message.
 */
package com.torbetro.hushi.activity.homeProfessional;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ExpandableListView;

import com.torbetro.hushi.Backend;
import com.torbetro.hushi.R;
import com.torbetro.hushi.bean.User;
import com.torbetro.hushi.tab5_my.activity.ApplyForShiftActivity;
import com.torbetro.hushi.util.SPUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyClassRoomActivityTest {
    private MyClassRoomActivity activity;

    @Before
    public void setUp() throws Exception {
        Backend.reset();
    }

    private void open(String uid, int typePosition, final String shown) throws Exception {
        User.getInstance().setId(uid);
        // Both positions must be stored before the activity is built, since they choose which
        // class's courses it requests.
        SPUtil.saveInt(RuntimeEnvironment.getApplication(), "typePosition", typePosition);
        SPUtil.saveInt(RuntimeEnvironment.getApplication(), "classPosition", 0);
        activity = Robolectric.buildActivity(MyClassRoomActivity.class).setup().get();
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Backend.showsText(activity.getWindow().getDecorView(), shown);
            }
        });
    }

    @Test
    public void listsTheLiveCoursesAndOpeningOneLoadsWhatWasWatched() throws Exception {
        open("1", 1, "内科护理精讲  张老师");
        boolean tipShown = false;
        // All shown dialogs are checked because the tip need not be the latest one.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            tipShown |= dialog instanceof AlertDialog && "您可以申请调整班级".equals(shadowOf((AlertDialog) dialog).getMessage().toString());
        }
        assertTrue(tipShown);
        final ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.expandableListView);
        // No group is open, so flat position 1 is the second course's header. Its lessons load
        // asynchronously.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Backend.showsText(list, "第二讲 循环系统");
            }
        });
        // Only the opened course gets lessons: group 0 stays empty, and group 1 holds two.
        assertEquals(0, list.getExpandableListAdapter().getChildrenCount(0));
        assertEquals(2, list.getExpandableListAdapter().getChildrenCount(1));
        // opening the first course keeps what the second one loaded
        list.performItemClick(list.getChildAt(0), 0, 0);
        Backend.settle();
        assertEquals(0, list.getExpandableListAdapter().getChildrenCount(0));
        assertEquals(2, list.getExpandableListAdapter().getChildrenCount(1));

        activity.findViewById(R.id.lin_save1).performClick();
        assertEquals(HistoryClassRoomActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.btn_apply_change_class).performClick();
        // The class-change screen opens only after a server check. Each poll takes the next
        // started intent off the shadow's queue and accepts it only when it targets
        // ApplyForShiftActivity with request code 100.
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
                return started != null && started.requestCode == 100
                        && ApplyForShiftActivity.class.getName().equals(started.intent.getComponent().getClassName());
            }
        });
    }

    @Test
    public void aStatusThatAllowsNoChangeShowsTheServersMessage() throws Exception {
        open("2", 0, "亲，暂无课程！");
        activity.findViewById(R.id.btn_apply_change_class).performClick();
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "报名学员才能申请改班".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // The refusal must start nothing for a result.
        assertTrue(shadowOf(activity).getNextStartedActivityForResult() == null);
    }
}
