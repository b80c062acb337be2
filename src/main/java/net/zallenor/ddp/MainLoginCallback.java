/*
 * Auto-login hook for GiftExchangeResponseListener. After a successful login it reruns
 * loadUserInfo on the listener's details object; a failed login does nothing.
 */
package net.zallenor.ddp;

import android.app.Activity;

import net.zallenor.ddp.common.ActivityAutoLogin;

class MainLoginCallback extends ActivityAutoLogin
{
	final GiftExchangeResponseListener mainListener;

	MainLoginCallback(GiftExchangeResponseListener mainListener, Activity activity)
	{
		super(activity);
		this.mainListener = mainListener;
	}

	@Override
	public void reRequest()
	{
		mainListener.details.loadUserInfo();
	}

	@Override
	public void reLoginError()
	{
	}
}
