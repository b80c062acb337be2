/*
 * Handles the reply to an address change. Retcode 0 toasts msg and closes AddressEdit with
 * RESULT_OK, and -1 starts a relogin that retries modifyAddress. The progress dialog is dismissed
 * afterwards, also when the reply is not valid JSON.
 */
package net.zallenor.ddp;

import android.app.Activity;
import android.app.Dialog;

import com.app.update.ResponseCallback;

import net.zallenor.ddp.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class AddressUpdateResponse implements ResponseCallback {

	final AddressEdit edit;
	private final Dialog dialog;

	AddressUpdateResponse(AddressEdit edit, Dialog dialog){
		this.edit = edit;
		this.dialog = dialog;
	}
	
	@Override
	public void onResponse(String response) {
		 try {
             JSONObject jsonObject = new JSONObject(response);
             // Any other code shows nothing and leaves the screen open.
             if(jsonObject.optInt("retcode",-1) == 0){
                 ToastUtil.showToast(jsonObject.optString("msg", ""));
                 edit.setResult(Activity.RESULT_OK);
                 edit.finish();
             }else if (jsonObject.optInt("retcode",-1) == -1) {
                 //未登录
                 new AddressUpdateRelogin(this, edit).login(0);
             }
         } catch (JSONException e) {
             e.printStackTrace();
         }
		if(dialog.isShowing()){
 			dialog.dismiss();
 		}
	}

}
