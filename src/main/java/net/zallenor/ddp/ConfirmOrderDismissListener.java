/*
 * Closes the given dialog on click, leaving the ConfirmOrder and its fields as they were.
 */
package net.zallenor.ddp;

import android.app.Dialog;
import android.view.View;

/**
 * 关闭的事件
 */
class ConfirmOrderDismissListener implements View.OnClickListener
{
    final ConfirmOrder confirmOrder;
    private final Dialog dialog;

    ConfirmOrderDismissListener(ConfirmOrder order, Dialog targetDialog)
    {
        confirmOrder = order;
        dialog = targetDialog;
    }

    @Override
    public void onClick(View v)
    {
        dialog.dismiss();
    }
}
