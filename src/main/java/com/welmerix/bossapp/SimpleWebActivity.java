/*
 * Shows a single web page. open() packs the URL and title into the Intent, and onCreate reads them
 * back to set the header text and load the page. The activity is registered with MyActivityManager
 * like the app's other screens.
 */
package com.welmerix.bossapp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.welmerix.base.BaseActivity;
import com.welmerix.tools.MyActivityManager;

import butterknife.ButterKnife;

/**
 * 只显示一个网页的页面（如办卡）
 */
public class SimpleWebActivity extends BaseActivity {

    /**
     * onCreate reads both extras back under the same keys "url" and "title", so these key names
     * must stay in step.
     */
    public static void open(Context context, String url, String title) {
        Intent intent = new Intent(context, SimpleWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        MyActivityManager.getInstance().pushOneActivity(this);
        ((TextView) findViewById(R.id.txt_title)).setText(getIntent().getStringExtra("title"));
        WebView webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link clicks inside this WebView instead of handing them to
        // an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    public void onClick(View view) {
        finish();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_simple_web;
    }
}
