/*
 * Error handler for the MerchantComments page request; it hands the dialog to
 * AbstractDialogErrorHandler and, in onFinish, steps the owner's pageIndex back by one.
 */
package net.zallenor.ddp;

import android.app.Dialog;

import com.app.update.AbstractDialogErrorHandler;

class CommentPageRequest extends AbstractDialogErrorHandler {
    final MerchantComments owner;

    CommentPageRequest(MerchantComments owner, Dialog dialog) {
        super(dialog);
        this.owner = owner;
    }

    @Override
    public void onFinish() {
        MerchantComments merchantComments = owner;
        merchantComments.pageIndex--;
    }
}
