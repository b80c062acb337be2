/*
 * When its popup closes, resets MerchantList's typeImage to the icon_drop_down drawable.
 */
package net.zallenor.ddp;

import android.widget.PopupWindow;

class MerchantListCategoryDismissListener implements PopupWindow.OnDismissListener {
    final MerchantList owner;

    MerchantListCategoryDismissListener(MerchantList owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss() {
        this.owner.typeImage.setImageResource(R.drawable.icon_drop_down);
    }
}
