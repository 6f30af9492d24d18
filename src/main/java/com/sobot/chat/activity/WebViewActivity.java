/*
 * Opens the url extra in an in-app web view and uses the url itself as the title; JavaScript is
 * on, and the chrome client receives this activity, so it can reach the progressBar field.
 */
package com.sobot.chat.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.torbetro.hushi.R;

/** A link of the chat: the page with its title and a progress bar while it loads. */
public class WebViewActivity extends SobotBaseActivity {
    private static final String TAG = "WebViewActivity";
    String url;
    ProgressBar progressBar;
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sobot_web_act);
        url = getIntent().getStringExtra("url");
        setTitle(url);
        progressBar = (ProgressBar) findViewById(R.id.sobot_web_progress);
        webView = (WebView) findViewById(R.id.sobot_web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // Without a WebViewClient, followed links would leave for an outside browser instead of
        // loading here.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebViewChromeClient(this));
        webView.loadUrl(url);
    }
}
