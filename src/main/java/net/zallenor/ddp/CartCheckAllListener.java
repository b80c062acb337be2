/*
 * Applies the check-all toggle to every cart item in Shopping, then recomputes the totals and
 * refreshes the list.
 */
package net.zallenor.ddp;

import android.widget.CompoundButton;

import net.zallenor.ddp.entity.CartOrderInfo;

class CartCheckAllListener implements CompoundButton.OnCheckedChangeListener {
    final Shopping shopping;

    CartCheckAllListener(Shopping shopping) {
        this.shopping = shopping;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        for (int i = 0; i < this.shopping.cartItems.size(); ++i) {
            // An item whose requested bag count exceeds the available amount is always unchecked,
            // whatever the toggle; e.g. bag num 3 with amount 2 stays unchecked even when
            // isChecked is true.
            if (((CartOrderInfo) this.shopping.cartItems.get(i)).getPro_bag_num() > ((CartOrderInfo) this.shopping.cartItems.get(i)).getPro_amount()) {
                ((CartOrderInfo) this.shopping.cartItems.get(i)).setChecked(false);
            } else {
                ((CartOrderInfo) this.shopping.cartItems.get(i)).setChecked(isChecked);
            }
        }
        this.shopping.updateTotals();
        this.shopping.adapter.notifyDataSetChanged();
    }
}
