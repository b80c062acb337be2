/*
 * Passes the clicked button's tagged row position to chooseAddress on the owner's context, which
 * must be a LuckDrawList or the cast fails.
 */
package net.zallenor.ddp.adapter;

import android.view.View;

import net.zallenor.ddp.LuckDrawList;

class LuckDrawClickListener implements View.OnClickListener {
    final LuckDrawAdapter owner;

    LuckDrawClickListener(LuckDrawAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        ((LuckDrawList) owner.context).chooseAddress(position);
    }
}
