/*
 * Request callback for a message-list page. Its onFinish steps pageIndex back by one, undoing the
 * increment the scroll listener makes before it loads.
 */
package net.zallenor.ddp;

import android.app.Dialog;

import com.app.update.AbstractDialogErrorHandler;

class MessageListRequestCallback extends AbstractDialogErrorHandler {

	final MessageCenterList messageList;

	MessageListRequestCallback(MessageCenterList messageList, Dialog loadingDialog) {
		super(loadingDialog);
		this.messageList = messageList;
	}

	@Override
	public void onFinish() {
		messageList.pageIndex--;
	}
}
