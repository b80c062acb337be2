/*
 * Validates the coin-range filter dialog and, if the range passes, applies it to the GiftList.
 * Both inputs are trimmed and normalised through Integer.parseInt, so "05" becomes "5". Empty
 * fields stay "" and mean no bound. After validation it dismisses the dialog, highlights the range
 * tab, resets the other tabs, and reloads from page 1 sorted ascending by score.
 */
package net.zallenor.ddp;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import net.zallenor.ddp.util.ToastUtil;

class GiftListFilterClickListener implements View.OnClickListener {

	final GiftList list;
	private final Dialog dialog;
	private final EditText maxScoreInput;
	private final EditText minScoreInput;

	GiftListFilterClickListener(GiftList list, EditText minInput, EditText maxInput, Dialog dialog) {
		this.list = list;
		minScoreInput = minInput;
		maxScoreInput = maxInput;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		String minScore = minScoreInput.getText().toString().trim();
		String maxScore = maxScoreInput.getText().toString().trim();

		try {
		// Only non-empty fields are parsed. A non-numeric value such as "abc" throws and ends in
		// the catch below.
		if(!minScore.equals("")) {
			minScore = Integer.parseInt(minScore)+"";
		}
		if(!maxScore.equals("")) {
			maxScore = Integer.parseInt(maxScore)+"";
			// If only a maximum of 0 is given, for example min "" and max "0", the range is
			// refused with its own message.
			if(minScore.equals("") && maxScore.equals("0")) {
				ToastUtil.showToast("最大兑币数不能是0");
				return;
			}
			// A minimum equal to or above the maximum is refused. For example, min "10" with max
			// "10" gives 10 >= 10 and is rejected.
			if(!minScore.equals("") && Integer.parseInt(minScore)>=Integer.parseInt(maxScore)) {
				ToastUtil.showToast("不存在该兑币区间的礼品！");
				return;
			}
		}
		} catch(NumberFormatException e) {
			ToastUtil.showToast("不存在该兑币区间的礼品！");
			return;
		}
		dialog.dismiss();
		list.zoneLayer.setBackgroundResource(R.drawable.gift_checked);
		list.scoreLayer.setBackgroundResource(0);
		list.hotLayer.setBackgroundResource(0);
		list.timeLayer.setBackgroundResource(0);
		list.hotCheck.setImageResource(R.drawable.icon_drop_down);
		list.timeCheck.setImageResource(R.drawable.icon_drop_down);
		list.scoreCheck.setImageResource(R.drawable.icon_score_no);
		// A range filter always switches the sort to ascending score, whatever sort was active.
		list.sort = "score_asc";
		list.minScore = minScore;
		list.maxScore = maxScore;
		// The page is reset to 1 so the reload starts from the first page of the new range.
		list.page = 1;
		list.loadGifts(false);
	}
}
