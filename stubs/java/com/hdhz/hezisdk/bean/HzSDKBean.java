/* Stand-in for HzSDK (com.hdhz.hezisdk), a marketing-campaign service that can't be had here: an app event. */
package com.hdhz.hezisdk.bean;

import com.hdhz.hezisdk.listener.HzSDKListener;

public class HzSDKBean {
    private final String eventType;
    private HzSDKListener listener;

    public HzSDKBean(String eventType) {
        this.eventType = eventType;
    }

    public String getEventType() {
        return eventType;
    }

    public void setHzSDKListener(HzSDKListener listener) {
        this.listener = listener;
    }
}
