/*
 * Re-login helper for the brand-favourites request: reRequest runs loadBrandFavorites on the
 * MyCollection activity again, and reLoginError finishes that activity.
 */
package net.zallenor.ddp;

import android.app.Activity;

import net.zallenor.ddp.common.ActivityAutoLogin;

class BrandListRetryCallback extends ActivityAutoLogin
{
	final BrandListCallback2 parent;

	BrandListRetryCallback(BrandListCallback2 parent,Activity act)
	{
		super(act);
		this.parent=parent;
	}
	
	@Override
	public void reRequest()
	{
		this.parent.collection.loadBrandFavorites();
	}

	@Override
	public void reLoginError()
	{
		this.parent.collection.finish();
		
	}
	

}
