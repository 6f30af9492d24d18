/*
 * Shows a scored paper's result page: bind writes the module's title, percentage, counts, time,
 * rank and verdict text into the views and enables the share and error buttons from its flags. All
 * four buttons share one click listener that dispatches by view id to the event handler. Setting
 * either variable marks the whole layout for rebinding; only the module is observed for field
 * changes.
 */
package com.torbetro.hushi.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.TextView;

import com.torbetro.hushi.BR;
import com.torbetro.hushi.R;
import com.torbetro.hushi.tab3_study.TestPaperResultEventHandler;
import com.torbetro.hushi.tab3_study.TestPaperResultModule;

/**
 * The binding of layout_test_paper_result, as the data-binding build would generate it: the
 * result page shows testPaperResultModule and its buttons call eventHandler.
 */
public class LayoutTestPaperResultBinding extends BaseViewDataBinding {
    private final TextView tvTitle;
    private final TextView tvRightPercent;
    private final TextView tvCounts;
    private final TextView tvUsedTime;
    private final TextView tvRank;
    private final TextView tvResultInfo;
    private final View btnShare;
    private final View btnSeeErrorAnswers;
    private final View btnReExam;
    private final View btnAnswerRecords;
    private TestPaperResultModule mTestPaperResultModule;
    private TestPaperResultEventHandler mEventHandler;

    public LayoutTestPaperResultBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        tvTitle = (TextView) root.findViewById(R.id.tv_result_title);
        tvRightPercent = (TextView) root.findViewById(R.id.tv_right_percent);
        tvCounts = (TextView) root.findViewById(R.id.tv_counts);
        tvUsedTime = (TextView) root.findViewById(R.id.tv_used_time);
        tvRank = (TextView) root.findViewById(R.id.tv_rank);
        tvResultInfo = (TextView) root.findViewById(R.id.tv_result_info);
        btnShare = root.findViewById(R.id.btn_share);
        btnSeeErrorAnswers = root.findViewById(R.id.btn_see_error_answers);
        btnReExam = root.findViewById(R.id.btn_re_exam);
        btnAnswerRecords = root.findViewById(R.id.btn_answer_records);
        invalidateAll();
    }

    public void setTestPaperResultModule(TestPaperResultModule testPaperResultModule) {
        // Registering at slot 0 makes later field changes of the module rebind the page; passing
        // null stops observing the old one.
        updateRegistration(0, testPaperResultModule);
        mTestPaperResultModule = testPaperResultModule;
        invalidateAll();
    }

    /**
     * The handler is not observed; only replacing it triggers a rebind.
     */
    public void setEventHandler(TestPaperResultEventHandler eventHandler) {
        mEventHandler = eventHandler;
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == BR.testPaperResultModule) {
            setTestPaperResultModule((TestPaperResultModule) variable);
        } else if (variableId == BR.eventHandler) {
            setEventHandler((TestPaperResultEventHandler) variable);
        } else {
            // Any other variable id is refused, so the caller knows it does not belong to this
            // layout.
            return false;
        }
        return true;
    }

    @Override
    protected void bind() {
        TestPaperResultModule module = mTestPaperResultModule;
        // With no module the texts and enabled states keep their previous values, though the
        // listeners below are still reset.
        if (module != null) {
            tvTitle.setText(module.getP_title());
            tvRightPercent.setText("正确率 " + module.getRight_percent() + "%");
            // E.g. counts 20, 3 and 2 give "共20题  答错3题  未答2题".
            tvCounts.setText("共" + module.getTotal_count() + "题  答错" + module.getError_count()
                    + "题  未答" + module.getNot_do_count() + "题");
            tvUsedTime.setText("用时 " + module.getUsed_time());
            tvRank.setText("排名 " + module.getRank());
            // Flag 0 shows nopass_info, 1 shows pass_info, and any other value, e.g. 2, shows
            // good_info.
            tvResultInfo.setText(module.getFlag() == 0 ? module.nopass_info
                    : module.getFlag() == 1 ? module.pass_info : module.good_info);
            btnSeeErrorAnswers.setEnabled(module.isEnableSeeErrorSubjectAnswers());
            btnShare.setEnabled(module.isEnable());
        }
        final TestPaperResultEventHandler handler = mEventHandler;
        // Without a handler every button gets a null listener, so taps do nothing.
        View.OnClickListener onClick = handler == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each id maps to one handler method; an id outside the four does nothing.
                switch (v.getId()) {
                    case R.id.btn_share:
                        handler.share(v);
                        break;
                    case R.id.btn_see_error_answers:
                        handler.seeErrorSubjectAnswers(v);
                        break;
                    case R.id.btn_re_exam:
                        handler.reExam(v);
                        break;
                    case R.id.btn_answer_records:
                        handler.gotoMyAnsweredRecordPage(v);
                        break;
                }
            }
        };
        // Reassigned on every bind, so a new handler takes effect at the next rebind.
        btnShare.setOnClickListener(onClick);
        btnSeeErrorAnswers.setOnClickListener(onClick);
        btnReExam.setOnClickListener(onClick);
        btnAnswerRecords.setOnClickListener(onClick);
    }
}
