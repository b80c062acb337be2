/*
 * Error handler for the MerchantListNearby request; it hands the dialog to
 * AbstractDialogErrorHandler and, in onFinish, steps the owner's pageIndex back by one.
 */
package net.zallenor.ddp;

import android.app.Dialog;

import com.app.update.AbstractDialogErrorHandler;

class MerchantListNearbyRequest extends AbstractDialogErrorHandler {
    final MerchantListNearby owner;

    MerchantListNearbyRequest(MerchantListNearby owner, Dialog dialog) {
        super(dialog);
        this.owner = owner;
    }

    @Override
    public void onFinish() {
        MerchantListNearby merchantListNearby = this.owner;
        merchantListNearby.pageIndex--;
    }
}
