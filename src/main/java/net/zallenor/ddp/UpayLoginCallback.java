/*
 * Auto-login hook for recharge payment: a successful re-login submits the recharge again, and a
 * failed one does nothing.
 */
package net.zallenor.ddp;

import android.app.Activity;

import net.zallenor.ddp.common.ActivityAutoLogin;

class UpayLoginCallback extends ActivityAutoLogin
{
	final UpayRechargeCallback response;

	UpayLoginCallback(UpayRechargeCallback response, Activity activity)
	{
		super(activity);
		this.response = response;
	}

	@Override
	public void reRequest()
	{
		response.activity.submitRecharge();
	}

	@Override
	public void reLoginError()
	{}
}
