/*
 * Shows the wallet use-help fragment; no title is given, so the host uses the untitled container
 * and the fragment brings its own bar.
 */
package com.torbetro.hushi.tab5_my.activity;

import android.support.v4.app.Fragment;

import com.torbetro.hushi.tab5_my.fragment.MyCreditUseHelpFragmentNewByCZ;

/**
 * 使用帮助: how to use and top up the wallet.
 */
public class AppUseHelpActivity extends FragmentHostActivity {

    @Override
    protected Fragment createFragment() {
        return new MyCreditUseHelpFragmentNewByCZ();
    }
}
