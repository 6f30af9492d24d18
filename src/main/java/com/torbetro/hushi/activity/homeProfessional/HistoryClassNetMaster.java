/*
 * Fetches a user's history through two GET endpoints that take the same uid, user_login and token
 * parameters. One endpoint returns courses grouped by course, the other returns a flat list of
 * lessons. ListCallBack parses each reply into a list for the caller's observer.
 */
package com.torbetro.hushi.activity.homeProfessional;

import android.content.Context;

import com.lidroid.xutils.http.client.HttpRequest;
import com.torbetro.hushi.bean.HistoryCourseGroupBean;
import com.torbetro.hushi.common.request.ListCallBack;
import com.torbetro.hushi.config.HttpConfig;
import com.torbetro.hushi.professional_classification.DataRequester;
import com.torbetro.hushi.tab5_my.bean.HistoryClassRoomBean2;
import com.torbetro.hushi.util.CacheManager;
import com.torbetro.hushi.util.MD5Encoder;

/**
 * 历史课程: the user's past courses, grouped by course or as one list of lessons.
 */
public class HistoryClassNetMaster {
    private static final String TAG = "HistoryClassNetMaster";
    private Context mContext;

    public HistoryClassNetMaster(Context context) {
        this.mContext = context;
    }

    /**
     * Both history endpoints build their request here, so they always send the same three
     * parameters.
     */
    private static DataRequester request(String url, String uid, String userLogin) {
        return new DataRequester.Builder().method(HttpRequest.HttpMethod.GET).url(url)
                .addParams("uid", uid)
                .addParams("user_login", userLogin)
                .addParams("token", MD5Encoder.getMD5())
                .create();
    }

    public void getHistoryClassDataNew(String uid, String userLogin, CacheManager.ResultObserver<HistoryCourseGroupBean> observer) {
        // Returns the history grouped by course, parsed as HistoryCourseGroupBean.
        request(HttpConfig.HISTORY_COURSES_URL, uid, userLogin).requestData(new ListCallBack<>(HistoryCourseGroupBean.class, observer));
    }

    public void getHistoryClassData(String uid, String userLogin, CacheManager.ResultObserver<HistoryClassRoomBean2> observer) {
        // Returns the history as a flat list of lessons, parsed as HistoryClassRoomBean2.
        request(HttpConfig.HISTORY_LESSONS_URL, uid, userLogin).requestData(new ListCallBack<>(HistoryClassRoomBean2.class, observer));
    }
}
