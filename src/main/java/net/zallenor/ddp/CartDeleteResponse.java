/*
 * Handles the server reply to deleting one cart item. On success it removes the entry at
 * Shopping's selectedPosition, refreshes the list and totals, and starts another deletion while
 * checked items remain, so a batch delete runs one request at a time; an emptied cart switches
 * which layouts are visible. A retcode of -1 starts an automatic re-login that retries the delete,
 * and any other code shows the server's message.
 */
package net.zallenor.ddp;

import android.app.Dialog;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import com.app.update.ResponseCallback;

import net.zallenor.ddp.util.ToastUtil;

class CartDeleteResponse implements ResponseCallback {
    final Shopping shopping;
    private final Dialog dialog;

    CartDeleteResponse(Shopping shopping, Dialog dialog) {
        this.shopping = shopping;
        this.dialog = dialog;
    }

    public void onResponse(String string) {
        // When the fragment has no activity, nothing is touched, including the dialog.
        if (shopping.getActivity() != null) {
            try {
                JSONObject json = new JSONObject(string);
                if (json.optInt("retcode", -1) == 0) {
                    shopping.cartItems.removeEntity(shopping.selectedPosition);
                    shopping.adapter.notifyDataSetChanged();
                    shopping.updateTotals();
                    // keep deleting while checked items remain
                    if (shopping.countChecked() > 0) {
                        shopping.deleteFirstChecked();
                    } else if (shopping.cartItems.size() == 0) {
                        shopping.loginedLayout.setVisibility(View.VISIBLE);
                        shopping.unloginLayout.setVisibility(View.GONE);
                        shopping.listLayout.setVisibility(View.GONE);
                    }
                } else if (json.optInt("retcode", -1) == -1) {
                    new CartDeleteRetryCallback(this, shopping).login(1);
                } else {
                    ToastUtil.showToast(json.optString("msg", ""));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }
}
