/*
 * Forwards a click to CardDetails.showRefundDialog and passes along the clicked view.
 */
package net.zallenor.ddp;

import android.view.View;

class CardDetailsClickListener implements View.OnClickListener
{
    final CardDetails cardDetails;

    CardDetailsClickListener(CardDetails details)
    {
        this.cardDetails = details;
    }

    @Override
    public void onClick(View v)
    {
        cardDetails.showRefundDialog(v);
    }
}
