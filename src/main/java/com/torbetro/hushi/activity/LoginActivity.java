/*
 * Logs the user in with account and password through a POST to LOGIN_URL, then stores the returned
 * user and tells the rest of the app by local broadcast. login checks the fields, shows the
 * loading dialog and sends the request; the callback closes the dialog before reading the reply,
 * and only a result of 0 leads to onLoginSuccess. The loggedIn flag links onLoginSuccess to
 * onDestroy: a screen that finishes without it set announces that login was given up.
 */
package com.torbetro.hushi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.torbetro.hushi.R;
import com.torbetro.hushi.alertDialog.LoadingDialog;
import com.torbetro.hushi.base.BaseActivity;
import com.torbetro.hushi.bean.User;
import com.torbetro.hushi.config.HttpConfig;
import com.torbetro.hushi.professional_classification.DataRequester;
import com.torbetro.hushi.util.SPUtil;
import com.torbetro.hushi.util.ToastUtil;

/**
 * 登录: on success the user is stored in SP "userdata" and made current, and LOGIN_SUCCESS is
 * sent; leaving without logging in sends LOGIN_GIVE_UP.
 */
public class LoginActivity extends BaseActivity {

    private EditText et_account;
    private EditText et_password;
    /**
     * Set only in onLoginSuccess; onDestroy reads it to decide whether to send LOGIN_GIVE_UP.
     */
    private boolean loggedIn;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_login);
        et_account = (EditText) findViewById(R.id.et_account);
        et_password = (EditText) findViewById(R.id.et_password);
        initTitleBar("登录");
    }

    @Override
    protected void setListener() {
        super.setListener();
        // The activity itself handles the button, through onClick below.
        findViewById(R.id.btn_login).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_login:
                login();
                break;
        }
    }

    private void login() {
        // The account is trimmed but the password is sent as typed, so spaces in it count.
        String account = et_account.getText().toString().trim();
        String password = et_password.getText().toString();
        // An empty field stops here with a toast; no request is made and no dialog is shown.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            ToastUtil.showShort(this, "请输入账号和密码");
            return;
        }
        // Shown before the request; both callbacks dismiss it, so every outcome closes it.
        LoadingDialog.showProgress(this);
        new DataRequester.Builder()
                .method(HttpRequest.HttpMethod.POST)
                .url(HttpConfig.LOGIN_URL)
                .addParams("user_login", account)
                .addParams("user_pass", password)
                .create()
                .requestData(new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        LoadingDialog.dismissProgressDialog();
                        // A reply that is not JSON, or an exception inside onLoginSuccess, ends in
                        // the generic failure toast.
                        try {
                            JSONObject object = JSON.parseObject(responseInfo.result);
                            // getIntValue also returns 0 when "result" is absent, which takes the
                            // same path.
                            if (object.getIntValue("result") == 0) {
                                onLoginSuccess(object.getJSONObject("data"));
                            } else {
                                // Any other result shows the server's msg.
                                ToastUtil.showShort(context, object.getString("msg"));
                            }
                        } catch (Exception e) {
                            ToastUtil.showShort(context, "登录失败！");
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String msg) {
                        LoadingDialog.dismissProgressDialog();
                        ToastUtil.showShort(context, "登录失败！");
                    }
                });
    }

    private void onLoginSuccess(JSONObject data) {
        // The whole data object is saved as JSON under "userdata", with the isLogin flag, rYToken
        // and avatar stored beside it.
        SPUtil.saveString(this, "userdata", data.toJSONString());
        SPUtil.saveBoolean(this, "isLogin", true);
        SPUtil.saveString(this, "rYToken", data.getString("rYToken"));
        SPUtil.saveString(this, "person_avatar", data.getString("avatar"));
        // The current user is set before the broadcast goes out, so receivers find it in place.
        User.setUser(JSON.toJavaObject(data, User.class));
        // Set before finish(), so onDestroy does not send LOGIN_GIVE_UP.
        loggedIn = true;
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(MainActivity.LOGIN_SUCCESS));
        finish();
    }

    @Override
    protected void onDestroy() {
        // isFinishing leaves out a destroy for a configuration change such as rotation, so only a
        // real exit without login sends LOGIN_GIVE_UP.
        if (!loggedIn && isFinishing()) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(MainActivity.LOGIN_GIVE_UP));
        }
        super.onDestroy();
    }
}
