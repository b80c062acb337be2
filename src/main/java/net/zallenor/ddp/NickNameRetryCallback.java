/*
 * Re-login helper for NickNameUpdateCallback: reRequest calls saveNickName on the NickName
 * activity again, and reLoginError finishes that activity.
 */
package net.zallenor.ddp;

import android.app.Activity;

import net.zallenor.ddp.common.ActivityAutoLogin;

class NickNameRetryCallback extends ActivityAutoLogin
{
	final NickNameUpdateCallback nameUpdateCallback;

	NickNameRetryCallback(NickNameUpdateCallback nameUpdateCallback,Activity act)
	{
		super(act);
		this.nameUpdateCallback=nameUpdateCallback;		
	}
	@Override
	public void reRequest()
	{
		this.nameUpdateCallback.nickName.saveNickName();
		
	}

	@Override
	public void reLoginError()
	{
		this.nameUpdateCallback.nickName.finish();
		
	}

}
