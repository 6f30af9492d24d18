/* Stand-in for RongCloud IM (io.rong.imkit), an IM server that can't be had here: no connection ever changes state. */
package io.rong.imkit;

import io.rong.imlib.RongIMClient;

public class RongIMClientWrapper {
    static RongIMClient.ConnectionStatusListener connectionStatusListener;

    public static void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
        connectionStatusListener = listener;
    }
}
