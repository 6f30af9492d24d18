/*
 * Supplies the texts for the my-classroom expandable list: a live course's title and teacher as
 * the header, and each watched lesson with its watch time. setChildData lets the child lists be
 * swapped in after the adapter is built.
 */
package com.torbetro.hushi.tab5_my.adapter;

import android.content.Context;

import com.torbetro.hushi.fragment.video.bean.LiveNowBean;
import com.torbetro.hushi.tab5_my.bean.ClassRoomChildBean;

import java.util.List;

/**
 * 我的课堂: live courses, each with what the user watched of it.
 */
public class MyClassRoomAdapter extends BaseTwoLevelAdapter<LiveNowBean, ClassRoomChildBean> {

    public MyClassRoomAdapter(Context context, List<LiveNowBean> groupArray, List<List<ClassRoomChildBean>> childArray) {
        super(context, groupArray, childArray);
    }

    public void setChildData(List<List<ClassRoomChildBean>> childArray) {
        // Only the field changes here; the caller has to notify the adapter to redraw, and the new
        // list needs one entry per group.
        this.childArray = childArray;
    }

    @Override
    protected String groupText(LiveNowBean group) {
        return group.getTitle() + "  " + group.getTeacherName();
    }

    @Override
    protected String childTitle(ClassRoomChildBean child) {
        return child.title;
    }

    @Override
    protected String childText(ClassRoomChildBean child) {
        // For example, a seen_time of "10:00" shows as "观看时间：10:00".
        return "观看时间：" + child.seen_time;
    }
}
