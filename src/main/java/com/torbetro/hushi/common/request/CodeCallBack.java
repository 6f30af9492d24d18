/*
 * Turns any JsonCallBack outcome into one integer for the observer, dropping both the reply's data
 * and its failure message.
 */
package com.torbetro.hushi.common.request;

import com.alibaba.fastjson.JSONObject;
import com.torbetro.hushi.util.CacheManager;

/**
 * A reply reduced to its outcome: 0 when the backend did it, 1 when it did not.
 */
public class CodeCallBack extends JsonCallBack {
    private final CacheManager.SingleBeanResultObserver<Integer> resultObserver;

    public CodeCallBack(CacheManager.SingleBeanResultObserver<Integer> resultObserver) {
        this.resultObserver = resultObserver;
    }

    @Override
    protected void onData(JSONObject reply) {
        // Each reply, success or failure, reaches the observer exactly once.
        resultObserver.result(0);
    }

    @Override
    protected void onFailed(String msg) {
        resultObserver.result(1);
    }
}
