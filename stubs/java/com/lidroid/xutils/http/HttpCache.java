/* Stand-in for xUtils 2 (com.lidroid.xutils), written for this app: in-memory cache of response bodies keyed by URL,
   off for each method until enabled. */
package com.lidroid.xutils.http;

import com.lidroid.xutils.http.client.HttpRequest;

import java.util.HashMap;
import java.util.Map;

public class HttpCache {

    private final Map<HttpRequest.HttpMethod, Boolean> enabled =
            new HashMap<HttpRequest.HttpMethod, Boolean>();
    private final Map<String, String> bodies = new HashMap<String, String>();

    public synchronized void setEnabled(HttpRequest.HttpMethod method, boolean enable) {
        enabled.put(method, Boolean.valueOf(enable));
    }

    public synchronized boolean isEnabled(HttpRequest.HttpMethod method) {
        Boolean b = enabled.get(method);
        return b != null && b.booleanValue();
    }

    public synchronized void clear() {
        bodies.clear();
    }

    public synchronized String get(String url) {
        return bodies.get(url);
    }

    public synchronized void put(String url, String body) {
        bodies.put(url, body);
    }
}
