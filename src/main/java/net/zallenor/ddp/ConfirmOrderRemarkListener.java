/*
 * Confirm button of the remark dialog: it closes the dialog and copies the typed remark, with
 * surrounding spaces trimmed, into ConfirmOrder's remarksView. An empty entry clears that view.
 */
package net.zallenor.ddp;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

/**
 * 确定的留言事件
 */
class ConfirmOrderRemarkListener implements View.OnClickListener
{
    final ConfirmOrder confirmOrder;
    private final Dialog dialog;
    private final EditText remarkInput;

    ConfirmOrderRemarkListener(ConfirmOrder order, Dialog remarkDialog, EditText input)
    {
        confirmOrder = order;
        dialog = remarkDialog;
        remarkInput = input;
    }

    @Override
    public void onClick(View v)
    {
        dialog.dismiss();
        confirmOrder.remarksView.setText(remarkInput.getText().toString().trim());
    }
}
