/*
 * Auto-login hooks used after an exchange check: a successful re-login calls loadUserInfo on the
 * shopping screen held by the ExchangeCheckResponse, and a failed re-login does nothing.
 */
package net.zallenor.ddp;

import android.support.v4.app.Fragment;

import net.zallenor.ddp.common.FragmentAutoLogin;

/**
 * 尝试重新调用一次
 */
class ShoppingReloadCallback extends FragmentAutoLogin
{

    final ExchangeCheckResponse owner;

    ShoppingReloadCallback(ExchangeCheckResponse exchangecheckresponse,
            Fragment arg0)
    {
        super(arg0);
        owner = exchangecheckresponse;
    }

    /** {@inheritDoc} */
    @Override
    public void reLoginError()
    {
        
    }

    @Override
    public void reRequest()
    {
        owner.shopping.loadUserInfo();
    }
    
}
