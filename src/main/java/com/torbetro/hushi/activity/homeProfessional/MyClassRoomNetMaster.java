/*
 * Wraps three class-room requests that all send uid and token. getApplyChangeClassStatus reads the
 * change-class status, optionally behind a loading dialog. applyForShift posts a change request
 * for the current user with a reason. getLiveSeenRecord_List fetches the watch records of a live
 * course. Results go to CacheManager observers: a parsed bean, the reply's msg text, or a parsed
 * list.
 */
package com.torbetro.hushi.activity.homeProfessional;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.http.client.HttpRequest;
import com.torbetro.hushi.alertDialog.LoadingDialog;
import com.torbetro.hushi.bean.User;
import com.torbetro.hushi.bean.personal.ApplyChangeClassStatusResultBean;
import com.torbetro.hushi.common.request.JsonCallBack;
import com.torbetro.hushi.common.request.ListCallBack;
import com.torbetro.hushi.config.HttpConfig;
import com.torbetro.hushi.professional_classification.DataRequester;
import com.torbetro.hushi.tab5_my.bean.ClassRoomChildBean;
import com.torbetro.hushi.util.CacheManager;
import com.torbetro.hushi.util.MD5Encoder;

/**
 * 我的课堂: the change-class status and request, and the watch records of a live course.
 */
public class MyClassRoomNetMaster {
    private static final String TAG = "MyClassRoomNetMaster";
    private Context mContext;

    public MyClassRoomNetMaster(Context context) {
        this.mContext = context;
    }

    /**
     * Returns the builder unbuilt, so callers can add their own parameters before create().
     */
    private static DataRequester.Builder request(HttpRequest.HttpMethod method, String url, String uid) {
        return new DataRequester.Builder().method(method).url(url)
                .addParams("uid", uid)
                .addParams("token", MD5Encoder.getMD5());
    }

    /**
     * The user's change-class status; showLoading shows the loading dialog meanwhile.
     */
    public void getApplyChangeClassStatus(String uid, final CacheManager.SingleBeanResultObserver<ApplyChangeClassStatusResultBean> observer, final boolean showLoading) {
        // Shows the loading dialog only when the caller asks for it.
        if (showLoading) {
            LoadingDialog.showProgress(mContext);
        }
        request(HttpRequest.HttpMethod.GET, HttpConfig.CHANGE_CLASS_STATUS_URL, uid).create().requestData(new JsonCallBack() {
            @Override
            protected void onData(JSONObject reply) {
                // The dialog is dismissed on both success and failure, before the observer runs.
                dismiss();
                // Parses the reply's "data" object into the status bean.
                observer.result(reply.getObject("data", ApplyChangeClassStatusResultBean.class));
            }

            @Override
            protected void onFailed(String msg) {
                dismiss();
                observer.error();
            }

            // Only dismisses a dialog when this call showed one.
            private void dismiss() {
                if (showLoading) {
                    LoadingDialog.dismissProgressDialog();
                }
            }
        });
    }

    /**
     * Sends the user's request to change class, with its reason.
     */
    public void applyForShift(String reason, final CacheManager.SingleBeanResultObserver<String> observer) {
        // Uses the signed-in user's id rather than a caller-supplied uid.
        request(HttpRequest.HttpMethod.POST, HttpConfig.CHANGE_CLASS_APPLY_URL, User.getInstance().getId())
                .addParams("reason", reason)
                .create().requestData(new JsonCallBack() {
            @Override
            protected void onData(JSONObject reply) {
                // On success the observer receives the reply's "msg" text, not a data object.
                observer.result(reply.getString("msg"));
            }

            @Override
            protected void onFailed(String msg) {
                observer.error();
            }
        });
    }

    /**
     * What the user watched of the live course, as an ArrayList.
     */
    public void getLiveSeenRecord_List(String uid, String id, CacheManager.ResultObserver<ClassRoomChildBean> observer) {
        // The course "id" is sent along with uid and token.
        request(HttpRequest.HttpMethod.GET, HttpConfig.LIVE_SEEN_RECORD_URL, uid)
                .addParams("id", id)
                .create().requestData(new ListCallBack<>(ClassRoomChildBean.class, observer));
    }
}
