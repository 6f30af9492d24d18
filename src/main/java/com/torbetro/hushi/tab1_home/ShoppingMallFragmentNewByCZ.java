/*
 * A two-tab pager: the course list and the book list.
 */
package com.torbetro.hushi.tab1_home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.torbetro.hushi.adapter.BaseFragmentPagerAdapter;
import com.torbetro.hushi.base.BaseTabFragment;

/**
 * 名师定制: the shop's courses and books in two tabs.
 */
public class ShoppingMallFragmentNewByCZ extends BaseTabFragment {

    @Override
    protected BaseFragmentPagerAdapter getAdapter(FragmentManager fragmentManager) {
        // Both fragments are made once, here, with the adapter; the tab titles depend only on
        // position.
        return new BaseFragmentPagerAdapter(fragmentManager, new Fragment[]{new CourseChooseCenterFragment(), new ExamBooksFragment()}) {
            @Override
            public CharSequence getPageTitle(int position) {
                // Any position other than 0 is titled as the book tab.
                return position == 0 ? "选课中心" : "考试用书";
            }
        };
    }
}
