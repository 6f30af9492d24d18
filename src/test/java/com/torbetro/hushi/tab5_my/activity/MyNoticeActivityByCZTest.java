/*
 * Checks MyNoticeActivityByCZ, the user's notice list, backed by the test backend. open sets the
 * user, builds the screen and waits until the RecyclerView shows the given number of rows. The
 * tests cover how rows are drawn, the empty state, an edit mode toggled by tv_top_save in which
 * tapping rows checks them and btn_delete removes them here and on the backend, back-press
 * behaviour in edit mode, a delete the backend never receives, and tapping a row outside edit
 * mode, which opens either the notice's link or its detail screen.
 */
package com.torbetro.hushi.tab5_my.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.torbetro.hushi.Backend;
import com.torbetro.hushi.R;
import com.torbetro.hushi.bean.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyNoticeActivityByCZTest {
    private MyNoticeActivityByCZ activity;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        Backend.reset();
    }

    /**
     * Waiting on the child count means the rows are laid out as well as loaded; with rows 0 the
     * wait holds at once, so callers that expect nothing must wait for their own sign of the load.
     */
    private void open(String uid, final int rows) throws Exception {
        User.getInstance().setId(uid);
        activity = Robolectric.buildActivity(MyNoticeActivityByCZ.class).setup().get();
        list = (RecyclerView) activity.findViewById(R.id.easy_recyclerview);
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getChildCount() == rows;
            }
        });
    }

    private View row(int i) {
        return list.getChildAt(i);
    }

    /**
     * Reads a TextView by id anywhere under the given view, so it works on a single row or the
     * whole window.
     */
    private String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Clicks a view in the activity and lets Backend.idle run before the next assertion.
     */
    private void click(int id) {
        activity.findViewById(id).performClick();
        Backend.idle();
    }

    @Test
    public void listsTheUsersNotices() throws Exception {
        open("1", 3);
        assertEquals("护师考试报名将于三月一日开始，请各位学员提前准备好报名材料并按时完成网上报名。", text(row(0), R.id.tv_title));
        // Only the first notice shows the has-read mark here; the divider shows under every row
        // but the last, and the edit checkboxes stay hidden outside edit mode.
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.iv_has_read).getVisibility());
        assertEquals(View.GONE, row(1).findViewById(R.id.iv_has_read).getVisibility());
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.divider_view).getVisibility());
        assertEquals(View.GONE, row(2).findViewById(R.id.divider_view).getVisibility());
        assertEquals(View.GONE, row(0).findViewById(R.id.cb_edit).getVisibility());
        // lin_save1, the control that opens edit mode, is shown when there are notices.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lin_save1).getVisibility());
    }

    @Test
    public void withNoNoticesTheEmptyViewShowsAndTheOpenerHides() throws Exception {
        open("2", 0);
        // open returns at once for zero rows, so the empty view's visibility is what marks the
        // load as done.
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(View.GONE, activity.findViewById(R.id.lin_save1).getVisibility());
    }

    @Test
    public void editModeDeletesTheCheckedNoticesHereAndOnTheBackend() throws Exception {
        open("1", 3);
        // The first tv_top_save click enters edit mode: its label changes, the operation bar shows
        // and each row's checkbox appears.
        click(R.id.tv_top_save);
        assertEquals("取消", text(activity.getWindow().getDecorView(), R.id.tv_top_save));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_edit_operater).getVisibility());
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.cb_edit).getVisibility());

        // Select-all toggles: the first click checks every row and relabels the button, the second
        // unchecks them all.
        click(R.id.btn_select_all);
        assertEquals("反选", text(activity.getWindow().getDecorView(), R.id.btn_select_all));
        assertTrue(((CheckBox) row(2).findViewById(R.id.cb_edit)).isChecked());
        click(R.id.btn_select_all);
        assertFalse(((CheckBox) row(2).findViewById(R.id.cb_edit)).isChecked());

        // In edit mode a row tap checks the row instead of opening it; rows 0 and 2 are checked,
        // so only row 1 should survive.
        row(0).performClick();
        Backend.idle();
        row(2).performClick();
        Backend.idle();
        // Delete leaves edit mode at once, while the success text appears only after the backend
        // answers.
        click(R.id.btn_delete);
        assertEquals("删除", text(activity.getWindow().getDecorView(), R.id.tv_top_save));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_edit_operater).getVisibility());
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Backend.showsText(activity.getWindow().getDecorView(), "删除成功");
            }
        });
        // One row is left, and it is the notice that was at position 1.
        assertEquals(1, list.getChildCount());
        assertEquals("新课程《基础护理学》已上线，欢迎大家前往课程中心观看学习，祝学习愉快！", text(row(0), R.id.tv_title));
        assertEquals(View.GONE, row(0).findViewById(R.id.cb_edit).getVisibility());

        // the backend kept only the unchecked notice
        open("1", 1);
        click(R.id.tv_top_save);
        // In edit mode the first back press only leaves edit mode and restores the label; the
        // second one finishes the screen.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals("删除", text(activity.getWindow().getDecorView(), R.id.tv_top_save));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aDeletionTheBackendMissesIsNotReportedDone() throws Exception {
        open("1", 3);
        click(R.id.tv_top_save);
        row(0).performClick();
        // The backend is stopped after the row is checked, so the delete request cannot reach it
        // and the success text must never show.
        Backend.stop();
        click(R.id.btn_delete);
        Backend.settle();
        assertFalse(Backend.showsText(activity.getWindow().getDecorView(), "删除成功"));
    }

    @Test
    public void tappingANoticeOpensItsLinkOrItsDetail() throws Exception {
        open("1", 3);
        // Outside edit mode row 1 starts an ACTION_VIEW intent carrying its link, while row 0 has
        // no link and opens NoticeDetailActivity.
        row(1).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://www.vendor.example/course/12", view.getDataString());

        row(0).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(NoticeDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen is built from the list's intent, so the notice text it shows comes
        // from what the list passed.
        NoticeDetailActivity detailActivity = Robolectric.buildActivity(NoticeDetailActivity.class, detail).setup().get();
        assertTrue(Backend.showsText(detailActivity.getWindow().getDecorView(),
                "护师考试报名将于三月一日开始，请各位学员提前准备好报名材料并按时完成网上报名。"));
    }
}
