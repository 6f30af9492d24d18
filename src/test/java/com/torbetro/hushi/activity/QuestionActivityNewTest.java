/*
 * Tests QuestionActivityNew answering a six-question paper, its result page, review of wrong
 * answers, sharing and retaking, and the ExamPrepareActivity that starts it. setUp gives the user
 * id "2", and a submission needs a user. open waits until the option group has buttons, which
 * means the first question has loaded. answer clicks options by letter and always moves on. submit
 * waits until the result frame is visible and shows the rank text.
 */
package com.torbetro.hushi.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.torbetro.hushi.Backend;
import com.torbetro.hushi.R;
import com.torbetro.hushi.bean.QuestionBean;
import com.torbetro.hushi.bean.User;
import com.torbetro.hushi.common.request.QuestionNetMaster;
import com.torbetro.hushi.tab3_study.ExamPrepareActivity;
import com.torbetro.hushi.tab3_study.QuestionShowAnswerActivityByCZ;
import com.torbetro.hushi.tab3_study.TestPaperResultEventHandler;
import com.torbetro.hushi.tab3_study.TestPaperResultModule;
import com.torbetro.hushi.tab5_my.activity.MyPaperRecordActivityByCZ;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QuestionActivityNewTest {
    private QuestionActivityNew activity;

    @Before
    public void setUp() throws Exception {
        Backend.reset();
        User.getInstance().setId("2");
    }

    /**
     * The answer_mode values behave differently: 100 shows the analysis after answering and 101
     * does not. Every other extra is shared by the tests.
     */
    private static Intent paper(int answerMode) {
        return new Intent().putExtra("paperid", "101").putExtra("p_title", "2017护师模拟考试（一）")
                .putExtra("p_time", "30").putExtra("show_analysis", 1).putExtra("answer_mode", answerMode)
                .putExtra("pass_info", "恭喜您通过考试！").putExtra("nopass_info", "继续加油！").putExtra("good_info", "优秀！");
    }

    private void open(Intent intent) throws Exception {
        // The intent gets an explicit component for QuestionActivityNew before it is built.
        activity = Robolectric.buildActivity(QuestionActivityNew.class, intent.setClass(
                org.robolectric.RuntimeEnvironment.getApplication(), QuestionActivityNew.class)).setup().get();
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((RadioGroup) activity.findViewById(R.id.rg_options)).getChildCount() > 0;
            }
        });
    }

    /** Answers the current question ("" leaves it blank), then moves to the next. */
    private void answer(String... letters) {
        for (String letter : letters) {
            if (!letter.isEmpty()) {
                ((RadioGroup) activity.findViewById(R.id.rg_options)).getChildAt(letter.charAt(0) - 'A').performClick();
            }
            // Next is clicked even for a blank, so each argument moves exactly one question
            // forward.
            activity.findViewById(R.id.btn_next).performClick();
        }
    }

    private boolean shows(String text) {
        return Backend.showsText(activity.getWindow().getDecorView(), text);
    }

    private void submit() throws Exception {
        activity.findViewById(R.id.btn_submit).performClick();
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both conditions are required: the frame can be visible before the backend result
                // fills in the rank.
                return activity.findViewById(R.id.fl_result).getVisibility() == View.VISIBLE && shows("排名 1/2");
            }
        });
    }

    @Test
    public void theBackendScoresTheAnswersAndTheResultPageAgrees() throws Exception {
        open(paper(101));
        // right, right, wrong, blank, right, right: 4 of 6 right is 66.67%, shown rounded
        answer("C", "B", "A", "", "B", "C");
        submit();
        assertTrue(shows("正确率 67%"));
        // Six questions, with one wrong (the "A" on question three) and one blank (question four).
        assertTrue(shows("共6题  答错1题  未答1题"));
        assertTrue(shows("恭喜您通过考试！"));
        assertTrue(activity.findViewById(R.id.btn_see_error_answers).isEnabled());
    }

    @Test
    public void aSubmissionWithoutAUserIsRefused() throws Exception {
        // Without a user id the submission fails with the retry message, and the result frame
        // stays hidden.
        User.getInstance().setId(null);
        open(paper(101));
        answer("C");
        activity.findViewById(R.id.btn_submit).performClick();
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shows("交卷失败，请重试！");
            }
        });
        assertEquals(View.GONE, activity.findViewById(R.id.fl_result).getVisibility());
    }

    @Test
    public void practiceModeShowsTheAnalysisAndTestModeDoesNot() throws Exception {
        open(paper(100));
        answer("A");
        // Going back to the answered question shows its correct answer and analysis in practice
        // mode only.
        activity.findViewById(R.id.btn_prev).performClick();
        assertTrue(shows("正确答案：C\n解析：按压频率为100~120次/分。"));
        open(paper(101));
        answer("A");
        activity.findViewById(R.id.btn_prev).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.tv_analysis).getVisibility());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theResultPageButtons() throws Exception {
        open(paper(101));
        // Questions two and three are answered wrongly with A and C, and question six is left
        // blank. The review must hold only those two wrong answers, so blanks are not included.
        answer("C", "A", "C", "B", "B", "");
        submit();

        activity.findViewById(R.id.btn_see_error_answers).performClick();
        // peekNextStartedActivity does not take the intent off the queue, so the intent is still
        // there for getNextStartedActivity.
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(activity).peekNextStartedActivity() != null;
            }
        });
        Intent review = shadowOf(activity).getNextStartedActivity();
        assertEquals(QuestionShowAnswerActivityByCZ.class.getName(), review.getComponent().getClassName());
        List<QuestionBean> wrong = (List<QuestionBean>) review.getSerializableExtra("qustionItems");
        assertEquals(2, wrong.size());
        assertEquals("[A, C]", review.getSerializableExtra("uAnswerList").toString());
        // The review screen is built from the captured intent and shows the first wrong question,
        // where A was given and B is right.
        QuestionShowAnswerActivityByCZ reviewActivity = Robolectric.buildActivity(QuestionShowAnswerActivityByCZ.class, review).setup().get();
        View page = reviewActivity.getWindow().getDecorView();
        assertTrue(Backend.showsText(page, "你的答案：A"));
        assertTrue(Backend.showsText(page, "正确答案：B"));
        assertEquals(View.VISIBLE, reviewActivity.findViewById(R.id.rv_answer_card).getVisibility());

        activity.findViewById(R.id.btn_answer_records).performClick();
        assertEquals(MyPaperRecordActivityByCZ.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.btn_share).performClick();
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowAlertDialog.getLatestAlertDialog() != null;
            }
        });
        // The first share item is chosen, and the share must end with the success toast.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Backend.idle();
        assertEquals("恭喜您，分享成功！", ShadowToast.getTextOfLatestToast());

        // A retake starts the same paper again and finishes this screen.
        activity.findViewById(R.id.btn_re_exam).performClick();
        Intent again = shadowOf(activity).getNextStartedActivity();
        assertEquals(QuestionActivityNew.class.getName(), again.getComponent().getClassName());
        assertEquals("101", again.getStringExtra("paperid"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wrongAnswersWithoutTheRetakeParamsOpenNoReview() throws Exception {
        open(paper(101));
        answer("C", "A", "C", "B", "B", "");
        submit();
        // The module is given only a pid, without the retake parameters. The wrong answers still
        // load, but no review screen may start.
        final TestPaperResultModule module = new TestPaperResultModule();
        module.pid = "101";
        TestPaperResultEventHandler handler = new TestPaperResultEventHandler(module);
        handler.init(activity);
        handler.setQuestionNetMaster(new QuestionNetMaster(activity));
        handler.seeErrorSubjectAnswers(null);
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return module.errorQuestionItems != null;
            }
        });
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void examPrepareStartsTheSamePaper() {
        // qualified is added to the shared paper extras; p_time "30" is shown as thirty minutes.
        Intent intent = paper(101).putExtra("qualified", "60");
        ExamPrepareActivity prepare = Robolectric.buildActivity(ExamPrepareActivity.class, intent).setup().get();
        assertTrue(Backend.showsText(prepare.getWindow().getDecorView(), "考试时间：30分钟"));
        prepare.findViewById(R.id.btn_start).performClick();
        Intent started = shadowOf(prepare).getNextStartedActivity();
        assertEquals(QuestionActivityNew.class.getName(), started.getComponent().getClassName());
        assertEquals("101", started.getStringExtra("paperid"));
        assertEquals(101, started.getIntExtra("answer_mode", 0));
        assertFalse(started.getStringExtra("p_title").isEmpty());
    }
}
