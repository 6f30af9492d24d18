/*
 * Parses the reply's data array into beans of clazz and hands them over; any failure only calls
 * the observer's error, without a message.
 */
package com.torbetro.hushi.common.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.torbetro.hushi.util.CacheManager;

import java.util.ArrayList;

/**
 * A reply whose data is a list of beans, handed to a ResultObserver as an ArrayList.
 */
public class ListCallBack<T> extends JsonCallBack {
    /**
     * May be a subtype of T, as NoticeManager parses NoticeBean for an AbsNoticeBean observer.
     */
    private final Class<? extends T> clazz;
    private final CacheManager.ResultObserver<T> resultObserver;

    public ListCallBack(Class<? extends T> clazz, CacheManager.ResultObserver<T> resultObserver) {
        this.clazz = clazz;
        this.resultObserver = resultObserver;
    }

    @Override
    protected void onData(JSONObject reply) {
        resultObserver.result(new ArrayList<T>(JSON.parseArray(reply.getString("data"), clazz)));
    }

    @Override
    protected void onFailed(String msg) {
        resultObserver.error();
    }
}
