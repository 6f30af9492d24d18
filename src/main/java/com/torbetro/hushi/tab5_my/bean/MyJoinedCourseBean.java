/*
 * Edit-mode row bean for a joined course, known by its id string and carrying a locked flag set
 * from outside.
 */
package com.torbetro.hushi.tab5_my.bean;

/**
 * A live course the user joined.
 */
public class MyJoinedCourseBean extends EditableBean {
    public String id;
    private boolean locked;

    public MyJoinedCourseBean(String id) {
        this.id = id;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }
}
