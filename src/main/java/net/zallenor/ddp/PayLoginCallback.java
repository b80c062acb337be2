/*
 * Auto-login hook for the ticket purchase. After logging in again it repeats buyTicket on the
 * details activity held by PayResponseListener; a failed login does nothing.
 */
package net.zallenor.ddp;

import android.app.Activity;

import net.zallenor.ddp.common.ActivityAutoLogin;

class PayLoginCallback extends ActivityAutoLogin
{
	final PayResponseListener payResponseListener;

	PayLoginCallback(PayResponseListener payResponseListener, Activity activity)
	{
		super(activity);
		this.payResponseListener = payResponseListener;
	}

	@Override
	public void reRequest()
	{
		payResponseListener.activity.buyTicket();
	}

	@Override
	public void reLoginError()
	{
		return;
	}
}
