/*
 * Base for screens made of one fragment, where a subclass returns a new fragment and may give a
 * title. initView picks the container layout by whether title() is null and sets up the title bar
 * only in the titled case. It then places the fragment into R.id.content.
 */
package com.torbetro.hushi.tab5_my.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.torbetro.hushi.R;
import com.torbetro.hushi.base.BaseActivity;

/**
 * A screen that is one fragment, under a title bar when it has a title.
 */
public abstract class FragmentHostActivity extends BaseActivity {

    protected abstract Fragment createFragment();

    /**
     * The title bar's title; null for a fragment with a bar of its own.
     */
    protected String title() {
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // title() is called twice, so a subclass must return the same value both times.
        if (title() == null) {
            setContentView(R.layout.activity_container);
        } else {
            setContentView(R.layout.activity_container_titled);
            initTitleBar(title());
        }
        // A new fragment from createFragment replaces whatever R.id.content held, each time
        // initView runs.
        getSupportFragmentManager().beginTransaction().replace(R.id.content, createFragment()).commit();
    }

}
