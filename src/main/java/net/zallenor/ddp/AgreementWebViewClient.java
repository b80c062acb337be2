/*
 * Ties a WebView's page lifecycle to the ShopAgreement screen's loading dialog: the dialog is
 * shown whenever a page starts loading and dismissed when it finishes, and a load error replaces
 * the view's content with a bundled local blank page.
 */
package net.zallenor.ddp;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class AgreementWebViewClient extends WebViewClient {
    final ShopAgreement agreement;

    AgreementWebViewClient(ShopAgreement agreement) {
        this.agreement = agreement;
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        this.agreement.loadingDialog.show();
    }

    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Skips dismiss when the dialog was already closed by an earlier finish callback.
        if (this.agreement.loadingDialog.isShowing()) {
            this.agreement.loadingDialog.dismiss();
        }
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return super.shouldOverrideUrlLoading(view, url);
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        this.agreement.webView.loadUrl("file:///android_asset/blank.html");
    }
}
