/*
 * Runnable tied to BNavigatorActivity whose run method does nothing when executed.
 */
package net.zallenor.ddp;

class BNavigatorEmptyRunnable implements Runnable {

	final BNavigatorActivity activity;

	BNavigatorEmptyRunnable(BNavigatorActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
	}
}
