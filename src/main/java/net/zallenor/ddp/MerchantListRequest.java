/*
 * Error handler for the MerchantList request; it hands the dialog to AbstractDialogErrorHandler
 * and, in onFinish, steps pageIndex back by one.
 */
package net.zallenor.ddp;

import android.app.Dialog;

import com.app.update.AbstractDialogErrorHandler;

class MerchantListRequest extends AbstractDialogErrorHandler {
    final MerchantList owner;

    MerchantListRequest(MerchantList owner, Dialog dialog) {
        super(dialog);
        this.owner = owner;
    }

    @Override
    public void onFinish() {
        MerchantList merchantList = this.owner;
        merchantList.pageIndex--;
    }
}
