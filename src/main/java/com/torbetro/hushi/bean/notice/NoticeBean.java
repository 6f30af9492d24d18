/*
 * Holds one notice exactly as parsed from the notice-list reply.
 */
package com.torbetro.hushi.bean.notice;

/**
 * A notice sent by the backend.
 */
public class NoticeBean extends AbsNoticeBean {
    public String id;
    public String content;
    public String link_url;
    public int is_read;

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public String getLinkUrl() {
        return link_url;
    }

    @Override
    public boolean isRead() {
        // Only 1 counts as read; 0, a missing field (also 0) or any other number means unread.
        return is_read == 1;
    }
}
