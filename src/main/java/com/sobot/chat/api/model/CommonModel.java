/*
 * Immutable wrapper of a chat reply: code tells whether the server answered, and data carries the
 * status and message; ZhiChiApi.leaveMsg always sets code "1".
 */
package com.sobot.chat.api.model;

/** A chat reply: code "1" when the server answered, with its outcome. */
public class CommonModel {
    private static final String TAG = "CommonModel";
    private final String code;
    private final CommonModelBase data;

    public CommonModel(String code, CommonModelBase data) {
        this.code = code;
        this.data = data;
    }

    public String getCode() {
        return code;
    }

    public CommonModelBase getData() {
        return data;
    }
}
