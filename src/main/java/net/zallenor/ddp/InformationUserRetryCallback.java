/*
 * Re-login helper for the profile request: reRequest calls loadUserInfo on the MyInformation
 * activity again, and reLoginError finishes that activity.
 */
package net.zallenor.ddp;

import android.app.Activity;

import net.zallenor.ddp.common.ActivityAutoLogin;

class InformationUserRetryCallback extends ActivityAutoLogin
{
	final InformationUserCallback parent;

	InformationUserRetryCallback(InformationUserCallback parent,Activity act)
	{
		super(act);
		this.parent=parent;		
	}
	
	@Override
	public void reRequest()
	{
		this.parent.information.loadUserInfo();
		
	}

	@Override
	public void reLoginError()
	{
		this.parent.information.finish();
		
	}
	

}
