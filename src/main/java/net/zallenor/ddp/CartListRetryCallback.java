/*
 * Auto-login hooks for the cart-list request: a successful re-login reloads the cart through
 * loadCart, while a failed one hides the logged-in and list layouts and shows the not-logged-in
 * layout.
 */
package net.zallenor.ddp;

import android.support.v4.app.Fragment;
import android.view.View;

import net.zallenor.ddp.common.FragmentAutoLogin;

class CartListRetryCallback extends FragmentAutoLogin
{

    final CartListResponseHandler owner;

    CartListRetryCallback(CartListResponseHandler handler, Fragment arg0)
    {
        super(arg0);
        owner = handler;
    }

    @Override
    public void reRequest()
    {
        owner.owner.loadCart();
    }

    @Override
    public void reLoginError()
    {
        owner.owner.loginedLayout.setVisibility(View.GONE);
        owner.owner.unloginLayout.setVisibility(View.VISIBLE);
        owner.owner.listLayout.setVisibility(View.GONE);
    }
}
