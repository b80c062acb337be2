/*
 * Opens a charity activity page in a WebView. The title extra picks the page: description,
 * contribution list (which also carries the session user id), or the progress page for any other
 * title. The id extra is appended as gy_id. A loading dialog is shown before the load, and
 * WishprogressWebViewClient receives this activity.
 */
package net.zallenor.ddp;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import net.zallenor.ddp.util.ToastUtil;
import net.zallenor.ddp.util.UserSession;

/**
 * 公益活动的说明、贡献榜、进展网页
 */
public class Wishprogress extends Activity implements View.OnClickListener {
	private View leftButton;
	private TextView titleView;
	WebView webView;
	/**
	 * Shown just before loadUrl; not dismissed in this class.
	 */
	Dialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_wishprogress);
		String title = getIntent().getStringExtra("title");
		String id = getIntent().getStringExtra("id");

		leftButton = findViewById(R.id.left1);
		leftButton.setOnClickListener(this);
		leftButton.setVisibility(View.VISIBLE);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(title);

		String url;
		// Calling equals on the literal means a missing title extra falls through to the progress
		// page instead of throwing.
		if ("活动说明".equals(title)) {
			url = "http://api.charity-shop.example/gongyi/desc.do?gy_id=" + id;
		} else if ("贡献榜".equals(title)) {
			url = "http://api.charity-shop.example/gongyi/contribution.do?gy_id=" + id + "&userId="
					+ UserSession.getInstance().getUserId();
		} else {// 活动进展
			url = "http://api.charity-shop.example/gongyi/progress.do?gy_id=" + id;
		}

		webView = (WebView) findViewById(R.id.webview);
		// JavaScript is enabled before any load.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WishprogressWebViewClient(this));
		loadingDialog = ToastUtil.createLoadingDialog(this);
		loadingDialog.show();
		webView.loadUrl(url);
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
