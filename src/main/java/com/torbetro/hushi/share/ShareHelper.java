/*
 * Holds the app's share logic in a single eagerly created instance. getPaperResultShareInfo
 * fetches the paper share info from the backend and maps it into PaperShareInfo. showShare fills
 * the one-key share panel from any ShareInfo.
 */
package com.torbetro.hushi.share;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.http.client.HttpRequest;
import com.torbetro.hushi.common.request.JsonCallBack;
import com.torbetro.hushi.config.HttpConfig;
import com.torbetro.hushi.professional_classification.DataRequester;
import com.torbetro.hushi.util.MD5Encoder;

import cn.sharesdk.framework.PlatformActionListener;
import sharesdk.onekeyshare.OnekeyShare;

/**
 * 分享: the share info the backend gives for the app's shares.
 */
public class ShareHelper {
    private static final String TAG = "ShareHelper";
    /**
     * Created when the class loads; there is no lazy or locked setup.
     */
    private static final ShareHelper instance = new ShareHelper();

    public static ShareHelper getInstance() {
        return instance;
    }

    /**
     * The link and logo of a paper result share, on the main thread.
     */
    public void getPaperResultShareInfo(final ParseListener<PaperShareInfo> listener) {
        new DataRequester.Builder()
                .method(HttpRequest.HttpMethod.GET)
                .url(HttpConfig.SHARE_PAPER_URL)
                .addParams("token", MD5Encoder.getMD5())
                .create()
                .requestData(new JsonCallBack() {
                    @Override
                    protected void onData(JSONObject reply) {
                        // The listener is called without a null check, so callers must pass one;
                        // "data" is mapped onto PaperShareInfo by its field names.
                        listener.onSuccess(reply.getObject("data", PaperShareInfo.class));
                    }

                    @Override
                    protected void onFailed(String msg) {
                        listener.onError();
                    }
                });
    }

    /**
     * Opens the share chooser for the info; the outcome goes to the listener.
     */
    public static void showShare(Activity activity, ShareInfo shareInfo, PlatformActionListener listener) {
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle(shareInfo.getSharetitle());
        // The one link is used as the title URL, the content URL and the site URL, and the title
        // is also used as the site name, so a share needs only the four ShareInfo fields.
        oks.setTitleUrl(shareInfo.getLinkurl());
        oks.setText(shareInfo.getShareinfo());
        oks.setImageUrl(shareInfo.getLinklogo());
        oks.setUrl(shareInfo.getLinkurl());
        oks.setSite(shareInfo.getSharetitle());
        oks.setSiteUrl(shareInfo.getLinkurl());
        oks.setCallback(listener);
        oks.show(activity);
    }
}
