/*
 * Immutable icon resource and label for one option row.
 */
package com.torbetro.hushi.adapter.tab5_my;

/**
 * An option of the 我的 tab: its icon and name.
 */
public class MyFragmentBean {
    public final int imgRes;
    public final String name;

    public MyFragmentBean(int imgRes, String name) {
        this.imgRes = imgRes;
        this.name = name;
    }
}
