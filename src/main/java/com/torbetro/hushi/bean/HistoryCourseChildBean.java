package com.torbetro.hushi.bean;

import com.torbetro.hushi.tab5_my.bean.HistoryClassRoomBean2;

/**
 * A lesson of a history course.
 */
public class HistoryCourseChildBean extends HistoryClassRoomBean2 {
}
