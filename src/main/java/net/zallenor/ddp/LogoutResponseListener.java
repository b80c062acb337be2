/*
 * Runs when the logout request replies, whatever the reply says. It clears the logged-in flag,
 * auto-login and token in UserSession, opens Login with extra from=12, and finishes the More
 * screen.
 */
package net.zallenor.ddp;

import android.app.Dialog;
import android.content.Intent;

import com.app.update.ResponseCallback;

import net.zallenor.ddp.util.UserSession;

class LogoutResponseListener implements ResponseCallback {

	final More more;

	private final Dialog dialog;

	LogoutResponseListener(More more,Dialog dialog) {
		this.more = more;
		this.dialog = dialog;
	}

	@Override
	public void onResponse(String response) {
		UserSession.getInstance().setLoggedIn(false);
		UserSession.getInstance().setAutoLogin(false);
		UserSession.getInstance().setToken("");
		Intent intent = new Intent(more, Login.class);
		// CLEAR_TOP removes any activities that sit above an existing Login in the task.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("from", 12);
		more.startActivity(intent);
		more.finish();
		// The isShowing check avoids dismissing a dialog that is already closed.
		if (dialog.isShowing()){
			dialog.dismiss();
		}
	}
}
