/*
 * Re-login hook for CardsListCallback: on success it calls loadOrders again with the loadMore flag
 * of the first request, so an appending load stays an appending load. On failure it closes
 * CardsList.
 */
package net.zallenor.ddp;

import android.app.Activity;

import net.zallenor.ddp.common.ActivityAutoLogin;

class CardsListLoginRetry extends ActivityAutoLogin
{
    final CardsListCallback parent;
    private final boolean loadMore;

    CardsListLoginRetry(CardsListCallback callback, Activity activity, boolean isLoadMore)
    {
        super(activity);
        this.parent = callback;
        this.loadMore = isLoadMore;
    }

    @Override
    public void reLoginError()
    {
        this.parent.cardsList.finish();
    }

    @Override
    public void reRequest()
    {
        this.parent.cardsList.loadOrders(this.loadMore);
    }
}
