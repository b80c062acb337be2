/*
 * Dialog-bound error handler for comment loads; its onFinish decrements the comments page,
 * reversing the scroll listener's increment.
 */
package net.zallenor.ddp;

import android.app.Dialog;

import com.app.update.AbstractDialogErrorHandler;

class GiftCommentsLoadCallback extends AbstractDialogErrorHandler {

	final GiftComments comments;
	
	GiftCommentsLoadCallback(GiftComments comments,Dialog dialog){
		super(dialog);
		this.comments=comments;
	}
	
	@Override
	public void onFinish() {
		comments.page--;
	}

}
