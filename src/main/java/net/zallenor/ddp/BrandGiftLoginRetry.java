/*
 * Re-login hook for BrandGiftActionCallback: after a successful login it calls favoriteSpecial on
 * the list again, and if the login fails it closes the list screen.
 */
package net.zallenor.ddp;

import android.app.Activity;

import net.zallenor.ddp.common.ActivityAutoLogin;

/**
 * 登录重试
 */

class BrandGiftLoginRetry extends ActivityAutoLogin
{
    final BrandGiftActionCallback parent;

    BrandGiftLoginRetry(BrandGiftActionCallback callback, Activity activity)
    {
        super(activity);
        parent = callback;
    }

    @Override
    public void reLoginError()
    {
        parent.brandGiftList.finish();
    }

    @Override
    public void reRequest()
    {
        parent.brandGiftList.favoriteSpecial();
    }
}
