/*
 * Shows a report page in a WebView. open() starts the activity with the page address in the "url"
 * extra, and onCreate binds the views and calls initView, which configures the WebView and loads
 * that address. Every link the page follows is loaded back into the same WebView. A loading dialog
 * from dialogProxy is shown on each page start and dismissed on each page finish.
 */
package com.welmerix.bossapp.detection;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welmerix.base.BaseActivity;
import com.welmerix.bossapp.R;
import com.welmerix.myui.DialogProxy;
import com.welmerix.myui.ZGToolBar;

public class DetectingReportActivity extends BaseActivity {

    /**
     * Held for the activity's lifetime so the page-start and page-finish callbacks act on the same
     * proxy.
     */
    private DialogProxy dialogProxy = new DialogProxy();

    /**
     * The address travels as the "url" extra, which initView reads back.
     */
    public static void open(Context context, String url) {
        context.startActivity(new Intent(context, DetectingReportActivity.class).putExtra("url", url));
    }

    @BindView(R.id.toolbar)
    ZGToolBar zgToolBar;
    @BindView(R.id.report_webview)
    WebView webView;


    String url;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_detecting_report;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detecting_report);
        // Binding has to follow setContentView, because the bound views come from that layout, and
        // initView then uses them.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        zgToolBar.setTitle("车辆检测报告");
        zgToolBar.setLeftIcon(R.mipmap.icon_leftback, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        url = getIntent().getStringExtra("url");
        webView.setWebViewClient(new MerchantWebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        WebSettings setting = webView.getSettings();
        // JavaScript and DOM storage are switched on before loadUrl, so the first page load
        // already runs with them.
        setting.setJavaScriptEnabled(true);
        setting.setDomStorageEnabled(true);
        webView.loadUrl(url);
    }

    /**
     * Routes navigation and page lifecycle events of the report WebView: it keeps links in place
     * and shows or hides the loading dialog.
     */
    private class MerchantWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The new address is loaded in this WebView, and returning true tells the WebView that
            // this client has handled the navigation itself.
            webView.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Each page start shows the dialog, and this includes pages reached through links
            // handled above.
            dialogProxy.showLoadingDailog(DetectingReportActivity.this);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            dialogProxy.dismissDialog();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

}
