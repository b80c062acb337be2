/*
 * Turns a page of shop comments into BusinessInfo entries. On retcode 0 it stores the msg field as
 * Evaluation.lastPosition, which EvaluationLoadMoreListener compares with pageIndex before loading
 * another page. It then maps each data element into evaluation.businesses and attaches
 * businessAdapter to the list. Retcode -1 starts EvaluationBusinessLoginRetry, and the dialog is
 * dismissed after the branch.
 */
package net.zallenor.ddp;

import android.app.Dialog;

import com.app.update.ResponseCallback;

import net.zallenor.ddp.entity.BusinessInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class EvaluationBusinessResponse implements ResponseCallback {
	private final Dialog dialog;
	private final boolean refresh;
	final Evaluation evaluation;

	EvaluationBusinessResponse(final Evaluation evaluation, final Dialog dialog, final boolean refresh) {
		this.evaluation = evaluation;
		this.dialog = dialog;
		this.refresh = refresh;
	}

	@Override
	public void onResponse(final String response) {
		try {
			JSONObject jsonObject = new JSONObject(response);
			// A missing or non-numeric retcode defaults to -1 and so triggers re-login.
			int retcode = jsonObject.optInt("retcode", -1);
			if (retcode == 0) {
				evaluation.lastPosition = jsonObject.optInt("msg", 0);

				JSONArray jsonArray = jsonObject.optJSONArray("data");
				JSONObject object;
				BusinessInfo entity;
				for (int i = 0; i < jsonArray.length(); i++) {
					object = jsonArray.optJSONObject(i);
					entity = new BusinessInfo();
					entity.setImgs(object.optString("shop_imgs", ""));
					entity.setId(object.optString("shop_code", "") + "");
					entity.setName(object.optString("shop_name", "") + "");
					entity.setType(object.optString("shop_type", "") + "");
					entity.setImg(object.optString("shop_img", "") + "");
					entity.setEval_count(object.optInt("eval_count", 0));
					entity.setAvg_score((object.optString("avg_score", "0") + ""));
					entity.setLiulancishu((object.optString("shop_m_v_count", "0") + ""));
					entity.setLatitude(object.optDouble("latitude", 0));
					entity.setLongitude(object.optDouble("longitude", 0));
					entity.setAddress((object.optString("shop_address", "") + ""));
					entity.setDistance(object.optString("distance", "0"));
					entity.setTel((object.optString("shop_tel", "") + ""));
					entity.setInfo((object.optString("shop_short_desc", "") + ""));
					// This repeats the setLiulancishu call above and is the one that sticks. An
					// absent shop_m_v_count therefore ends up as an empty string rather than "0".
					entity.setLiulancishu((object.optString("shop_m_v_count", "") + ""));
					entity.setZengduibi((object.optString("sum_tranfer_score", "") + ""));

					// Only the first element of the shop's comments array supplies the preview
					// text. A missing array or missing first element gives an empty string.
					JSONArray coms = object.optJSONArray("comments");
					JSONObject com = coms == null ? null : coms.optJSONObject(0);
					entity.setPinglun(com == null ? "" : com.optString("c_content", ""));
					evaluation.businesses.addEntity(entity);
				}
				evaluation.listView.applyAdapter(evaluation.businessAdapter);
			} else if (retcode == -1) {
				new EvaluationBusinessLoginRetry(this, evaluation, refresh).login(0);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
