/*
 * Shows a course's detail as text. It asks the backend for the course whose id is the intent's
 * "d_id" extra, and fills the title and one content block from the JSON data that comes back.
 */
package com.torbetro.hushi.activity.selling_good_lesson;

import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.torbetro.hushi.activity.TextPageActivity;
import com.torbetro.hushi.config.HttpConfig;

/**
 * 课程详情: the course "d_id" from the backend.
 */
public class CourseDetailActivity extends TextPageActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        initTitleBar("课程详情");
        load(HttpConfig.COURSE_DETAIL_URL, "d_id", getIntent().getStringExtra("d_id"));
    }

    @Override
    protected void show(JSONObject data) {
        tv_title.setText(data.getString("title"));
        // Builds the body from the lecturer line, the price line, a blank line and then the info.
        // A field missing from the data would show as the text null.
        tv_content.setText("主讲：" + data.getString("teacher") + "\n价格：￥" + data.getString("price") + "\n\n" + data.getString("info"));
    }
}
