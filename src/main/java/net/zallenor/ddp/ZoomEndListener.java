/*
 * Chains a second animation onto the end of another: when the watched animation ends, the view
 * with id 2 inside animLayer is shown and handed to AnimationHelper.startZoomIn, with Guide's own
 * animationListener receiving the zoom's callbacks.
 */
package net.zallenor.ddp;

import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import net.zallenor.ddp.animation.AnimationHelper;

/*引导页第四页动画结束监听器：第二张图片放大进入*/
class ZoomEndListener implements Animation.AnimationListener {

	final Guide guide;
	private final RelativeLayout animLayer;

	ZoomEndListener(Guide guide, RelativeLayout animLayer) {
		super();
		this.guide = guide;
		this.animLayer = animLayer;
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Expects a child with id 2 already added to animLayer; if none exists, image2 is null and
		// the next line throws.
		View image2 = animLayer.findViewById(2);
		// The view is made visible first, because a hidden view does not draw and the zoom would
		// not be seen.
		image2.setVisibility(View.VISIBLE);
		AnimationHelper.startZoomIn(image2, 500, guide.animationListener);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

}
