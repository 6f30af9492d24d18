/*
 * Declares the callbacks a list fragment makes on its host: open or close the edit bar, show a
 * tab's delete opener, and report a tab switch together with the pager adapter.
 */
package com.torbetro.hushi.tab5_my.adapter;

import com.torbetro.hushi.adapter.BaseFragmentPagerAdapter;

/**
 * The host of an editable list: its edit bar, and the "删除" opener shown while the tab has rows.
 */
public interface IEditOperator {
    void showEditOperator(boolean show);

    /**
     * tabIndex names the tab the report is about, which need not be the tab on screen.
     */
    void showEditOperatorOpener(int tabIndex, boolean show);

    void onTabChanged(BaseFragmentPagerAdapter pagerAdapter, int tabPosition);
}
