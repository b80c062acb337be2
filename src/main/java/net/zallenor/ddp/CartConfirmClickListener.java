/*
 * Confirm button of a cart dialog: asks Shopping to delete the first checked item, then closes the
 * dialog.
 */
package net.zallenor.ddp;

import android.app.Dialog;
import android.view.View;

class CartConfirmClickListener implements View.OnClickListener {
    final Shopping shopping;
    private final Dialog dialog;

    CartConfirmClickListener(Shopping shopping, Dialog dialog) {
        this.shopping = shopping;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        this.shopping.deleteFirstChecked();
        this.dialog.dismiss();
    }
}
