/*
 * Reads a minimum and a maximum score from two text fields, normalises them into Search.minScore
 * and Search.maxScore, runs the search, then blanks both values and dismisses the dialog. Rejected
 * or non-numeric input shows a toast and returns early. In that case the dialog stays open and the
 * trimmed raw text is left in Search.
 */
package net.zallenor.ddp;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import net.zallenor.ddp.util.ToastUtil;

class ExchangeRangeFilterListener implements View.OnClickListener {
	private final Dialog dialog;
	private final EditText maxField;
	private final EditText minField;
	final Search search;

	ExchangeRangeFilterListener(Search search, EditText minEditText,
			EditText maxEditText, Dialog dialog) {
		this.search = search;
		this.minField = minEditText;
		this.maxField = maxEditText;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		search.minScore = minField.getText().toString().trim();
		search.maxScore = maxField.getText().toString().trim();
		try {
		// There are four cases, chosen by which fields are blank. Each non-blank value is
		// re-rendered through Integer.parseInt, so " 007 " becomes "7", and a non-numeric entry
		// jumps to the catch.
		if (search.minScore.equals("") && search.maxScore.equals("")) {
			search.minScore = "";
			search.maxScore = "";
		} else if (!search.minScore.equals("") && search.maxScore.equals("")) {
			search.minScore = Integer.parseInt(search.minScore) + "";
			search.maxScore = "";
		} else if (search.minScore.equals("") && !search.maxScore.equals("")) {
			// A lone maximum of zero is rejected: a blank minimum with "0" as the maximum shows a
			// toast and returns without searching.
			if (Integer.parseInt(search.maxScore) != 0) {
				search.minScore = "";
				search.maxScore = Integer.parseInt(search.maxScore) + "";
			} else {
				ToastUtil.showToast("最大兑币数不能是0");
				return;
			}
		} else if (!search.minScore.equals("") && !search.maxScore.equals("")) {
			// When both are set, the minimum must be strictly below the maximum, so 5 and 5 are
			// rejected just like 9 and 5.
			if (Integer.parseInt(search.minScore) < Integer
					.parseInt(search.maxScore)) {
				search.minScore = Integer.parseInt(search.minScore) + "";
				search.maxScore = Integer.parseInt(search.maxScore) + "";
			} else {
				ToastUtil.showToast("不存在该兑币区间的礼品！");
				return;
			}
		}
		} catch (NumberFormatException e) {
			ToastUtil.showToast("不存在该兑币区间的礼品！");
			return;
		}
		// doSearch reads the normalised values before they are reset, so the next search has no
		// range unless this dialog is applied again.
		search.doSearch();
		search.minScore = "";
		search.maxScore = "";
		dialog.dismiss();
	}
}
