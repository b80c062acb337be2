/*
 * Delayed task posted on each Guide page selection; it plays the animation for the page index
 * captured when it was posted.
 */
package net.zallenor.ddp;

class GuidePageSelectRunnable implements Runnable{
    
    private final int position;

	GuidePageSelectRunnable(GuidePageChangeListener listener, int position) {
		super();
		this.listener = listener;
		this.position = position;
	}

	final GuidePageChangeListener listener;

	@Override
	public void run() {
		listener.guide.playAnimation(position);
	}
    
}
