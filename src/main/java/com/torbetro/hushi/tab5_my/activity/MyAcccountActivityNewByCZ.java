/*
 * Shows the wallet fragment under a title bar; returning a non-null title makes the host use its
 * titled container.
 */
package com.torbetro.hushi.tab5_my.activity;

import android.support.v4.app.Fragment;

import com.torbetro.hushi.tab5_my.MyWalletFragment;

/**
 * 我的钱包
 */
public class MyAcccountActivityNewByCZ extends FragmentHostActivity {

    @Override
    protected Fragment createFragment() {
        return new MyWalletFragment();
    }

    @Override
    protected String title() {
        return "我的钱包";
    }
}
