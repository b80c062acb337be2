/*
 * Appends one page of statement rows to BSStatement from a server reply. On retcode 0, msg gives
 * the page count, each data record becomes a DevelopeBusinessDetails row and the adapter is
 * refreshed. Retcode -1 starts a relogin that repeats the load, and the dialog closes at the end.
 */
package net.zallenor.ddp;

import android.app.Dialog;

import com.app.update.ResponseCallback;

import net.zallenor.ddp.entity.DevelopeBusinessDetails;
import net.zallenor.ddp.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class StatementLoadResponse implements ResponseCallback {

	final BSStatement statement;
	private final Dialog dialog;
	/**
	 * This flag is read only when building the relogin, so that the retry repeats the same kind of
	 * load.
	 */
	private final boolean loadMore;

	StatementLoadResponse(BSStatement statement, Dialog dialog, boolean loadMore){
		this.statement = statement;
		this.dialog = dialog;
		this.loadMore = loadMore;
	}
	
	@Override
	public void onResponse(String response) {
		try {
			JSONObject jsonObject = new JSONObject(response);
			if(jsonObject.optInt("retcode",-1) == 0){
				// msg carries the total page count as a decimal number, for example 3, which
				// StatementScrollListener compares with pageIndex.
				statement.totalPages = Integer.parseInt(jsonObject.optString("msg", ""));
				JSONArray array = jsonObject.optJSONArray("data");

				for (int i = 0; i < array.length(); i++) {
					JSONObject object = array.optJSONObject(i);

					DevelopeBusinessDetails details = new DevelopeBusinessDetails();
					details.setRechargeShopCard(object.optString("recharge_shop_card", ""));
					details.setRechargeShopName(object.optString("recharge_shop_name", ""));
					// A missing reward_time becomes 0 before formatting.
					details.setRewardTime(ToastUtil.formatTime(object.optLong("reward_time", 0)));
					details.setRechargeShopScore(object.optString("recharge_shop_score", ""));
					details.setRechargeShopType(object.optString("recharge_shop_type", ""));
					details.setRewardScore(object.optString("reward_score", ""));
					// Rows are added to orders without clearing, so every loaded page accumulates
					// in the list.
					statement.orders.add(details);
				}

				statement.listAdapter.notifyDataSetChanged();

			} else if(jsonObject.optInt("retcode",-1) == 533) {
			} else if (jsonObject.optInt("retcode",-1) == -1) {//未登录
				new StatementLoadRelogin(this, statement, loadMore).login(0);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if(dialog.isShowing()){
			dialog.dismiss();
		}
	}

}
