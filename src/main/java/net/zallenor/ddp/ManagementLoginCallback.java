/*
 * Auto-login hook for the management screen: after re-login it reloads the management info, and if
 * re-login fails it closes the screen.
 */
package net.zallenor.ddp;

import android.app.Activity;

import net.zallenor.ddp.common.ActivityAutoLogin;

class ManagementLoginCallback extends ActivityAutoLogin
{
	final ManagementInfoResponse response;

	ManagementLoginCallback(ManagementInfoResponse response, Activity activity)
	{
		super(activity);
		this.response = response;
	}

	@Override
	public void reRequest()
	{
		response.management.loadInfo();
	}

	@Override
	public void reLoginError()
	{
		response.management.finish();
	}
}
