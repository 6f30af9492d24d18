/*
 * Sets up the settings screen, whose only wired action is logging out. The logout button sends the
 * LOGOUT local broadcast to MainActivity and then closes this screen.
 */
package com.torbetro.hushi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.torbetro.hushi.R;
import com.torbetro.hushi.base.BaseActivity;

/**
 * 设置: logging out, which the main screen carries out on LOGOUT.
 */
public class MySettingsActivity extends BaseActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_settings);
        initTitleBar("设置");
        findViewById(R.id.btn_logout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_logout) {
            // A local broadcast stays inside the app. This screen does not clear the session
            // itself; whatever receives LOGOUT does that.
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(MainActivity.LOGOUT));
        }
        // This runs for every click that reaches this method, not only logout, so any registered
        // view closes the screen after the base handler runs.
        finish();
    }
}
