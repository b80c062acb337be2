/*
 * Handles the getTicketOrderInfo reply for CardAdapter. A res of 0 turns the whole JSON object
 * into a map and opens CardDetails with it. Any other res shows the server's msg as a toast, and
 * the loading dialog is closed afterwards.
 */
package net.zallenor.ddp.adapter;

import android.app.Dialog;
import android.content.Intent;

import com.app.update.ResponseCallback;

import java.util.HashMap;

import net.zallenor.ddp.CardDetails;
import net.zallenor.ddp.util.JsonUtil;
import net.zallenor.ddp.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class CardDetailResponseListener implements ResponseCallback {
    final CardAdapter adapter;
    private final Dialog dialog;

    CardDetailResponseListener(CardAdapter cardAdapter, Dialog dialog) {
        adapter = cardAdapter;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(String content) {
        try {
            JSONObject json = new JSONObject(content);

            // A missing or non-numeric res reads as -1, so only a res that reads as 0 counts as
            // success.
            if(json.optInt("res", -1) == 0) {
                // 成功
                HashMap<String, Object> order = JsonUtil.toMap(json);
                // li and vmodels are stored in the map as their raw JSON text, "[]" when absent,
                // replacing whatever toMap produced for those keys.
                order.put("li", json.optString("li", "[]"));
                order.put("vmodels", json.optString("vmodels", "[]"));

                Intent intent = new Intent(adapter.context, CardDetails.class);
                intent.putExtra("order", order);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                adapter.context.startActivity(intent);

            }else{
                ToastUtil.showToast(json.optString("msg", ""));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This runs after both branches and after a parse failure, so the dialog also closes when
        // content is not valid JSON.
        if(dialog.isShowing()) dialog.dismiss();
    }
}
