/*
 * Handles the cancel tap on a favorites row. It sends a GET to the favorite-deletion endpoint with
 * the current user id and the product number of the gift at the tapped position. It shows a
 * loading dialog, which DeleteFavoriteCallback closes after a reply and DialogErrorHandler is
 * given for failures.
 */
package net.zallenor.ddp.adapter;

import android.app.Dialog;
import android.view.View;

import java.util.HashMap;

import com.app.update.DialogErrorHandler;
import com.app.update.HttpRequests;
import net.zallenor.ddp.util.ToastUtil;
import net.zallenor.ddp.util.UserSession;

class CancelFavoriteListener implements View.OnClickListener {

	final CollectionAdapter adapter;

	CancelFavoriteListener(CollectionAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// The Integer tag is the one CollectionAdapter.getView put on the cancel button.
		int position = (Integer) v.getTag();
		removeFavorite(position);
		// This refresh runs right after the request is sent and before any reply; the entry leaves
		// the list only when DeleteFavoriteCallback handles a success.
		adapter.notifyDataSetChanged();
	}

	/**
	 * RetryLoginCallback calls this again after a re-login. It reads adapter.activity, which only
	 * CollectionAdapter's Activity constructor sets.
	 */
	public void removeFavorite(int position) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("userId", UserSession.getInstance().getUserId());
		params.put("p_number", adapter.entities.get(position).getPro_num());
		final Dialog dialog = ToastUtil.createLoadingDialog(adapter.activity);
		dialog.show();
		HttpRequests.requestWithParams(adapter.activity, "GET",
				"/product/del_favorite.json", params, new DeleteFavoriteCallback(this,position,dialog),
				new DialogErrorHandler(dialog));
	}

}
