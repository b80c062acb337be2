/*
 * When the guide's first-page animation ends, view 1 in animLayer slides in from the left and view
 * 2 is shown and zoomed in. guide.animationListener is attached to that zoom.
 */
package net.zallenor.ddp;

import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import net.zallenor.ddp.animation.AnimationHelper;

/*引导页第一页动画结束监听器：其余图片依次进入*/
class TranslateRightEndListener implements Animation.AnimationListener {

	final Guide guide;
	private final RelativeLayout animLayer;

	TranslateRightEndListener(Guide guide, RelativeLayout animLayer) {
		super();
		this.guide = guide;
		this.animLayer = animLayer;
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		View image1 = animLayer.findViewById(1);
		// A negative width offset starts view 1 one full width left of its place, over 500 ms.
		AnimationHelper.slideIn(image1, -image1.getWidth(), 0, 500, null);
		View image2 = animLayer.findViewById(2);
		// View 2 is made visible before its zoom starts, so the animation can be seen.
		image2.setVisibility(View.VISIBLE);
		AnimationHelper.startZoomIn(image2, 500, guide.animationListener);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

}
