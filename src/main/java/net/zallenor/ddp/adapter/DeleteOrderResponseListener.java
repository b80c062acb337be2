/*
 * Handles the server reply to a delete request from BrandCollectionAdapter; every outcome shows
 * the reply's msg as a toast. retcode 0 removes the entity at the captured position and refreshes
 * the list. retcode -1 starts a re-login whose retry repeats the delete. The loading dialog is
 * closed last.
 */
package net.zallenor.ddp.adapter;

import android.app.Activity;
import android.app.Dialog;

import com.app.update.ResponseCallback;

import net.zallenor.ddp.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class DeleteOrderResponseListener implements ResponseCallback {
    final BrandCollectionAdapter adapter;
    private final int position;
    private final Dialog dialog;

    DeleteOrderResponseListener(BrandCollectionAdapter brandCollectionAdapter, int position, Dialog dialog) {
        adapter = brandCollectionAdapter;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(String content) {
        try {
            JSONObject json = new JSONObject(content);
            if(json.optInt("retcode", -1) == 0) {
                ToastUtil.showToast(json.optString("msg", ""));
                // position must still index the same entity; if the list changed while the request
                // ran, a different row would be removed.
                adapter.entities.removeEntity(position);
                adapter.notifyDataSetChanged();
            }else if(json.optInt("retcode", -1) == -1){
                ToastUtil.showToast(json.optString("msg", ""));
                // The adapter's context is cast to Activity here, so the adapter must be built
                // with an Activity.
                new DeleteOrderReLoginHandler(this,
                        (Activity)adapter.context, position).login(0);
            }else{
                ToastUtil.showToast(json.optString("msg", ""));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This runs after every branch and after a parse failure, so the dialog never stays open
        // once a reply arrives.
        if(dialog.isShowing()) dialog.dismiss();
    }
}
