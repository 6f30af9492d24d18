/*
 * Row contract shared by the live and teacher-custom list beans, where getType selects the kind of
 * row.
 */
package com.torbetro.hushi.fragment.video;

/**
 * A row of the live / teacher-custom list: type 0 is a live course, 1 a teacher-custom one.
 */
public interface ILIVE_BEAN {
    int getType();

    String getImageUrl();

    String getTitle();

    String getTeacherName();

    String getTime();
}
