/*
 * Dialog-bound error handler for game-record loads; its onFinish decrements the list's page,
 * reversing the scroll listener's increment.
 */
package net.zallenor.ddp;

import android.app.Dialog;

import com.app.update.AbstractDialogErrorHandler;

class GameRecordLoadCallback extends AbstractDialogErrorHandler {

	final GameRecordList list;
	
	GameRecordLoadCallback(GameRecordList list,Dialog dialog){
		super(dialog);
		this.list=list;
	}
	
	@Override
	public void onFinish() {
		list.page--;
	}

}
