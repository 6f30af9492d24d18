/*
 * Shows the full content of one notice that the launching intent passes in, under a fixed title
 * bar.
 */
package com.torbetro.hushi.tab5_my.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.torbetro.hushi.R;
import com.torbetro.hushi.base.BaseActivity;
import com.torbetro.hushi.bean.notice.AbsNoticeBean;

/**
 * 通知详情: the whole content of the notice handed in "data".
 */
public class NoticeDetailActivity extends BaseActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_notice_detail);
        initTitleBar("通知详情");
        // The extra is cast and used without a check, so callers must put a non-null AbsNoticeBean
        // under "data".
        AbsNoticeBean notice = (AbsNoticeBean) getIntent().getSerializableExtra("data");
        ((TextView) findViewById(R.id.tv_content)).setText(notice.getContent());
    }
}
