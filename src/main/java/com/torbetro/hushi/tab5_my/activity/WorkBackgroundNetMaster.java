/*
 * Sends the signed-in user's work background (company, property, category, position name) to the
 * server as a POST and reports the outcome through a CacheManager.SingleBeanResultObserver. A call
 * checks for a network, shows the shared loading dialog, builds a DataRequester with the user id
 * and an MD5 token, and hands the reply to an xUtils RequestCallBack. The callback parses the JSON
 * reply and calls result(0) on acceptance or result(-1) otherwise. On a transport failure it calls
 * error() instead.
 */
package com.torbetro.hushi.tab5_my.activity;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.torbetro.hushi.alertDialog.LoadingDialog;
import com.torbetro.hushi.bean.User;
import com.torbetro.hushi.config.HttpConfig;
import com.torbetro.hushi.professional_classification.DataRequester;
import com.torbetro.hushi.util.CacheManager;
import com.torbetro.hushi.util.MD5Encoder;
import com.torbetro.hushi.util.NetWorkStatusUtil;
import com.torbetro.hushi.util.ToastUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.socks.library.KLog;

import org.json.JSONException;
import org.json.JSONObject;

public class WorkBackgroundNetMaster {
    /**
     * Held for the life of this object and used for the network check, every toast and the loading
     * dialog, so it must be a context that can show UI.
     */
    private Context mContext;
    private static final String TAG = "WorkBackgroundNetMaster";
    public WorkBackgroundNetMaster(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * The observer may be null; each callback checks it first. With no network nothing is sent and
     * the observer gets no call at all.
     */
    public void modifyWorkBackground(String company, String property, String category, String position_name, final CacheManager.SingleBeanResultObserver<Integer> singleBeanResultObserver) {
        // Offline, only a toast is shown and the method returns without calling the observer, so a
        // caller waiting on it hears nothing back.
        if (!NetWorkStatusUtil.isNetworkAvailable(mContext)) {
            ToastUtil.snakeBarToast(mContext, "请开启网络!");
        } else {
            Log.i(TAG, "WorkBackground:");
            // This dialog is closed either in the finally block of onSuccess or at the end of
            // onFailure.
            LoadingDialog.showProgress(mContext);
            new DataRequester.Builder()
                    .method(HttpRequest.HttpMethod.POST)
                    .url(HttpConfig.URL_MODIFY_WORK_BACKGROUND)
                    .addParams("uid", User.getInstance().getId())
                    .addParams("token", MD5Encoder.getMD5())
                    .addParams("company", company)
                    .addParams("property", property)
                    .addParams("category", category)
                    .addParams("position_name", position_name)
                    .create()
                    .requestData(new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            String result = responseInfo.result;
                            Log.i(TAG, "修改工作背景=onSuccess: ");
                            KLog.json(result);
                            // A null or empty body skips all parsing, so this branch makes no
                            // observer call.
                            if (!TextUtils.isEmpty(result)) {
                                try {
                                    JSONObject object = new JSONObject(result);
                                    // The reply must be JSON with an integer "result". A missing
                                    // key or a non-number lands in the JSONException branch. 0
                                    // means the change was accepted; any other code shows a
                                    // failure toast. Both failures report -1.
                                    int resultCode = object.getInt("result");
                                    if (resultCode == 0) { // 修改成功
                                        if (singleBeanResultObserver != null) {
                                            singleBeanResultObserver.result(resultCode);
                                        }
                                    } else {
                                        ToastUtil.snakeBarToast(mContext, "修改工作背景失败！");
                                        if (singleBeanResultObserver != null) {
                                            singleBeanResultObserver.result(-1);
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    if (singleBeanResultObserver != null) {
                                        singleBeanResultObserver.result(-1);
                                    }
                                } finally {
                                    // Runs after either observer path, including the JSONException
                                    // one, so the dialog closes whatever code the server returned.
                                    LoadingDialog.dismissProgressDialog();
                                }
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            Log.i(TAG, "修改工作背景：onFailure" + s);
                            ToastUtil.snakeBarToast(mContext, "修改工作背景数据失败！");
                            if (singleBeanResultObserver != null) {
                                singleBeanResultObserver.error();
                            }
                            LoadingDialog.dismissProgressDialog();
                        }
                    });
        }
    }


}
