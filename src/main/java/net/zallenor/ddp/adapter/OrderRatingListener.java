/*
 * Stores every rating change, whether from the user or from code, as an int on the order,
 * truncating fractions so 4.5 becomes 4.
 */
package net.zallenor.ddp.adapter;

import android.widget.RatingBar;

import net.zallenor.ddp.entity.Prodingdan;

class OrderRatingListener implements RatingBar.OnRatingBarChangeListener {
    final OrderCommentAdapter owner;
    private final Prodingdan order;

    OrderRatingListener(OrderCommentAdapter owner, Prodingdan order) {
        this.owner = owner;
        this.order = order;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
        this.order.setPingfen(((int) v));
    }
}
