/*
 * WebView client for ConciergeCard. It closes the loading dialog when a page finishes, and on a
 * load error it loads the bundled blank.html asset in place of the failed page.
 */
package net.zallenor.ddp;

import android.app.Dialog;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView的客户端
 */
class ConciergeWebViewClient extends WebViewClient
{
    final ConciergeCard conciergeCard;
    private final Dialog dialog;

    ConciergeWebViewClient(ConciergeCard card, Dialog loadingDialog)
    {
        this.conciergeCard = card;
        this.dialog = loadingDialog;
    }

    @Override
    public void onPageFinished(WebView view, String url)
    {
        this.dialog.dismiss();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
    {
        this.conciergeCard.webView.loadUrl("file:///android_asset/blank.html");
    }
}
