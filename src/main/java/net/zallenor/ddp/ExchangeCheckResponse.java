/*
 * Handles the server reply that precedes checkout of the cart. On retcode 0 it copies the returned
 * user profile into the UserSession singleton, gathers the checked cart items and sums their score
 * cost, and opens ConfirmOrder for a result only when that sum fits the user's score; otherwise a
 * toast blocks the exchange. A retcode of -1 starts an automatic re-login through
 * ShoppingReloadCallback, and other codes show the server's message.
 */
package net.zallenor.ddp;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import net.zallenor.ddp.entity.CartOrderInfo;
import net.zallenor.ddp.util.ToastUtil;
import net.zallenor.ddp.util.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

import com.app.update.ResponseCallback;

class ExchangeCheckResponse implements ResponseCallback {
    final Shopping shopping;

    ExchangeCheckResponse(Shopping shopping) {
        this.shopping = shopping;
    }

    public void onResponse(String string) {
        // Replies that arrive after the fragment has lost its activity are dropped.
        if (this.shopping.getActivity() != null) {
            try {
                JSONObject json = new JSONObject(string);
                if (json.optInt("retcode", -1) == 0) {
                    json = json.optJSONObject("data");
                    UserSession.getInstance().setUserName(json.optString("user_name", ""));
                    UserSession.getInstance().setCard(json.optString("card", ""));
                    UserSession.getInstance().setUserType(json.optString("user_type", ""));
                    UserSession.getInstance().setUserScore(json.optString("user_score", ""));
                    UserSession.getInstance().setSex(json.optString("sex", ""));
                    UserSession.getInstance().setIdCard(json.optString("shenfenzheng", ""));
                    UserSession.getInstance().setAddress(json.optString("address", ""));
                    UserSession.getInstance().setEmail(json.optString("user_email", ""));
                    UserSession.getInstance().setTel(json.optString("user_tel", ""));
                    UserSession.getInstance().setVoucherScore(json.optString("voucher_score", ""));
                    // Unlike the other profile fields, a missing remind_reward_score defaults to
                    // "-1" rather than an empty string.
                    UserSession.getInstance().setRemindRewardScore(json.optString("remind_reward_score", "-1"));
                    List<CartOrderInfo> orderList = new ArrayList<CartOrderInfo>();
                    // sum the score cost of all checked cart items
                    int totalScores = 0;
                    for (int i = 0; i < this.shopping.cartItems.size(); ++i) {
                        CartOrderInfo orderInfo = (CartOrderInfo) this.shopping.cartItems.get(i);
                        if (orderInfo.isChecked()) {
                            orderList.add(orderInfo);
                            // Cost per item is unit score times bag count; e.g. checked items of
                            // 50×2 and 30×1 give 130.
                            totalScores = totalScores + (orderInfo.getPro_score() * orderInfo.getPro_bag_num());
                        }
                    }
                    // The limit is read again as an int from the same data, apart from the string
                    // stored in the session; a missing user_score counts as 0, so any positive
                    // cost goes to the toast.
                    if (totalScores <= json.optInt("user_score", 0)) {
                        Intent confirmOrder = new Intent(this.shopping.getActivity(), ConfirmOrder.class);
                        confirmOrder.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // Only the checked items are passed, under "orders", with isSingle false
                        // and request code 1.
                        confirmOrder.putExtra("orders", (ArrayList) orderList);
                        confirmOrder.putExtra("isSingle", false);
                        this.shopping.startActivityForResult(confirmOrder, 1);
                        return;
                    }
                    ToastUtil.showToast("兑币不足，不能兑换礼品！");
                    return;
                }
                if (json.optInt("retcode", -1) == -1) {
                    new ShoppingReloadCallback(this, this.shopping).login(1);
                } else {
                    ToastUtil.showToast(json.optString("msg", ""));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
