/*
 * Auto-login hooks for a failed cart delete: after a successful re-login it repeats the delete by
 * calling deleteFirstChecked on the cart screen, and if re-login fails it calls showUnloggedIn.
 */
package net.zallenor.ddp;

import android.support.v4.app.Fragment;

import net.zallenor.ddp.common.FragmentAutoLogin;

class CartDeleteRetryCallback2 extends FragmentAutoLogin
{

    final CartDeleteResponseHandler owner;

    CartDeleteRetryCallback2(CartDeleteResponseHandler handler, Fragment arg0)
    {
        super(arg0);
        owner = handler;
    }

    @Override
    public void reRequest()
    {
        owner.owner.deleteFirstChecked();
    }

    @Override
    public void reLoginError()
    {
        owner.owner.showUnloggedIn();
    }
}
