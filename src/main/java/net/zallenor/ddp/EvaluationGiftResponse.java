/*
 * Turns a page of product comments into GiftInfo entries for the Evaluation gift tab. On retcode 0
 * the msg field becomes lastPosition, the page limit EvaluationLoadMoreListener checks. Each data
 * element is then appended to evaluation.gifts, and giftAdapter is notified and attached to the
 * list. Retcode -1 starts EvaluationGiftLoginRetry, and the dialog is dismissed after the branch.
 */
package net.zallenor.ddp;

import android.app.Dialog;

import com.app.update.ResponseCallback;

import net.zallenor.ddp.entity.GiftInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class EvaluationGiftResponse implements ResponseCallback {
	private final Dialog dialog;
	private final boolean refresh;
	final Evaluation evaluation;

	EvaluationGiftResponse(final Evaluation evaluation, final Dialog dialog, final boolean refresh) {
		this.evaluation = evaluation;
		this.dialog = dialog;
		this.refresh = refresh;
	}

	@Override
	public void onResponse(final String response) {
		try {
			JSONObject jsonObject = new JSONObject(response);
			int retcode = jsonObject.optInt("retcode", -1);
			if (retcode == 0) {
				JSONArray jsonArray = jsonObject.optJSONArray("data");
				evaluation.lastPosition = jsonObject.optInt("msg", 0);
				JSONObject object;
				GiftInfo entity;
				for (int i = 0; i < jsonArray.length(); i++) {
					object = jsonArray.optJSONObject(i);
					entity = new GiftInfo();
					// JSON keys differ from the setters: pro_number, pro_pinpai, pro_danwei,
					// vcount and exchange_count feed num, brand, unit, liulan and hotnumber.
					entity.setPro_name(object.optString("pro_name", ""));
					entity.setPro_num(object.optString("pro_number", ""));
					entity.setPro_brand(object.optString("pro_pinpai", ""));
					entity.setPro_unit(object.optString("pro_danwei", ""));
					entity.setPro_score(object.optInt("pro_score", 0));
					entity.setPro_amount(object.optInt("pro_amount", 0));
					entity.setPro_img_small(object.optString("pro_img_small", ""));
					entity.setPro_liulan(object.optInt("vcount", 0));
					entity.setHotnumber(object.optString("exchange_count", ""));

					// Only the first comment's c_content is kept; without a comments array the
					// preview is empty.
					JSONArray coms = object.optJSONArray("comments");
					JSONObject com = coms != null ? coms.optJSONObject(0) : null;
					entity.setPinglun(com != null ? com.optString("c_content", "") : "");

					evaluation.gifts.addEntity(entity);
				}
				evaluation.giftAdapter.notifyDataSetChanged();
				evaluation.listView.applyAdapter(evaluation.giftAdapter);
			} else if (retcode == -1) {
				new EvaluationGiftLoginRetry(this, evaluation, refresh).login(0);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
