/*
 * Hides the route screen's loading dialog on the UI thread after a driving-route result, unless
 * the screen is finishing or the dialog is already hidden.
 */
package net.zallenor.ddp;

class DismissDrivingRouteDialog implements Runnable {

	final RouteResultListener routeListener;

	DismissDrivingRouteDialog(RouteResultListener listener) {
		this.routeListener = listener;
	}

	@Override
	public void run() {
		if (!routeListener.routeShow.isFinishing()){
			if (routeListener.routeShow.loadingDialog.isShowing()){
				routeListener.routeShow.loadingDialog.dismiss();
			}
		}
	}
}
