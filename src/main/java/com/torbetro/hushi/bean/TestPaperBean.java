/*
 * Holds one listed paper and copies it into the Intent that starts answering it.
 */
package com.torbetro.hushi.bean;

import android.content.Intent;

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

    /**
     * The extras the answering screen is started with for this paper.
     */
    public Intent putExtras(Intent intent, int answerMode) {
        // Writes every extra onto the given intent and returns that same intent; the paper id goes
        // under "paperid", not "p_id", and show_analysis, is_remind and answer_mode go as ints.
        return intent.putExtra("paperid", p_id).putExtra("p_title", p_title).putExtra("p_time", p_time)
                .putExtra("show_analysis", show_analysis).putExtra("answer_mode", answerMode)
                .putExtra("tname", tname).putExtra("qualified", qualified).putExtra("is_remind", is_remind)
                .putExtra("pass_info", pass_info).putExtra("nopass_info", nopass_info).putExtra("good_info", good_info);
    }
}
