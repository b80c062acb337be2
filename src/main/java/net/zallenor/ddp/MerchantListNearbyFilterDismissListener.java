/*
 * When its popup closes, resets MerchantListNearby's sortImage to the icon_drop_down drawable.
 */
package net.zallenor.ddp;

import android.widget.PopupWindow;

class MerchantListNearbyFilterDismissListener implements PopupWindow.OnDismissListener {
    final MerchantListNearby owner;

    MerchantListNearbyFilterDismissListener(MerchantListNearby owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss() {
        this.owner.sortImage.setImageResource(R.drawable.icon_drop_down);
    }
}
