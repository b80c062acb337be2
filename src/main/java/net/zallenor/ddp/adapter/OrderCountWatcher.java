/*
 * Copies the complete text of a count field into its order's count after every edit, so clearing
 * the field stores an empty string. The other two callbacks do nothing.
 */
package net.zallenor.ddp.adapter;

import android.text.Editable;
import android.text.TextWatcher;

import net.zallenor.ddp.entity.Prodingdan;

class OrderCountWatcher implements TextWatcher {
    final OrderCommentAdapter owner;
    private final Prodingdan order;

    OrderCountWatcher(OrderCommentAdapter owner, Prodingdan order) {
        this.owner = owner;
        this.order = order;
    }

    @Override
    public void afterTextChanged(Editable s) {
        this.order.setCount(s.toString());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
