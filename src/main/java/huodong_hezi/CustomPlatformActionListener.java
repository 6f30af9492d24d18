/*
 * A PlatformActionListener that leaves every share callback to its subclasses and only adds a
 * callback URL field, which stays null until setCallbackurl is called.
 */
package huodong_hezi;

import cn.sharesdk.framework.PlatformActionListener;

/**
 * A share's outcome, carrying the campaign's callback URL to report a completed share to.
 */
public abstract class CustomPlatformActionListener implements PlatformActionListener {
    private String callbackurl;

    public String getCallbackurl() {
        return callbackurl;
    }

    public void setCallbackurl(String callbackurl) {
        this.callbackurl = callbackurl;
    }
}
