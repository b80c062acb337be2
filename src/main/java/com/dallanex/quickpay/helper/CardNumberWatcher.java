/*
 * TextWatcher that keeps a card number grouped as four digits, a space, four digits and so on.
 * onTextChanged notes when typing has just reached a group boundary, so the cursor can later skip
 * the inserted space. afterTextChanged checks where the spaces sit and rebuilds the text if they
 * are wrong, then restores the cursor. Replacing the text re-enters these callbacks, and that pass
 * finds a well-formed string and leaves it alone.
 */
package com.dallanex.quickpay.helper;

import android.text.Editable;
import android.text.TextWatcher;

final class CardNumberWatcher implements TextWatcher {

	final BankCardFormatter formatter;

	CardNumberWatcher(BankCardFormatter formatter) {
		this.formatter = formatter;
	}

	public final void beforeTextChanged(CharSequence charSequence, int i,
			int j, int k) {
	}

	public final void onTextChanged(CharSequence charSequence, int start,
			int before, int count) {
		// Gives the number of digits before start when a space follows every four, e.g. typing at
		// start 4 in "1234" gives 4 - 0 = 4, so cursorPos becomes 4 + 1 + 1 = 6, just after "1234
		// 5".
		int max = start - start
				/ (BankCardFormatter.groupSize + 1);
		if (before == 0 && start > 0
				&& (max % BankCardFormatter.groupSize) == 0) {
			// 刚输入到一组的末尾，格式化后光标需要跳过插入的空格
			formatter.cursorPos = start + count + 1;
			formatter.cursorPending = true;
		}
	}

	public final void afterTextChanged(Editable editable) {
		int length = editable.length();
		String str = new String(editable.toString());
		String resultString;
		// 记录每个空格的位置，初始为-1
		int[] spaceIndexes = new int[str.length()
				/ BankCardFormatter.groupSize + 1];
		for (int i = 0; i < spaceIndexes.length; i++) {
			spaceIndexes[i] = -1;
		}
		// 取得空格索引
		String tempData = new String(str);
		for (int i = 0;; i++) {
			int tmp = tempData.indexOf(" ");
			if (tmp != -1) {
				if (i < spaceIndexes.length) {
					spaceIndexes[i] = tmp;
					// Each recorded index is counted from just after the previous space, so a
					// well-formed string records 4 for every space.
					tempData = tempData.substring(tmp + 1);
				} else {
					// 空格数量过多，需要重新格式化
					BankCardFormatter.isFormatting = true;
					break;
				}
			} else {
				// 我们已经完成了空格检测
				// 确定这是否是一个格式良好的字符串。
				BankCardFormatter.isFormatting = false;

				for (int j = 0; j < spaceIndexes.length; j++) {
					if (spaceIndexes[j] == -1) {
						// A missing j-th space is accepted only while the text is shorter than
						// (j+1)*5, e.g. "12345" with no space has length 5, which is not below 5,
						// so it is reformatted.
						if (str.length() < (j + 1)
								* (BankCardFormatter.groupSize + 1)) {
							// 字符串还没到这一组应有空格的长度，视为格式良好
							break;
						}
						BankCardFormatter.isFormatting = true;
						break;
					} else {
						if (spaceIndexes[j] != BankCardFormatter.groupSize) {
							// 空格位置不对，不是一个格式良好的字符串
							BankCardFormatter.isFormatting = true;
							break;
						}
					}
				}
				break;
			}
		}

		if (BankCardFormatter.isFormatting) {
			// 创建一个自格式化字符串

			resultString = str.replaceAll(" ", "");
			// 首先，复制这个文本的所有非空格副本
			char[] newString = resultString.toCharArray();
			// 创建一个StringBuffer来容纳最终的结果
			StringBuffer retBuf = new StringBuffer();
			// 指定第一个数字(总是一个数字)
			if (resultString.length() > 0) {
				retBuf.append(newString[0]);
				// 遍历所有其他数字，每4个数字之间添加一个空格
				for (int i = 1; i < resultString.length(); i++) {
					// Puts a space before the 5th, 9th, 13th digit and so on, e.g. "123456789"
					// becomes "1234 5678 9".
					if (i % BankCardFormatter.groupSize == 0) {
						retBuf.append(" ");
					}
					retBuf.append(newString[i]);
				}
			}
			// 用格式化后的文本替换内容
			// 更改编辑文本控件会再次触发TextWatcher的回调!
			editable.replace(0, editable.length(), retBuf.toString());
			// 完成重新格式化文本，重新设置光标
			if (formatter.cursorPending) {
				// 光标位置在文本范围内时才重新设置
				if (formatter.cursorPos < editable.length()) {
					formatter.editText.setSelection(formatter.cursorPos);
				}
				// The pending flag is cleared even when the position fell outside the text, so a
				// stale position is never applied later.
				formatter.cursorPending = false;
			}
		} else {
			// 格式正确时，去掉末尾多余的空格
			int startPoint = editable.length() - 1;
			// A well-formed text that ends in a space, e.g. "1234 " left after deleting the digit
			// that followed, has that space removed.
			if (str.endsWith(" ")) {
				editable.replace(startPoint, editable.length(), "");
			}
		}
	}
}
