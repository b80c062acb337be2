/*
 * Shows a web page whose address and title come from the "url" and "title" intent extras, with
 * JavaScript enabled and a back button. initWebView loads the page through a DialogWebViewClient,
 * which holds a loading dialog shown just before loading starts.
 */
package net.zallenor.ddp;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import net.zallenor.ddp.util.ToastUtil;

public class MoreWeb extends Activity implements View.OnClickListener {
	private View leftButton;
	private TextView titleView;
	private String url;
	WebView webView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_more_web);
		url=getIntent().getStringExtra("url");

		initTitleBar();
		initWebView();
		
		titleView.setText(getIntent().getStringExtra("title")+"");
	}

	private void initTitleBar() {
		leftButton = findViewById(R.id.left1);
		leftButton.setOnClickListener(this);
		leftButton.setVisibility(View.VISIBLE);

		titleView=(TextView)findViewById(R.id.title);
	}
	
	private void initWebView(){
		webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		loadWebPage(url);
	}
	
	/**
	 * The client is set before loadPage so it is in place for the first load; it receives the
	 * dialog created here.
	 */
	private void loadWebPage(String url) {
		if (webView != null) {
			final Dialog ad = ToastUtil.createLoadingDialog(this);
			ad.show();

			webView.setWebViewClient(new DialogWebViewClient(this,
					ad));
			loadPage(url);
		}
	}

	/**
	 * Does nothing if the WebView was not found; otherwise loads the address and then reloads it.
	 */
	public void loadPage(String url) {
		if (webView != null) {
			webView.loadUrl(url);
			webView.reload();
		}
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
