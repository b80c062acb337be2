/*
 * Switches the Evaluation screen between its gift and shop comment tabs. The checked button sets
 * tabType, 1 for gifts and 2 for shops, which EvaluationLoadMoreListener reads. It also colors
 * that button red and the other grey. It then resets pageIndex to 1 and loads that tab's first
 * page with refresh false.
 */
package net.zallenor.ddp;

import android.widget.RadioButton;
import android.widget.RadioGroup;

class EvaluationCheckedListener implements RadioGroup.OnCheckedChangeListener {
	final Evaluation evaluation;

	EvaluationCheckedListener(final Evaluation evaluation) {
		this.evaluation = evaluation;
	}

	@Override
	public void onCheckedChanged(final RadioGroup radioGroup, final int id) {
		switch (id) {
		case R.id.gifts:
			evaluation.tabType = 1;
			((RadioButton) radioGroup.findViewById(R.id.business)).setTextColor(evaluation.getResources().getColor(R.color.grey));
			((RadioButton) radioGroup.findViewById(R.id.gifts)).setTextColor(evaluation.getResources().getColor(R.color.red));

			evaluation.pageIndex = 1;
			evaluation.loadProductComments(false);
			break;

		case R.id.business:
			evaluation.tabType = 2;
			((RadioButton) radioGroup.findViewById(R.id.business)).setTextColor(evaluation.getResources().getColor(R.color.red));
			((RadioButton) radioGroup.findViewById(R.id.gifts)).setTextColor(evaluation.getResources().getColor(R.color.grey));

			evaluation.pageIndex = 1;
			evaluation.loadShopComments(false);
			break;

		default:
			break;
		}
	}
}
