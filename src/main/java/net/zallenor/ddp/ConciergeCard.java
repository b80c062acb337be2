/*
 * Shows a web page in a JavaScript-enabled WebView under a title bar, with in-page back and
 * refresh buttons. onCreate loads the start page through loadUrlWithDialog, which shows a new
 * loading dialog and hands it, with this activity, to a fresh ConciergeWebViewClient before
 * loading.
 */
package net.zallenor.ddp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import net.zallenor.ddp.util.ToastUtil;

@SuppressLint("SetJavaScriptEnabled")
public class ConciergeCard extends Activity implements View.OnClickListener {
	private View backView;
	private TextView titleView;
	WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_conciergecard);
		initTitleBar();
		initWebView();
	}

	private void initTitleBar() {
		backView = findViewById(R.id.left1);
		backView.setOnClickListener(this);
		backView.setVisibility(View.VISIBLE);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(R.string.title_concierge_card);
	}

	private void initWebView() {
		findViewById(R.id.netBack).setOnClickListener(this);
		findViewById(R.id.netRefresh).setOnClickListener(this);
		webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		loadUrlWithDialog("http://yz.shopapp.example/");
	}

	private void loadUrlWithDialog(String url) {
		// Both loaders return quietly when the view is missing.
		if (webView == null)
			return;
		final Dialog dialog = ToastUtil.createLoadingDialog(this);
		dialog.show();
		// Each call replaces the view's client, so only the newest dialog is tied to the view.
		webView.setWebViewClient(new ConciergeWebViewClient(this, dialog));
		loadUrl(url);
	}

	public void loadUrl(String url) {
		if (webView == null)
			return;
		webView.loadUrl(url);
		webView.reload();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left1:
			onBackPressed();
			break;
		case R.id.netBack:
			// Back steps only through page history; with no history left, the tap does nothing.
			if (webView.canGoBack()) {
				webView.goBack();
			}
			break;
		case R.id.netRefresh:
			webView.reload();
			break;
		}
	}
}
