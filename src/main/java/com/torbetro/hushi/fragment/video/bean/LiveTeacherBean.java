package com.torbetro.hushi.fragment.video.bean;

import com.torbetro.hushi.fragment.video.ILIVE_BEAN;

/**
 * 名师定制: a teacher-custom course; d_id names its detail.
 */
public class LiveTeacherBean implements ILIVE_BEAN {
    public String d_id;
    public String title;
    public String teacher_name;
    public String time;
    public String image;

    @Override
    public int getType() {
        return 1;
    }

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
