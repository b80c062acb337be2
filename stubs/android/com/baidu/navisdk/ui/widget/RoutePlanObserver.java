// Stand-in for the Baidu navigation SDK's RoutePlanObserver (com.baidu.navisdk.ui.widget): the route planner's
// observer, with its offline-data callback (never called: BNRoutePlaner has no offline data to ask for).
package com.baidu.navisdk.ui.widget;

import android.app.Activity;

public class RoutePlanObserver {

	public interface IJumpToDownloadListener {
		void onJumpToDownloadOfflineData();
	}

	public RoutePlanObserver(Activity activity, IJumpToDownloadListener listener) {
	}
}
