/*
 * Base of the app's screens. onCreate sets the shared fields, registers the screen with
 * ActivityCollector and creates its modules, then calls the three init hooks, so subclasses can
 * use context already in initView. onDestroy unregisters the screen. It also offers a title-bar
 * setup and helpers that start other screens, optionally finishing this one.
 */
package com.torbetro.hushi.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.torbetro.hushi.R;
import com.torbetro.hushi.util.ActivityCollector;

import huodong_hezi.HdHzModule;

/**
 * Base of the app's screens: onCreate runs initView, initData and setListener in that order, and
 * every screen is registered with ActivityCollector while it lives.
 */
public class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    protected Context context;
    protected String TAG;
    protected SobotModule sobotModule;
    protected HdHzModule hd_hzModule;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the hooks run, so initView and the later hooks can rely on context and TAG.
        context = this;
        TAG = getClass().getSimpleName();
        // Balanced by removeActivity in onDestroy, so the collector holds only live screens.
        ActivityCollector.addActivity(this);
        sobotModule = new SobotModule(this);
        hd_hzModule = new HdHzModule();
        // Order matters: views are found first, then data is loaded, then listeners are attached.
        initView(savedInstanceState);
        initData();
        setListener();
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy, while the screen is still whole.
        ActivityCollector.removeActivity(this);
        super.onDestroy();
    }

    /**
     * Sets the content view and finds the views.
     */
    protected void initView(Bundle savedInstanceState) {
    }

    protected void initData() {
    }

    protected void setListener() {
    }

    /**
     * Empty, so subclasses can call super.onClick without any effect.
     */
    @Override
    public void onClick(View v) {
    }

    /**
     * Shows the title in the title bar, whose back button closes the screen.
     */
    protected void initTitleBar(String title) {
        ((TextView) findViewById(R.id.tv_top_title)).setText(title);
        // Needs a layout that has tv_top_title and llBack, so it must run after setContentView.
        findViewById(R.id.llBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    protected void skip(Class<?> clazz, boolean finish) {
        // No extra is added, because the key is null.
        skip(null, null, clazz, finish);
    }

    /**
     * Starts clazz, with the extra key/value when the key is not empty, and finishes this screen
     * when finish is true.
     */
    protected void skip(String key, String value, Class<?> clazz, boolean finish) {
        Intent intent = new Intent();
        intent.setClass(this, clazz);
        // A null or empty key adds no extra; a null value with a real key is still put.
        if (!TextUtils.isEmpty(key)) {
            intent.putExtra(key, value);
        }
        startActivity(intent);
        if (finish) {
            finish();
        }
    }

    /**
     * Starts clazz with no extras; the result comes back in onActivityResult with requestCode.
     */
    protected void skipForResult(Class<?> clazz, int requestCode) {
        startActivityForResult(new Intent(this, clazz), requestCode);
    }
}
