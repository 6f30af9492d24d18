/*
 * Starts every authenticated request with the current user's uid and a token, leaving the caller
 * to add parameters, create and send.
 */
package com.torbetro.hushi.common.request;

import com.lidroid.xutils.http.client.HttpRequest;
import com.torbetro.hushi.bean.User;
import com.torbetro.hushi.professional_classification.DataRequester;
import com.torbetro.hushi.util.MD5Encoder;

/**
 * A request on behalf of the current user: uid and token are added.
 */
public class UserRequest {

    public static DataRequester.Builder of(HttpRequest.HttpMethod method, String url) {
        // The uid is read when of() is called, so a builder keeps that id even if the current user
        // changes later.
        return new DataRequester.Builder().method(method).url(url)
                .addParams("uid", User.getInstance().getId())
                .addParams("token", MD5Encoder.getMD5());
    }
}
