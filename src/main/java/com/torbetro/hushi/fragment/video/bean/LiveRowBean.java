/*
 * Shared row fields for the live and teacher-custom list, each returned unchanged by its getter;
 * subclasses supply only getType. The class is Serializable, so a row can be put into an Intent
 * extra or a Bundle.
 */
package com.torbetro.hushi.fragment.video.bean;

import com.torbetro.hushi.fragment.video.ILIVE_BEAN;

import java.io.Serializable;

/**
 * What a row of the live / teacher-custom list shows of a course.
 */
public abstract class LiveRowBean implements ILIVE_BEAN, Serializable {
    public String title;
    public String teacher_name;
    public String time;
    public String image;

    @Override
    public String getImageUrl() {
        return image;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getTeacherName() {
        return teacher_name;
    }

    @Override
    public String getTime() {
        return time;
    }
}
