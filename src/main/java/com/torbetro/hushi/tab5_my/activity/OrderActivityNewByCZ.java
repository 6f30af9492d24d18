/*
 * Fills the shared two-line list screen with the user's orders from the order-list endpoint: title
 * and price on the first line, time and state on the second.
 */
package com.torbetro.hushi.tab5_my.activity;

import com.alibaba.fastjson.JSONObject;
import com.torbetro.hushi.config.HttpConfig;

/**
 * 我的订单
 */
public class OrderActivityNewByCZ extends BaseListPageActivity {

    @Override
    protected String title() {
        return "我的订单";
    }

    @Override
    protected String url() {
        return HttpConfig.ORDER_LIST_URL;
    }

    @Override
    protected String line1(JSONObject item) {
        // The price is shown as the raw string after the yuan sign, with no formatting.
        return item.getString("title") + "  ￥" + item.getString("price");
    }

    @Override
    protected String line2(JSONObject item) {
        return item.getString("time") + "  " + item.getString("state");
    }
}
