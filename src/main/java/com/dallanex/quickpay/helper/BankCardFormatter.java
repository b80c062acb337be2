/*
 * Holds the EditText and the cursor state for grouping a bank card number, and createTextWatcher
 * returns a CardNumberWatcher that reads and updates these fields. isFormatting and groupSize are
 * static, so all formatters share them.
 */
package com.dallanex.quickpay.helper;

import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 格式化银行卡
 */
public final class BankCardFormatter {
	EditText editText;
	// 记住格式化后需要恢复的光标位置
	int cursorPos;
	// 标记格式化后是否需要重新设置光标
	boolean cursorPending = false;
	// 当前字符串需要重新格式化时为true
	static boolean isFormatting = false;
	// 每4位数字之间放一个空格，使数字更容易读取
	static int groupSize = 4;

	public BankCardFormatter(EditText editText) {
		this.editText = editText;
	}

	public final TextWatcher createTextWatcher() {
		CardNumberWatcher cardNumberWatcher = new CardNumberWatcher(
				BankCardFormatter.this);
		return cardNumberWatcher;
	}
}
