// Stand-in for the Baidu map SDK's RoutePlanSearch (com.baidu.mapapi.search.route): each search answers the listener
// on the main thread with a result holding one route from the start to the end it was given (none if one is missing).
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

public class RoutePlanSearch {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetRoutePlanResultListener listener;

	private RoutePlanSearch() {
	}

	public static RoutePlanSearch newInstance() {
		return new RoutePlanSearch();
	}

	public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
		this.listener = listener;
	}

	public boolean drivingSearch(final DrivingRoutePlanOption option) {
		final OnGetRoutePlanResultListener l = listener;
		return l != null && handler.post(new Runnable() {
			@Override
			public void run() {
				l.onGetDrivingRouteResult(new DrivingRouteResult(option.from, option.to));
			}
		});
	}

	public boolean transitSearch(final TransitRoutePlanOption option) {
		final OnGetRoutePlanResultListener l = listener;
		return l != null && handler.post(new Runnable() {
			@Override
			public void run() {
				l.onGetTransitRouteResult(new TransitRouteResult(option.from, option.to));
			}
		});
	}

	public boolean walkingSearch(final WalkingRoutePlanOption option) {
		final OnGetRoutePlanResultListener l = listener;
		return l != null && handler.post(new Runnable() {
			@Override
			public void run() {
				l.onGetWalkingRouteResult(new WalkingRouteResult(option.from, option.to));
			}
		});
	}

	public void destroy() {
		listener = null;
		handler.removeCallbacksAndMessages(null);
	}
}
