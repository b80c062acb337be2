/*
 * WebView client for the payment screen that shows its progress dialog while a page loads, hides
 * it once loading finishes, and swaps in a bundled blank page on load errors.
 */
package net.zallenor.ddp;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 页面加载  监听
 * */
class FoundBusinessPayWebClient extends WebViewClient{

	final FoundBusinessPay pay;
	
	FoundBusinessPayWebClient(FoundBusinessPay pay){
		this.pay=pay;
	}
	
	// 页面开始加载
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		pay.progressDialog.show();
	}
	
	// 页面加载完成
	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		if (pay.progressDialog.isShowing())
			pay.progressDialog.dismiss();
	}
	
	// 页面跳转
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Loads the new URL in this same WebView rather than handing it to another app.
		view.loadUrl(url);
		return super.shouldOverrideUrlLoading(view, url);
	}
	
	/**
	 * 出错时，加载空白页面
	 * */
	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		pay.webView.loadUrl("file:///android_asset/blank.html");
	}
}
