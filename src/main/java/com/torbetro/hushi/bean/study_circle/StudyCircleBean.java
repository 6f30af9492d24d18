/*
 * Holds one study-circle question as text, with reply_count 0 when the reply omits it.
 */
package com.torbetro.hushi.bean.study_circle;

/**
 * 学习圈: a question asked there, by whom and when, with its number of replies.
 */
public class StudyCircleBean {
    public String id;
    public String user_nicename;
    public String content;
    public String time;
    public int reply_count;
}
