/*
 * Ends the guide's third-page animation sequence: once the zoom-in finishes, image 1 stays shown
 * and images 2 and 3 each get a fresh 500 ms fade from transparent to opaque, both started in the
 * same loop so they run together.
 */
package net.zallenor.ddp;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

/*引导页第三页动画结束监听器：其余图片淡入*/
class FadeEndListener implements Animation.AnimationListener {

	final Guide guide;
	private final RelativeLayout animLayer;

	FadeEndListener(Guide guide, RelativeLayout animLayer) {
		super();
		this.guide = guide;
		this.animLayer = animLayer;
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// 放大进入的图片保持显示
		animLayer.findViewById(1).setVisibility(View.VISIBLE);
		for (int id = 2; id <= 3; id++) {
			// Children are found by the numeric ids 1 to 3 inside animLayer, so its images must
			// carry those ids or findViewById returns null.
			View image = animLayer.findViewById(id);
			image.setVisibility(View.VISIBLE);
			Animation fade = new AlphaAnimation(0.0f, 1.0f);
			fade.setDuration(500);
			// 最后一张结束后允许翻页
			if (id == 3) {
				fade.setAnimationListener(guide.animationListener);
			}
			image.startAnimation(fade);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

}
