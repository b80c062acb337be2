/*
 * Shows one news item, using its head as the title and loading its share URL in a WebView with
 * JavaScript on. NewsShowChromeClient receives this activity, and a plain WebViewClient keeps link
 * navigation inside the view.
 */
package net.zallenor.ddp;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import net.zallenor.ddp.entity.NewsInfo;

/**
 * 新闻详情
 */
public class NewsShow extends Activity implements View.OnClickListener {

	private View leftButton;
	private TextView titleView;
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_news_show);
		// A news extra is required; the head and share URL are read from it.
		NewsInfo news = getIntent().getParcelableExtra("news");
		leftButton = findViewById(R.id.left1);
		leftButton.setOnClickListener(this);
		leftButton.setVisibility(View.VISIBLE);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(news.getHead());
		webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebChromeClient(new NewsShowChromeClient(this));
		// Without a WebViewClient, clicked links would leave for an external browser instead of
		// loading here.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(news.getUrl_share());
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
