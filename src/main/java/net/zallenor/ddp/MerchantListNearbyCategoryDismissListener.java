/*
 * When its popup closes, resets MerchantListNearby's typeImage to the icon_drop_down drawable.
 */
package net.zallenor.ddp;

import android.widget.PopupWindow;

class MerchantListNearbyCategoryDismissListener implements PopupWindow.OnDismissListener {
    final MerchantListNearby owner;

    MerchantListNearbyCategoryDismissListener(MerchantListNearby owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss() {
        this.owner.typeImage.setImageResource(R.drawable.icon_drop_down);
    }
}
