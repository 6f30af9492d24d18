/*
 * Shows the url extra in a web view with JavaScript on, keeps link navigation inside it, and puts
 * each page's HTML title into the title bar once it arrives. The bar starts empty because
 * initTitleBar gets an empty string.
 */
package com.torbetro.hushi.activity;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.torbetro.hushi.R;
import com.torbetro.hushi.base.BaseActivity;

/**
 * The page "url" in a web view, its title in the title bar.
 */
public class BaseWebViewActivity extends BaseActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        initTitleBar("");
        // Final so the chrome client can update it; it changes with every page that reports a
        // title.
        final TextView title = (TextView) findViewById(R.id.tv_top_title);
        WebView webView = (WebView) findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                title.setText(pageTitle);
            }
        });
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
