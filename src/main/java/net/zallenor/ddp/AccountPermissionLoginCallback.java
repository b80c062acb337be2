/*
 * Re-login hook for the account permission request. After an automatic login it repeats the
 * more-info fetch on the account screen. If that login fails, it resets the shown user info.
 */
package net.zallenor.ddp;

import android.support.v4.app.Fragment;

import net.zallenor.ddp.common.FragmentAutoLogin;

class AccountPermissionLoginCallback extends FragmentAutoLogin
{
	final AccountPermissionResponseListener accountPermissionListener;

	AccountPermissionLoginCallback(
			AccountPermissionResponseListener accountPermissionListener, Fragment fragment)
	{
		super(fragment);
		this.accountPermissionListener = accountPermissionListener;
	}

	@Override
	public void reRequest()
	{
		accountPermissionListener.account.fetchMoreInfo();
	}

	@Override
	public void reLoginError()
	{
		accountPermissionListener.account.resetUserInfo();
	}
}
