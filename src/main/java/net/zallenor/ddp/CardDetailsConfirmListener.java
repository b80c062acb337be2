/*
 * Confirm button of the refund dialog: it calls cancelPurchase with the view captured when the
 * dialog was built, not the button that was clicked, and then closes the dialog.
 */
package net.zallenor.ddp;

import android.app.Dialog;
import android.view.View;

/**
 * 确认提交的点击监听器
 */
class CardDetailsConfirmListener implements View.OnClickListener
{
    final CardDetails cardDetails;
    private final Dialog dialog;
    private final View view;

    CardDetailsConfirmListener(CardDetails details, View targetView, Dialog confirmDialog)
    {
        this.cardDetails = details;
        this.view = targetView;
        this.dialog = confirmDialog;
    }

    @Override
    public void onClick(View v)
    {
        cardDetails.cancelPurchase(view);
        dialog.dismiss();
    }
}
