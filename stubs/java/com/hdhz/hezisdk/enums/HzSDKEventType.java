/* Stand-in for HzSDK (com.hdhz.hezisdk), a marketing-campaign service that can't be had here: the app events. */
package com.hdhz.hezisdk.enums;

public enum HzSDKEventType {
    LOGIN("login"), REGISTER("register");

    private final String type;

    HzSDKEventType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
