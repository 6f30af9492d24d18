/*
 * A paper-record bean with public fields for one answered paper, compared only by id.
 */
package com.torbetro.hushi.view;

import com.torbetro.hushi.tab5_my.bean.EditableBean;

/**
 * 答题记录: one answered paper; answer_time is epoch milliseconds. Records are equal when their
 * ids are.
 */
public class PaperRecordItemBean extends EditableBean {
    public String id;
    public String paperid;
    public String p_title;
    public String p_time;
    public String score;
    public String answer_time;
    public int show_analysis;
    public int is_remind;
    public String pass_info;
    public String nopass_info;
    public String good_info;

    public String getId() {
        return id;
    }

    public String getP_title() {
        return p_title;
    }

    @Override
    public boolean equals(Object o) {
        // Only id counts: two records with the same id but different scores or times are equal. An
        // id of null never matches.
        return o instanceof PaperRecordItemBean && id != null && id.equals(((PaperRecordItemBean) o).id);
    }

    @Override
    public int hashCode() {
        // Consistent with equals: equal ids give equal hashes, and a null id hashes to 0.
        return id == null ? 0 : id.hashCode();
    }
}
