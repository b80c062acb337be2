/*
 * Signs the user in again on behalf of an Activity. When auto-login is on, login posts the name
 * and password stored in the UserSession singleton to /user/login.json. Otherwise it opens the
 * Login screen for a result. Subclasses supply reRequest and reLoginError, and the request hands
 * this object and its loading dialog to ActivityLoginCallback.
 */
package net.zallenor.ddp.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.app.update.DialogErrorHandler;
import com.app.update.HttpRequests;

import java.util.HashMap;
import java.util.Map;

import net.zallenor.ddp.Login;
import net.zallenor.ddp.util.ToastUtil;
import net.zallenor.ddp.util.UserSession;

public abstract class ActivityAutoLogin{

	public static final int REQUEST_AUTO_LOGIN = 0;
	Activity activity;

	public ActivityAutoLogin(Activity activity) {
		this.activity=activity;
	}
	
	public static boolean checkIsAutoLogin(){
		if (UserSession.getInstance().isAutoLogin()) {
			return true;
		} else {
			return false;
		}
	}
	
	public void login(int requestCode) {
		// On this path requestCode is not used, and no activity result is produced.
		if (checkIsAutoLogin()) {
			requestLogin();
		} else {
			Intent intent = new Intent(activity, Login.class);
			// CLEAR_TOP brings an existing Login activity forward and finishes the ones above it,
			// rather than stacking a second copy.
			int flag = Intent.FLAG_ACTIVITY_CLEAR_TOP;
			intent.addFlags(flag);
			activity.startActivityForResult(intent, requestCode);
		}
	}

	private void requestLogin() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("name", UserSession.getInstance().getUserName());
		params.put("pwd", UserSession.getInstance().getPassword());
		// The dialog is shown before the request starts and is passed to both the success callback
		// and DialogErrorHandler.
		final Dialog dialog = ToastUtil.createLoadingDialog(activity);
		dialog.show();
		HttpRequests.requestWithParams(activity, "POST", "/user/login.json", params,
				new ActivityLoginCallback(this,dialog), new DialogErrorHandler(dialog));
	}
	public abstract void reRequest();
	public abstract void reLoginError();
}
