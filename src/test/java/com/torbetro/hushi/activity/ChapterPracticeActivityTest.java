/*
 * Robolectric tests for ChapterPracticeActivity. The chosen class comes from SPUtil preferences
 * and the practice type from the static SelfTestingFragment.titleMarkTestType. open waits until
 * the chapter list is filled and laid out. tapFirstPaper expands the first chapter, taps its first
 * paper and returns the intent that was started. The tests check which screen and answer mode each
 * paper opens and that nothing is listed with no class chosen.
 */
package com.torbetro.hushi.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.torbetro.hushi.Backend;
import com.torbetro.hushi.R;
import com.torbetro.hushi.fragment.SelfTestingFragment;
import com.torbetro.hushi.tab3_study.ExamPrepareActivity;
import com.torbetro.hushi.util.SPUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChapterPracticeActivityTest {
    private ChapterPracticeActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        Backend.reset();
        // The field is static and outlives a test, so each test sets it first; the first test
        // changes it partway through.
        SelfTestingFragment.titleMarkTestType = "章节练习";
    }

    private void open(final int chapters) throws Exception {
        activity = Robolectric.buildActivity(ChapterPracticeActivity.class).setup().get();
        list = (RecyclerView) activity.findViewById(R.id.listv);
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both counts must match, because rows are clicked and need to be laid out, not
                // only present in the adapter. For 0 chapters this holds at once.
                return list.getAdapter().getItemCount() == chapters && list.getChildCount() == chapters;
            }
        });
    }

    /** Opens the first chapter and taps its first paper. */
    private Intent tapFirstPaper() {
        list.getChildAt(0).findViewById(R.id.rl_header).performClick();
        // Expanding the chapter shows its papers list, which needs a looper turn before it is laid
        // out.
        Backend.idle();
        ListView papers = (ListView) list.getChildAt(0).findViewById(R.id.lv_papers);
        assertEquals(View.VISIBLE, papers.getVisibility());
        papers.performItemClick(null, 0, 0);
        // Returns null if the tap started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void listsTheChaptersOfTheChosenClassAndOpensTheirPapersInTheChosenMode() throws Exception {
        // Saved before open because the activity reads the chosen type and class when it starts.
        SPUtil.saveInt(RuntimeEnvironment.getApplication(), "typePosition", 1);
        SPUtil.saveInt(RuntimeEnvironment.getApplication(), "classPosition", 0);
        open(2);
        assertEquals("第一章 基础护理学", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        activity.findViewById(R.id.swi_answer_mode).performClick();
        // Tapping the mode switch changes it to 练习, the practice mode.
        assertEquals("练习", ((TextView) activity.findViewById(R.id.swi_answer_mode)).getText().toString());
        Intent paper = tapFirstPaper();
        assertEquals(QuestionActivityNew.class.getName(), paper.getComponent().getClassName());
        assertEquals("102", paper.getStringExtra("paperid"));
        // In chapter practice the tapped paper opens the question screen with its paperid and
        // answer_mode 100.
        assertEquals(100, paper.getIntExtra("answer_mode", 0));

        SelfTestingFragment.titleMarkTestType = "模拟考试";
        // Opening a new activity picks up the changed type; the paper now goes to the exam
        // preparation screen with answer_mode 101.
        open(2);
        Intent exam = tapFirstPaper();
        assertEquals(ExamPrepareActivity.class.getName(), exam.getComponent().getClassName());
        assertEquals(101, exam.getIntExtra("answer_mode", 0));
    }

    @Test
    public void withNoClassChosenNothingIsListed() throws Exception {
        // No class position has been saved in this test, so open returns at once with 0 chapters.
        open(0);
        // The extra second gives a late reply time to show up before the list is checked as still
        // empty.
        Backend.settle();
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
