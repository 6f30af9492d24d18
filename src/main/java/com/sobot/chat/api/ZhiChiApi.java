/*
 * Sends the chat's requests as POSTs through DataRequester and turns the JSON replies into model
 * objects for a ResultCallback. request builds the form from alternating key and value strings.
 * getGroups and leaveMsg each wrap the caller's callback in a JsonCallBack that maps onData and
 * onFailed onto it.
 */
package com.sobot.chat.api;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.http.client.HttpRequest;
import com.sobot.chat.api.model.CommonModel;
import com.sobot.chat.api.model.CommonModelBase;
import com.sobot.chat.api.model.ZhiChiGroup;
import com.sobot.chat.api.model.ZhiChiGroupBase;
import com.torbetro.hushi.common.request.JsonCallBack;
import com.torbetro.hushi.config.HttpConfig;
import com.torbetro.hushi.professional_classification.DataRequester;

/** The chat's server calls, on the app's backend under /api/chat/. */
public class ZhiChiApi {
    private static final String TAG = "ZhiChiApi";
    /**
     * Built once when the class loads, from HttpConfig.BASE_URL; paths are appended without a
     * leading slash, as in CHAT_URL + "groups".
     */
    public static final String CHAT_URL = HttpConfig.BASE_URL + "/api/chat/";

    /** Posts the key/value pairs to CHAT_URL + path. */
    public static void request(String path, JsonCallBack callBack, String... params) {
        DataRequester.Builder builder = new DataRequester.Builder()
                .method(HttpRequest.HttpMethod.POST)
                .url(CHAT_URL + path);
        // params go in pairs, and an odd trailing key has no value and is dropped: ("uid", "7",
        // "name") sends uid=7 only.
        for (int i = 0; i + 1 < params.length; i += 2) {
            // A null value is sent as an empty string rather than left out.
            builder.addParams(params[i], params[i + 1] == null ? "" : params[i + 1]);
        }
        builder.create().requestData(callBack);
    }

    public static void getGroups(final ResultCallback<ZhiChiGroup> callback) {
        request("groups", new JsonCallBack() {
            @Override
            protected void onData(JSONObject reply) {
                // Reads the reply's "data" array into ZhiChiGroupBase objects; ZhiChiGroup's
                // constructor then copies them into its own list.
                callback.onSuccess(new ZhiChiGroup(reply.getJSONArray("data").toJavaList(ZhiChiGroupBase.class)));
            }

            @Override
            protected void onFailed(String msg) {
                // The server's message serves both as the exception text and as the description.
                callback.onFailure(new Exception(msg), msg);
            }
        });
    }

    /** Leaves a message; a refusal of the server comes as status "0" with its reason. */
    public static void leaveMsg(String uid, String name, String phone, String email, String content,
                                final ResultCallback<CommonModel> callback) {
        request("leave_msg", new JsonCallBack() {
            @Override
            protected void onData(JSONObject reply) {
                // Any reply that reaches onData counts as saved, and the server's msg is passed on
                // as the outcome text.
                callback.onSuccess(new CommonModel("1", new CommonModelBase("1", reply.getString("msg"))));
            }

            @Override
            protected void onFailed(String msg) {
                // A null msg is taken as a network failure, the only case reported through
                // onFailure; a refusal with text still goes to onSuccess, with status "0" and that
                // text.
                if (msg == null) {
                    callback.onFailure(new Exception("网络连接失败"), "网络连接失败");
                } else {
                    callback.onSuccess(new CommonModel("1", new CommonModelBase("0", msg)));
                }
            }
        }, "uid", uid, "name", name, "phone", phone, "email", email, "content", content);
    }
}
