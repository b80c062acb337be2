/*
 * Re-login helper for the sex update: reRequest calls submitSex on the MyInformationSex activity
 * again, and reLoginError finishes that activity.
 */
package net.zallenor.ddp;

import android.app.Activity;

import net.zallenor.ddp.common.ActivityAutoLogin;

class SexUpdateRetryCallback extends ActivityAutoLogin
{
	final SexUpdateCallback parent;

	SexUpdateRetryCallback(SexUpdateCallback parent,Activity act)
	{
		super(act);
		this.parent=parent;
	}
	@Override
	public void reRequest()
	{
		this.parent.sex.submitSex();
		
	}

	@Override
	public void reLoginError()
	{
		this.parent.sex.finish();
		
	}

}
