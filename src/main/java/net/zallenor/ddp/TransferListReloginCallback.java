/*
 * Auto-login hooks for the transfer record list: a successful re-login calls loadRecords again
 * with the original loadMore flag, and a failed one finishes the list screen.
 */
package net.zallenor.ddp;

import android.app.Activity;

import net.zallenor.ddp.common.ActivityAutoLogin;

class TransferListReloginCallback extends ActivityAutoLogin
{

    final TransferListResponseHandler owner;

    private final boolean loadMore;

    TransferListReloginCallback(TransferListResponseHandler handler,
            Activity activity, boolean loadMore)
    {
        super(activity);
        owner = handler;
        this.loadMore = loadMore;
    }

    @Override
    public void reRequest()
    {
        owner.owner.loadRecords(loadMore);
    }

    @Override
    public void reLoginError()
    {
        owner.owner.finish();
    }

}
