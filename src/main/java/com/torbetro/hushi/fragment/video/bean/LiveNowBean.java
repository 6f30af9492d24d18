package com.torbetro.hushi.fragment.video.bean;

import com.torbetro.hushi.fragment.video.ILIVE_BEAN;

import java.io.Serializable;

/**
 * 直播课程: a live course and its room.
 */
public class LiveNowBean implements ILIVE_BEAN, Serializable {
    public String id;
    public String liveid;
    public String livename;
    public String title;
    public String teacher_name;
    public String time;
    public String image;

    public String getId() {
        return id;
    }

    public String getLiveid() {
        return liveid;
    }

    public String getLivename() {
        return livename;
    }

    @Override
    public int getType() {
        return 0;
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
