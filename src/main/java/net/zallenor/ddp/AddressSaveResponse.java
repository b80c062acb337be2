/*
 * Handles the reply to an address save. Retcode 0 closes AddressEdit with RESULT_OK and no toast,
 * -1 starts a relogin that retries addAddress, and any other code toasts the server msg; the
 * progress dialog is then dismissed.
 */
package net.zallenor.ddp;

import android.app.Activity;
import android.app.Dialog;

import com.app.update.ResponseCallback;

import net.zallenor.ddp.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class AddressSaveResponse  implements ResponseCallback {

	final AddressEdit edit;
	private final Dialog dialog;

	AddressSaveResponse(AddressEdit edit, Dialog dialog){
		this.edit = edit;
		this.dialog = dialog;
	}
	
	@Override
	public void onResponse(String response) {
		try {
    		JSONObject jsonObject = new JSONObject(response);
    		// A reply with no numeric retcode reads as -1 and so goes to relogin.
    		if(jsonObject.optInt("retcode",-1) == 0){
    			edit.setResult(Activity.RESULT_OK);
    			edit.finish();
    		}else if (jsonObject.optInt("retcode",-1) == -1) {
    			new AddressSaveRelogin(this, edit).login(0);
    		}else{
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
