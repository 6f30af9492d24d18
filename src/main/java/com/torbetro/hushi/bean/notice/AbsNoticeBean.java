package com.torbetro.hushi.bean.notice;

import com.torbetro.hushi.tab5_my.adapter.IEdit;

import java.io.Serializable;

/**
 * A notice in the notices list, with its edit-mode state.
 */
public abstract class AbsNoticeBean implements IEdit, Serializable {
    private boolean show;
    private boolean checked;

    public abstract String getId();

    public abstract String getContent();

    public abstract String getLinkUrl();

    public abstract boolean isRead();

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
}
