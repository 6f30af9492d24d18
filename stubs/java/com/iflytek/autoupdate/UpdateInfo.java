/* Stand-in for iFlytek autoupdate (com.iflytek.autoupdate), an update server that can't be had here: an update's kind and version. */
package com.iflytek.autoupdate;

public class UpdateInfo {
    private final UpdateType updateType;
    private final String updateVersionCode;

    public UpdateInfo(UpdateType updateType, String updateVersionCode) {
        this.updateType = updateType;
        this.updateVersionCode = updateVersionCode;
    }

    public UpdateType getUpdateType() {
        return updateType;
    }

    public String getUpdateVersionCode() {
        return updateVersionCode;
    }
}
