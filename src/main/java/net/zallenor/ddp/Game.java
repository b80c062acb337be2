/*
 * Shows a web game inside a WebView under a title bar with a back button. onCreate builds the
 * loading dialog before setupWebView, because the page callbacks show and dismiss it. The game URL
 * is a fixed prefix plus the current user id. loadGameUrl loads it at start, after a successful
 * re-login triggered from page script, and on an OK result for request code 0. Load errors swap in
 * a bundled blank page.
 */
package net.zallenor.ddp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import net.zallenor.ddp.common.ActivityAutoLogin;
import net.zallenor.ddp.util.ToastUtil;
import net.zallenor.ddp.util.UserSession;

public class Game extends Activity implements View.OnClickListener {

	private View backButton;
	private TextView titleView;
	WebView webView;
	Dialog loadingDialog;
	/**
	 * Created with the activity on the main thread, so posted work runs there.
	 */
	private Handler handler = new Handler();
	
	// the user id is appended when the page is loaded
	private String gameUrl =
			"http://api.gameportal.example/game/tiger/index.aspx?sig=1&" +
			"appkey=YOUR_APP_KEY&" + 
			"userId=";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_game);
		loadingDialog = ToastUtil.createLoadingDialog(this);
		initTitleBar();
		initWebView();
	}

	private void initTitleBar() {
		backButton = findViewById(R.id.left1);
		backButton.setOnClickListener(this);
		backButton.setVisibility(View.VISIBLE);
		titleView = ((TextView) findViewById(R.id.title));
		titleView.setText("兑打老虎");
	}
	
	private void initWebView() {
		webView = (WebView) findViewById(R.id.webview);
		setupWebView();
	}
	
	@SuppressLint({ "JavascriptInterface", "NewApi" })
	private void setupWebView() {
		
		webView.getSettings().setJavaScriptEnabled(true);
		// Renders the page in software instead of with hardware acceleration.
		webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

	    webView.setWebChromeClient(new WebChromeClient());
	    
	    webView.setWebViewClient(new WebViewClient() {
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// Shown at the start of every page load, including redirects and the blank error
				// page.
				loadingDialog.show();
				
			};

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				if(loadingDialog.isShowing())
					loadingDialog.dismiss();
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// When openOtherSite returns true the link counts as handled elsewhere and the
				// WebView skips it. Any other link is loaded in this same view.
				if (ToastUtil.openOtherSite(Game.this, view, url)) {
					return true;
				}
				view.loadUrl(url);
				return super.shouldOverrideUrlLoading(view, url);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				// Replaces the failed page with a local blank asset rather than leaving the
				// WebView's own error page.
				webView.loadUrl("file:///android_asset/blank.html");
			}
		});

		// Page script reaches JSCall as the global Game object, for example
		// Game.loginTimeOutCall().
		webView.addJavascriptInterface(new JSCall(), "Game");
		loadGameUrl();
	}
	
	class JSCall {
		private JSCall() {}

		@JavascriptInterface
		public void loginTimeOutCall(){
			// JavascriptInterface methods run off the main thread, so the re-login work is posted
			// back to it.
			handler.post(new Runnable() {
				@Override
				public void run() {
					new ActivityAutoLogin(Game.this){

						@Override
						public void reRequest() {
							// After a successful re-login the URL is rebuilt, which picks up the
							// session's current user id.
							loadGameUrl();
						}

						@Override
						public void reLoginError() {
							Game.this.finish();
						}
						
					}.login(0);
				}
			});
		}
	}
	
	final void loadGameUrl() {
		webView.clearHistory();
		// The user id is read on each call, so an id of 42 yields a URL ending in userId=42.
		webView.loadUrl(gameUrl + UserSession.getInstance().getUserId());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left1://左边按钮，返回
			onBackPressed();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 0, the same value passed to login(0), is handled. Any result other
		// than RESULT_OK closes the game.
		if(requestCode == 0)
			switch (resultCode) {
			case Activity.RESULT_OK:
				loadGameUrl();
				break;
			default:
				finish();
				break;
			}
	}
	
	@Override
	public void onBackPressed() {
		// Passing true also removes cached files on disk before the activity leaves.
		webView.clearCache(true);
		super.onBackPressed();
	}
}
