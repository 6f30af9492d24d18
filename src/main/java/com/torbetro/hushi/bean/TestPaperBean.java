package com.torbetro.hushi.bean;

/**
 * 试卷: a paper as listed, with what its answering screen is started with.
 */
public class TestPaperBean {
    public String p_id;
    public String p_title;
    public String p_time;
    public int show_analysis;
    public int is_remind;
    public String tname;
    public String qualified;
    public String pass_info;
    public String nopass_info;
    public String good_info;
}
