/*
 * Loads the current user's notices and deletes chosen ones on the backend, both through
 * UserRequest, so uid and token go with each call. Loading parses every element of the reply's
 * data as a NoticeBean and hands the list to the observer, or calls its error on any failure.
 * Deleting sends all the ids in one POST and reduces the reply to true or false.
 */
package com.torbetro.hushi.bean.notice;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.http.client.HttpRequest;
import com.torbetro.hushi.common.request.JsonCallBack;
import com.torbetro.hushi.common.request.ListCallBack;
import com.torbetro.hushi.common.request.UserRequest;
import com.torbetro.hushi.config.HttpConfig;
import com.torbetro.hushi.util.CacheManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知: the user's notices from the backend, and their deletion there.
 */
public class NoticeManager {
    private static final String TAG = "NoticeManager";
    private Context mContext;

    public NoticeManager(Context context) {
        this.mContext = context;
    }

    public void getNoticeInfoFromServer(CacheManager.ResultObserver<AbsNoticeBean> resultObserver) {
        UserRequest.of(HttpRequest.HttpMethod.GET, HttpConfig.NOTICE_LIST_URL)
                .create()
                .requestData(new ListCallBack<AbsNoticeBean>(NoticeBean.class, resultObserver));
    }

    /**
     * Deletes the notices on the backend; the result says whether it took them.
     */
    public void delNoticeBean(List<AbsNoticeBean> notices, final CacheManager.SingleBeanResultObserver<Boolean> resultObserver) {
        // Ids keep the order of the given notices; e.g. notices with ids 3 and 7 send "3,7", and
        // an empty list sends an empty string.
        List<String> ids = new ArrayList<>();
        for (AbsNoticeBean notice : notices) {
            ids.add(notice.getId());
        }
        UserRequest.of(HttpRequest.HttpMethod.POST, HttpConfig.NOTICE_DELETE_URL)
                .addParams("ids", TextUtils.join(",", ids))
                .create()
                .requestData(new JsonCallBack() {
                    @Override
                    protected void onData(JSONObject reply) {
                        resultObserver.result(true);
                    }

                    @Override
                    protected void onFailed(String msg) {
                        // A network failure, an unreadable reply or a nonzero result all give
                        // false.
                        resultObserver.result(false);
                    }
                });
    }
}
