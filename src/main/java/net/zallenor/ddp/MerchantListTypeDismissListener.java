/*
 * When its popup closes, resets MerchantList's distanceImage to the icon_drop_down drawable.
 */
package net.zallenor.ddp;

import android.widget.PopupWindow;

class MerchantListTypeDismissListener implements PopupWindow.OnDismissListener {
    final MerchantList owner;

    MerchantListTypeDismissListener(MerchantList owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss() {
        this.owner.distanceImage.setImageResource(R.drawable.icon_drop_down);
    }
}
