/*
 * Sends today's sign-in request when the button is pressed and shows the outcome in a text view.
 * On success it shows the consecutive-day count from the reply; on failure it shows the server's
 * message or a default retry text.
 */
package com.torbetro.hushi.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.http.client.HttpRequest;
import com.torbetro.hushi.R;
import com.torbetro.hushi.base.BaseActivity;
import com.torbetro.hushi.common.request.JsonCallBack;
import com.torbetro.hushi.common.request.UserRequest;
import com.torbetro.hushi.config.HttpConfig;

/**
 * 签到: today's sign-in, once a day; the backend answers with the days in a row.
 */
public class SignActivity extends BaseActivity {
    private TextView tv_sign_state;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_sign);
        initTitleBar("签到");
        tv_sign_state = (TextView) findViewById(R.id.tv_sign_state);
        findViewById(R.id.btn_sign).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_sign) {
            // Each tap sends a new POST. Nothing here disables the button between taps.
            UserRequest.of(HttpRequest.HttpMethod.POST, HttpConfig.USER_SIGN_URL).create().requestData(new JsonCallBack() {
                @Override
                protected void onData(JSONObject reply) {
                    // Reads data.continuity from the reply. For example, a value of 5 shows
                    // "签到成功，已连续签到5天".
                    tv_sign_state.setText("签到成功，已连续签到" + reply.getJSONObject("data").getIntValue("continuity") + "天");
                }

                @Override
                protected void onFailed(String msg) {
                    // A failure with no message from the server falls back to a fixed retry
                    // prompt.
                    tv_sign_state.setText(msg == null ? "签到失败，请重试！" : msg);
                }
            });
        }
    }
}
