/*
 * Maps the route-type radio buttons to a new route search. radio0, radio1 and radio2 call
 * searchRoute with 1, 2 and 3, and any other id does nothing.
 */
package net.zallenor.ddp;

import android.widget.RadioGroup;

class RouteTypeCheckListener implements RadioGroup.OnCheckedChangeListener {

	final MerchantRouteShow routeShow;

	RouteTypeCheckListener(MerchantRouteShow routeShow) {
		this.routeShow = routeShow;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		switch (checkedId) {
			case R.id.radio0:
				routeShow.searchRoute(1);
				break;
			case R.id.radio1:
				routeShow.searchRoute(2);
				break;
			case R.id.radio2:
				routeShow.searchRoute(3);
				break;
		}
	}
}
