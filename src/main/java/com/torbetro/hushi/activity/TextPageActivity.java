/*
 * Base screen for pages that show one title and one block of text. Subclasses call load with a URL
 * and an optional extra parameter. The reply's data object is handed to their show method, and
 * failures appear as a snackbar.
 */
package com.torbetro.hushi.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.http.client.HttpRequest;
import com.torbetro.hushi.R;
import com.torbetro.hushi.base.BaseActivity;
import com.torbetro.hushi.common.request.JsonCallBack;
import com.torbetro.hushi.professional_classification.DataRequester;
import com.torbetro.hushi.util.MD5Encoder;
import com.torbetro.hushi.util.ToastUtil;

/**
 * A page of a title and a text under the title bar; load fills them from a backend reply.
 */
public abstract class TextPageActivity extends BaseActivity {
    protected TextView tv_title;
    protected TextView tv_content;

    /**
     * Receives the reply's "data" object and fills tv_title and tv_content from it.
     */
    protected abstract void show(JSONObject data);

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_text_page);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_content = (TextView) findViewById(R.id.tv_content);
    }

    /**
     * Loads the page from url, with the key/value when the key is not null.
     */
    protected void load(String url, String key, String value) {
        // Every request sends the token parameter.
        DataRequester.Builder builder = new DataRequester.Builder().method(HttpRequest.HttpMethod.GET).url(url)
                .addParams("token", MD5Encoder.getMD5());
        // A null key means no extra parameter, and then value is ignored.
        if (key != null) {
            builder.addParams(key, value);
        }
        builder.create().requestData(new JsonCallBack() {
            @Override
            protected void onData(JSONObject reply) {
                // Only the "data" part of the reply reaches the subclass.
                show(reply.getJSONObject("data"));
            }

            @Override
            protected void onFailed(String msg) {
                // Shows the server's failure message when there is one, and a fixed retry prompt
                // otherwise.
                ToastUtil.snakeBarToast(context, msg == null ? "加载失败，请重试！" : msg);
            }
        });
    }

}
