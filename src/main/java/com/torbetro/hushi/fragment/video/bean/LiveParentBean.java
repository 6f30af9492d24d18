/*
 * Holds a profession's live courses in glist, which is null until filled.
 */
package com.torbetro.hushi.fragment.video.bean;

import java.util.ArrayList;

/**
 * The live courses of a profession.
 */
public class LiveParentBean {
    public ArrayList<LiveNowBean> glist;
}
