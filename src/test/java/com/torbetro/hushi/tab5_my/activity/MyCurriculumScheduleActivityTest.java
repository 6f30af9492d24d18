/*
 * Checks MyCurriculumScheduleActivity, the class timetable, in three states: a user with a
 * schedule, a user without one, and no network. The default time zone is forced to UTC for each
 * test and put back afterwards, so the times shown match the expected strings on any host. With
 * data, the ExpandableListView gets an adapter, shows the class name as group 0 with that group
 * expanded, and lists each course's time and teacher line; with no data, only the empty text
 * shows; with no network, only the toast text shows and both the list and the empty view stay
 * hidden.
 */
package com.torbetro.hushi.tab5_my.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ExpandableListView;

import com.torbetro.hushi.Backend;
import com.torbetro.hushi.R;
import com.torbetro.hushi.bean.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.TimeZone;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyCurriculumScheduleActivityTest {
    /**
     * Read when the test instance is made, before setUp changes it, so tearDown can restore the
     * host's zone.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void setUp() throws Exception {
        Backend.reset();
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    /**
     * Setting the user id before building is needed because the activity loads the schedule for
     * that id during setup.
     */
    private MyCurriculumScheduleActivity open(String uid) {
        User.getInstance().setId(uid);
        return Robolectric.buildActivity(MyCurriculumScheduleActivity.class).setup().get();
    }

    @Test
    public void showsTheClassAndItsCoursesWithTheFirstGroupExpanded() throws Exception {
        final MyCurriculumScheduleActivity activity = open("1");
        final ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.expandableListView);
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The adapter is set only once the backend reply arrives, so its presence marks
                // the end of the load.
                return list.getExpandableListAdapter() != null;
            }
        });
        // The list is laid out by hand at a fixed size so its rows exist and showsText can find
        // their text.
        list.layout(0, 0, 480, 1600);
        // Group 0 is the class name, and the assertion on the next line shows it opens already
        // expanded.
        assertEquals("2017护师精品班", list.getExpandableListAdapter().getGroup(0));
        assertTrue(list.isGroupExpanded(0));
        View root = activity.getWindow().getDecorView();
        assertTrue(Backend.showsText(root, "2017护师精品班"));
        assertTrue(Backend.showsText(root, "2017-03-01 09:00——11:00"));
        assertTrue(Backend.showsText(root, "李老师--【基础护理学】第一章 绪论"));
        assertTrue(Backend.showsText(root, "张老师--【内科护理学】呼吸系统"));
    }

    @Test
    public void aUserWithNoScheduleSeesTheEmptyText() throws Exception {
        // Uid 2 has no schedule on the backend, so the empty text shows and the list is hidden.
        final MyCurriculumScheduleActivity activity = open("2");
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Backend.showsText(activity.getWindow().getDecorView(), "亲，暂无课程表！");
            }
        });
        assertEquals(View.GONE, activity.findViewById(R.id.expandableListView).getVisibility());
    }

    @Test
    public void withNoNetworkOnlyTheToastShows() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the activity skip the load; the list and the empty view both
        // stay GONE, so neither is shown by mistake.
        shadowOf(manager).setActiveNetworkInfo(null);
        final MyCurriculumScheduleActivity activity = open("1");
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Backend.showsText(activity.getWindow().getDecorView(), "请开启网络!");
            }
        });
        assertEquals(View.GONE, activity.findViewById(R.id.expandableListView).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rel_empty_root).getVisibility());
    }
}
