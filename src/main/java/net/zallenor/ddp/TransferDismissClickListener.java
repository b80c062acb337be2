/*
 * Button handler that only dismisses the given dialog; the stored Transfer reference is kept but
 * not used by the click.
 */
package net.zallenor.ddp;

import android.app.Dialog;
import android.view.View;

class TransferDismissClickListener implements View.OnClickListener
{
    final Transfer owner;

    private final Dialog dialog;

    TransferDismissClickListener(Transfer tranfer, Dialog dialog)
    {
        owner = tranfer;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        dialog.dismiss();
    }
}
