/*
 * Runnable that calls startNavigation on the merchant route screen.
 */
package net.zallenor.ddp;

class RouteShowRunnable implements Runnable {

	final MerchantRouteShow routeShow;

	RouteShowRunnable(MerchantRouteShow routeShow) {
		this.routeShow = routeShow;
	}

	@Override
	public void run() {
		routeShow.startNavigation();
	}

}
