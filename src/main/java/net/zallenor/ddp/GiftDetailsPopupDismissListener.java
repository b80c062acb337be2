/*
 * Undoes the expanded look of the gift details screen when its popup closes. It replays
 * AnimationHelper.createScaleReverse(300, 0.8F) on the shared scroll view, but only when the
 * details activity has marked the view as expanded.
 */
package net.zallenor.ddp;

import android.view.animation.Animation;
import android.widget.PopupWindow;

import net.zallenor.ddp.animation.AnimationHelper;

/**
 * 弹出框消失时界面缩放回原
 */
class GiftDetailsPopupDismissListener implements PopupWindow.OnDismissListener {

	final GiftDetails details;

	GiftDetailsPopupDismissListener(GiftDetails details) {
		this.details = details;
	}

	@Override
	public void onDismiss() {
		if (details.isStandardExpanded) {
			// The flag is cleared before the animation starts, so a later dismiss with nothing
			// expanded leaves the view alone.
			details.isStandardExpanded = false;
			Animation animation = AnimationHelper.createScaleReverse(300, 0.8F);
			details.scrollView.startAnimation(animation);
		}
	}
}
