/*
 * Fetches a user's course schedule over HTTP and reports it to a CacheManager observer.
 * getScheduleList checks connectivity, shows a loading dialog and sends a GET with uid and token.
 * It parses the JSON envelope and calls result() or error(), and the dialog is dismissed once the
 * request is answered. The last parsed bean is kept in a field shared across calls.
 */
package com.torbetro.hushi.tab5_my.activity;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.torbetro.hushi.alertDialog.LoadingDialog;
import com.torbetro.hushi.config.HttpConfig;
import com.torbetro.hushi.professional_classification.DataRequester;
import com.torbetro.hushi.tab5_my.bean.MySheduleBean;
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

public class MyScheduleNetMaster {
    private static final String TAG = "MyScheduleNetMaster";
    private Context mContext;
    /**
     * Holds the last bean parsed from a result code of 0; it stays null until such a response
     * arrives.
     */
    private MySheduleBean mySheduleBean;

    public MyScheduleNetMaster(Context context) {
        this.mContext = context;
    }


    /**
     * Without network only a snackbar appears and the observer is never called; otherwise, unless
     * the observer is null, exactly one of result() or error() follows each answered request.
     */
    public void getScheduleList(String uid, final CacheManager.SingleBeanResultObserver<MySheduleBean> resultObserver) {
        if (!NetWorkStatusUtil.isNetworkAvailable(mContext)) {
            ToastUtil.snakeBarToast(mContext, "请开启网络!");
        } else {
            Log.i(TAG, "ScheduleList:");
            // Shown before the request; onSuccess dismisses it in its finally block and onFailure
            // dismisses it directly.
            LoadingDialog.showProgress(mContext);
            new DataRequester.Builder()
                    .method(HttpRequest.HttpMethod.GET)
                    .url(HttpConfig.MYCURRICULUMSCHEDULE_URL)
                    .addParams("uid", uid)
                    .addParams("token", MD5Encoder.getMD5())
                    .create()
                    .requestData(new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            String result = responseInfo.result;
                            Log.i(TAG, "课程表=onSuccess: ");
                            KLog.json(result);
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                // getInt throws JSONException when result is missing or not a
                                // number, which leads to error().
                                int resultCode = jsonObject.getInt("result");
                                if (resultCode == 0) {
                                    // Only code 0 parses the data field with fastjson into a new
                                    // bean.
                                    mySheduleBean = JSON.parseObject(jsonObject.getString("data"), MySheduleBean.class);
                                    if (resultObserver != null) {
                                        resultObserver.result(mySheduleBean);
                                    }
                                } else {
                                    if (resultObserver != null) {
                                        // For a nonzero code the observer still gets result(),
                                        // with the bean from an earlier success or null; the
                                        // schedule activity shows its empty view for null.
                                        resultObserver.result(mySheduleBean);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                if (resultObserver != null) {
                                    resultObserver.error();
                                }
                            } finally {
                                // In finally, so the dialog closes whether parsing succeeds or
                                // throws JSONException.
                                LoadingDialog.dismissProgressDialog();
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            // Transport failures show a message and call error(), never result().
                            ToastUtil.snakeBarToast(mContext, "读取课程表数据失败！");
                            Log.i(TAG, "onFailure:" + s);
                            LoadingDialog.dismissProgressDialog();
                            if (resultObserver != null) {
                                resultObserver.error();
                            }
                        }
                    });

        }
    }
}
