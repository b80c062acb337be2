/*
 * Watches the withdrawal amount field. It trims a seven-digit entry above one million and shows
 * the payout, which is the entry divided by five with a deduction applied.
 */
package net.zallenor.ddp;

import android.text.Editable;
import android.text.TextWatcher;

import net.zallenor.ddp.util.ToastUtil;

class WithdrawAmountWatcher implements TextWatcher {
	final Withdrawals withdrawals;

	WithdrawAmountWatcher(Withdrawals withdrawals) {
		this.withdrawals = withdrawals;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String str = this.withdrawals.amountInput.getText().toString();
		int i = str.length();
		// Only text of exactly seven digits is range-checked. For example, 1000001 loses its last
		// digit and becomes 100000, while 1000000 is kept.
		if (i == 7) {
			int money = Integer.parseInt(str);
			if (money > 1000000) {
				str = str.substring(0, str.length() - 1);
				// setText fires this watcher again with the shorter text, and that second pass
				// updates the payout.
				this.withdrawals.amountInput.setText(str);
				this.withdrawals.amountInput.setSelection(str.length());
				ToastUtil.showToast("输入不能超过100万");
			}
		} else if (i > 7) {
			ToastUtil.showToast("输入不能超过100万");
		}
		if (str.equals("")) {
			this.withdrawals.actualAmountText.setText("0￥");
		} else {
			// amount after deduction: minus 50 above 1000, otherwise 95%
			Float realprice = Float.parseFloat(str) / 5F;
			int intPrice;
			// Example: 10000 divided by 5 is 2000, which is above 1000, so the payout is 1950.
			// 4000 divided by 5 is 800, so 95% gives 760.
			if (realprice > 1000f) {
				intPrice = (int) (realprice - 50);
			} else {
				intPrice = (int) (0.95 * realprice);
			}
			this.withdrawals.actualAmountText.setText(intPrice + "￥");
		}
	}
}
