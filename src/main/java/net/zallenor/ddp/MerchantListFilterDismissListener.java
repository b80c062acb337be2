/*
 * When its popup closes, resets MerchantList's sortImage to the icon_drop_down drawable.
 */
package net.zallenor.ddp;

import android.widget.PopupWindow;

class MerchantListFilterDismissListener implements PopupWindow.OnDismissListener {
    final MerchantList owner;

    MerchantListFilterDismissListener(MerchantList owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss() {
        this.owner.sortImage.setImageResource(R.drawable.icon_drop_down);
    }
}
