/*
 * When the popup closes, plays a reverse scale animation on the scroll view, but only if
 * standardExpanded is set; the flag is cleared first so a later dismiss does not replay it.
 */
package net.zallenor.ddp;

import android.view.animation.Animation;
import android.widget.PopupWindow;

import net.zallenor.ddp.animation.AnimationHelper;

/**
 * 弹出框消失时界面缩放回原
 */
class VipPopupDismissListener implements PopupWindow.OnDismissListener {

	final VIPDetails details;

	VipPopupDismissListener(VIPDetails vipdetails) {
		details = vipdetails;
	}

	@Override
	public void onDismiss() {
		if (details.standardExpanded) {
			details.standardExpanded = false;
			Animation animation = AnimationHelper.createScaleReverse(300, 0.8F);
			details.scrollView.startAnimation(animation);
		}
	}
}
