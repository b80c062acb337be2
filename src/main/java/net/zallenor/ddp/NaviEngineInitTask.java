/*
 * Runnable that starts the Baidu navigation engine. It uses the route screen as context, its SD
 * card path, and its naviInitListener to receive the result.
 */
package net.zallenor.ddp;

import com.baidu.navisdk.BaiduNaviManager;

class NaviEngineInitTask implements Runnable {

	final MerchantRouteShow routeShow;

	NaviEngineInitTask(MerchantRouteShow routeShow) {
		this.routeShow = routeShow;
	}

	@Override
	public void run() {
		BaiduNaviManager.getInstance().initEngine(routeShow,
				routeShow.getSdcardPath(),
				routeShow.naviInitListener,
				null);
	}
}
