/*
 * Collects a name and an ID number and posts both for real-name review. initView only sets the
 * layout and wires up the submit button. onClick reads both fields at the moment of the click,
 * refuses if either is blank, and sends them together. Success closes the screen, and every call
 * to finish first stores isClosePage as true in the preferences.
 */
package com.torbetro.hushi.tab5_my.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.http.client.HttpRequest;
import com.torbetro.hushi.R;
import com.torbetro.hushi.base.BaseActivity;
import com.torbetro.hushi.common.request.JsonCallBack;
import com.torbetro.hushi.common.request.UserRequest;
import com.torbetro.hushi.config.HttpConfig;
import com.torbetro.hushi.util.SPUtil;
import com.torbetro.hushi.util.ToastUtil;

/**
 * 资格认证: the user's real name and ID number, sent to the backend for checking.
 */
public class RealNameAuthenticationActivity extends BaseActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_real_name);
        initTitleBar("资格认证");
        findViewById(R.id.btn_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The fields are looked up on every click, and both values are trimmed, so input of only
        // spaces counts as empty.
        String name = ((EditText) findViewById(R.id.et_name)).getText().toString().trim();
        String idNumber = ((EditText) findViewById(R.id.et_id_number)).getText().toString().trim();
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(idNumber)) {
            ToastUtil.showShort(this, "请填写姓名和身份证号");
            return;
        }
        UserRequest.of(HttpRequest.HttpMethod.POST, HttpConfig.REAL_NAME_URL).addParams("name", name)
                .addParams("id_number", idNumber).create().requestData(new JsonCallBack() {
            @Override
            protected void onData(JSONObject reply) {
                ToastUtil.showShort(context, "提交成功，请等待审核");
                finish();
            }

            @Override
            protected void onFailed(String msg) {
                // The backend's message is shown when there is one, otherwise a fixed retry text;
                // the screen stays open and keeps the input.
                ToastUtil.showShort(context, msg == null ? "提交失败，请重试！" : msg);
            }
        });
    }

    @Override
    public void finish() {
        // Written before super.finish, so the flag is in the preferences whenever the screen
        // closes through finish.
        SPUtil.saveBoolean(this, "isClosePage", true);
        super.finish();
    }
}
