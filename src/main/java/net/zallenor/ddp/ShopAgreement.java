/*
 * Shows the merchant-application service agreement in a WebView with JavaScript enabled. The back
 * button in the title bar leaves the page. webView and loadingDialog are package-visible, so
 * AgreementWebViewClient, which is handed this activity, can reach them.
 */
package net.zallenor.ddp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import net.zallenor.ddp.util.ToastUtil;

/**
 * 商家申请服务协议页面
 */
public class ShopAgreement extends Activity implements View.OnClickListener {

    private View leftButton;

    private TextView titleView;
    WebView webView;
    Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_more_web);
        // Created before initWebView so the dialog already exists when the page load begins.
        loadingDialog = ToastUtil.createLoadingDialog(ShopAgreement.this);
        initTitleBar();
        initWebView();
        // Must come after initTitleBar, since titleView is null until that method looks it up.
        titleView.setText("服务协议");
    }

    private void initTitleBar() {
        leftButton = findViewById(R.id.left1);
        leftButton.setOnClickListener(this);
        leftButton.setVisibility(View.VISIBLE);
        titleView = (TextView) findViewById(R.id.title);
    }

    /**
     * 初始化WEBVIEW
     */
    private void initWebView() {
        webView = (WebView) findViewById(R.id.webview);
        setupWebView();
    }

    /**
     * 设置WebView属性，能够执行Javascript脚本
     */
    @SuppressLint("JavascriptInterface")
    private void setupWebView() {
        webView.getSettings().setJavaScriptEnabled(true);
        // Lets page scripts open windows without a user gesture.
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        // A plain WebChromeClient is set so JavaScript dialogs and progress get default handling.
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new AgreementWebViewClient(this));
        // The agreement page is loaded from a fixed server address as soon as the WebView is set
        // up.
        webView.loadUrl("http://api.shop.example/shop_apply_agreement.html");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left1:
                onBackPressed();
                break;
        }
    }

}
