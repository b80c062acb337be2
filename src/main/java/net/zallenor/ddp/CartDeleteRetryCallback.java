/*
 * Auto-login hook for a failed cart delete: after a successful re-login it restarts deletion from
 * the first checked item, and if re-login fails it shows Shopping's logged-out state.
 */
package net.zallenor.ddp;

import android.support.v4.app.Fragment;

import net.zallenor.ddp.common.FragmentAutoLogin;

class CartDeleteRetryCallback extends FragmentAutoLogin {
    final CartDeleteResponse owner;

    CartDeleteRetryCallback(CartDeleteResponse owner, Fragment fragment) {
        super(fragment);
        this.owner = owner;
    }

    @Override
    public void reRequest() {
        owner.shopping.deleteFirstChecked();
    }

    @Override
    public void reLoginError() {
        owner.shopping.showUnloggedIn();
    }
}
