/*
 * Request callback for a movie-order page. Its onFinish steps pageIndex back by one, undoing the
 * increment the scroll listener makes before it loads.
 */
package net.zallenor.ddp;

import android.app.Dialog;

import com.app.update.AbstractDialogErrorHandler;

class MovieOrderRequestCallback extends AbstractDialogErrorHandler {

	final MovieOrderList orderList;

	MovieOrderRequestCallback(MovieOrderList orderList,Dialog loadingDialog){
		super(loadingDialog);
		this.orderList = orderList;
	}

	@Override
	public void onFinish() {
		orderList.pageIndex--;
	}

}
