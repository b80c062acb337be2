// Stand-in for the Baidu navigation SDK's RoutePlanObserver (com.baidu.navisdk.ui.widget): the route planner's
// observer, with its offline-data callback.
package com.baidu.navisdk.ui.widget;

import android.app.Activity;

public class RoutePlanObserver {

	public interface IJumpToDownloadListener {
		void onJumpToDownloadOfflineData();
	}

	final Activity activity;
	final IJumpToDownloadListener listener;

	public RoutePlanObserver(Activity activity, IJumpToDownloadListener listener) {
		this.activity = activity;
		this.listener = listener;
	}
}
