/*
 * Keeps the Guide's pagers in step. The outer pager drives the inner and upper pagers' pages and
 * scroll offsets and updates the dots. On each selection it locks outer scrolling and plays the
 * page animation 100 ms later.
 */
package net.zallenor.ddp;

import android.support.v4.view.ViewPager;

/*引导页切换监听器*/
class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
	/**
	 * True from the start of a drag until the pager goes idle.
	 */
	boolean scrolling;
	final Guide guide;
	int currentPosition;

	GuidePageChangeListener(Guide guide) {
		super();
		this.guide = guide;
		currentPosition = 0;
	}

	@Override
	public void onPageSelected(int position) {
		final int newPosition = position;
		guide.inPager.setCurrentItem(newPosition);
		guide.upPager.setCurrentItem(newPosition);
		guide.updateDots(newPosition);
		currentPosition = newPosition;
		guide.outPager.setScrollable(false);
		guide.handler.postDelayed(new GuidePageSelectRunnable(this, newPosition), 100L);
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
		if (scrolling) {
			// While dragging, follow the finger: position 1 at offset 0.5 on a 400 px pager
			// scrolls to 600 px.
			guide.inPager.scrollTo((int) (guide.inPager.getWidth() * (position + offset)), 0);
			guide.upPager.scrollTo((int) (guide.upPager.getWidth() * (position + offset)), 0);
		} else if (currentPosition == position) {
			guide.inPager.scrollTo(guide.inPager.getWidth() * position, 0);
			guide.upPager.scrollTo(guide.upPager.getWidth() * position, 0);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		switch (state) {
		case ViewPager.SCROLL_STATE_DRAGGING:
			scrolling = true;
			break;
		case ViewPager.SCROLL_STATE_IDLE:
			scrolling = false;
			break;
		}
	}
}
