/*
 * Closes the activity's loading dialog when a page finishes, and on a load error swaps in a local
 * blank page; that page's own finish then closes the dialog.
 */
package net.zallenor.ddp;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 加载后关闭等待对话框，出错时显示空白页
 */
class WishprogressWebViewClient extends WebViewClient {

	final Wishprogress progress;

	WishprogressWebViewClient(Wishprogress wishprogress) {
		super();
		progress = wishprogress;
	}

	@Override
	public void onPageFinished(WebView webview, String url) {
		if (progress.loadingDialog.isShowing()) {
			progress.loadingDialog.dismiss();
		}
	}

	@Override
	public void onReceivedError(WebView webview, int errorCode,
			String description, String failingUrl) {
		progress.webView.loadUrl("file:///android_asset/blank.html");
	}
}
