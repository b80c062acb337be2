/*
 * Logout reply handler that ignores the reply's content. It marks the session logged out with
 * auto-login off and an empty token, resets the account screen's user info, and closes the dialog
 * if it is still showing.
 */
package net.zallenor.ddp;

import android.app.Dialog;

import net.zallenor.ddp.util.UserSession;

import com.app.update.ResponseCallback;

class LogoutResponseListener2 implements ResponseCallback
{
	final MyAccount account;
	private final Dialog dialog;

	LogoutResponseListener2(MyAccount account, Dialog dialog)
	{
		this.account = account;
		this.dialog = dialog;
	}

	@Override
	public void onResponse(String returnMsg)
	{
		UserSession.getInstance().setLoggedIn(false);
		UserSession.getInstance().setAutoLogin(false);
		UserSession.getInstance().setToken("");
		account.resetUserInfo();
		if (dialog.isShowing())
			dialog.dismiss();
	}
}
