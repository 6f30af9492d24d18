/*
 * Shows a paper's title, duration and pass mark from the extras it was given, then starts the
 * paper when the button is pressed. All the incoming extras go to the question screen unchanged.
 */
package com.torbetro.hushi.tab3_study;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.torbetro.hushi.R;
import com.torbetro.hushi.activity.QuestionActivityNew;
import com.torbetro.hushi.base.BaseActivity;

/**
 * 模拟考试准备: the paper's title, time and pass mark; start opens the paper with the extras this
 * screen was given.
 */
public class ExamPrepareActivity extends BaseActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_exam_prepare);
        Intent intent = getIntent();
        initTitleBar("模拟考试");
        ((TextView) findViewById(R.id.tv_paper_title)).setText(intent.getStringExtra("p_title"));
        ((TextView) findViewById(R.id.tv_paper_time)).setText("考试时间：" + intent.getStringExtra("p_time") + "分钟");
        ((TextView) findViewById(R.id.tv_qualified)).setText("及格分数：" + intent.getStringExtra("qualified") + "分");
    }

    @Override
    protected void setListener() {
        super.setListener();
        findViewById(R.id.btn_start).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_start:
                // Copying the incoming intent hands every extra, not only the three shown, to
                // QuestionActivityNew; setClass only changes the target.
                startActivity(new Intent(getIntent()).setClass(this, QuestionActivityNew.class));
                // Finishing means Back from the paper does not return to this screen.
                finish();
                break;
        }
    }
}
