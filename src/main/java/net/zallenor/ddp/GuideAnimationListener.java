/*
 * Animation listener for the Guide screen; when an animation ends it makes the outer pager
 * scrollable again, undoing the lock set on page selection.
 */
package net.zallenor.ddp;

import android.view.animation.Animation;

/*引导页动画结束监听器*/
class GuideAnimationListener implements Animation.AnimationListener {

	final Guide guide;

	GuideAnimationListener(Guide guide) {
		super();
		this.guide = guide;
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		guide.outPager.setScrollable(true);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

}
