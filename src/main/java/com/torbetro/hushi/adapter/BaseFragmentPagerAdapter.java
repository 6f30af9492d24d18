/*
 * Serves a fixed array of fragments to a ViewPager, page i being fragments[i], and leaves page
 * titles to subclasses. It also keeps a page index that callers set and read back.
 */
package com.torbetro.hushi.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Pages over a fixed array of fragments; remembers the page the user selected.
 */
public abstract class BaseFragmentPagerAdapter extends FragmentPagerAdapter {
    private final Fragment[] fragments;
    /**
     * Starts at 0. It is only stored here; nothing in this adapter reads it or changes it on a
     * swipe.
     */
    private int currentPage;

    public BaseFragmentPagerAdapter(FragmentManager fm, Fragment[] fragments) {
        super(fm);
        // Keeps the caller's array itself, so later changes to its elements change what getItem
        // returns.
        this.fragments = fragments;
    }

    @Override
    public abstract CharSequence getPageTitle(int position);

    @Override
    public Fragment getItem(int position) {
        // A position outside the array throws ArrayIndexOutOfBoundsException.
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getCurrentPage() {
        return currentPage;
    }
}
