/*
 * When the guide's second-page animation ends, views 1 and 2 in animLayer slide in from above, and
 * views 4 to 6 are shown and zoomed in. Only the zoom of view 6 carries guide.animationListener.
 */
package net.zallenor.ddp;

import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import net.zallenor.ddp.animation.AnimationHelper;

/*引导页第二页动画结束监听器：其余图片依次进入*/
class TranslateDownEndListener implements Animation.AnimationListener {

	final Guide guide;
	private final RelativeLayout animLayer;

	TranslateDownEndListener(Guide guide, RelativeLayout animLayer) {
		super();
		this.guide = guide;
		this.animLayer = animLayer;
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Children are found by integer id, so animLayer must hold views with ids 1, 2, 4, 5 and
		// 6, or findViewById returns null.
		for (int id = 1; id <= 2; id++) {
			View image = animLayer.findViewById(id);
			// The y offset of minus the view's height starts each view one full height above its
			// place, over 500 ms.
			AnimationHelper.slideIn(image, 0, -image.getHeight(), 500, null);
		}
		for (int id = 4; id <= 6; id++) {
			View image = animLayer.findViewById(id);
			image.setVisibility(View.VISIBLE);
			// 最后一张结束后允许翻页
			AnimationHelper.startZoomIn(image, 500, id == 6 ? guide.animationListener : null);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

}
