/*
 * Relogin hook for AddressSaveResponse: after a successful login it calls addAddress on the edit
 * screen again, and if login fails it closes the screen.
 */
package net.zallenor.ddp;

import android.app.Activity;

import net.zallenor.ddp.common.ActivityAutoLogin;

class AddressSaveRelogin extends ActivityAutoLogin {

	final AddressSaveResponse callback;

	AddressSaveRelogin(AddressSaveResponse callback, Activity activity){
		super(activity);
		this.callback = callback;
	}

	@Override
	public void reRequest() {
		callback.edit.addAddress();
	}

	@Override
	public void reLoginError() {
		callback.edit.finish();
	}

}
