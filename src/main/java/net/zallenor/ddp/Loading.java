/*
 * Serves as the launch screen. It starts a background service. When opened with extras, it flags
 * the session as coming from a notification and requests that user's info. It compares the
 * installed version code with the stored one and schedules the guide after an upgrade. With a
 * network connection it runs the update checker with mainHandler. Without one it waits one second
 * and calls navigateNext, which opens either the guide or the main screen and finishes this
 * activity.
 */
package net.zallenor.ddp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.app.update.DialogErrorHandler;
import com.app.update.HttpRequests;
import com.app.update.UpdateChecker;
import com.zeng.update.DownloadService;

import java.util.HashMap;

import net.zallenor.ddp.common.MyApplication;
import net.zallenor.ddp.service.TuisongService;
import net.zallenor.ddp.util.AppInfoUtils;
import net.zallenor.ddp.util.ToastUtil;
import net.zallenor.ddp.util.UserSession;

/**
 * 应用程序的入口Activity 用来做联网检查/检查新版本 之后跳转到引导页或主页面
 */
public class Loading extends Activity {

	Dialog progressDialog;

	int localVersion;
	private DownloadService.DownloadBinder downloadService;
	private boolean downloadBound;
	// 广告页面
	ImageView advertisementImage;
	MyApplication app;
	String adImageUrl = "";
	String nextImageUrl = "";
	Context context;
	boolean firstLaunch = true;
	String unusedUserId, unusedToken;

	@Override
	protected void onResume() {
		super.onResume();
		// The push library is told about resume here and about pause in onPause, keeping the two
		// calls paired.
		JPushInterface.onResume(this);

	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_loading);
		Intent intent = new Intent(this, TuisongService.class);
		startService(intent);
		advertisementImage = (ImageView) findViewById(R.id.advertisement_image);

		Bundle extras = getIntent().getExtras();
		// Any extras at all trigger this branch. If the userID key is absent, getString returns
		// null and that null id is sent.
		if (extras != null) {
			String userId = extras.getString("userID");
			UserSession.getInstance().setFromNotification(true);
			loadUserInfo(userId);
		}
		progressDialog = ToastUtil.createLoadingDialog(this);
		int versionCode = UserSession.getInstance().getVersionCode();
		int currentVersionCode = AppInfoUtils.getVersionCode(this);
		localVersion = currentVersionCode;

		// Detects an upgrade. If the stored code is 5 and the installed code is 6, the session
		// stores 6 and turns on the guide. Equal codes leave both values unchanged.
		if (currentVersionCode > versionCode) {
			UserSession.getInstance().setVersionCode(currentVersionCode);
			UserSession.getInstance().setShowGuide(true);
		}

		if (isNetworkConnected(this)) {
			// The checker receives mainHandler. In this branch navigateNext is not called from
			// onCreate.
			new UpdateChecker(Loading.this, mainHandler, true).start();
		} else {
			// Offline launches wait 1000 ms, then move on without checking for updates.
			mainHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					navigateNext();
				}
			}, 1000);
		}
	}

	/**
	 * 检查网络是否可用
	 */
	public static boolean isNetworkConnected(Context context) {
		// The network counts as connected only when an active network both reports isConnected and
		// is in the CONNECTED state. Any exception is swallowed and reported as no connection.
		try {
			ConnectivityManager conn = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (conn != null) {
				NetworkInfo info = conn.getActiveNetworkInfo();
				if (info != null && info.isConnected()
						&& info.getState() == NetworkInfo.State.CONNECTED) {
					return true;
				}
			}
		} catch (Exception e) {
		}
		return false;
	}

	private void loadUserInfo(String userId) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("userId", userId);
		HttpRequests.requestWithParams(Loading.this, "GET", "/user/info.json",
				params, new GetUserInfoResponseHandler(this, userId),
				new DialogErrorHandler());
	}

	/**
	 * Clears the guide flag before opening the guide, so the guide shows once per upgrade. Both
	 * branches finish this activity, so back does not return to the loading screen.
	 */
	final void navigateNext() {
		if(UserSession.getInstance().isShowGuide()){
			UserSession.getInstance().setShowGuide(false);
			Intent intent = new Intent(Loading.this,Guide.class);
			intent.addFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			Loading.this.finish();
		}else{
		Intent intent = new Intent(Loading.this, Main.class);
		intent.addFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		Loading.this.finish();
		}
	}
	
	/**
	 * Field initializers run when the activity object is built, so the handler already exists when
	 * onCreate passes it on or posts to it.
	 */
	Handler mainHandler = new LoadingHandler(this);

}
