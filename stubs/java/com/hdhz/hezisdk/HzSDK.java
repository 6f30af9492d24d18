/* Stand-in for HzSDK (com.hdhz.hezisdk), a marketing-campaign service that can't be had here: no campaign is ever shown. */
package com.hdhz.hezisdk;

import android.content.Context;
import android.util.Log;

import com.hdhz.hezisdk.bean.HzSDKBean;

public class HzSDK {
    private static final HzSDK instance = new HzSDK();

    public static HzSDK getInstance() {
        return instance;
    }

    public void trigger(Context context, HzSDKBean bean) {
        Log.i("HzSDK", "no campaign for " + bean.getEventType());
    }

    public void requestShareCallBack(Context context, String callbackUrl, String deepLink) {
        Log.i("HzSDK", "shared: " + callbackUrl + " " + deepLink);
    }

    public void stopShow() {
    }
}
