/*
 * Lets a chapter's paper be used wherever a TestPaperBean is expected.
 */
package com.torbetro.hushi.bean;

/**
 * A paper of a chapter.
 */
public class ChapterPracticeChildBean extends TestPaperBean {

    public TestPaperBean getTestPaperBean() {
        return this;
    }
}
