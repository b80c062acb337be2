/*
 * Auto-login callback for the user-info request: after relogin it fetches user info again, while
 * relogin failure is ignored.
 */
package net.zallenor.ddp;

import android.app.Activity;

import net.zallenor.ddp.common.ActivityAutoLogin;

class GiftDetailsUserReloginHelper extends ActivityAutoLogin{

	final GiftDetailsUserResponse handler;
	
	GiftDetailsUserReloginHelper(GiftDetailsUserResponse handler,Activity activity){
		super(activity);
		this.handler=handler;
	}
	
	/** 自动登录后 重新请求       */
	@Override
	public void reRequest(){
		handler.details.fetchUserInfo();
	}
	
	@Override
	public void reLoginError() {
		
	}	
	
}
