/*
 * Re-login helper for the gift-favourites request: reRequest runs loadGiftFavorites on the
 * MyCollection activity again, and reLoginError finishes that activity.
 */
package net.zallenor.ddp;

import android.app.Activity;

import net.zallenor.ddp.common.ActivityAutoLogin;

class GiftListRetryCallback2 extends ActivityAutoLogin
{
	final GiftListCallback2 parent;

	GiftListRetryCallback2(GiftListCallback2 parent,Activity act)
	{
		super(act);
		this.parent=parent;
	}
	
	@Override
	public void reRequest()
	{
		this.parent.collection.loadGiftFavorites();
	}

	@Override
	public void reLoginError()
	{
		this.parent.collection.finish();
		
	}
	

}
