/*
 * Re-login helper for the avatar upload: reRequest calls uploadAvatar again on the MyInformation
 * reached through the handler.
 */
package net.zallenor.ddp;

import android.app.Activity;

import net.zallenor.ddp.common.ActivityAutoLogin;

class InformationRetryCallback extends ActivityAutoLogin
{
	final InformationHandler handler;

	InformationRetryCallback(InformationHandler parent,Activity act)
	{
		super(act);
		this.handler=parent;
	}
	
	@Override
	public void reRequest()
	{
		this.handler.information.uploadAvatar();
	}

	@Override
	public void reLoginError()
	{
		
	}
	

}
