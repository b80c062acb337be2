// Stand-in for the Baidu navigation SDK's BNRoutePlaner (com.baidu.navisdk.comapi.routeplan): keeps the observer it
// is given; with no offline data to ask for, it never calls it.
package com.baidu.navisdk.comapi.routeplan;

import com.baidu.navisdk.ui.widget.RoutePlanObserver;

public class BNRoutePlaner {

	private static BNRoutePlaner instance;

	private RoutePlanObserver observer;

	private BNRoutePlaner() {
	}

	public static synchronized BNRoutePlaner getInstance() {
		if (instance == null) {
			instance = new BNRoutePlaner();
		}
		return instance;
	}

	public void setObserver(RoutePlanObserver observer) {
		this.observer = observer;
	}
}
