/*
 * Defines what callers need from any notice, so NoticeManager and its observers work with this
 * type while replies are parsed as NoticeBean.
 */
package com.torbetro.hushi.bean.notice;

import com.torbetro.hushi.tab5_my.bean.EditableBean;

import java.io.Serializable;

/**
 * A notice in the notices list, with its edit-mode state.
 */
public abstract class AbsNoticeBean extends EditableBean implements Serializable {

    public abstract String getId();

    public abstract String getContent();

    public abstract String getLinkUrl();

    public abstract boolean isRead();
}
