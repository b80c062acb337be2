/*
 * Re-login helper for the shop-favourites request: reRequest runs loadBusinessFavorites on the
 * MyCollection activity again, and reLoginError finishes that activity.
 */
package net.zallenor.ddp;

import android.app.Activity;

import net.zallenor.ddp.common.ActivityAutoLogin;

class BusinessListRetryCallback extends ActivityAutoLogin
{
	final BusinessListCallback parent;

	BusinessListRetryCallback(BusinessListCallback parent,Activity act)
	{
		super(act);
		this.parent=parent;
	}
	
	@Override
	public void reRequest()
	{
		this.parent.collection.loadBusinessFavorites();
	}

	@Override
	public void reLoginError()
	{
		this.parent.collection.finish();
		
	}
	

}
