/*
 * Holder for a teacher's course video entry; id is private with a getter and setter, and the other
 * fields, including the counts and the share flag, are public strings.
 */
package com.torbetro.hushi.bean;

public class TeacherVeidoBean {
    /**
     * 当前讲师的视频ID
     */
    private int id;
    /**
     * 课程ID
     */
    public String sid;
    /**
     * 课程名称
     */
    public String stitle;
    /**
     * 授课老师
     */
    public String tname;

    /**
     * 播放数量
     */
    public String playcount;

    /**
     * 视频数量
     */
    public String counts;
    /**
     * 是否分享
     */
    public String is_share;

    public String avatar;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
