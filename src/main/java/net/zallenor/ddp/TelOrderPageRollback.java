/*
 * When onFinish runs, it steps the order list's pageIndex back by one, undoing the increment
 * TelOrderScrollListener made before the load.
 */
package net.zallenor.ddp;

import android.app.Dialog;

import com.app.update.AbstractDialogErrorHandler;

class TelOrderPageRollback extends AbstractDialogErrorHandler
{

    final TelOrderList orderList;

    TelOrderPageRollback(TelOrderList telorderlist, Dialog dialog)
    {
        super(dialog);
        orderList = telorderlist;
    }

    @Override
    public void onFinish()
    {
        orderList.pageIndex--;
    }
}
