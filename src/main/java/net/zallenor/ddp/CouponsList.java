/*
 * Shows coupon pages in three stacked WebViews (main list, detail, "more") and lets the page start
 * a coupon exchange. Page JavaScript calls the JSCall bridge, which records the chosen coupon and
 * opens a quantity popup. Confirming the popup may show a notice dialog, then requestUserInfo
 * refreshes the profile and checks the score, then submitExchange places the order and may hand a
 * trade number to the payment call. Back presses move between the WebViews according to which one
 * is visible and the onMainPage flag. A location client stores coordinates in UserSession, which
 * the main URL and the map view read.
 */
package net.zallenor.ddp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.update.DialogErrorHandler;
import com.app.update.HttpRequests;
import com.app.update.ResponseCallback;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.dallanex.quickpay.UmpPayInfoBean;

import net.zallenor.ddp.animation.AnimationHelper;
import net.zallenor.ddp.common.ActivityAutoLogin;
import net.zallenor.ddp.common.MyApplication;
import net.zallenor.ddp.util.Logger;
import net.zallenor.ddp.util.PopupUtils;
import net.zallenor.ddp.util.ToastUtil;
import net.zallenor.ddp.util.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * 同城兑页面，用多个WebView展示优惠列表、详情和更多页面
 *
 */

public class CouponsList extends Activity implements View.OnClickListener {
	private View leftButton;
	private TextView titleView;
	/**
	 * Only one of the three views is meant to be visible at a time; the JSCall jumps and
	 * onBackPressed switch visibility.
	 */
	WebView mainWebView, detailWebView, moreWebView;
	/**
	 * Static, so the client and listener are shared by every instance of this screen; onDestroy
	 * unregisters and stops them.
	 */
	static LocationClient locationClient;
	static MyLocationListener locationListener;
	PopupWindow numSelectPopup;
	/**
	 * One-shot flag read by the popup's dismiss listener, which clears it so the reverse animation
	 * runs at most once per setting.
	 */
	boolean animateOnDismiss;
	Dialog loadingDialog;
	/**
	 * Coupon fields are written by JSCall.order on the bridge thread and read later on the UI
	 * thread.
	 */
	String couponPrice;
	/**
	 * Set from the popup count just before submitExchange sends it as "num".
	 */
	int purchaseNum;
	TextView numView;
	private String couponId, couponName, couponStock;

	/**
	 * Handler bound to the thread that creates the activity, so JSCall posts its UI work here.
	 */
	private Handler uiHandler = new Handler();

	/**
	 * The first %s takes latitude and the second longitude; the city is appended once, when the
	 * activity is built, not at each load.
	 */
	private String pageUrlTemplate = "http://tickets.example/ticket_preview/list.aspx?currentLatitude=%s&currentLongitude=%s&version=2&city=" + UserSession.getInstance().getCity();

