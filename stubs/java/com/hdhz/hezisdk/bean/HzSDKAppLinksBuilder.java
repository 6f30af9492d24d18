/* Stand-in for HzSDK (com.hdhz.hezisdk), a marketing-campaign service that can't be had here: composes a deep link. */
package com.hdhz.hezisdk.bean;

import android.content.Context;
import android.net.Uri;

public class HzSDKAppLinksBuilder {
    private String scheme = "";
    private final Uri.Builder params = new Uri.Builder();

    public HzSDKAppLinksBuilder build(Context context) {
        return this;
    }

    public HzSDKAppLinksBuilder configScheme(String scheme) {
        this.scheme = scheme;
        return this;
    }

    public HzSDKAppLinksBuilder addCustomeParams(String key, String value) {
        params.appendQueryParameter(key, value);
        return this;
    }

    /** The scheme, then the link, then the custom parameters as its query. */
    public String buildUrl(String linkUrl) {
        return scheme + linkUrl + (linkUrl.contains("?") ? "&" : "?") + params.build().getEncodedQuery();
    }
}
