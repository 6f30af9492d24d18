/* Stand-in for xUtils 2 (com.lidroid.xutils), written for this app: its response cache. The app only
   turns it off and clears it, and this HttpUtils caches nothing, so both have nothing to do. */
package com.lidroid.xutils.http;

import com.lidroid.xutils.http.client.HttpRequest;

public class HttpCache {

    public void setEnabled(HttpRequest.HttpMethod method, boolean enable) {
    }

    public void clear() {
    }
}
