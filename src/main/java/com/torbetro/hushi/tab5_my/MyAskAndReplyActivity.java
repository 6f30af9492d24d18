/*
 * The 我的问答 list: the list page base loads ASK_LIST_URL and shows each item's question over its
 * reply.
 */
package com.torbetro.hushi.tab5_my;

import com.alibaba.fastjson.JSONObject;
import com.torbetro.hushi.config.HttpConfig;
import com.torbetro.hushi.tab5_my.activity.BaseListPageActivity;

/**
 * 我的问答: the user's questions with their replies.
 */
public class MyAskAndReplyActivity extends BaseListPageActivity {

    @Override
    protected String title() {
        return "我的问答";
    }

    @Override
    protected String url() {
        return HttpConfig.ASK_LIST_URL;
    }

    @Override
    protected String line1(JSONObject item) {
        return item.getString("question");
    }

    @Override
    protected String line2(JSONObject item) {
        // Only a missing reply gives 暂无回复; an empty string shows just "回复：".
        return item.getString("reply") == null ? "暂无回复" : "回复：" + item.getString("reply");
    }
}
