/*
 * Pages through a list of answered questions. Each one shows its options labeled A, B, C…, the
 * user's answer, the right answer and the analysis. The list and starting index come from the
 * intent. The prev and next buttons and an optional answer card all go through showQuestion, which
 * ignores indexes outside the list and records the shown one in current.
 */
package com.torbetro.hushi.tab3_study;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.camnter.easyrecyclerview.holder.EasyRecyclerViewHolder;
import com.torbetro.hushi.R;
import com.torbetro.hushi.base.BaseActivity;
import com.torbetro.hushi.bean.QuestionBean;

import java.util.List;

/**
 * 错题解析: the questions handed in "qustionItems" from "position" on, each with the user's and
 * the right answer and the analysis; with "uAnswerList" an answer card jumps between them.
 */
public class QuestionShowAnswerActivityByCZ extends BaseActivity {

    private List<QuestionBean> questions;
    /**
     * Index of the question on screen; the prev and next buttons step from it.
     */
    private int current;
    private TextView tv_progress;
    private TextView tv_question;
    private TextView tv_options;
    private TextView tv_user_answer;
    private TextView tv_right_answer;
    private TextView tv_analysis;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_question_show_answer);
        initTitleBar(getIntent().getStringExtra("p_title"));
        tv_progress = (TextView) findViewById(R.id.tv_progress);
        tv_question = (TextView) findViewById(R.id.tv_question);
        tv_options = (TextView) findViewById(R.id.tv_options);
        tv_user_answer = (TextView) findViewById(R.id.tv_user_answer);
        tv_right_answer = (TextView) findViewById(R.id.tv_right_answer);
        tv_analysis = (TextView) findViewById(R.id.tv_analysis);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initData() {
        super.initData();
        // The extra's key is spelled "qustionItems"; senders must use the same spelling.
        questions = (List<QuestionBean>) getIntent().getSerializableExtra("qustionItems");
        List<String> uAnswerList = (List<String>) getIntent().getSerializableExtra("uAnswerList");
        RecyclerView answerCard = (RecyclerView) findViewById(R.id.rv_answer_card);
        // Without "uAnswerList" the card is never filled or made visible.
        if (uAnswerList != null) {
            UAnswerShowAdapter adapter = new UAnswerShowAdapter(uAnswerList);
            adapter.setOnItemClickListener(new EasyRecyclerViewHolder.OnItemClickListener() {
                @Override
                public void onItemClick(View convertView, int position) {
                    // A card position is used directly as a question index, so the card's entries
                    // must be in the same order as the questions.
                    showQuestion(position);
                }
            });
            // Six entries per row.
            answerCard.setLayoutManager(new GridLayoutManager(this, 6));
            answerCard.setAdapter(adapter);
            answerCard.setVisibility(View.VISIBLE);
        }
        // Starts at "position", or at the first question when that extra is missing.
        showQuestion(getIntent().getIntExtra("position", 0));
    }

    @Override
    protected void setListener() {
        super.setListener();
        findViewById(R.id.btn_prev).setOnClickListener(this);
        findViewById(R.id.btn_next).setOnClickListener(this);
    }

    private void showQuestion(int index) {
        // An index out of range does nothing and leaves current as it was, so prev on the first
        // question and next on the last do nothing.
        if (index < 0 || index >= questions.size()) {
            return;
        }
        current = index;
        QuestionBean question = questions.get(index);
        // Shown 1-based: index 0 of 20 reads "1/20".
        tv_progress.setText((index + 1) + "/" + questions.size());
        tv_question.setText(question.question);
        StringBuilder options = new StringBuilder();
        for (int i = 0; i < question.options.size(); i++) {
            // Labels come from 'A' + i, so three options give "A. …", "B. …", "C. …".
            options.append((char) ('A' + i)).append(". ").append(question.options.get(i)).append('\n');
        }
        // The trim drops the newline left after the last option.
        tv_options.setText(options.toString().trim());
        // A null or empty u_answer shows as 未作答.
        tv_user_answer.setText("你的答案：" + (TextUtils.isEmpty(question.u_answer) ? "未作答" : question.u_answer));
        tv_right_answer.setText("正确答案：" + question.answer);
        tv_analysis.setText("解析：" + question.analysis);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_prev:
                showQuestion(current - 1);
                break;
            case R.id.btn_next:
                showQuestion(current + 1);
                break;
        }
    }
}
