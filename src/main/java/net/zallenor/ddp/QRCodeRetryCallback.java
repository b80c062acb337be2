/*
 * Re-login helper for the card request: reRequest calls requestCard on the MyQRCode activity
 * again, and reLoginError finishes that activity.
 */
package net.zallenor.ddp;

import android.app.Activity;

import net.zallenor.ddp.common.ActivityAutoLogin;

class QRCodeRetryCallback extends ActivityAutoLogin
{
	final QRCodeCallback parent;

	QRCodeRetryCallback(QRCodeCallback parent,Activity act)
	{
		super(act);
		this.parent=parent;
	}
	@Override
	public void reRequest()
	{
		this.parent.code.requestCard();
		
	}

	@Override
	public void reLoginError()
	{
		this.parent.code.finish();
		
	}

}
