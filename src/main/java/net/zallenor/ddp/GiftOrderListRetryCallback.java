/*
 * Network error handler for gift order paging. It undoes the pageIndex step made before the failed
 * request, so the same page is asked for next time.
 */
package net.zallenor.ddp;

import android.app.Dialog;

import com.app.update.AbstractDialogErrorHandler;

class GiftOrderListRetryCallback extends AbstractDialogErrorHandler {

	final GiftOrderList orderList;

	GiftOrderListRetryCallback(GiftOrderList orderList, Dialog dialog) {
		super(dialog);
		this.orderList = orderList;
	}

	@Override
	public void onFinish() {
		// For example, pageIndex went from 2 to 3 before the request; after the failure it is 2
		// again.
		orderList.pageIndex--;
	}
}
