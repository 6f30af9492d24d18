package com.torbetro.hushi.view;

import com.torbetro.hushi.tab5_my.adapter.IEdit;

/**
 * 答题记录: one answered paper; answer_time is epoch milliseconds. Records are equal when their
 * ids are.
 */
public class PaperRecordItemBean implements IEdit {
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
    private boolean show;
    private boolean checked;

    public String getId() {
        return id;
    }

    public String getP_title() {
        return p_title;
    }

    @Override
    public boolean isShow() {
        return show;
    }

    @Override
    public void setShow(boolean show) {
        this.show = show;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PaperRecordItemBean && id != null && id.equals(((PaperRecordItemBean) o).id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