	/**
	 * False while the "more" page is the origin of a detail page, so back returns to "more"
	 * instead of the main list.
	 */
	boolean onMainPage = true;
	/***
	 * 开始定位
	 */
	private void startLocation() {
		// A new client is created on each call and replaces the static one.
		locationClient = new LocationClient(MyApplication.getInstance());
		locationListener = new MyLocationListener();
		locationClient.registerLocationListener(locationListener); // 注册监听函数
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true); // 是否打开GPS
		option.setScanSpan(60000); // 设置定位请求的间隔，小于1秒则一次定位;大于等于1秒则定时定位
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); // 设置定位模式
		option.setCoorType("bd09ll"); // 返回的定位结果是百度经纬度
		option.setIsNeedAddress(true); // 返回的定位结果包含地址信息
		option.setNeedDeviceDirect(true); // 返回的定位结果包含手机机头的方向
		locationClient.setLocOption(option);
		locationClient.start();
	}
	
	/**
	 * Order matters here: the main page loads inside initWebViews before location starts, so the
	 * first URL uses coordinates UserSession already holds.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_coupons_list);
		
		Intent intent = getIntent();
		// A merchant-detail launch replaces the template with url + cardNo; if that string has no
		// %s, String.format ignores the coordinate arguments.
		if(intent.getBooleanExtra("merchantDetail", false)){
			String url = intent.getStringExtra("url");
			String cardNo  = intent.getStringExtra("cardNo");
			pageUrlTemplate = url + cardNo;
		}
		
		loadingDialog = ToastUtil.createLoadingDialog(this);
		initTitleBar();
		initWebViews();
		startLocation();
		// The listener stops the client after the first non-null fix, so the 60-second scan span
		// yields at most one update per start.
		locationClient.requestLocation(); // 开始定位

	}

	private void initTitleBar() {
		leftButton = findViewById(R.id.left1);
		leftButton.setOnClickListener(this);
		leftButton.setVisibility(View.VISIBLE);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText("同城兑");
	}

	/**
	 * Only the main view is configured here; the detail and "more" views are configured each time
	 * they load.
	 */
	private void initWebViews() {

		mainWebView = (WebView) findViewById(R.id.webview);
		detailWebView = (WebView) findViewById(R.id.webview1);
		moreWebView = (WebView) findViewById(R.id.webview2);
		setupMainWebView();
	}

	/**
	 * Builds a fresh popup on each call and wires its four buttons to onClick, which owns the
	 * count logic.
	 */
	final void showNumSelector() {
		numSelectPopup = PopupUtils.createPopupWindow(this,
				R.layout.coupons_select_num);
		numSelectPopup.getContentView().findViewById(R.id.confirm)
				.setOnClickListener(this);
		numSelectPopup.getContentView().findViewById(R.id.close)
				.setOnClickListener(this);
		numSelectPopup.getContentView().findViewById(R.id.addNum)
				.setOnClickListener(this);
		numSelectPopup.getContentView().findViewById(R.id.reductNum)
				.setOnClickListener(this);
		numView = (TextView) numSelectPopup.getContentView().findViewById(
				R.id.num);
		((TextView) numSelectPopup.getContentView().findViewById(R.id.name))
				.setText(couponName + "");
		((TextView) numSelectPopup.getContentView().findViewById(R.id.score))
				.setText(couponPrice + "");

		// Reverses the scale animation on the main view only when a caller has set
		// animateOnDismiss before dismissing.
		numSelectPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				if (animateOnDismiss) {
					animateOnDismiss = false;
					Animation animation = AnimationHelper.createScaleReverse(
							300, 0.8f);
					mainWebView.startAnimation(animation);
				}
			}
		});

		// The popup anchors to the bottom of the parent layout, so that view must exist in
		// ui_coupons_list.
		numSelectPopup.showAtLocation((View) findViewById(R.id.parent_ll),
				Gravity.BOTTOM, 0, 0);
	}

	/**
	 * The main, detail and "more" views get the same settings and client behaviour, and each
	 * exposes a JSCall under the name "Coupons".
	 */
	@SuppressLint("JavascriptInterface")
	private void setupMainWebView() {
		mainWebView.getSettings().setJavaScriptEnabled(true);
		mainWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		mainWebView.canGoBackOrForward(10);
		mainWebView.setWebChromeClient(new WebChromeClient());
		mainWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// All three views share one loading dialog, so it shows on any page start in any
				// view.
				loadingDialog.show();
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				if (loadingDialog.isShowing())
					loadingDialog.dismiss();
			}

			// A URL that openOtherSite accepts is consumed (true); otherwise it is loaded in this
			// same view and the default result is returned.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (ToastUtil.openOtherSite(CouponsList.this, view, url)) {
					return true;
				}
				view.loadUrl(url);
				return super.shouldOverrideUrlLoading(view, url);
			}

			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				// A load error replaces the content with the bundled blank page instead of the
				// WebView's error page.
				mainWebView.loadUrl("file:///android_asset/blank.html");
			}
		});


		// The page calls Coupons.order, showMap, webViewJump and webViewJumptoMore through this
		// object.
		mainWebView.addJavascriptInterface(new JSCall(), "Coupons");

		loadMainUrl();
	}

	/**
	 * Example: latitude "30.1" and longitude "120.2" fill the template's two %s slots in that
	 * order.
	 */
	private void loadMainUrl() {
		mainWebView.loadUrl(String.format(pageUrlTemplate, UserSession
				.getInstance().getLatitude(), UserSession.getInstance().getLongitude()));
	}

	/**
	 * Reapplies settings, a new client and a new bridge object on each call, then loads the given
	 * URL.
	 */
	@SuppressLint("JavascriptInterface")
	final void loadDetailPage(String urlStr) {

		detailWebView.getSettings().setJavaScriptEnabled(true);
		detailWebView.getSettings()
				.setJavaScriptCanOpenWindowsAutomatically(true);
		detailWebView.canGoBackOrForward(10);
		detailWebView.setWebChromeClient(new WebChromeClient());
		detailWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				loadingDialog.show();
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				if (loadingDialog.isShowing())
					loadingDialog.dismiss();
			}

			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (ToastUtil.openOtherSite(CouponsList.this, view, url)) {
					return true;
				}
				view.loadUrl(url);
				return super.shouldOverrideUrlLoading(view, url);
			}

			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				detailWebView.loadUrl("file:///android_asset/blank.html");
			}
		});


		// A new JSCall per load; all of them write the same outer fields.
		detailWebView.addJavascriptInterface(new JSCall(), "Coupons");
		detailWebView.loadUrl(urlStr);
	}
	
	
	
	/**
	 * Same setup as loadDetailPage, applied to the "more" view.
	 */
	@SuppressLint("JavascriptInterface")
	final void loadMoreWebPage(String urlStr) {

		moreWebView.getSettings().setJavaScriptEnabled(true);
		moreWebView.getSettings()
				.setJavaScriptCanOpenWindowsAutomatically(true);
		moreWebView.canGoBackOrForward(10);
		moreWebView.setWebChromeClient(new WebChromeClient());
		moreWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				loadingDialog.show();
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				if (loadingDialog.isShowing())
					loadingDialog.dismiss();
			}

			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (ToastUtil.openOtherSite(CouponsList.this, view, url)) {
					return true;
				}
				view.loadUrl(url);
				return super.shouldOverrideUrlLoading(view, url);
			}

			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				moreWebView.loadUrl("file:///android_asset/blank.html");
			}
		});


		moreWebView.addJavascriptInterface(new JSCall(), "Coupons");
		moreWebView.loadUrl(urlStr);
	}

	/**
	 * Handles the title bar back button and the popup's buttons; popup cases assume
	 * showNumSelector has set numSelectPopup and numView.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left1:
			onBackPressed();
			break;

		case R.id.reductNum:
			// The count stays at least 1: with "1" showing, minus leaves it at 1.
			int derusNum = Integer.parseInt(numView.getText().toString());
			if (derusNum > 1) {
				numView.setText(--derusNum + "");
			}
			break;

		case R.id.addNum:
			int addNum = Integer.parseInt(numView.getText().toString());
			// The count stops at the stock: with stock "5" and count 5, plus does nothing; if the
			// stock text is not a number, the parse throws and the count rises with no cap.
			try {
				if (addNum < Integer.parseInt(couponStock))
					numView.setText(++addNum + "");
			} catch (Exception e) {
				numView.setText(++addNum + "");
			}
			break;

		case R.id.close:
			numSelectPopup.dismiss();
			break;

		// Exchange goes ahead when the count is within stock, or when stock or count cannot be
		// parsed; otherwise a stock shortage toast appears.
		case R.id.confirm:
			try {
				int stock = Integer.parseInt(couponStock);
				if (Integer.parseInt(numView.getText().toString().trim()) <= stock)
					confirmExchange();
				else
					ToastUtil.showToast("库存不足");
			} catch (Exception e) {
				confirmExchange();
			}
			break;
		default:
			break;
		}

	}

	/**
	 * The popup is dismissed on every path; only an empty notice or the dialog's confirm goes on
	 * to requestUserInfo.
	 */
	private void confirmExchange() {
		String scoreNotice = UserSession.getInstance().getNoticeInfo();

		// No notice text means no confirmation dialog, so the score check starts at once.
		if (scoreNotice.equals("")) {
			requestUserInfo();
			numSelectPopup.dismiss();
		} else {
			final Dialog dialog = new Dialog(CouponsList.this, R.style.dialog);
			dialog.setContentView(R.layout.dialog_add_shopping_cart);
			((TextView) dialog.findViewById(R.id.title))
					.setText(R.string.notice);
			((TextView) dialog.findViewById(R.id.content))
					.setText(scoreNotice);
			((TextView) dialog.findViewById(R.id.content)).setGravity(Gravity.LEFT);
			((TextView) dialog.findViewById(R.id.confirm))
					.setText(R.string.confirm);
			((TextView) dialog.findViewById(R.id.confirm))
					.setTextColor(getResources().getColor(R.color.red));
			((TextView) dialog.findViewById(R.id.cancel))
					.setText(R.string.cancel);

			// Confirm continues the exchange and closes both the popup and this dialog.
			dialog.findViewById(R.id.confirm).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							requestUserInfo();
							numSelectPopup.dismiss();
							dialog.dismiss();
						}
					});
			// Cancel closes both without any request.
			dialog.findViewById(R.id.cancel).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							numSelectPopup.dismiss();
							dialog.dismiss();
						}
					});
			dialog.show();
		}
	}

	/**
	 * Refreshes the user's profile into UserSession, then checks the score against price times
	 * count before calling submitExchange.
	 */
	final void requestUserInfo() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("userId", UserSession.getInstance().getUserId());
		final Dialog dialog = ToastUtil.createLoadingDialog(this);
		dialog.show();
		HttpRequests.requestWithParams(this, "GET", "/user/info.json", params,
				new ResponseCallback() {

					@Override
					public void onResponse(String t) {
						// The loading dialog closes before the body is parsed, whatever the
						// outcome.
						if (dialog.isShowing()) {
							dialog.dismiss();
						}
						JSONObject json;
						try {
							json = new JSONObject(t);
							// optInt defaults to -1, so a reply without "retcode" takes the
							// re-login branch.
							if (json.optInt("retcode", -1) == 0) {

								JSONObject jsonData = json
										.optJSONObject("data");
								UserSession.getInstance().setUserName(
										jsonData.optString("user_name", ""));
								UserSession.getInstance().setCard(
										jsonData.optString("card", ""));
								UserSession.getInstance().setUserType(
										jsonData.optString("user_type", ""));
								UserSession.getInstance().setUserScore(
										jsonData.optString("user_score", ""));
								UserSession.getInstance()
										.setSex(jsonData.optString("sex", ""));
								UserSession.getInstance().setIdCard(
										jsonData.optString("shenfenzheng", ""));
								UserSession.getInstance().setAddress(
										jsonData.optString("address", ""));
								UserSession.getInstance().setEmail(
										jsonData.optString("user_email", ""));
								UserSession.getInstance().setTel(
										jsonData.optString("user_tel", ""));
								UserSession.getInstance().setVoucherScore(
										jsonData.optString("voucher_score", ""));

								UserSession.getInstance().setRemindRewardScore(
										jsonData.optString(
												"remind_reward_score", "-1"));
								// The popup count is read again here; numView must still hold the
								// last view after the popup closes.
								purchaseNum = Integer.parseInt(numView.getText().toString().trim());
								// Without the "元" suffix, the last two characters are dropped
								// before parsing: "12.5" plus two suffix characters gives 12.5,
								// and with 4 coupons that is 50, allowed only if user_score is at
								// least 50.
								if (couponPrice.lastIndexOf("元") == -1) {
									if (Float.parseFloat(couponPrice.substring(
											0, couponPrice.length() - 2)) * purchaseNum <= Integer
											.parseInt(jsonData.optString(
													"user_score", ""))) {

										submitExchange();

									} else {
										ToastUtil.showToast("兑币不足，不能兑换此礼品！");
									}
								} else {
									// With "元", one trailing character is removed and the number
									// parsed, and the exchange proceeds with no score comparison.
									Float.parseFloat(couponPrice
											.substring(0,
													couponPrice.length() - 1));
									
									submitExchange();
								}

							} else if (json.optInt("retcode", -1) == -1) {
								// Re-login with code 1; reRequest repeats this method, and
								// onActivityResult also retries it on request code 1 with
								// RESULT_OK.
								new ActivityAutoLogin(CouponsList.this) {

									@Override
									public void reRequest() {
										requestUserInfo();
									}

									@Override
									public void reLoginError() {

									}
								}.login(1);
							} else {
								// Any other retcode shows the server message.
								ToastUtil.showToast(json.optString("msg", ""));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

				}, new DialogErrorHandler(dialog));
	}

	/**
	 * Sends the order for couponId and purchaseNum with the user's card and phone from
	 * UserSession.
	 */
	final void submitExchange() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("userId", UserSession.getInstance().getUserId());
		params.put("cardId", UserSession.getInstance().getCard());
		params.put("id", couponId);
		params.put("num", purchaseNum);
		// Fixed request type and function name sent on every exchange.
		params.put("sType", 2);
		params.put("tel", UserSession.getInstance().getTel());
		params.put("fun", "TicketPurchase");
		final Dialog dialog = ToastUtil.createLoadingDialog(this);
		dialog.show();
		HttpRequests.requestWithBaseUrl(this, "GET",
				"http://tickets.example", "/APICommonSelf.ashx", params,
				new ResponseCallback() {

					@Override
					public void onResponse(String t) {

						JSONObject json;
						try {
							json = new JSONObject(t);
							if (json.optInt("res", -1) == 0) {
								// Success without a trade number ends the flow: the message shows
								// and CardsList opens, clearing activities above it.
								if (json.optString("tradeNo", null) == null) {
									ToastUtil.showToast(json.optString("msg", ""));
									Intent intent = new Intent(CouponsList.this,
											CardsList.class);
									intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									startActivity(intent);
								} else {
									// A trade number leads to the payment call; the 10000 passed
									// there equals the request code onActivityResult handles.
									UmpPayInfoBean mUmpPayInfoBean = new UmpPayInfoBean();
									mUmpPayInfoBean.setName("");
									mUmpPayInfoBean.setPhoneNum("");
									mUmpPayInfoBean.setId("");
									mUmpPayInfoBean.setIsEidtable("1");
									// 调用支付接口
									com.dallanex.quickpay.a_2.a(CouponsList.this, json.optString("tradeNo",""), "", "", "", mUmpPayInfoBean, 10000);

								}
							} else if (json.optInt("res", -1) == -1) {
								// Re-login with code 0; reRequest resubmits, and a failed re-login
								// closes this screen.
								new ActivityAutoLogin(CouponsList.this) {

									@Override
									public void reRequest() {
										submitExchange();
									}

									@Override
									public void reLoginError() {
										CouponsList.this.finish();
									}
								}.login(0);
							} else {
								ToastUtil.showToast(json.optString("msg", ""));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// Unlike requestUserInfo, this dialog closes only after the reply is
						// handled.
						if (dialog.isShowing()) {
							dialog.dismiss();
						}

					}

				}, new DialogErrorHandler(dialog));
	}

	/**
	 * Opens Login, clearing any activities above it in the task.
	 */
	final void startLogin() {
		Intent intent = new Intent(this, Login.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}
	
	
	/**
	 * Bridge methods run on a WebView background thread, so each hands its UI work to uiHandler.
	 */
	class JSCall {

		private JSCall() {}

		/**
		 * Stores the coupon chosen in the page for the popup and the later requests; stock stays a
		 * string and is parsed where needed.
		 */
		@JavascriptInterface
		public void order(String id, String name, String price, String stock) {
			couponId = id;
			couponName = name;
			couponPrice = price;
			couponStock = stock;
			Logger.debug("id=%s,name=%s,price=%s,stock=%s", id, name, price, stock + "");
			// Posted, not run directly, because views may only be touched on the UI thread.
			uiHandler.post(new Runnable() {
				@Override
				public void run() {
					// 先选数量，确定后再提示、查兑币、兑换（confirmExchange）
					showNumSelector();
				}
			});
		}

		/**
		 * The four arguments are not used; the map uses the stored session coordinates.
		 */
		@JavascriptInterface
		public void showMap(String name, String imgURL, String address,
				String telNumber) {
			uiHandler.post(new Runnable() {
				@Override
				public void run() {
					
					try {
						// A zero coordinate counts as "no fix", and a missing or non-numeric value
						// throws into the catch, so both show the same toast.
						if (Double.parseDouble(UserSession.getInstance().getLongitude()) != 0
								&& Double.parseDouble(UserSession.getInstance().getLatitude()) != 0) {
							// The location parameter is built as longitude, then latitude.
							String uriString = "http://api.map.baidu.com/marker?location="
									+ Double.parseDouble(UserSession.getInstance().getLongitude())
									+ ","
									+ Double.parseDouble(UserSession.getInstance().getLatitude())
									+ "&output=html&title=详细地址&src=coupons.example";
							Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uriString));
							startActivity(intent);
						} else {
							ToastUtil.showToast("未获取到经纬度");
						}
					} catch (Exception e) {
						ToastUtil.showToast("未获取到经纬度");
					}
				}
			});
		}

		/**
		 * Hides all views, loads the URL in the detail view and shows it; onMainPage is left as it
		 * is.
		 */
		@JavascriptInterface
		public void webViewJump(final String moduleName) {
			uiHandler.post(new Runnable() {
				@Override
				public void run() {
					mainWebView.setVisibility(View.GONE);
					moreWebView.setVisibility(View.GONE);
					detailWebView.setVisibility(View.GONE);
					loadDetailPage(moduleName);
					detailWebView.setVisibility(View.VISIBLE);
				}
			});
		}
		
		/**
		 * Loads the URL in the "more" view and shows only that view.
		 */
		@JavascriptInterface
		public void webViewJumptoMore(final String moduleName) {
		
			uiHandler.post(new Runnable() {

				@Override
				public void run() {
					mainWebView.setVisibility(View.GONE);
					detailWebView.setVisibility(View.GONE);
					moreWebView.setVisibility(View.GONE);
					loadMoreWebPage(moduleName);
					moreWebView.setVisibility(View.VISIBLE);
					// 从“更多”打开的详情，返回时回到“更多”
					onMainPage = false;
				}
			});
		}
	}

	/**
	 * Codes 0 and 1 match the values given to login in submitExchange and requestUserInfo and
	 * retry those requests only on RESULT_OK; 10000 is handled for any result.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		if(resultCode == Activity.RESULT_OK){
			switch (requestCode) {
			case 0:
				submitExchange();
				break;
			case 1:
				requestUserInfo();
				break;
			// The result text from the returned Intent is shown in a dialog.
			case 10000:
				String result =  data.getStringExtra("umpResultMessage");
				showResultDialog(result);
				break;
			default:
				break;
			}
		}else{
			// Even when not OK, request 10000 still reads the result text and shows it.
			switch (requestCode) {
			case 10000:
				String result =  data.getStringExtra("umpResultMessage");
				showResultDialog(result);
				break;
			default:
				break;
			}
		}
		
	}

	/**
	 * Both buttons only close the dialog; any failure while building it is logged and no dialog
	 * shows.
	 */
	private void showResultDialog(String result) {
		 try {
			 final Dialog dialog = new Dialog(CouponsList.this,R.style.dialog);
			 dialog.setContentView(R.layout.dialog_add_shopping_cart);
			 ((TextView) dialog.findViewById(R.id.title)).setText(R.string.notice);
			 ((TextView) dialog.findViewById(R.id.content)).setText(result);
			 ((TextView) dialog.findViewById(R.id.content)).setGravity(Gravity.LEFT);
			 ((TextView) dialog.findViewById(R.id.confirm)).setText(R.string.confirm);
			 ((TextView) dialog.findViewById(R.id.confirm)).setTextColor(getResources().getColor(R.color.red));
			 ((TextView) dialog.findViewById(R.id.cancel)).setText(R.string.cancel);
			 dialog.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
	                @Override
	                public void onClick(View v) {
	                    dialog.dismiss();
	                }
	            });
	         dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
	                @Override
	                public void onClick(View v) {
	                	dialog.dismiss();
	                }
	         });
	            dialog.show();
	        } catch (Exception e) {
	        	e.printStackTrace();
	        } 
		
	}
	
	/**
	 * Back steps through the views instead of leaving until the main list is the visible one.
	 */
	@Override
	public void onBackPressed() {
		
		// Leaving a detail page blanks it and clears its cache and history so the next load starts
		// empty.
		if (detailWebView.getVisibility() == View.VISIBLE) {
			if(onMainPage){
				onMainPage = true;
				mainWebView.clearCache(false);
				moreWebView.clearCache(false);
				detailWebView.setVisibility(View.GONE);
				detailWebView.loadUrl("");
				detailWebView.clearCache(true);
				detailWebView.clearHistory();
				moreWebView.setVisibility(View.GONE);
				mainWebView.setVisibility(View.VISIBLE);
			} else {
				// Detail opened from "more": return to "more" and keep onMainPage false.
				mainWebView.clearCache(false);
				moreWebView.clearCache(false);
				detailWebView.setVisibility(View.GONE);
				detailWebView.loadUrl("");
				detailWebView.clearCache(true);
				detailWebView.clearHistory();
				moreWebView.setVisibility(View.VISIBLE);
				mainWebView.setVisibility(View.GONE);
			}
		}  else if (moreWebView.getVisibility() == View.VISIBLE) {
			// Leaving "more" resets the flag and blanks both secondary views.
			onMainPage = true;
			mainWebView.clearCache(false);
			mainWebView.setVisibility(View.VISIBLE);
			moreWebView.setVisibility(View.GONE);
			detailWebView.setVisibility(View.GONE);
			
			// Blank loads remove the old pages before cache and history are cleared.
			moreWebView.loadUrl("");
			detailWebView.loadUrl("");
			
			moreWebView.clearCache(true);
			detailWebView.clearCache(true);
			
			moreWebView.clearHistory();
			detailWebView.clearHistory();
		}else if(mainWebView.getVisibility() == View.VISIBLE){
			// Only from the main list does back clear every cache, including disk files, and close
			// the activity.
			mainWebView.clearCache(true);
			detailWebView.clearCache(true);
			moreWebView.clearCache(true);
			super.onBackPressed();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Unregisters before stopping so no fix arrives after the activity is gone.
	 */
	@Override
	protected void onDestroy() {
		if (locationClient != null) {
			locationClient.unRegisterLocationListener(locationListener);
			locationClient.stop();
		}
		super.onDestroy();
	}
	
	/**
	 * Saves each non-null fix into UserSession, then stops the shared client.
	 */
	private class MyLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location != null) {
				// 获取省市区
				String mProvince = location.getProvince();
				String mCity = location.getCity();
				String mCounty = location.getDistrict();

				Logger.info("mLatitude = %s,mLongitude=%s", location.getLatitude() + "", location.getLongitude() + "");
				// Coordinates are stored as strings; loadMainUrl and showMap read them back.
				UserSession.getInstance().setLatitude(location.getLatitude() + "");
				UserSession.getInstance().setLongitude(location.getLongitude() + "");
				
				// 保存定位到的省市区
				if (mProvince != null)
					UserSession.getInstance().setProvince(mProvince);
				// Null address parts are skipped so older stored values stay.
				if (mCity != null)
					UserSession.getInstance().setCity(mCity);
				if (mCounty != null)
					UserSession.getInstance().setDistrict(mCounty);

				// Stopping after one fix turns the periodic scan into a single location; a later
				// startLocation starts it again.
				locationClient.stop();
			}
		}
	}

	
}
