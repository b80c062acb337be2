/*
 * Auto-login hook for the user info request of MyAccount. After logging in again it reruns
 * fetchUserInfo; if login fails it resets the displayed user info.
 */
package net.zallenor.ddp;

import android.support.v4.app.Fragment;

import net.zallenor.ddp.common.FragmentAutoLogin;

class UserInfoLoginCallback extends FragmentAutoLogin
{
	final UserInfoResponseListener userInfoListener;

	UserInfoLoginCallback(UserInfoResponseListener userInfoListener,
			Fragment fragment)
	{
		super(fragment);
		this.userInfoListener = userInfoListener;
	}

	@Override
	public void reRequest()
	{
		userInfoListener.account.fetchUserInfo();
	}

	@Override
	public void reLoginError()
	{
		userInfoListener.account.resetUserInfo();
	}
}
