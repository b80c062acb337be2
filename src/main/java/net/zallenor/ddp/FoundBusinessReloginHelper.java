/*
 * Auto-login callback for the business application handler: after relogin it resubmits through
 * submitApply(), and relogin failure does nothing.
 */
package net.zallenor.ddp;

import android.app.Activity;

import net.zallenor.ddp.common.ActivityAutoLogin;

class FoundBusinessReloginHelper extends ActivityAutoLogin{

	final FoundBusinessHandler handler;
	
	FoundBusinessReloginHelper(FoundBusinessHandler handler,Activity activity){
		super(activity);
		this.handler=handler;
	}
	
	/** 自动登录后 重新请求       */
	@Override
	public void reRequest(){
		handler.business.submitApply();
	}
	
	@Override
	public void reLoginError() {
	}	
	
}
