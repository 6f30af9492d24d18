/*
 * Holds one practised paper from the paper-history reply; totalnum is 0 when the reply omits it.
 */
package com.torbetro.hushi.bean.study_circle;

import com.torbetro.hushi.tab5_my.bean.EditableBean;

/**
 * 背题记录: a paper the user practised, and its number of questions.
 */
public class PaperHistoryBean extends EditableBean {
    public String id;
    public String pid;
    public String p_title;
    public String p_time;
    public int totalnum;
    public int show_analysis;
    public int is_remind;
    public String pass_info;
    public String nopass_info;
    public String good_info;
}
