/*
 * Loads gift product info into the details screen: on retcode 0 it copies the data fields into
 * giftInfo, then builds the title bar, views, share popup and nav popup, in that order; otherwise
 * it toasts the server message. The loading dialog is dismissed in every case, including a parse
 * failure.
 */
package net.zallenor.ddp;

import com.app.update.ResponseCallback;

import net.zallenor.ddp.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/** 获取商品信息 服务器返回数据 回调*/
class GiftDetailsInfoResponse implements ResponseCallback {

	final GiftDetails details;
	
	GiftDetailsInfoResponse(GiftDetails details){
		this.details=details;
	}
	
	@Override
	public void onResponse(String data) {
		try {
			JSONObject json=new JSONObject(data);
			int code=json.optInt("retcode",-1);
			if(code==0){
				// Each missing field falls back to an empty string or 0 rather than failing.
				JSONObject giftJSON=json.optJSONObject("data");
				
				this.details.giftInfo.setPro_name(giftJSON.optString("pro_name", ""));
				this.details.giftInfo.setPro_num(giftJSON.optString("pro_number", ""));
				this.details.giftInfo.setPro_brand(giftJSON.optString("pro_pinpai", ""));
				this.details.giftInfo.setPro_unit(giftJSON.optString("pro_danwei", ""));
				this.details.giftInfo.setPro_score(giftJSON.optInt("pro_score", 0));
				this.details.giftInfo.setPro_amount(giftJSON.optInt("pro_amount", 0));
				this.details.giftInfo.setPro_img_small(giftJSON.optString("pro_img_small", ""));
				this.details.giftInfo.setPro_img_normal(giftJSON.optString("pro_img_normal", ""));
				// pro_img_big holds the comma-separated path list that the image click listeners
				// split.
				this.details.giftInfo.setPro_img_big(giftJSON.optString("pro_img_big",""));
				this.details.giftInfo.setPro_liulan(giftJSON.optInt("vcount", 0));
				this.details.giftInfo.setPro_standard(giftJSON.optString("pro_standard", ""));
				this.details.giftInfo.setPro_standards(giftJSON.optString("pro_standards", ""));
				this.details.giftInfo.setPro_saled(giftJSON.optString("xiaoshou_count",""));
				this.details.giftInfo.setPro_desc(giftJSON.optString("pro_desc", ""));
				this.details.giftInfo.setCommentNum(giftJSON.optString("eval_count",""));
				this.details.giftInfo.setCommentScore(giftJSON.optDouble("eval_score", 0));
				
				// These init calls come after giftInfo is filled, so they see the new values; no
				// other branch runs them.
				this.details.initTitleBar();
				this.details.initViews();
				this.details.initSharePopup();
				this.details.initNavPopup();
			}else{
				ToastUtil.showToast(json.optString("msg", ""));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (this.details.loadingDialog.isShowing())
			this.details.loadingDialog.dismiss();
	}

}
