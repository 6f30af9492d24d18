/*
 * The company profile page: the text page base loads the profile URL, and show puts "name" in the
 * title and "intro" in the body.
 */
package com.torbetro.hushi.tab5_my;

import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.torbetro.hushi.activity.TextPageActivity;
import com.torbetro.hushi.config.HttpConfig;

/**
 * 公司简介, from the backend.
 */
public class CompanyProfileAcitivity extends TextPageActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        initTitleBar("公司简介");
        load(HttpConfig.COMPANY_PROFILE_URL, null, null);
    }

    @Override
    protected void show(JSONObject data) {
        // If a key is missing, getString gives null and that view is left blank.
        tv_title.setText(data.getString("name"));
        tv_content.setText(data.getString("intro"));
    }
}
