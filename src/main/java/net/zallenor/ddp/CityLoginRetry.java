/*
 * Re-login hook tied to an ActionGiftDetailsResponse: on success it calls addFavorite on that
 * response's details screen again, and on failure it closes that screen.
 */
package net.zallenor.ddp;

import android.app.Activity;

import net.zallenor.ddp.common.ActivityAutoLogin;

class CityLoginRetry extends ActivityAutoLogin
{
    final ActionGiftDetailsResponse parent;

    CityLoginRetry(ActionGiftDetailsResponse response, Activity activity)
    {
        super(activity);
        parent = response;
    }

    @Override
    public void reLoginError()
    {
       parent.details.finish();
    }

    @Override
    public void reRequest()
    {
        parent.details.addFavorite();
    }
}
