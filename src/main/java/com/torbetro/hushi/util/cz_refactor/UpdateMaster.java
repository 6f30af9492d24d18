/*
 * Sends two GET requests through DataRequester, each carrying the daily MD5 token. The version
 * check compares the backend's version_code with BuildConfig.VERSION_CODE and, when newer, shows a
 * dialog whose positive button opens the given url in a viewer. The patch query hands the reply's
 * "data" object to an observer.
 */
package com.torbetro.hushi.util.cz_refactor;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.http.client.HttpRequest;
import com.torbetro.hushi.BuildConfig;
import com.torbetro.hushi.bean.PatchInfoBean;
import com.torbetro.hushi.common.request.JsonCallBack;
import com.torbetro.hushi.config.HttpConfig;
import com.torbetro.hushi.professional_classification.DataRequester;
import com.torbetro.hushi.util.CacheManager;
import com.torbetro.hushi.util.MD5Encoder;

/**
 * 版本更新: offers the backend's latest version when it is newer than this one, and gives the
 * hot patch the backend has.
 */
public class UpdateMaster {
    private static final String TAG = "UpdateMaster";
    private static final UpdateMaster instance = new UpdateMaster();

    public static UpdateMaster getInstance() {
        return instance;
    }

    /**
     * A new requester is built for every call, so the token is recomputed and follows a change of
     * date.
     */
    private static DataRequester get(String url) {
        return new DataRequester.Builder().method(HttpRequest.HttpMethod.GET).url(url)
                .addParams("token", MD5Encoder.getMD5()).create();
    }

    public void tryToUpdate(final Activity activity) {
        get(HttpConfig.APP_VERSION_URL).requestData(new JsonCallBack() {
            @Override
            protected void onData(JSONObject reply) {
                // Expects data to hold version_code, version_name, info and url; if data is
                // absent, version is null and the next line throws.
                final JSONObject version = reply.getJSONObject("data");
                // For example, backend 12 against build 11 offers the update, while 11 or lower
                // stays silent. isFinishing keeps the dialog off an activity that is closing.
                if (version.getIntValue("version_code") > BuildConfig.VERSION_CODE && !activity.isFinishing()) {
                    new DialogFactory.TipDialogBuilder(activity)
                            .message("发现新版本" + version.getString("version_name") + "\n" + version.getString("info"))
                            .negativeButton("以后再说", null)
                            .positiveButton("立即更新", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(version.getString("url"))));
                                }
                            }).create();
                }
            }

            // Failures are dropped, so the user simply sees no prompt.
            @Override
            protected void onFailed(String msg) {
            }
        });
    }

    public void getPatchInfo(final CacheManager.SingleBeanResultObserver<PatchInfoBean> observer) {
        get(HttpConfig.APP_PATCH_URL).requestData(new JsonCallBack() {
            @Override
            protected void onData(JSONObject reply) {
                observer.result(reply.getObject("data", PatchInfoBean.class));
            }

            @Override
            protected void onFailed(String msg) {
                // Unlike tryToUpdate, failure is reported to the caller here.
                observer.error();
            }
        });
    }
}
