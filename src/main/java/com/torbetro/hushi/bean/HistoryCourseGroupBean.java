/*
 * Holds one history course and its lessons, as the backend sends them.
 */
package com.torbetro.hushi.bean;

import java.util.List;

/**
 * 历史课程: a course with its lessons.
 */
public class HistoryCourseGroupBean {
    public String group_name;
    public List<HistoryCourseChildBean> list;

    public List<HistoryCourseChildBean> getList() {
        return list;
    }
}
