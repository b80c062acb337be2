/*
 * Turns the cart-list reply into CartOrderInfo entries in the shopping screen's list and switches
 * between the list layout and the empty logged-in layout. On retcode 0 the old items are cleared,
 * each data object is mapped field by field, and totals are recomputed. On -1 a re-login starts,
 * which reloads the cart. Other codes toast the server message, and replies for a detached
 * fragment are dropped.
 */
package net.zallenor.ddp;

import android.app.Dialog;
import android.view.View;

import com.app.update.ResponseCallback;

import net.zallenor.ddp.entity.CartOrderInfo;
import net.zallenor.ddp.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CartListResponseHandler implements ResponseCallback
{

    final Shopping owner;

    private final Dialog dialog;

    CartListResponseHandler(Shopping parent, Dialog dialog)
    {
        owner = parent;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(String responseBody)
    {
        if (owner.getActivity() != null)
        {
            try
            {
                JSONObject obj = new JSONObject(responseBody);
                if (obj.optInt("retcode", -1) == 0)
                {
                    // Clearing before parsing makes a successful reply replace the cart rather
                    // than append to it, and the adapter is told at once so it stops showing
                    // removed rows.
                    owner.cartItems.clear();
                    owner.adapter.notifyDataSetChanged();
                    JSONArray array = obj.optJSONArray("data");
                    // A missing data array is treated as an empty cart; because of the early
                    // return, the dialog must be dismissed here, as the shared dismissal below is
                    // skipped.
                    if (array == null)
                    {
                        owner.listLayout.setVisibility(View.GONE);
                        owner.loginedLayout.setVisibility(View.VISIBLE);
                        if (dialog.isShowing())
                            dialog.dismiss();
                        return;
                    }

                    JSONObject temp ;
                    CartOrderInfo i;
                    for (int n = 0; n < array.length(); n++)
                    {
                        temp = array.optJSONObject(n);
                        i = new CartOrderInfo();
                        i.setPro_id(temp.optString("CartNumber", ""));
                        i.setPro_num(temp.optString("ProductNumber", ""));
                        i.setPro_name(temp.optString("ProductName", ""));
                        i.setPro_img_small(temp.optString("ProductImg", ""));
                        // Standards defaults to the text of an empty JSON array rather than an
                        // empty string.
                        i.setPro_standard(temp.optString("Standards", "[]"));
                        i.setPro_score(temp.optInt("Score", 0));
                        // Nums fills both the bag count and the editable count, so the edit value
                        // starts equal to the stored quantity.
                        i.setPro_bag_num(temp.optInt("Nums", 0));
                        i.setPro_edit_num(temp.optInt("Nums", 0));
                        i.setCanChangeNum(temp.optBoolean("CanChangeNum", false));
                        i.setPro_amount(temp.optInt("ProductAmont", 0));
                        i.setActType(temp.optString("ActType", null));
                        i.setActNumber(temp.optString("ActNumber", null));
                        owner.cartItems.addEntity(i);
                    }
                    // Totals are recomputed only after every entry has been added, so they cover
                    // the full list.
                    owner.updateTotals();
                    
                    owner.adapter.notifyDataSetChanged();
                    // An empty data array reaches this point with zero items and shows the same
                    // empty layout as a missing array.
                    if (owner.cartItems.size() == 0)
                    {
                        owner.listLayout.setVisibility(View.GONE);
                        owner.loginedLayout.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        owner.listLayout.setVisibility(View.VISIBLE);
                        owner.loginedLayout.setVisibility(View.GONE);
                    }
                }//retcode 无效
                else if (obj.optInt("retcode", -1) == -1)
                {
                    new CartListRetryCallback(this, owner).login(0);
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
            
            if (dialog.isShowing())
                dialog.dismiss();
        }
    }
}
