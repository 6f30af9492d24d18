/*
 * Stand-in for RongCloud IM (io.rong.imkit), an IM server that can't be had here: connecting
 * reports that the network is unavailable; there is always an instance.
 */
package io.rong.imkit;

import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

public class RongIM {
    private static final RongIM instance = new RongIM();
    private final RongIMClientWrapper client = new RongIMClientWrapper();

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public static RongIM getInstance() {
        return instance;
    }

    /**
     * The listener is dropped, so it is never called, unlike RongIM, which registers it for
     * incoming messages.
     */
    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
    }

    public static void connect(String token, final RongIMClient.ConnectCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onError(RongIMClient.ErrorCode.RC_NET_UNAVAILABLE);
            }
        });
    }

    /**
     * The provider is dropped and never asked for a user, unlike RongIM, which calls it to show
     * users it does not know.
     */
    public static void setUserInfoProvider(UserInfoProvider provider, boolean cache) {
    }

    public RongIMClientWrapper getRongIMClient() {
        return client;
    }

    /**
     * Nothing is refreshed here, while RongIM updates the user it has cached under that id.
     */
    public void refreshUserInfoCache(UserInfo userInfo) {
    }

    /**
     * Nothing happens here because this stub never connects, while RongIM ends the connection and
     * stops push messages.
     */
    public void logout() {
    }

    /**
     * Nothing happens here because this stub never connects, while RongIM drops the connection.
     */
    public void disconnect() {
    }
}
