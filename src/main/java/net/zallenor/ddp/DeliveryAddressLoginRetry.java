/*
 * Auto-login hook for DeliveryAddressResponse: reRequest calls loadAddresses on the list again,
 * and reLoginError finishes that list screen.
 */
package net.zallenor.ddp;

import android.app.Activity;

import net.zallenor.ddp.common.ActivityAutoLogin;

class DeliveryAddressLoginRetry extends ActivityAutoLogin {
	final DeliveryAddressResponse parent;

	DeliveryAddressLoginRetry(final DeliveryAddressResponse parent, final Activity activity) {
		super(activity);
		this.parent = parent;
	}

	@Override
	public void reRequest() {
		parent.list.loadAddresses();
	}

	@Override
	public void reLoginError() {
		parent.list.finish();
	}
}
