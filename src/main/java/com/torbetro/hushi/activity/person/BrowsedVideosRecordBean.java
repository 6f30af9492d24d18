/*
 * Holds one row of the watched-courses list as public string fields, each with a plain getter, and
 * inherits the rest of its state from EditableBean.
 */
package com.torbetro.hushi.activity.person;

import com.torbetro.hushi.tab5_my.bean.EditableBean;

/**
 * 视频记录: a course the user watched, with how many of its chapters.
 */
public class BrowsedVideosRecordBean extends EditableBean {
    public String hid;
    public String sid;
    public String stitle;
    public String s_thumb;
    /**
     * Both chapter counts are strings, so comparing them or doing sums with them needs parsing
     * first.
     */
    public String chlistnum;
    public String totalchlistnum;

    public String getHid() {
        return hid;
    }

    public String getSid() {
        return sid;
    }

    public String getStitle() {
        return stitle;
    }

    public String getS_thumb() {
        return s_thumb;
    }

    public String getChlistnum() {
        return chlistnum;
    }

    public String getTotalchlistnum() {
        return totalchlistnum;
    }
}
