/*
 * Holds one chapter parsed from the chapter-list reply, with its papers.
 */
package com.torbetro.hushi.bean;

import java.util.List;

/**
 * 章节: a chapter with its papers.
 */
public class ChapterPracticeGroupBean {
    public String group_name;
    public List<ChapterPracticeChildBean> list;

    public String getGroup_name() {
        return group_name;
    }
}
