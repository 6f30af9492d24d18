/*
 * Plain holder read by MyClassRoomAdapter: title as the row's title and seen_time after the
 * watch-time label.
 */
package com.torbetro.hushi.tab5_my.bean;

/**
 * 观看记录: a lesson of a live course the user watched, and when.
 */
public class ClassRoomChildBean {
    public String title;
    public String seen_time;
}
