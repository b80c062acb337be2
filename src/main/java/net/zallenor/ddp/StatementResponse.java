/*
 * Parses a statement-page JSON reply. On retcode 0 it reads the page count from the string "msg"
 * and appends one DevelopeBusinessDetails per record, with the reward time formatted by
 * ToastUtil.formatTime. It then refreshes the adapter. On retcode -1 it re-logs in through
 * StatementRetry, which reloads with the same append flag; other codes change nothing. The dialog
 * is dismissed afterwards.
 */
package net.zallenor.ddp;

import android.app.Dialog;

import com.app.update.ResponseCallback;

import net.zallenor.ddp.entity.DevelopeBusinessDetails;
import net.zallenor.ddp.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class StatementResponse implements ResponseCallback {
	/**
	 * Only forwarded to StatementRetry, so a reissued load keeps the original append mode.
	 */
	private final boolean append;
	private final Dialog dialog;
	final SOStatement statement;

	StatementResponse(SOStatement sOStatement, Dialog progressDialog,
			boolean append) {
		this.statement = sOStatement;
		this.dialog = progressDialog;
		this.append = append;
	}

	@Override
	public void onResponse(String result) {
		try {
			JSONObject json = new JSONObject(result);
			if (json.optInt("retcode", -1) == 0) {
				// Here "msg" is read as text and converted, so "5" becomes 5.
				statement.pageCount = Integer.parseInt(json.optString("msg",
						""));
				JSONArray array = json.optJSONArray("data");
				for (int i = 0; i < array.length(); i++) {
					JSONObject statementRecord = array.optJSONObject(i);
					DevelopeBusinessDetails details = new DevelopeBusinessDetails();
					details.setRechargeShopCard(statementRecord.optString(
							"recharge_shop_card", ""));
					details.setRechargeShopName(statementRecord.optString(
							"recharge_shop_name", ""));
					details.setRewardTime(ToastUtil.formatTime(statementRecord.optLong(
							"reward_time", 0)));
					details.setRechargeShopScore(statementRecord.optString(
							"recharge_shop_score", ""));
					details.setRechargeShopType(statementRecord.optString(
							"recharge_shop_type", ""));
					details.setRewardScore(statementRecord.optString(
							"reward_score", ""));
					// Rows accumulate in statementList and are never cleared here, so each page
					// follows the earlier ones.
					statement.statementList.add(details);
				}
				statement.adapter.notifyDataSetChanged();
			} else if (json.optInt("retcode", -1) != 533
					&& json.optInt("retcode", -1) == -1) {
				// A reply with no retcode also reads as -1 and reaches this re-login.
				new StatementRetry(this, statement, append).login(0);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
