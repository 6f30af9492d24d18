/*
 * Immutable outcome of a chat request, built in ZhiChiApi.leaveMsg: status "1" with the server's
 * message on success, or "0" with the refusal text.
 */
package com.sobot.chat.api.model;

/** Outcome of a chat request: status "1" done, "0" refused with msg. */
public class CommonModelBase {
    private static final String TAG = "CommonModelBase";
    private final String status;
    private final String msg;

    public CommonModelBase(String status, String msg) {
        this.status = status;
        this.msg = msg;
    }

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
