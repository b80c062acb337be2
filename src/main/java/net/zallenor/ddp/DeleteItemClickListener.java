/*
 * Confirm-button handler for a delete dialog: it passes the position captured at construction to
 * the shopping screen's deleteItem, then dismisses the dialog.
 */
package net.zallenor.ddp;

import android.app.Dialog;
import android.view.View;

class DeleteItemClickListener implements View.OnClickListener
{
    final Shopping owner;

    private final int position;

    private final Dialog dialog;

    DeleteItemClickListener(Shopping s, int position, Dialog dialog)
    {
        owner = s;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        owner.deleteItem(position);
        dialog.dismiss();
    }
}
