/*
 * Keeps the two gender buttons' backgrounds and the activity's gender string in step with the
 * checked radio button.
 */
package net.zallenor.ddp;

import android.widget.RadioGroup;

/**
 * 选中性别
 */
class WantGiftSexChecked implements RadioGroup.OnCheckedChangeListener {

	final WantGiftApply apply;

	WantGiftSexChecked(WantGiftApply wantgiftapply) {
		apply = wantgiftapply;
	}

	@Override
	public void onCheckedChanged(RadioGroup radiogroup, int i) {
		switch (i){
			case R.id.man :
				apply.manButton.setBackgroundResource(R.drawable.chose);
				apply.womanButton.setBackgroundResource(R.drawable.unchose);
				apply.gender = "男";
				break;
	
			case R.id.woman :
				apply.gender = "女";
				apply.manButton.setBackgroundResource(R.drawable.unchose);
				apply.womanButton.setBackgroundResource(R.drawable.chose);
				break;
	
			// Any other id restores the male-selected look but leaves gender unchanged, so the
			// backgrounds and the stored value can differ.
			default :
				apply.manButton.setBackgroundResource(R.drawable.chose);
				apply.womanButton.setBackgroundResource(R.drawable.unchose);
				break;
		}
	}
}
