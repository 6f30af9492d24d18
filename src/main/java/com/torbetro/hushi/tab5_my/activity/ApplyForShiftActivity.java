/*
 * Collects a reason for changing class and submits it through MyClassRoomNetMaster. initView sets
 * the layout and the title, setListener attaches the submit button, and onClick checks the reason
 * and sends it. On success the backend's message is shown and the screen closes with RESULT_OK. An
 * error keeps the screen open for another try.
 */
package com.torbetro.hushi.tab5_my.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.torbetro.hushi.R;
import com.torbetro.hushi.activity.homeProfessional.MyClassRoomNetMaster;
import com.torbetro.hushi.base.BaseActivity;
import com.torbetro.hushi.util.CacheManager;
import com.torbetro.hushi.util.ToastUtil;

/**
 * 申请改班: sends the request with its reason; RESULT_OK once the backend took it.
 */
public class ApplyForShiftActivity extends BaseActivity {

    private EditText et_reason;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_apply_for_shift);
        initTitleBar("申请改班");
        et_reason = (EditText) findViewById(R.id.et_reason);
    }

    @Override
    protected void setListener() {
        super.setListener();
        // This is the only view routed to onClick, and the switch there ignores every other id.
        findViewById(R.id.btn_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_submit:
                // Trimmed, so a reason of only spaces counts as empty.
                String reason = et_reason.getText().toString().trim();
                if (TextUtils.isEmpty(reason)) {
                    ToastUtil.showShort(this, "请填写申请理由");
                    return;
                }
                new MyClassRoomNetMaster(this).applyForShift(reason, new CacheManager.SingleBeanResultObserver<String>() {
                    @Override
                    public void result(String msg) {
                        // The backend's text is shown as it came, and then the caller gets
                        // RESULT_OK.
                        ToastUtil.showShort(context, msg);
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void error() {
                        // The activity stays open with the typed reason still in place, so the
                        // user can submit again.
                        ToastUtil.showShort(context, "申请失败，请重试！");
                    }
                });
                break;
        }
    }
}
