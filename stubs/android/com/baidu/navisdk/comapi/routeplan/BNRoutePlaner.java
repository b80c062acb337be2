// Stand-in for the Baidu navigation SDK's BNRoutePlaner (com.baidu.navisdk.comapi.routeplan): with no offline data
// to ask for, it never calls the observer it is given, so it keeps none.
package com.baidu.navisdk.comapi.routeplan;

import com.baidu.navisdk.ui.widget.RoutePlanObserver;

public class BNRoutePlaner {

	private static BNRoutePlaner instance;

	private BNRoutePlaner() {
	}

	public static synchronized BNRoutePlaner getInstance() {
		if (instance == null) {
			instance = new BNRoutePlaner();
		}
		return instance;
	}

	public void setObserver(RoutePlanObserver observer) {
	}
}
