/*
 * Handles the server reply to a cart deletion: when retcode is 0 it removes the selected item,
 * refreshes the list and totals, and switches layouts once the cart is empty; when it is -1 it
 * starts a login retry; otherwise it shows the reply's message.
 */
package net.zallenor.ddp;

import android.app.Dialog;
import android.view.View;

import com.app.update.ResponseCallback;

import net.zallenor.ddp.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class CartDeleteResponseHandler implements ResponseCallback
{
    final Shopping owner;

    private final Dialog dialog;

    CartDeleteResponseHandler(Shopping o, Dialog d)
    {
        owner = o;
        dialog = d;
    }

    @Override
    public void onResponse(String responseBody)
    {
        // When the owner has no activity, nothing runs, not even the dialog dismissal.
        if (owner.getActivity() != null)
        {
            try
            {
                JSONObject obj = new JSONObject(responseBody);
                
                // A missing retcode reads as -1, so it goes to the login retry branch.
                if (obj.optInt("retcode", -1) == 0)
                {
                    // selectedPosition must still be the index of the item this deletion was sent
                    // for.
                    owner.cartItems.removeEntity(owner.selectedPosition);
                    owner.adapter.notifyDataSetChanged();
                    owner.updateTotals();
                    if (owner.cartItems.size() == 0)
                    {
                        owner.loginedLayout.setVisibility(View.VISIBLE);
                        owner.unloginLayout.setVisibility(View.GONE);
                        owner.listLayout.setVisibility(View.GONE);
                    }
                }//retcode 无效
                else if (obj.optInt("retcode", -1) == -1)
                {
                    new CartDeleteRetryCallback2(this, owner)
                            .login(1);
                }
                else
                {
                    ToastUtil.showToast(obj.optString("msg", ""));
                }
                
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            
            // Reached after every branch, and after a JSON parse failure too.
            if (dialog.isShowing())
                dialog.dismiss();
        }
    }
}
