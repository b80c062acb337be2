package net.zallenor.ddp;

import android.app.Dialog;

import com.app.update.AbstractDialogErrorHandler;

/**
 * Error handler for a merchant search page that decrements SearchMerchantResult.pageIndex in its
 * onFinish hook, while the dialog is handed to the base class.
 */
class SearchMerchantCallback extends AbstractDialogErrorHandler {
    final SearchMerchantResult result;

    SearchMerchantCallback(SearchMerchantResult result, Dialog dialog) {
        super(dialog);
        this.result = result;
    }

    @Override
    public void onFinish() {
        result.pageIndex -= 1;
    }
}
