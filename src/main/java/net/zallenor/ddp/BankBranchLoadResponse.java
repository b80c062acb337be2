/*
 * Fills BankBranchActivity's branch list from a server reply. On retcode 0 each data record's
 * bank_name is collected and the first one is shown in branchView. Retcode -1 starts a relogin
 * that reloads, other codes toast msg, and the dialog closes at the end.
 */
package net.zallenor.ddp;

import android.app.Dialog;

import com.app.update.ResponseCallback;

import net.zallenor.ddp.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BankBranchLoadResponse implements ResponseCallback {

	final BankBranchActivity activity;
	private final Dialog dialog;

	BankBranchLoadResponse(BankBranchActivity activity, Dialog dialog){
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onResponse(String response) {
		try {
			// The list is cleared before parsing, so a failed or non-zero reply leaves it empty
			// rather than stale.
			activity.branchNames.clear();
			JSONObject jsonObject = new JSONObject(response);
			if(jsonObject.optInt("retcode",-1) == 0){
				JSONArray array = jsonObject.optJSONArray("data");
				for (int i = 0; i < array.length(); i++) {
					JSONObject names = array.optJSONObject(i);
					// getString throws when a record lacks bank_name, jumping to the catch with
					// the names read so far kept and branchView left unchanged.
					activity.branchNames.add(names.getString("bank_name"));
				}
				if (activity.branchNames.size() > 0) {
					activity.branchView.setText(activity.branchNames.get(0));
				} else {
					activity.branchView.setText("");
				}
			} else if (jsonObject.optInt("retcode",-1) == -1) {
				//未登录
				new BankBranchLoadRelogin(this, activity).login(0);
			} else {
				ToastUtil.showToast(jsonObject.optString("msg", ""));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if(dialog.isShowing()){
			dialog.dismiss();
		}
	}

}
