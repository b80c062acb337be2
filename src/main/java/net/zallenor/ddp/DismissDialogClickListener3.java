/*
 * Button handler that only dismisses the given dialog; the stored shopping screen reference is not
 * used by the click.
 */
package net.zallenor.ddp;

import android.app.Dialog;
import android.view.View;

class DismissDialogClickListener3 implements View.OnClickListener
{
    final Shopping owner;

    private final Dialog dialog;

    DismissDialogClickListener3(Shopping s, Dialog dialog)
    {
        owner = s;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        dialog.dismiss();
    }
}
