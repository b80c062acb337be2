/*
 * Handles one page of withdrawal records: on success it stores the page count from msg, appends
 * one record per data item to the activity's list, shows a total line whose wording depends on the
 * timeFlag extra, and notifies the adapter. Retcode 533 hides the total, -1 re-logins with the
 * same refresh flag, and the progress dialog is closed in every case.
 */
package net.zallenor.ddp;

import android.app.Dialog;
import android.view.View;

import com.app.update.ResponseCallback;
import net.zallenor.ddp.entity.WithdrawalAndTurnCommentDetails;
import net.zallenor.ddp.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加载提现记录后返回
 */
class WithdrawalResponse implements ResponseCallback {

	final WithdrawalDetails details;
	private final Dialog dialog;
	private final boolean refresh;

	WithdrawalResponse(WithdrawalDetails withdrawaldetails, Dialog dialog,
			boolean flag) {
		details = withdrawaldetails;
		this.dialog = dialog;
		refresh = flag;
	}

	@Override
	public void onResponse(String ret) {
		try {
			JSONObject json = new JSONObject(ret);
			int i = json.optInt("retcode", -1);
			if (i == 0) {
				String sum_draw_score = json.optString("sum_draw_score", "")
						.toString();
				// msg carries the page count that WithdrawalScrollListener compares pageIndex
				// against.
				details.pageCount = Integer.parseInt(json.optString("msg", ""));
				JSONArray array = json.optJSONArray("data");
				for (int j = 0; j < array.length(); j++) {
					JSONObject obj = array.optJSONObject(j);
					// This local shadows the field; records go into this.details, which is the
					// activity.
					WithdrawalAndTurnCommentDetails details = new WithdrawalAndTurnCommentDetails();
					details.setDrawScore(obj.optString("draw_score", ""));
					details.setDrawState(obj.optString("draw_state", ""));
					details.setDrawName(obj.optString("draw_name", ""));
					details.setDrawCard(obj.optString("draw_card", ""));
					details.setDrawTime(ToastUtil.formatTime(obj.optLong(
							"draw_time", 0L)));
					details.setDrawType(obj.optString("draw_type", ""));
					details.setDrawMoney(obj.optString("draw_money", ""));
					// Records are only appended here, so each loaded page adds to what earlier
					// pages put in the list.
					this.details.records.add(details);
				}
				this.details.totalText.setVisibility(View.VISIBLE);
				if (this.details.getIntent().getExtras().getString("timeFlag")
						.equals("all")) {
					this.details.totalText.setText("累计提现兑收益："
							+ Float.parseFloat(sum_draw_score) + "兑币");
				} else {
					// Example: a sum_draw_score of "250" shows as 250.0 in the all-time line but
					// as 25.0 here, after the date range.
					this.details.totalText.setText(new StringBuilder(
							String.valueOf(this.details.startTime)).append("至").append(this.details.endTime)
							.append("\n累计提现金额：")
							.append((Float.parseFloat(sum_draw_score) / 10)).append("￥").toString());
				}
				this.details.recordAdapter.notifyDataSetChanged();
			} else if (i == 533) {
				this.details.totalText.setVisibility(View.GONE);
			} else if (i == -1) {
				new WithdrawalRetryLogin(this, this.details, refresh).login(0);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
