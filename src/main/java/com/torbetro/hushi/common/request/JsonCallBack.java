/*
 * Decides, for every HTTP reply, which of the two abstract hooks runs; exactly one of them runs
 * once per request outcome.
 */
package com.torbetro.hushi.common.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * A backend reply {"result":0,"data":...}: onData gets a reply whose result is 0; a failed
 * request, a bad reply or any other result goes to onFailed with the backend's message, if any.
 */
public abstract class JsonCallBack extends RequestCallBack<String> {

    protected abstract void onData(JSONObject reply);

    protected abstract void onFailed(String msg);

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        JSONObject reply;
        try {
            reply = JSON.parseObject(responseInfo.result);
        } catch (Exception e) {
            onFailed(null);
            return;
        }
        // getIntValue gives 0 when "result" is absent, so a reply without it also goes to onData;
        // e.g. {"result":2,"msg":"x"} goes to onFailed("x").
        if (reply != null && reply.getIntValue("result") == 0) {
            onData(reply);
        } else {
            onFailed(reply == null ? null : reply.getString("msg"));
        }
    }

    @Override
    public void onFailure(HttpException e, String msg) {
        // The transport's own message is dropped; subclasses see null, as for an unparseable
        // reply.
        onFailed(null);
    }
}
