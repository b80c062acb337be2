/*
 * Re-login hook for the address request: on success it reloads the default address of the
 * ConfirmOrder screen, and on failure it closes that screen.
 */
package net.zallenor.ddp;

import android.app.Activity;

import net.zallenor.ddp.common.ActivityAutoLogin;

class AddressLoginRetry extends ActivityAutoLogin
{
    final AddressLoadCallback parent;

    AddressLoginRetry(AddressLoadCallback callback, Activity activity)
    {
        super(activity);
        parent = callback;
    }

    @Override
    public void reLoginError()
    {
        parent.confirmOrder.finish();
    }

    @Override
    public void reRequest()
    {
        parent.confirmOrder.loadDefaultAddress();
    }
}
