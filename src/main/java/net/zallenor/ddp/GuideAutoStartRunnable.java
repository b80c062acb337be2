/*
 * Runnable that plays the Guide animation for the first page, index 0.
 */
package net.zallenor.ddp;

class GuideAutoStartRunnable implements Runnable {

	final Guide guide;

	GuideAutoStartRunnable(Guide guide) {
		super();
		this.guide = guide;
	}

	@Override
	public void run() {
		guide.playAnimation(0);
	}
    
}
