/*
 * Holds the home page reply's two lists, which a JSON parser fills by field name.
 */
package com.torbetro.hushi.activity.homeProfessional;

import com.torbetro.hushi.fragment.video.bean.LiveNowBean;
import com.torbetro.hushi.fragment.video.bean.LiveTeacherBean;

import java.util.List;

/**
 * 首页数据: the profession's live courses now and its teacher-custom courses.
 */
public class HomePageBigBean {
    /**
     * The field names must match the keys in the reply.
     */
    public List<LiveNowBean> live;
    public List<LiveTeacherBean> custom;
}
