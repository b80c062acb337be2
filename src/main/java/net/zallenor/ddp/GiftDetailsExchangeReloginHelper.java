/*
 * Auto-login callback for the exchange response: after relogin it calls addFavorite() on the gift
 * details screen, and on relogin failure it finishes that screen.
 */
package net.zallenor.ddp;

import android.app.Activity;

import net.zallenor.ddp.common.ActivityAutoLogin;

class GiftDetailsExchangeReloginHelper extends ActivityAutoLogin{

	final GiftDetailsExchangeResponse handler;
	
	GiftDetailsExchangeReloginHelper(GiftDetailsExchangeResponse handler,Activity activity){
		super(activity);
		this.handler=handler;
	}
	
	/** 自动登录后 重新请求       */
	@Override
	public void reRequest(){
		handler.details.addFavorite();
	}
	
	@Override
	public void reLoginError() {
		handler.details.finish();
	}	
	
}
