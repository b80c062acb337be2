/*
 * Ties page loading in a WebView to a dialog. The dialog is dismissed once a page finishes, and
 * any load error swaps in the bundled blank.html asset.
 */
package net.zallenor.ddp;

import android.app.Dialog;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class DialogWebViewClient extends WebViewClient {

	final MoreWeb web;

	private final Dialog dialog;

	DialogWebViewClient(MoreWeb web,Dialog dialog) {
		this.web = web;
		this.dialog = dialog;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		dialog.dismiss();
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		web.webView
				.loadUrl("file:///android_asset/blank.html");
	}
}
