/*
 * Receives the product detail reply: on retcode 0 it hands the data string to loadProductDetail,
 * otherwise it toasts the server message and dismisses the loading dialog.
 */
package net.zallenor.ddp;

import com.app.update.ResponseCallback;

import net.zallenor.ddp.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/** 服务器返回数据 回调*/
class GiftDetailsDataResponse implements ResponseCallback {

	final GiftDetails details;
	
	GiftDetailsDataResponse(GiftDetails details){
		this.details=details;
	}
	
	@Override
	public void onResponse(String data) {
		try {
			JSONObject json=new JSONObject(data);
			int code=json.optInt("retcode", -1);
			if(code==0){
				String dataString=json.optString("data");
				// The loading dialog is not dismissed on this path, only on the error and
				// parse-failure paths.
				details.loadProductDetail(dataString);
			}else {
				ToastUtil.showToast(json.optString("msg", "该商品未找到"));
				if (details.loadingDialog.isShowing())
					details.loadingDialog.dismiss();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			if (details.loadingDialog.isShowing())
				details.loadingDialog.dismiss();
		}
	}

}
