/*
 * When its popup closes, resets MerchantListNearby's distanceImage to the icon_drop_down drawable.
 */
package net.zallenor.ddp;

import android.widget.PopupWindow;

class MerchantListNearbyTypeDismissListener implements PopupWindow.OnDismissListener {
    final MerchantListNearby owner;

    MerchantListNearbyTypeDismissListener(MerchantListNearby owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss() {
        this.owner.distanceImage.setImageResource(R.drawable.icon_drop_down);
    }
}
