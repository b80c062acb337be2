/*
 * Auto-login callback for the verification-code request: after a successful relogin it requests
 * the code again, and on relogin failure it finishes the business activity.
 */
package net.zallenor.ddp;

import android.app.Activity;

import net.zallenor.ddp.common.ActivityAutoLogin;

class FoundBusinessCodeReloginHelper extends ActivityAutoLogin{

	final FoundBusinessCodeResponse handler;
	
	FoundBusinessCodeReloginHelper(FoundBusinessCodeResponse handler,Activity activity){
		super(activity);
		this.handler=handler;
	}
	
	/** 自动登录后 重新请求       */
	@Override
	public void reRequest(){
		handler.business.requestVerificationCode();
	}
	
	@Override
	public void reLoginError() {
		handler.business.finish();
	}	
	
}
