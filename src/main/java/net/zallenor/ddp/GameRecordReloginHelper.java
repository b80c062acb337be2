/*
 * Auto-login callback for the game-record request: after relogin it reloads records with the same
 * append flag as the request that needed it, and on relogin failure finishes the list activity.
 */
package net.zallenor.ddp;

import android.app.Activity;

import net.zallenor.ddp.common.ActivityAutoLogin;

class GameRecordReloginHelper extends ActivityAutoLogin{

	final GameRecordResponse handler;
	
	private final boolean append;
	
	GameRecordReloginHelper(GameRecordResponse handler,Activity activity,boolean append){
		super(activity);
		this.handler=handler;
		this.append=append;
	}
	
	/** 自动登录后 重新请求       */
	@Override
	public void reRequest(){
		handler.list.loadRecords(append);
	}
	
	@Override
	public void reLoginError() {
		handler.list.finish();
	}	
	
}
