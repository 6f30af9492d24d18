/*
 * Shows a test paper one question at a time, then submits it and shows the result in the same
 * screen. initData fetches the questions and starts the timer. The RadioGroup listener records
 * each choice as a letter in answers[], which is indexed like questions. Prev and next move
 * through the questions with showQuestion. In practice mode, showAnalysis reveals the correct
 * answer once a question has an answer. submit counts right, wrong and skipped answers, formats
 * the elapsed time and the score, and posts them. showResult then fills a TestPaperResultModule
 * from the backend reply and swaps the question area for the result layout.
 */
package com.torbetro.hushi.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.torbetro.hushi.R;
import com.torbetro.hushi.base.BaseActivity;
import com.torbetro.hushi.bean.QuestionBean;
import com.torbetro.hushi.bean.QuestionSubmitParamsBean;
import com.torbetro.hushi.bean.User;
import com.torbetro.hushi.common.request.QuestionNetMaster;
import com.torbetro.hushi.databinding.LayoutTestPaperResultBinding;
import com.torbetro.hushi.tab3_study.TestPaperResultEventHandler;
import com.torbetro.hushi.tab3_study.TestPaperResultModule;
import com.torbetro.hushi.util.CacheManager;
import com.torbetro.hushi.util.MD5Encoder;
import com.torbetro.hushi.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 答题: the paper's questions one at a time. In practice mode (100) the right answer and the
 * analysis show once a question is answered; in test mode (101) they do not. After submitting,
 * the same screen shows the result page.
 */
public class QuestionActivityNew extends BaseActivity {

    public static final int ENTER_PAGE_OF_PAPER_DATABASE = 1;
    /**
     * Where the paper was entered from; callers set it before starting this screen.
     */
    public static int ENTER_PAGE;

    /**
     * These two values are compared with answer_mode. Only ANSWER_MODE_PRACTICE turns on the
     * analysis; any other value behaves like test mode.
     */
    public static final int ANSWER_MODE_PRACTICE = 100;
    public static final int ANSWER_MODE_TEST = 101;

    private String paperid;
    private String p_title;
    private String p_time;
    private int show_analysis;
    private int answer_mode;
    private int is_remind;
    private String pass_info;
    private String nopass_info;
    private String good_info;
    private String qualified;

    private View ll_question;
    private TextView tv_progress;
    private TextView tv_question;
    private RadioGroup rg_options;
    private TextView tv_analysis;
    private ViewGroup fl_result;

