/*
 * Does the same as the Activity version for a support Fragment. With auto-login enabled, it posts
 * the stored UserSession credentials to /user/login.json behind a loading dialog. Otherwise it
 * starts Login for a result. The intent, dialog and request all take their context from
 * fragment.getActivity(), which returns null when the fragment is detached, so login needs an
 * attached fragment.
 */
package net.zallenor.ddp.common;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.app.update.DialogErrorHandler;
import com.app.update.HttpRequests;

import java.util.HashMap;
import java.util.Map;

import net.zallenor.ddp.Login;
import net.zallenor.ddp.util.ToastUtil;
import net.zallenor.ddp.util.UserSession;

public abstract class FragmentAutoLogin{

	public static final int REQUEST_AUTO_LOGIN = 0;
	Fragment fragment;

	public FragmentAutoLogin(Fragment fragment) {
		this.fragment=fragment;
	}
	
	public static boolean checkIsAutoLogin(){
		if (UserSession.getInstance().isAutoLogin()) {
			return true;
		} else {
			return false;
		}
	}
	
	public void login(int requestCode) {
		if (checkIsAutoLogin()) {
			requestLogin();
		} else {
			Intent intent = new Intent(fragment.getActivity(), Login.class);
			int flag = Intent.FLAG_ACTIVITY_CLEAR_TOP;
			intent.addFlags(flag);
			// Starting the activity from the fragment, not its host, sends the result with this
			// requestCode to the fragment's own onActivityResult.
			fragment.startActivityForResult(intent, requestCode);
		}
	}

	private void requestLogin() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("name", UserSession.getInstance().getUserName());
		params.put("pwd", UserSession.getInstance().getPassword());
		final Dialog dialog = ToastUtil.createLoadingDialog(fragment.getActivity());
		dialog.show();
		// FragmentLoginCallback receives this instance, and both handlers receive the same dialog.
		HttpRequests.requestWithParams(fragment.getActivity(), "POST", "/user/login.json", params,
				new FragmentLoginCallback(this,dialog), new DialogErrorHandler(dialog));
	}
	public abstract void reRequest();
	public abstract void reLoginError();
}
