/*
 * Auto-login hooks for the phone-order list: a successful re-login repeats loadOrders with the
 * same loadMore flag as the failed request, and a failed re-login finishes the list screen.
 */
package net.zallenor.ddp;

import android.app.Activity;

import net.zallenor.ddp.common.ActivityAutoLogin;

class TelOrderListReloginCallback extends ActivityAutoLogin
{

    final TelOrderListResponseHandler owner;

    private final boolean loadMore;

    TelOrderListReloginCallback(TelOrderListResponseHandler handler,
            Activity activity, boolean loadMore)
    {
        
        super(activity);
        owner = handler;
        this.loadMore = loadMore;
    }

    @Override
    public void reRequest()
    {
        owner.owner.loadOrders(loadMore);
    }

    @Override
    public void reLoginError()
    {
        owner.owner.finish();
    }
}
