/*
 * Turns a message-list reply into Notice items on the MessageCenterList screen. It then refreshes
 * the adapter and hides the loading dialog. With refresh false the list is emptied first so the
 * reply replaces it; with true the page is appended.
 */
package net.zallenor.ddp;

import android.app.Dialog;

import net.zallenor.ddp.entity.Notice;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.app.update.ResponseCallback;

class MessageListResponseListener implements ResponseCallback {

	final MessageCenterList messageList;

	private final boolean refresh;

	private final Dialog loadingDialog;

	MessageListResponseListener(MessageCenterList messageList,boolean refresh,Dialog loadingDialog) {
		this.messageList = messageList;
		this.refresh = refresh;
		this.loadingDialog = loadingDialog;
	}

	@Override
	public void onResponse(String response) {
		try {
			// The scroll listener passes true when it loads the next page, so only a load with
			// false clears the existing notices.
			if (!refresh){
				messageList.notices.clear();
				messageList.adapter.notifyDataSetChanged();
			}
			JSONObject resultObj = new JSONObject(response);
			if (resultObj.optInt("retcode", -1) == 0) {
				// The msg field becomes itemCount. The scroll listener checks pageIndex against
				// itemCount before asking for another page.
				messageList.itemCount = resultObj.optInt("msg", 0);
				JSONArray json_cities = resultObj
						.optJSONArray("data");
				for (int i = 0; i < json_cities
						.length(); i++) {
					JSONObject json_city = json_cities
							.optJSONObject(i);
					Notice notice = new Notice();
					notice.setActivity_title(json_city.optString("activity_title", "")
							+ "");
					notice.setActivity_content(json_city.optString("activity_content", "")
							+ "");
					messageList.notices.add(notice);
				}
				messageList.adapter.notifyDataSetChanged();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// This sits after the try, so the dialog is hidden whether parsing succeeded, retcode was
		// nonzero, or the JSON was malformed.
		if (loadingDialog.isShowing()){
			loadingDialog.dismiss();
		}
	}
}
