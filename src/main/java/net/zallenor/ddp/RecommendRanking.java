/*
 * Shows the referral ranking as a web page inside a WebView with JavaScript enabled. onCreate sets
 * up the title bar, then builds the page address from the session's card value and opens it.
 * Before the load it shows a loading dialog, which is handed to the web view client.
 */
package net.zallenor.ddp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.TextView;

import net.zallenor.ddp.util.ToastUtil;
import net.zallenor.ddp.util.UserSession;

/**
 * @Description:荐客排名
 */
@SuppressLint("SetJavaScriptEnabled")
public class RecommendRanking extends Activity implements OnClickListener {
	private View backButton;
	private TextView titleView;
	WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_recommend_ranking);
		initTitleBar();
		initWebView();
	}

	private void initTitleBar() {
		backButton = findViewById(R.id.left1);
		backButton.setOnClickListener(this);
		backButton.setVisibility(View.VISIBLE);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(R.string.account_ranking);
	}

	private void initWebView() {
		webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		openUrl("http://www.ranking-site.example/recommends.aspx?card=" + UserSession.getInstance().getCard());
	}

	private void openUrl(String url) {
		// Does nothing when the web view is missing; otherwise it installs a fresh client holding
		// the new dialog before each load.
		if (webView != null) {
			Dialog d = ToastUtil.createLoadingDialog(this);
			d.show();
			webView.setWebViewClient(new RankingWebViewClient(this, d));
			loadUrl(url);
		}
	}

	public void loadUrl(String url) {
		if (webView != null) {
			webView.loadUrl(url);
			// reload is called right after loadUrl, so the page is requested a second time.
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
