/* Stand-in for xUtils 2 (com.lidroid.xutils), written for this app: query-string and form-body parameters. */
package com.lidroid.xutils.http;

import java.util.ArrayList;
import java.util.List;

public class RequestParams {

    private final List<String[]> queryParams = new ArrayList<String[]>();
    private final List<String[]> bodyParams = new ArrayList<String[]>();

    public void addQueryStringParameter(String name, String value) {
        queryParams.add(new String[] {name, value == null ? "" : value});
    }

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new String[] {name, value == null ? "" : value});
    }

    /** Pairs of {name, value}, in insertion order. */
    public List<String[]> getQueryStringParams() {
        return queryParams;
    }

    /** Pairs of {name, value}, in insertion order. */
    public List<String[]> getBodyParams() {
        return bodyParams;
    }
}
