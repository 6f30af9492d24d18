/* Stand-in for HzSDK (com.hdhz.hezisdk), a marketing-campaign service that can't be had here: what a campaign page asks of the app. */
package com.hdhz.hezisdk.listener;

import android.content.Context;

public interface HzSDKListener {
    void onWebViewFinish();

    boolean onWebViewOpen(Context context, String url);

    void onWebViewShareClick(Context context, String linkUrl, String title, String content, String imgUrl, String callBackUrl);
}
