/*
 * Auto-login callback created by MerchantDetailsResponseListener. After a successful re-login it
 * calls addFavorite on the MerchantDetails screen again; if re-login fails, it finishes that
 * activity.
 */
package net.zallenor.ddp;

import android.app.Activity;

import net.zallenor.ddp.common.ActivityAutoLogin;

class MerchantDetailsLoginCallback extends ActivityAutoLogin {
    final MerchantDetailsResponseListener parent;

    MerchantDetailsLoginCallback(MerchantDetailsResponseListener parent, Activity activity) {
        super(activity);
        this.parent = parent;
    }

    @Override
    public void reRequest() {
        this.parent.owner.addFavorite();
    }

    @Override
    public void reLoginError() {
        this.parent.owner.finish();
    }
}
