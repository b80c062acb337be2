/*
 * Closes the given dialog when the bound view is clicked, leaving CardDetails unchanged.
 */
package net.zallenor.ddp;

import android.app.Dialog;
import android.view.View;

/**
 * 关闭监听器
 */
class CardDetailsDismissListener implements View.OnClickListener
{
    final CardDetails cardDetails;
    private final Dialog dialog;

    CardDetailsDismissListener(CardDetails details, Dialog targetDialog)
    {
        this.cardDetails = details;
        this.dialog = targetDialog;
    }

    @Override
    public void onClick(View v)
    {
        dialog.dismiss();
    }
}
