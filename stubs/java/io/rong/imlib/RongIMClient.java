/* Stand-in for RongCloud IM (io.rong.imlib), an IM server that can't be had here: the callback types. */
package io.rong.imlib;

import io.rong.imlib.model.Message;

public class RongIMClient {

    /**
     * Only the one code this stub reports exists here, while RongIMClient's ErrorCode has many
     * more.
     */
    public enum ErrorCode {
        RC_NET_UNAVAILABLE
    }

    public static abstract class ConnectCallback {
        public abstract void onTokenIncorrect();

        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    public interface ConnectionStatusListener {
        enum ConnectionStatus {
            CONNECTED, DISCONNECTED, NETWORK_UNAVAILABLE, KICKED_OFFLINE_BY_OTHER_CLIENT
        }

        void onChanged(ConnectionStatus status);
    }
}
