/*
 * Checks MyPaperRecordActivityByCZ, the list of submitted papers, backed by the test backend with
 * the default time zone forced to UTC for each test and restored afterwards. open builds the
 * screen and waits for a given number of records. The tests cover how a record row is shown, its
 * two buttons (one fetches the wrong answers and opens the review screen, one opens the paper
 * again), a delete mode that needs at least one checked row and a confirmation dialog, and paging:
 * a refresh replaces the list, a load-more appends the next page, and a failed load-more must not
 * move on to the following page.
 */
package com.torbetro.hushi.tab5_my.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.torbetro.hushi.Backend;
import com.torbetro.hushi.R;
import com.torbetro.hushi.activity.QuestionActivityNew;
import com.torbetro.hushi.bean.QuestionBean;
import com.torbetro.hushi.bean.User;
import com.torbetro.hushi.tab3_study.QuestionShowAnswerActivityByCZ;
import com.torbetro.hushi.tab5_my.fragment.MyPaperRecordFragmentByCZ;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyPaperRecordActivityByCZTest {
    private final TimeZone zone = TimeZone.getDefault();
    private MyPaperRecordActivityByCZ activity;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        Backend.reset();
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        User.getInstance().setId("1");
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    /**
     * Waits on both the adapter count and the child count, so the records are loaded and at least
     * one row view exists for the row lookups that follow.
     */
    private void open(final int rows) throws Exception {
        activity = Robolectric.buildActivity(MyPaperRecordActivityByCZ.class).setup().get();
        list = (RecyclerView) activity.findViewById(R.id.easy_recyclerview);
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == rows && list.getChildCount() > 0;
            }
        });
    }

    private String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void listsTheRecordsAndTheirButtonsOpenTheReviewAndThePaper() throws Exception {
        open(2);
        View newest = list.getChildAt(0);
        assertEquals("2017护师模拟考试（一）", text(newest, R.id.tv_title));
        // The time text is formatted in the default zone, which setUp has made UTC.
        assertEquals("2017-03-02 09:00", text(newest, R.id.tv_time));
        assertEquals("50分", text(newest, R.id.tv_score));
        assertEquals("67分", text(list.getChildAt(1), R.id.tv_score));

        newest.findViewById(R.id.btn_see_error_answers).performClick();
        // The review screen starts only after the wrong answers are fetched;
        // peekNextStartedActivity waits without consuming the intent, which getNextStartedActivity
        // then takes.
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(activity).peekNextStartedActivity() != null;
            }
        });
        Intent review = shadowOf(activity).getNextStartedActivity();
        assertEquals(QuestionShowAnswerActivityByCZ.class.getName(), review.getComponent().getClassName());
        // The extra key is spelled "qustionItems" in the intent; the list holds both wrong answers
        // with the user's chosen answer on each.
        List<QuestionBean> wrong = (List<QuestionBean>) review.getSerializableExtra("qustionItems");
        assertEquals("1003", wrong.get(0).id);
        assertEquals("A", wrong.get(0).u_answer);
        assertEquals(2, wrong.size());

        // Re-answering starts the paper right away, passing the paper id and its time limit as
        // string extras.
        newest.findViewById(R.id.btn_re_answer).performClick();
        Intent again = shadowOf(activity).getNextStartedActivity();
        assertEquals(QuestionActivityNew.class.getName(), again.getComponent().getClassName());
        assertEquals("101", again.getStringExtra("paperid"));
        assertEquals("30", again.getStringExtra("p_time"));
    }

    @Test
    public void deleteModeRemovesTheCheckedRecordsOnTheBackend() throws Exception {
        open(2);
        // Delete with nothing checked must show the at-least-one message and delete nothing.
        activity.findViewById(R.id.lin_save1).performClick();
        activity.findViewById(R.id.btn_delete).performClick();
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Backend.showsText(activity.getWindow().getDecorView(), "请您至少删除一个要删除的条目!");
            }
        });

        activity.findViewById(R.id.lin_save1).performClick();
        Backend.idle();
        // Row 1, the record scored 67, is checked, so the newest record, scored 50, should be the
        // one left.
        list.getChildAt(1).performClick();
        Backend.idle();
        activity.findViewById(R.id.btn_delete).performClick();
        Backend.idle();
        // the dialog shows the rows to delete checked again
        assertTrue(((CheckBox) list.getChildAt(1).findViewById(R.id.cb_edit)).isChecked());
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both conditions are awaited together because the toast and the list update both
                // follow the backend's reply.
                return "删除成功".equals(ShadowToast.getTextOfLatestToast()) && list.getChildCount() == 1;
            }
        });
        assertEquals("50分", text(list.getChildAt(0), R.id.tv_score));
        // Reopening the screen proves the backend itself now holds a single record.
        open(1);
    }

    @Test
    public void refreshReplacesLoadMoreAppendsAndAFailedLoadMoreAsksForTheSamePageAgain() throws Exception {
        // Uid 2 starts with no records, so the count is set only by submit; the waits below imply
        // pages of ten: 12 records fill one page of 10 and a second of 2.
        User.getInstance().setId("2");
        submit(12);
        open(10);
        // the list loads twice on opening (first layout, then resume)
        Backend.settle();
        MyPaperRecordFragmentByCZ fragment = (MyPaperRecordFragmentByCZ)
                activity.getSupportFragmentManager().findFragmentById(R.id.content);
        // The fragment's own refresh and load-more handlers are called directly, as the pull
        // gestures would.
        fragment.onLoadMore();
        waitForRows(12);
        fragment.onRefresh();
        waitForRows(10);
        fragment.onLoadMore();
        waitForRows(12);
        // With the backend stopped, this load-more for page 2 of the second round must fail and
        // must not advance the page the next load-more asks for.
        Backend.stop();
        fragment.onLoadMore();
        // the refused request's failure reaches the list
        Backend.settle();
        Backend.reset();
        // 21 records: page 3 holds one, which a load-more asking again for page 3 appends
        submit(21);
        fragment.onLoadMore();
        waitForRows(13);
    }

    /**
     * Posts the same answer sheet the given number of times, each post adding one record for uid
     * 2.
     */
    private static void submit(int times) throws Exception {
        for (int i = 0; i < times; i++) {
            Backend.post("/api/paper/submit", "uid=2&pid=102&u_answer=C_B_A");
        }
    }

    /**
     * Counts adapter items rather than child views, since rows past the screen are never laid out.
     */
    private void waitForRows(final int rows) throws Exception {
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == rows;
            }
        });
    }
}
