/*
 * Holds one lesson's title, which HistoryClassRoomAdapter2 shows, and its playurl, through both
 * public fields and getters.
 */
package com.torbetro.hushi.tab5_my.bean;

/**
 * 历史课程: a lesson; playurl is its video id.
 */
public class HistoryClassRoomBean2 {
    public String playurl;
    public String title;

    public String getPlayurl() {
        return playurl;
    }

    public String getTitle() {
        return title;
    }
}
