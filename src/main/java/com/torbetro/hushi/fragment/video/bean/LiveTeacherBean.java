/*
 * A live row whose getType answers 1; d_id carries the id of its detail.
 */
package com.torbetro.hushi.fragment.video.bean;

/**
 * 名师定制: a teacher-custom course; d_id names its detail.
 */
public class LiveTeacherBean extends LiveRowBean {
    public String d_id;

    @Override
    public int getType() {
        return 1;
    }
}
