/*
 * Wraps two user-account requests and turns their callbacks into calls on CacheManager observers.
 * getUserInfoData fetches the profile and maps the reply's "data" object onto
 * ObtainUserInformationBean. modifyNickName posts the new name and folds both success and failure
 * into one result string.
 */
package com.torbetro.hushi.tab5_my.activity;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.http.client.HttpRequest;
import com.torbetro.hushi.common.request.JsonCallBack;
import com.torbetro.hushi.common.request.UserRequest;
import com.torbetro.hushi.config.HttpConfig;
import com.torbetro.hushi.tab5_my.bean.ObtainUserInformationBean;
import com.torbetro.hushi.util.CacheManager;

/**
 * 个人资料 of the current user, and changing the nickname.
 */
public class ObtainUserInformationNetMaster {
    private static final String TAG = "ObtainUserInformationNetMaster";
    private Context mContext;

    public ObtainUserInformationNetMaster(Context context) {
        this.mContext = context;
    }

    public void getUserInfoData(final CacheManager.SingleBeanResultObserver<ObtainUserInformationBean> observer) {
        UserRequest.of(HttpRequest.HttpMethod.GET, HttpConfig.USER_INFO_URL).create().requestData(new JsonCallBack() {
            @Override
            protected void onData(JSONObject reply) {
                // fastjson maps the "data" object onto the bean's fields by name, and whatever
                // comes out goes to observer.result.
                observer.result(reply.getObject("data", ObtainUserInformationBean.class));
            }

            @Override
            protected void onFailed(String msg) {
                // A failure reaches the observer only through error(); result is not called.
                observer.error();
            }
        });
    }

    /**
     * The result is null when saved, else the backend's reason.
     */
    public void modifyNickName(String nickName, final CacheManager.SingleBeanResultObserver<String> observer) {
        UserRequest.of(HttpRequest.HttpMethod.POST, HttpConfig.USER_NICKNAME_URL).addParams("nick_name", nickName)
                .create().requestData(new JsonCallBack() {
            @Override
            protected void onData(JSONObject reply) {
                // Any reply that reaches onData counts as saved, and its content is not read.
                observer.result(null);
            }

            @Override
            protected void onFailed(String msg) {
                // A null message becomes a fixed text, so a failure never passes null and callers
                // can take null to mean success.
                observer.result(msg == null ? "修改昵称失败！" : msg);
            }
        });
    }
}
