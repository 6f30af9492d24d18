/*
 * Supplies the texts for the history-course expandable list: the course's group_name as the
 * header, each lesson's title, and a fixed play prompt. Layouts, counts and the pairing of groups
 * with child lists all come from the base adapter.
 */
package com.torbetro.hushi.tab5_my.adapter;

import android.content.Context;

import com.torbetro.hushi.bean.HistoryCourseChildBean;
import com.torbetro.hushi.bean.HistoryCourseGroupBean;

import java.util.List;

/**
 * 历史课程: courses, each with its lessons.
 */
public class HistoryClassRoomAdapter extends BaseTwoLevelAdapter<HistoryCourseGroupBean, HistoryCourseChildBean> {

    public HistoryClassRoomAdapter(Context context, List<HistoryCourseGroupBean> groupArray, List<List<HistoryCourseChildBean>> childArray) {
        super(context, groupArray, childArray);
    }

    @Override
    protected String groupText(HistoryCourseGroupBean group) {
        return group.group_name;
    }

    @Override
    protected String childTitle(HistoryCourseChildBean child) {
        return child.getTitle();
    }

    @Override
    protected String childText(HistoryCourseChildBean child) {
        // The child is ignored, so every lesson row shows the same "点击播放" prompt.
        return "点击播放";
    }
}
