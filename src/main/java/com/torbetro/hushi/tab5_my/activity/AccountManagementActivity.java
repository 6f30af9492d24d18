/*
 * Edits the current user's nickname and work background through two backend calls that run one
 * after the other. initView fills the nickname from the User singleton and fetches the four
 * background fields into their EditTexts. A tap on the save button reaches onClick, which checks
 * the nickname and posts it. Only from that call's success callback does saveWorkBackground post
 * the background. So the nickname is already in the singleton, the preferences and the broadcast
 * before the background save is even tried.
 */
package com.torbetro.hushi.tab5_my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.torbetro.hushi.R;
import com.torbetro.hushi.base.BaseActivity;
import com.torbetro.hushi.bean.User;
import com.torbetro.hushi.tab5_my.bean.ObtainUserInformationBean;
import com.torbetro.hushi.util.CacheManager;
import com.torbetro.hushi.util.SPUtil;
import com.torbetro.hushi.util.ToastUtil;

/**
 * 账号管理: the nickname and the work background, filled from the backend and saved there; a
 * saved nickname goes out as "refresh_heander_data" and the screen returns RESULT_OK.
 */
public class AccountManagementActivity extends BaseActivity {
    /**
     * Filled from the User singleton rather than the backend reply, so it shows at once.
     */
    private EditText et_nickname;
    private EditText et_company;
    private EditText et_property;
    private EditText et_category;
    private EditText et_position;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_account_management);
        initTitleBar("账号管理");
        et_nickname = (EditText) findViewById(R.id.et_nickname);
        et_company = (EditText) findViewById(R.id.et_company);
        et_property = (EditText) findViewById(R.id.et_property);
        et_category = (EditText) findViewById(R.id.et_category);
        et_position = (EditText) findViewById(R.id.et_position);
        et_nickname.setText(User.getInstance().user_nicename);
        // The reply comes later and overwrites anything typed into the four background fields
        // before it arrives.
        new ObtainUserInformationNetMaster(this).getUserInfoData(new CacheManager.SingleBeanResultObserver<ObtainUserInformationBean>() {
            @Override
            public void result(ObtainUserInformationBean info) {
                et_company.setText(info.company);
                et_property.setText(info.property);
                et_category.setText(info.category);
                et_position.setText(info.position_name);
            }
        });
        // onClick handles every click without checking the view id, so only the save button may be
        // routed to this listener.
        findViewById(R.id.btn_save).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        final String nickName = et_nickname.getText().toString().trim();
        // A nickname of only spaces trims to "" and is refused here, before any request is made.
        if (TextUtils.isEmpty(nickName)) {
            ToastUtil.showShort(this, "昵称不能为空");
            return;
        }
        new ObtainUserInformationNetMaster(this).modifyNickName(nickName, new CacheManager.SingleBeanResultObserver<String>() {
            @Override
            public void result(String failure) {
                // modifyNickName reports success as null and failure as a message, so a non-null
                // value means the name was not saved.
                if (failure != null) {
                    ToastUtil.showShort(context, failure);
                    return;
                }
                // The local copies change only after the backend has accepted the name, which
                // keeps the singleton, the preferences and the broadcast receivers in step.
                User.getInstance().user_nicename = nickName;
                SPUtil.saveString(context, "user_nickname", nickName);
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("refresh_heander_data").putExtra("nick_name", nickName));
                // Chained here so the background is sent only after the nickname succeeded; a
                // nickname failure sends neither.
                saveWorkBackground();
            }
        });
    }

    private void saveWorkBackground() {
        new WorkBackgroundNetMaster(this).modifyWorkBackground(et_company.getText().toString(), et_property.getText().toString(),
                et_category.getText().toString(), et_position.getText().toString(), new CacheManager.SingleBeanResultObserver<Integer>() {
                    @Override
                    public void result(Integer code) {
                        // Only code 0 closes the screen with RESULT_OK; any other code leaves it
                        // open and shows no message.
                        if (code == 0) {
                            ToastUtil.showShort(context, "保存成功");
                            setResult(RESULT_OK);
                            finish();
                        }
                    }
                });
    }
}
