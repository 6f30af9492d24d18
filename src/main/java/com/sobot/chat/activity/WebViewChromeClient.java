/*
 * Feeds WebView title and load progress into WebViewActivity: received titles update the
 * activity's title, and progress drives its progress bar.
 */
package com.sobot.chat.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.sobot.chat.utils.LogUtils;

class WebViewChromeClient extends WebChromeClient {
    final WebViewActivity activity;

    WebViewChromeClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView webView, String title) {
        super.onReceivedTitle(webView, title);
        LogUtils.i("" + title);
        if (!activity.url.replace("http://", "").replace("https://", "").equals(title)) {
            activity.setTitle(title);
        }
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        // Values 1 to 99 show the bar and set its progress, 100 hides it, and 0 leaves it as it
        // was.
        if (progress > 0 && progress < 100) {
            activity.progressBar.setVisibility(View.VISIBLE);
            activity.progressBar.setProgress(progress);
        } else if (progress == 100) {
            activity.progressBar.setVisibility(View.GONE);
        }
    }
}
