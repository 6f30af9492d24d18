/*
 * Share info for a paper result; getDefaultInstance fills in the app's base URL when the link is
 * missing.
 */
package com.torbetro.hushi.share;

import com.torbetro.hushi.config.HttpConfig;

/**
 * The share info of a paper result, as the backend gives it.
 */
public class PaperShareInfo extends ShareInfo {

    /**
     * This info, with the app's site standing in for a missing link.
     */
    public ShareInfo getDefaultInstance() {
        // Only null is replaced; an empty link string is kept as it is.
        if (getLinkurl() == null) {
            setLinkurl(HttpConfig.BASE_URL);
        }
        return this;
    }
}