    private QuestionNetMaster questionNetMaster;
    private List<QuestionBean> questions = new ArrayList<>();
    /**
     * Holds one letter per question, or null where the question is unanswered. It stays null until
     * the questions arrive, and submit relies on that.
     */
    private String[] answers;
    private int current;
    /**
     * Uses elapsedRealtime, so changing the wall clock while answering does not change the
     * measured time.
     */
    private long startTime;
    private String useTime;
    private TestPaperResultEventHandler eventHandler;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_question_new);
        paperid = getIntent().getStringExtra("paperid");
        p_title = getIntent().getStringExtra("p_title");
        p_time = getIntent().getStringExtra("p_time");
        show_analysis = getIntent().getIntExtra("show_analysis", 0);
        // When the caller passes no mode, the paper is treated as a test and the analysis stays
        // hidden.
        answer_mode = getIntent().getIntExtra("answer_mode", ANSWER_MODE_TEST);
        is_remind = getIntent().getIntExtra("is_remind", 0);
        pass_info = getIntent().getStringExtra("pass_info");
        nopass_info = getIntent().getStringExtra("nopass_info");
        good_info = getIntent().getStringExtra("good_info");
        qualified = getIntent().getStringExtra("qualified");
        initTitleBar(p_title);
        ll_question = findViewById(R.id.ll_question);
        tv_progress = (TextView) findViewById(R.id.tv_progress);
        tv_question = (TextView) findViewById(R.id.tv_question);
        rg_options = (RadioGroup) findViewById(R.id.rg_options);
        tv_analysis = (TextView) findViewById(R.id.tv_analysis);
        fl_result = (ViewGroup) findViewById(R.id.fl_result);
    }

    @Override
    protected void initData() {
        super.initData();
        questionNetMaster = new QuestionNetMaster(this);
        questionNetMaster.getQuestions(paperid, answer_mode, new CacheManager.ResultObserver<QuestionBean>() {
            @Override
            public void result(List<QuestionBean> data) {
                questions = data;
                // The array is sized to the fetched list, so answers[i] always pairs with
                // questions.get(i). The timer starts only once the questions are on screen.
                answers = new String[data.size()];
                startTime = SystemClock.elapsedRealtime();
                showQuestion(0);
            }

            @Override
            public void error() {
                ToastUtil.snakeBarToast(context, "获取试题失败！");
            }
        });
    }

    @Override
    protected void setListener() {
        super.setListener();
        findViewById(R.id.btn_prev).setOnClickListener(this);
        findViewById(R.id.btn_next).setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);
    }

    private final RadioGroup.OnCheckedChangeListener onOptionChecked = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Works out the position of the checked button among the group's children and stores
            // it as a letter. For example, the third option (index 2) is stored as "C".
            answers[current] = letter(group.indexOfChild(group.findViewById(checkedId)));
            // Calling this right after recording the choice makes practice mode show the answer as
            // soon as the user picks.
            showAnalysis();
        }
    };

    private static String letter(int index) {
        // Maps 0 to "A", 1 to "B", and so on by character offset.
        return String.valueOf((char) ('A' + index));
    }

    private void showQuestion(int index) {
        // With no questions, nothing is drawn and current keeps its old value.
        if (questions.isEmpty()) {
            return;
        }
        current = index;
        QuestionBean question = questions.get(index);
        tv_progress.setText((index + 1) + "/" + questions.size());
        tv_question.setText(question.question);
        // Detaches the listener before the buttons are rebuilt. Otherwise, restoring a saved
        // answer with setChecked would fire onOptionChecked and rewrite answers for this index.
        rg_options.setOnCheckedChangeListener(null);
        rg_options.removeAllViews();
        for (int i = 0; i < question.options.size(); i++) {
            RadioButton option = new RadioButton(this);
            // Each button needs a distinct id, because RadioGroup tracks the checked child by id.
            option.setId(View.generateViewId());
            option.setText(letter(i) + ". " + question.options.get(i));
            rg_options.addView(option);
            // Re-checks the option that matches the stored letter, so going back shows the earlier
            // choice.
            option.setChecked(letter(i).equals(answers[index]));
        }
        // The listener is attached again only after the saved state is restored, so only real user
        // taps are recorded.
        rg_options.setOnCheckedChangeListener(onOptionChecked);
        showAnalysis();
    }

    /**
     * Practice mode only: the right answer and the analysis of an answered question.
     */
    private void showAnalysis() {
        QuestionBean question = questions.get(current);
        // The analysis shows only in practice mode and only for an answered question. In every
        // other case it is hidden again, so it does not carry over from the previous question.
        if (answer_mode == ANSWER_MODE_PRACTICE && answers[current] != null) {
            tv_analysis.setText("正确答案：" + question.answer + "\n解析：" + question.analysis);
            tv_analysis.setVisibility(View.VISIBLE);
        } else {
            tv_analysis.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_prev:
                // Prev and next stop at the first and last question; they do not wrap around.
                if (current > 0) {
                    showQuestion(current - 1);
                }
                break;
            case R.id.btn_next:
                if (current < questions.size() - 1) {
                    showQuestion(current + 1);
                }
                break;
            case R.id.btn_submit:
                submit();
                break;
        }
    }

    private void submit() {
        // Submitting before the questions load does nothing.
        if (answers == null) {
            return;
        }
        int trueCount = 0;
        int notDoCount = 0;
        List<String> errorExam = new ArrayList<>();
        for (int i = 0; i < questions.size(); i++) {
            // An unanswered slot is null, and equals(null) is false. Example: correct answers
            // A,B,B against given answers A,null,C give trueCount 1, notDoCount 1, errorCount 1,
            // and errorExam "1_0_0".
            boolean right = questions.get(i).answer.equals(answers[i]);
            if (right) {
                trueCount++;
            } else if (answers[i] == null) {
                notDoCount++;
            }
            errorExam.add(right ? "1" : "0");
        }
        int errorCount = questions.size() - trueCount - notDoCount;
        long seconds = (SystemClock.elapsedRealtime() - startTime) / 1000;
        // The elapsed seconds become hours, minutes and seconds. For example, 3725 s gives
        // "01:02:05".
        useTime = String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        // The score is a percentage rounded to a whole number. For example, 7 right out of 9 gives
        // 77.78, which rounds to "78".
        String score = String.valueOf(Math.round(trueCount * 100.0 / questions.size()));
        QuestionSubmitParamsBean params = new QuestionSubmitParamsBean(User.getInstance().getId(), paperid, score,
                String.valueOf(trueCount), MD5Encoder.getMD5(), TextUtils.join("_", errorExam), useTime,
                String.valueOf(notDoCount), String.valueOf(errorCount));
        List<String> uAnswers = new ArrayList<>();
        for (String answer : answers) {
            // Unanswered slots are sent as empty strings, so each position in the joined string
            // still matches its question. For example, A, none, C is sent as "A__C".
            uAnswers.add(answer == null ? "" : answer);
        }
        questionNetMaster.submitPaper(params, TextUtils.join("_", uAnswers), new CacheManager.SingleBeanResultObserver<JSONObject>() {
            @Override
            public void result(JSONObject data) {
                showResult(data);
            }

            @Override
            public void error() {
                ToastUtil.snakeBarToast(context, "交卷失败，请重试！");
            }
        });
    }

    /**
     * The result page, from the backend's scoring of the submitted answers.
     */
    private void showResult(JSONObject data) {
        TestPaperResultModule module = new TestPaperResultModule();
        module.pid = paperid;
        module.is_remind = is_remind;
        module.pass_info = pass_info;
        module.nopass_info = nopass_info;
        module.good_info = good_info;
        module.reAnswerPaperParams = new TestPaperResultModule.ReAnswerPaperParams(p_title, paperid, parseInt(p_time));
        module.uAnswerList = new ArrayList<>();
        // The list keeps only the wrong answers the user actually gave. Right and unanswered
        // questions are left out, so its indices do not match question numbers.
        for (int i = 0; i < questions.size(); i++) {
            if (answers[i] != null && !answers[i].equals(questions.get(i).answer)) {
                module.uAnswerList.add(answers[i]);
            }
        }
        module.setP_title(p_title);
        module.setTotal_count(questions.size());
        // The error and skipped counts shown here come from the backend reply, not from the local
        // counts made in submit.
        module.setError_count(data.getIntValue("error_count"));
        module.setNot_do_count(data.getIntValue("not_do_count"));
        module.setShow_analysis(show_analysis);
        module.setUsed_time(useTime);
        module.setRank(data.getString("rank"));
        int score = data.getIntValue("score");
        // The pass mark is 60 when qualified is empty. A non-numeric value parses to 0, which
        // makes every score a pass.
        int passMark = TextUtils.isEmpty(qualified) ? 60 : parseInt(qualified);
        // A score of 90 or more gives flag 2, and a score at or above the pass mark gives 1. For
        // example, with a pass mark of 60, a score of 95 gives 2, 75 gives 1, and 50 gives 0.
        module.setFlag(score >= 90 ? 2 : score >= passMark ? 1 : 0);
        module.refresh();

        eventHandler = new TestPaperResultEventHandler(module, true);
        eventHandler.init(this);
        eventHandler.setQuestionNetMaster(questionNetMaster);
        // The result layout is inflated straight into fl_result. The question area is then hidden
        // rather than removed.
        LayoutTestPaperResultBinding binding = DataBindingUtil.inflate(LayoutInflater.from(this),
                R.layout.layout_test_paper_result, fl_result, true);
        binding.setTestPaperResultModule(module);
        binding.setEventHandler(eventHandler);
        ll_question.setVisibility(View.GONE);
        fl_result.setVisibility(View.VISIBLE);
    }

    private static int parseInt(String value) {
        try {
            // Integer.parseInt throws NumberFormatException for null and for non-numeric text.
            // Both cases therefore return 0.
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    protected void onDestroy() {
        // eventHandler exists only once a result has been shown.
        if (eventHandler != null) {
            eventHandler.onDestroy();
        }
        super.onDestroy();
    }
}
