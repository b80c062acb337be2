/*
 * Error handler for GrouponList loads; its onFinish decrements pageIndex, undoing the advance made
 * before the failed next-page request.
 */
package net.zallenor.ddp;

import android.app.Dialog;

import com.app.update.AbstractDialogErrorHandler;

class GrouponListErrorHandler extends AbstractDialogErrorHandler {

	final GrouponList grouponList;

	GrouponListErrorHandler(GrouponList grouponList, Dialog dialog) {
		super(dialog);
		this.grouponList = grouponList;
	}

	@Override
	public void onFinish() {
		grouponList.pageIndex--;
	}
}
