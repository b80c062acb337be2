/*
 * Shows a share web page for the signed-in user inside a WebView, after fetching that user's
 * details from the server. onCreate sets up the WebView, reads the user id and builds the loading
 * dialog, then requests the user info. A successful reply builds the share URL from the user's id,
 * phone, card and type, and loads it. The loading dialog is shown before the request and dismissed
 * when the page finishes, or at the end of the response handler if no page was started. Pages can
 * close the screen or start a login through a script bridge, and a successful login reruns the
 * info request.
 */
package net.zallenor.ddp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import net.zallenor.ddp.common.ActivityAutoLogin;
import net.zallenor.ddp.util.ToastUtil;
import net.zallenor.ddp.util.UserSession;

import com.app.update.DialogErrorHandler;
import com.app.update.HttpRequests;
import com.app.update.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class CasedoughActivity extends Activity implements View.OnClickListener {
	WebView webView;
	private WebSettings webSettings;
	private Context context;
	Dialog loadingDialog;
	String userId;
	/**
	 * Starts as the bare share page address and is replaced by the address with query parameters
	 * once user info arrives; loadShareUrl loads whatever value it holds at that moment.
	 */
	String shareUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_casedough);
		context = this;
		initWebView();
		initData();
		loadShareInfo();
	}

	@SuppressLint("JavascriptInterface")
	private void initWebView() {
		webView = (WebView) findViewById(R.id.webview);

		webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webView.canGoBackOrForward(10);
		webView.setWebChromeClient(new WebChromeClient());
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// loadingDialog is created in initData, after this client is set, but no page
				// loads until the info reply arrives, so it is never null here.
				if (loadingDialog.isShowing())
					loadingDialog.dismiss();
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (ToastUtil.openOtherSite(CasedoughActivity.this, view, url)) {
					return true;
				}
				view.loadUrl(url);
				return super.shouldOverrideUrlLoading(view, url);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				// Any load error replaces the page with the bundled blank page.
				webView.loadUrl("file:///android_asset/blank.html");
			}
		});
		// Page scripts reach finishWeb and loginTimeout through the global object named
		// CasedoughJS.
		webView.addJavascriptInterface(new JSInterface(), "CasedoughJS");
	}

	private void initData() {
		shareUrl = "http://b2c.shopapp.example/Share.html";
		userId = UserSession.getInstance().getUserId();
		loadingDialog = ToastUtil.createLoadingDialog(this);
	}

	private class JSInterface {
		@JavascriptInterface
		public void finishWeb() {
			finish();
		}

		@JavascriptInterface
		public void loginTimeout() {
			Intent intent = new Intent(context, Login.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// Request code 1 is matched in onActivityResult, so a successful login fetches the
			// user info and reloads the page.
			startActivityForResult(intent, 1);
		}
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * Runs from onCreate, again after an automatic re-login, and after a successful Login result.
	 */
	final void loadShareInfo() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("userId", userId);
		loadingDialog.show();
		HttpRequests.requestWithParams(context, "GET", "/user/info.json", params,
				new ResponseCallback() {
					@Override
					public void onResponse(String content) {
						// when the page starts loading, onPageFinished dismisses the dialog
						boolean isWebLoaded = false;
						try {
							JSONObject jsonResponse = new JSONObject(content);
							// optInt defaults to -1, so a reply without retcode takes the re-login
							// branch, as does an explicit -1.
							if (jsonResponse.optInt("retcode", -1) == 0) {
								JSONObject data = jsonResponse.optJSONObject("data");
								String cardCode = data.optString("card", "");
								String userType = data.optString("user_type","");
								String userTel = data.optString("user_tel", "");
								try {
									// Only the user type is URL-encoded; the other values go into
									// the query unchanged. For example, "a b" becomes "a+b".
									userType = URLEncoder.encode(userType, "UTF-8");
								} catch (UnsupportedEncodingException e) {
									e.printStackTrace();
								}
								// For example, userId 42, tel 555, card C1 and type a+b give a URL
								// ending in "?from=app&userid=42&tel=555&card=C1&usertype=a+b".
								shareUrl = String.format(
										"http://b2c.shopapp.example/Share.html?from=app&userid=%s&tel=%s&card=%s&usertype=%s",
										userId, userTel, cardCode, userType);
								isWebLoaded = true;
								loadShareUrl();
							} else if (jsonResponse.optInt("retcode", -1) == -1) {
								// A successful re-login repeats this request; a failed one closes
								// the screen.
								new ActivityAutoLogin(CasedoughActivity.this) {
									@Override
									public void reRequest() {
										loadShareInfo();
									}

									@Override
									public void reLoginError() {
										finish();
									}
								}.login(2);
							} else {
								ToastUtil.showToast(
										jsonResponse.optString("msg", ""));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// The error toast, parse failure and re-login paths start no page, so the
						// dialog is closed here instead of by onPageFinished.
						if (!isWebLoaded && loadingDialog.isShowing())
							loadingDialog.dismiss();
					}
				}, new DialogErrorHandler(loadingDialog));
	}

	protected void loadShareUrl() {
		webView.loadUrl(shareUrl);
	}

	@Override
	protected void onActivityResult(int requestCode, int responseCode,
			Intent intent) {
		super.onActivityResult(requestCode, responseCode, intent);
		if (responseCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 1:
				loadShareInfo();
				break;
			}
		}
	}

	@Override
	public void onBackPressed() {
		// 返回键退回
		if (webView.canGoBack()) {
			webView.goBack();// 返回上一页面
		} else {
			webView.stopLoading();
			webView.clearCache(true); // clearCache(true)这样可以去除加载网页的时候包括之前的缓存
			webView.destroy(); // 删除
			super.onBackPressed();// 退出
		}
	}

}
