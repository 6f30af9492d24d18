/*
 * Wraps two user-scoped requests, one for a page of account records and one that posts a recharge.
 * Each method builds a UserRequest, sends it, and reports back through a
 * CacheManager.SingleBeanResultObserver from JsonCallBack's onData or onFailed. The server's
 * failure message is never passed on.
 */
package com.torbetro.hushi.tab5_my.credits;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.http.client.HttpRequest;
import com.torbetro.hushi.bean.BalanceOutBean;
import com.torbetro.hushi.common.request.JsonCallBack;
import com.torbetro.hushi.common.request.UserRequest;
import com.torbetro.hushi.config.HttpConfig;
import com.torbetro.hushi.util.CacheManager;

/**
 * 我的钱包: the balance with a page of its records, and crediting a paid recharge.
 */
public class CreditNetMaster {
    private static final String TAG = "CreditNetMaster";
    private Context mContext;

    public CreditNetMaster(Context context) {
        this.mContext = context;
    }

    /**
     * page goes out as a string query parameter. On success the reply's "data" object is mapped to
     * BalanceOutBean; on failure only error() is called.
     */
    public void getAccountList(int page, final CacheManager.SingleBeanResultObserver<BalanceOutBean> observer) {
        UserRequest.of(HttpRequest.HttpMethod.GET, HttpConfig.ACCOUNT_LIST_URL).addParams("page", String.valueOf(page))
                .create().requestData(new JsonCallBack() {
            @Override
            protected void onData(JSONObject reply) {
                observer.result(reply.getObject("data", BalanceOutBean.class));
            }

            @Override
            protected void onFailed(String msg) {
                observer.error();
            }
        });
    }

    /**
     * Credits the amount paid under the payment's trade number.
     */
    public void recharge(String amount, String tradeNo, final CacheManager.SingleBeanResultObserver<Boolean> observer) {
        // Failure arrives as result(false), not error(), so the observer must check the boolean
        // instead of overriding error().
        UserRequest.of(HttpRequest.HttpMethod.POST, HttpConfig.ACCOUNT_RECHARGE_URL).addParams("amount", amount)
                .addParams("trade_no", tradeNo)
                .create().requestData(new JsonCallBack() {
            @Override
            protected void onData(JSONObject reply) {
                observer.result(true);
            }

            @Override
            protected void onFailed(String msg) {
                observer.result(false);
            }
        });
    }
}
