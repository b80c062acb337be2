/*
 * Shows a web page named by the launching intent's "url", "image" and "name" extras in a WebView,
 * with a title bar, back and refresh buttons and a share popup that hands a ShareInfo to
 * ShareGift. Page script calls into Java through the DxfJS object. setTradeNO runs
 * GetPayParamTask, which posts the order number, turns the JSON reply into a PayReq and sends it
 * through wxApi. loginTimeout opens Login for result. The start page is reloaded, with history
 * cleared, when a PAY_ACTION broadcast arrives or Login returns RESULT_OK. onCreate must build
 * loadingDialog and titleView before the WebView is configured, because configuration starts the
 * first load at once.
 */
package net.zallenor.ddp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.bean.SHARE_MEDIA;

import net.zallenor.ddp.entity.ShareInfo;
import net.zallenor.ddp.util.Logger;
import net.zallenor.ddp.util.PopupUtils;
import net.zallenor.ddp.util.ToastUtil;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class ActionDetails extends Activity implements OnClickListener {
	/**
	 * Passed when the file chooser is started, but onActivityResult does not test it: any result
	 * reaches a pending uploadCallback.
	 */
	private final static int FILE_CHOOSER_REQUEST_CODE = 99;
	/**
	 * Any broadcast with this action makes payReceiver reload the start page.
	 */
	private final static String PAY_ACTION = "net.zallenor.ddp.payaction";

	WebView webView;
	Dialog loadingDialog;
	/**
	 * Set by openFileChooser and cleared by onActivityResult once the chosen URI, or null, has
	 * been delivered, so each callback receives one value.
	 */
	ValueCallback<Uri> uploadCallback;
	private PopupWindow sharePopup;
	/**
	 * Taken from the "url" extra and used to load the page, to check geolocation origins and as
	 * the shared link.
	 */
	private String pageUrl;
	private String imageUrl;
	private TextView titleView;
	private View leftButton, rightButton;

	private IWXAPI wxApi;
	/**
	 * Registered in onCreate and unregistered in onDestroy, so it only reacts while the activity
	 * exists.
	 */
	private BroadcastReceiver payReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			loadPageUrl();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_action);

		// wxApi is registered before any page can call setTradeNO, because that call and
		// handlePayResult both use it.
		wxApi = WXAPIFactory.createWXAPI(this,
				"YOUR_WECHAT_APP_ID");
		wxApi.registerApp("YOUR_WECHAT_APP_ID");

		IntentFilter filter = new IntentFilter();
		filter.addAction(PAY_ACTION);
		registerReceiver(payReceiver, filter);

		pageUrl = getIntent().getStringExtra("url");
		imageUrl = getIntent().getStringExtra("image");
		// Must exist before initWebLayout, since configureWebView ends with loadPageUrl and
		// onPageStarted shows this dialog.
		loadingDialog = ToastUtil.createLoadingDialog(this);

		// titleView is assigned here, so this call has to come before the setText below.
		initTitleBar();

		initWebLayout();

		titleView.setText(getIntent().getStringExtra("name"));

		initSharePopup();
	}

	/**
	 * Each of the four share targets has a layout and a button, and both ids go to onClick. There
	 * each pair falls into the same case, so tapping either one behaves the same.
	 */
	private void initSharePopup() {
		sharePopup = PopupUtils.createPopupWindow(this,
				R.layout.pop_share_dialog, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);

		sharePopup.getContentView().findViewById(R.id.wx_layout)
				.setOnClickListener(this);
		sharePopup.getContentView().findViewById(R.id.wx_friends_layout)
				.setOnClickListener(this);
		sharePopup.getContentView().findViewById(R.id.xl_layout)
				.setOnClickListener(this);
		sharePopup.getContentView().findViewById(R.id.tx_layout)
				.setOnClickListener(this);

		sharePopup.getContentView().findViewById(R.id.wx_circle_btn)
				.setOnClickListener(this);
		sharePopup.getContentView().findViewById(R.id.wx_friends_btn)
				.setOnClickListener(this);
		sharePopup.getContentView().findViewById(R.id.xl_btn)
				.setOnClickListener(this);
		sharePopup.getContentView().findViewById(R.id.tx_btn)
				.setOnClickListener(this);
	}

	/**
	 * left1 acts as the back key and right2 opens the share popup, both through onClick.
	 */
	private void initTitleBar() {
		leftButton = findViewById(R.id.left1);
		leftButton.setOnClickListener(this);
		leftButton.setVisibility(View.VISIBLE);

		rightButton = findViewById(R.id.right2);
		rightButton.setBackgroundResource(R.drawable.icon_share);
		rightButton.setOnClickListener(this);
		rightButton.setVisibility(View.VISIBLE);

		titleView = (TextView) findViewById(R.id.title);
	}

	private void initWebLayout() {
		findViewById(R.id.netBack).setOnClickListener(this);
		findViewById(R.id.netRefresh).setOnClickListener(this);

		webView = (WebView) findViewById(R.id.webview);
		configureWebView();
	}

	@SuppressLint({ "JavascriptInterface", "NewApi", "SetJavaScriptEnabled" })
	private void configureWebView() {
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setSaveFormData(false);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

		webView.canGoBackOrForward(10);
		webView.getSettings().setAllowContentAccess(true);

		webView.getSettings().setAllowFileAccess(false);
		webView.getSettings().setPluginState(WebSettings.PluginState.ON);

		webView.getSettings().setDatabaseEnabled(true);
		// The same private "database" directory holds both the web database and the geolocation
		// database.
		final String path = getApplicationContext().getDir("database",
				Context.MODE_PRIVATE).getPath();
		webView.getSettings().setDatabasePath(path);

		webView.getSettings().setGeolocationEnabled(true);
		webView.getSettings().setGeolocationDatabasePath(path);
		webView.getSettings().setDomStorageEnabled(true);

		webView.setWebChromeClient(new WebChromeClient() {
			// The two shorter overloads fill the missing acceptType and capture with empty strings
			// and delegate here. This overload stores the callback and opens a chooser for
			// openable content of the given type.
			public void openFileChooser(ValueCallback<Uri> uploadMsg,
					String acceptType, String capture) {
				uploadCallback = uploadMsg;
				Intent i = new Intent(Intent.ACTION_GET_CONTENT);
				i.addCategory(Intent.CATEGORY_OPENABLE);
				i.setType(acceptType);
				startActivityForResult(
						Intent.createChooser(i, "完成操作需要使用"),
						FILE_CHOOSER_REQUEST_CODE);
			}

			public void openFileChooser(ValueCallback<Uri> uploadMsg) {
				openFileChooser(uploadMsg, "", "");
			}

			public void openFileChooser(ValueCallback<Uri> uploadMsg,
					String acceptType) {
				openFileChooser(uploadMsg, acceptType, "");
			}

			@Override
			public void onGeolocationPermissionsShowPrompt(String origin,
					GeolocationPermissions.Callback callback) {
				// Geolocation is granted only when ToastUtil.isSameSite accepts the origin against
				// pageUrl. Passing false for retain means the choice is not remembered, so later
				// requests come back here.
				callback.invoke(origin, ToastUtil.isSameSite(pageUrl, origin), false);
				super.onGeolocationPermissionsShowPrompt(origin, callback);
			}
		});

		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// Shown at every page start and dismissed in onPageFinished, which checks
				// isShowing first.
				loadingDialog.show();
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				if (loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// When openOtherSite returns true the URL is treated as handled and nothing loads
				// here. Otherwise the URL is loaded in this same view.
				if (ToastUtil.openOtherSite(ActionDetails.this, view, url)) {
					return true;
				}
				view.loadUrl(url);
				return super.shouldOverrideUrlLoading(view, url);
			}

			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				// Any load error replaces the page with the bundled blank.html asset.
				webView.loadUrl("file:///android_asset/blank.html");
			}
		});
		webView.setDownloadListener(new WebViewDownloadListener());
		// Page script reaches JSInterface's annotated methods as the global DxfJS.
		webView.addJavascriptInterface(new JSInterface(), "DxfJS");

		loadPageUrl();
	}

	final void loadPageUrl() {
		// History is cleared before the load, so netBack cannot return to pages visited before the
		// reload.
		webView.clearHistory();
		webView.loadUrl(pageUrl);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left1:
			onBackPressed();
			break;
		case R.id.right2:
			sharePopup.showAtLocation((View) findViewById(R.id.parent_ll),
					Gravity.BOTTOM, 0, 0);
			break;

		// The four share cases differ only in display name and SHARE_MEDIA type. Each sends the
		// "name" extra, imageUrl and pageUrl + "" to ShareGift, where a null pageUrl becomes the
		// text "null", and then closes the popup.
		case R.id.wx_layout:
		case R.id.wx_circle_btn:
			ShareInfo share3 = new ShareInfo();
			share3.setName(getIntent().getStringExtra("name"));
			share3.setImage(imageUrl);
			share3.setUrl(pageUrl + "");
			share3.setShareName("微信朋友圈");

			Intent intent3 = new Intent(this, ShareGift.class);
			intent3.putExtra("type", SHARE_MEDIA.WEIXIN_CIRCLE);
			intent3.putExtra("share", share3);
			intent3.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent3);
			sharePopup.dismiss();
			break;
		case R.id.wx_friends_btn:
		case R.id.wx_friends_layout:
			ShareInfo share2 = new ShareInfo();
			share2.setName(getIntent().getStringExtra("name"));
			share2.setImage(imageUrl);
			share2.setUrl(pageUrl + "");
			share2.setShareName("微信好友");
			Intent intent2 = new Intent(this, ShareGift.class);
			intent2.putExtra("type", SHARE_MEDIA.WEIXIN);
			intent2.putExtra("share", share2);
			intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent2);
			sharePopup.dismiss();
			break;
		case R.id.xl_layout:
		case R.id.xl_btn:
			ShareInfo share1 = new ShareInfo();
			share1.setName(getIntent().getStringExtra("name"));
			share1.setImage(imageUrl);
			share1.setUrl(pageUrl + "");
			share1.setShareName("新浪微博");
			Intent intent = new Intent(this, ShareGift.class);
			intent.putExtra("type", SHARE_MEDIA.SINA);
			intent.putExtra("share", share1);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			sharePopup.dismiss();
			break;
		case R.id.tx_layout:
		case R.id.tx_btn:
			ShareInfo share = new ShareInfo();
			share.setName(getIntent().getStringExtra("name"));
			share.setImage(imageUrl);
			share.setUrl(pageUrl + "");
			share.setShareName("腾讯微博");
			Intent intent1 = new Intent(this, ShareGift.class);
			intent1.putExtra("type", SHARE_MEDIA.TENCENT);
			intent1.putExtra("share", share);
			intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent1);
			sharePopup.dismiss();
			break;
		case R.id.netBack:
			// goBack runs only when the WebView has history, so at the first page this button does
			// nothing.
			if (webView.canGoBack()) {
				webView.goBack();
			}
			break;
		case R.id.netRefresh:
			webView.reload();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (uploadCallback != null) {
			// A cancelled chooser usually returns null data, and the page then receives a null
			// URI.
			Uri result = data == null ? null : data.getData();
			uploadCallback.onReceiveValue(result);
			uploadCallback = null;
		}

		// Request code 1 comes from loginTimeout. A successful login reloads the start page, and
		// other codes or results do nothing more.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 1:
				loadPageUrl();
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Loading is stopped and the cache, including disk files, is cleared before the WebView is
		// destroyed and the activity finishes.
		webView.stopLoading();
		webView.clearCache(true);
		webView.destroy();
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registerReceiver in onCreate.
		unregisterReceiver(payReceiver);
	}

	private class JSInterface {
		@JavascriptInterface
		public void setTradeNO(final String tradeNO) {
			Logger.info("IA", tradeNO);

			// 网页在它自己的线程里调用，支付任务要在主线程里开始
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The task runs only when the WeChat app is installed. Otherwise the user gets
					// the "not installed" string resource.
					if (wxApi.isWXAppInstalled()) {
						new GetPayParamTask().execute(tradeNO);
					} else {
						ToastUtil.showToast(getResources().getString(R.string.weixin_no_installed));
					}
				}
			});
		}

		@JavascriptInterface
		public void loginTimeout() {
			// Started with request code 1, which onActivityResult treats as a login that may
			// trigger a reload.
			Intent intent = new Intent(ActionDetails.this, Login.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			startActivityForResult(intent, 1);
		}
	}

	/**
	 * Runs in three stages: onPreExecute shows a dialog on the UI thread, doInBackground posts
	 * {"order_num": tradeNO} as JSON, and onPostExecute parses the reply.
	 */
	private class GetPayParamTask extends AsyncTask<String, Void, String> {
		Dialog progressDialog;

		@Override
		protected void onPreExecute() {
			progressDialog = ToastUtil.createLoadingDialog(ActionDetails.this);
			progressDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			// params[0] is the trade number passed to execute by setTradeNO.
			String orderNum = params[0];

			String result = null;

			HttpPost httpPost = new HttpPost("http://api.example:8081/wxpay/v1/cycloneorder");
			// 指定传递的参数
			try {
				JSONObject requestData = new JSONObject();
				requestData.put("order_num", orderNum);
				StringEntity entity;
				entity = new StringEntity(requestData.toString());
				// 设置请求的数据
				httpPost.setHeader("Content-type",
						"application/json");
				httpPost.setEntity(entity);
				HttpResponse response = new DefaultHttpClient().execute(httpPost);

				// Only status 200 yields a body. Any other status, or any exception, returns null.
				if (response.getStatusLine().getStatusCode() == 200) {
					result = EntityUtils.toString(response.getEntity());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return result;
		}

		@Override
		protected void onPostExecute(String result) {

			handlePayResult(result);
		}

		protected void handlePayResult(final String result) {
			if (progressDialog != null) {
				progressDialog.dismiss();
			}

			Logger.info("IA", "result: " + result);

			try {
				// A reply that is not JSON, including the null from doInBackground, throws and
				// ends in the catch with the generic failure toast.
				JSONObject jsonObject = new JSONObject(result);

				if (jsonObject != null
						&& jsonObject.optInt("status", -1) == 0) {
					JSONObject data = jsonObject.optJSONObject("data");

					PayReq req = new PayReq();
					// getString throws on any missing key, so a success reply without all seven
					// fields also ends in the catch.
					req.appId = data.getString("appid");
					req.partnerId = data.getString("partnerid");
					req.prepayId = data.getString("prepayid");
					req.packageValue = data.getString("packageValue");
					req.nonceStr = data.getString("noncestr");
					req.timeStamp = data.getString("timestamp");
					req.sign = data.getString("sign");

					wxApi.sendReq(req);

					Toast.makeText(ActionDetails.this, "正在跳转至微信支付。。。", Toast.LENGTH_LONG)
							.show();
				} else {
					// Shows data.msg, or the default text when msg is absent. If data itself is
					// missing, optJSONObject gives null, the call throws, and the catch shows the
					// generic message.
					ToastUtil.showToast(jsonObject.optJSONObject("data").optString("msg", "获取支付参数失败"));
				}
			} catch (Exception e) {
				e.printStackTrace();

				ToastUtil.showToast("获取支付参数失败");
			}
		}
	}

	final class WebViewDownloadListener implements DownloadListener {
		@Override
		public void onDownloadStart(String url, String userAgent,
				String contentDisposition, String mimetype, long contentLength) {

			// Downloads are not saved here. The URL goes to whichever app handles ACTION_VIEW for
			// it.
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
		}
	}
}
