/*
 * Auto-login callback for the confirm screen's application: after relogin it resubmits the
 * application, and relogin failure does nothing.
 */
package net.zallenor.ddp;

import android.app.Activity;

import net.zallenor.ddp.common.ActivityAutoLogin;

class FoundBusinessConfirmReloginHelper extends ActivityAutoLogin{

	final FoundBusinessConfirmHandler handler;
	
	FoundBusinessConfirmReloginHelper(FoundBusinessConfirmHandler handler,Activity activity){
		super(activity);
		this.handler=handler;
	}
	
	/** 自动登录后 重新请求       */
	@Override
	public void reRequest(){
		handler. confirm.submitApply();
	}
	
	@Override
	public void reLoginError() {
	}	
	
}
