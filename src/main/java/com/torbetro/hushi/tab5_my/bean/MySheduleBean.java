/*
 * Holds the schedule data: the class name in ClassInfo and a list of CourseInfo entries with
 * times, teacher, course name and comment. All fields are private and reached through plain
 * getters and setters. Nothing is checked, so any part that is never set stays null.
 */
package com.torbetro.hushi.tab5_my.bean;

import java.util.List;

/**
 * 我的课程表: the user's class and its courses.
 */
public class MySheduleBean {
    private ClassInfo classInfo;
    /**
     * Null until it is set, so callers must check it before iterating.
     */
    private List<CourseInfo> courseInfo;

    public ClassInfo getClassInfo() {
        return classInfo;
    }

    public void setClassInfo(ClassInfo classInfo) {
        this.classInfo = classInfo;
    }

    public List<CourseInfo> getCourseInfo() {
        return courseInfo;
    }

    public void setCourseInfo(List<CourseInfo> courseInfo) {
        this.courseInfo = courseInfo;
    }

    /**
     * Static nested, so it can be created without an outer MySheduleBean instance.
     */
    public static class ClassInfo {
        private String nameClass;

        public String getNameClass() {
            return nameClass;
        }

        public void setNameClass(String nameClass) {
            this.nameClass = nameClass;
        }
    }

    /**
     * One course; timeStart and timeEnd are epoch milliseconds.
     */
    public static class CourseInfo {
        /**
         * Kept as a string, so it must be parsed into a number before any date use; for example,
         * "60000" means one minute after the epoch.
         */
        private String timeStart;
        private String timeEnd;
        private String teacher;
        private String nameCourse;
        private String comment;

        public String getTimeStart() {
            return timeStart;
        }

        public void setTimeStart(String timeStart) {
            this.timeStart = timeStart;
        }

        public String getTimeEnd() {
            return timeEnd;
        }

        public void setTimeEnd(String timeEnd) {
            this.timeEnd = timeEnd;
        }

        public String getTeacher() {
            return teacher;
        }

        public void setTeacher(String teacher) {
            this.teacher = teacher;
        }

        public String getNameCourse() {
            return nameCourse;
        }

        public void setNameCourse(String nameCourse) {
            this.nameCourse = nameCourse;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }
    }
}
