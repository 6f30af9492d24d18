/*
 * Stand-in for the Gensee live SDK (com.gensee), a live service that can't be had here: joining a
 * room answers through the join callback that the live service is not available here.
 */
package com.gensee.live;

import android.os.Handler;
import android.os.Looper;

public class GenseeLive {

    public interface JoinCallback {
        void onJoinFailed(String reason);
    }

    public static class InitParam {
        public String roomId;
        public String subject;
        public String userId;
        public String nickName;
    }

    public static void join(final InitParam param, final JoinCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onJoinFailed("直播间" + param.roomId + "：直播服务在此环境不可用");
            }
        });
    }
}
