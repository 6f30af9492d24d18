/*
 * Wraps one xUtils HTTP call behind a fluent builder that collects the method, URL and parameters.
 * The caller chains method, url and addParams, then create, and finally requestData hands the call
 * to a client that every request shares.
 */
package com.torbetro.hushi.professional_classification;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * One request to the backend, built by Builder: GET sends its params in the query string, POST
 * in the body. The callback runs on the main thread with the raw response.
 */
public class DataRequester {
    private static final String TAG = "DataRequester";
    /**
     * One client for every request, built with a 10000 ms connection timeout.
     */
    private static final HttpUtils httpUtils = new HttpUtils(10000);

    private final HttpRequest.HttpMethod method;
    private final String url;
    private final RequestParams params;

    private DataRequester(Builder builder) {
        this.method = builder.method;
        this.url = builder.url;
        this.params = builder.params;
    }

    /**
     * Each call sends the request again with the same params, so one DataRequester can be fired
     * more than once.
     */
    public void requestData(RequestCallBack<String> callBack) {
        httpUtils.send(method, url, params, callBack);
    }

    public static class Builder {
        private HttpRequest.HttpMethod method = HttpRequest.HttpMethod.GET;
        private String url;
        private RequestParams params = new RequestParams();

        public Builder method(HttpRequest.HttpMethod method) {
            this.method = method;
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        /**
         * The method is checked at the moment each param is added, so method(...) must come first.
         * For example, url then addParams("a","1") then method(POST) leaves "a" in the query
         * string.
         */
        public Builder addParams(String key, String value) {
            if (method == HttpRequest.HttpMethod.POST) {
                params.addBodyParameter(key, value);
            } else {
                params.addQueryStringParameter(key, value);
            }
            return this;
        }

        /**
         * Only returns the same builder; create is what makes the requester.
         */
        public Builder build() {
            return this;
        }

        public DataRequester create() {
            return new DataRequester(this);
        }
    }
}
