/*
 * Click handler that just closes the dialog it was given, without changing any cart state.
 */
package net.zallenor.ddp;

import android.app.Dialog;
import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {
    final Shopping shopping;
    private final Dialog dialog;

    DialogDismissClickListener(Shopping shopping, Dialog dialog) {
        this.shopping = shopping;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
