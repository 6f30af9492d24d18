/*
 * Holds one chapter comment, as parsed by ListCallBack for getComment. The public fields have
 * plain getters and stay null until they are filled.
 */
package com.torbetro.hushi.fragment.video;

/**
 * 评论: a comment on a chapter.
 */
public class VideoCommentItemBean {
    public String user_nicename;
    public String createtime;
    public String content;
    public String avatar;

    public String getUser_nicename() {
        return user_nicename;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getContent() {
        return content;
    }

    public String getAvatar() {
        return avatar;
    }
}
