/*
 * Auto-login hook for the voucher request of MovieTicketOrderDetailsActivity. After logging in
 * again it reruns loadVoucher; if login fails it finishes the activity.
 */
package net.zallenor.ddp;

import android.app.Activity;

import net.zallenor.ddp.common.ActivityAutoLogin;

class VoucherLoginCallback extends ActivityAutoLogin
{
	final VoucherResponseListener voucherResponseListener;

	VoucherLoginCallback(VoucherResponseListener voucherResponseListener,
			Activity activity)
	{
		super(activity);
		this.voucherResponseListener = voucherResponseListener;
	}

	@Override
	public void reRequest()
	{
		voucherResponseListener.activity.loadVoucher();
	}

	@Override
	public void reLoginError()
	{
		voucherResponseListener.activity.finish();
	}
}
