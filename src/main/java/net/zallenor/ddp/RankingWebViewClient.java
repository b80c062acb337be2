/*
 * Web view client for RecommendRanking. It dismisses the progress dialog when a page finishes
 * loading. On a load error it replaces the content with a blank page from the app's assets.
 */
package net.zallenor.ddp;

import android.app.Dialog;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class RankingWebViewClient extends WebViewClient {
	private final Dialog dialog;
	final RecommendRanking ranking;

	RankingWebViewClient(RecommendRanking recommendRanking,
			Dialog progressDialog) {
		ranking = recommendRanking;
		dialog = progressDialog;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		dialog.dismiss();
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		ranking.webView.loadUrl("file:///android_asset/blank.html");
	}
}
