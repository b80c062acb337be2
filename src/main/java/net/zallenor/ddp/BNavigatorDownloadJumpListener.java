/*
 * Receives the navigation SDK's request to jump to offline data download for BNavigatorActivity
 * and takes no action on it.
 */
package net.zallenor.ddp;

import com.baidu.navisdk.ui.widget.RoutePlanObserver;

class BNavigatorDownloadJumpListener implements RoutePlanObserver.IJumpToDownloadListener {

	final BNavigatorActivity activity;

	BNavigatorDownloadJumpListener(BNavigatorActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onJumpToDownloadOfflineData() {
	}
}
