/*
 * Stand-in for ShareSDK's onekeyshare, a share service that can't be had here: show() opens a
 * chooser of platforms; picking one reports the share as complete on that platform, closing the
 * chooser reports it cancelled. Nothing leaves the device.
 */
package sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

public class OnekeyShare {
    private static final String[] PLATFORMS = {"微信", "朋友圈", "QQ", "新浪微博"};
    private static final int ACTION_SHARE = 9;
    private final HashMap<String, Object> params = new HashMap<>();
    private PlatformActionListener callback;

    /**
     * The call does nothing here, while in ShareSDK's onekeyshare it makes authorization go
     * through the web page instead of the platform's own app.
     */
    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        params.put("title", title);
    }

    public void setTitleUrl(String titleUrl) {
        params.put("titleUrl", titleUrl);
    }

    public void setText(String text) {
        params.put("text", text);
    }

    public void setImageUrl(String imageUrl) {
        params.put("imageUrl", imageUrl);
    }

    public void setUrl(String url) {
        params.put("url", url);
    }

    public void setComment(String comment) {
        params.put("comment", comment);
    }

    public void setSite(String site) {
        params.put("site", site);
    }

    public void setSiteUrl(String siteUrl) {
        params.put("siteUrl", siteUrl);
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void show(Context context) {
        new AlertDialog.Builder(context)
                .setTitle("分享到")
                .setItems(PLATFORMS, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            callback.onComplete(new Platform(PLATFORMS[which]), ACTION_SHARE, params);
                        }
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (callback != null) {
                            callback.onCancel(null, ACTION_SHARE);
                        }
                    }
                })
                .show();
    }
}
