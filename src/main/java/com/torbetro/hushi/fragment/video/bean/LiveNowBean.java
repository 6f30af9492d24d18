/*
 * A live course row. It takes title, teacher, time and image from LiveRowBean, adds its ids and
 * live name, and always reports type 0.
 */
package com.torbetro.hushi.fragment.video.bean;

/**
 * 直播课程: a live course and its room.
 */
public class LiveNowBean extends LiveRowBean {
    public String id;
    public String liveid;
    public String livename;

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
}
