/*
 * Repeats a cart quantity update after automatic login through FragmentAutoLogin. reRequest calls
 * updateNum again for the same line, which makes a fresh dialog and request; reLoginError calls
 * showUnloggedIn on the Shopping fragment.
 */
package net.zallenor.ddp.adapter;

import android.support.v4.app.Fragment;

import net.zallenor.ddp.Shopping;
import net.zallenor.ddp.common.FragmentAutoLogin;
import net.zallenor.ddp.entity.CartOrderInfo;

/**
 * 自动登录重试
 */
class CartRetryHandler extends FragmentAutoLogin {

	final CartNumCallback parent;
	
	private final CartOrderInfo info;
	
	CartRetryHandler(final CartNumCallback parent, final Fragment fragment, final CartOrderInfo info) {
		super(fragment);
		this.parent = parent;
		this.info = info;
	}

	@Override
	public void reRequest() {
		parent.adapter.updateNum(info);
	}
	
	@Override
	public void reLoginError() {
		((Shopping) parent.adapter.fragment).showUnloggedIn();
	}
}
