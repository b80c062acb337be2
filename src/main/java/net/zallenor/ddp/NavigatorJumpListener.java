/*
 * Start-navigation listener for the route screen. When the Baidu SDK jumps to the navigator, it
 * opens BNavigatorActivity with the SDK's config bundle as extras; the downloader jump does
 * nothing.
 */
package net.zallenor.ddp;

import android.content.Intent;
import android.os.Bundle;

import com.baidu.navisdk.BaiduNaviManager;

class NavigatorJumpListener implements BaiduNaviManager.OnStartNavigationListener {

	final MerchantRouteShow routeShow;

	NavigatorJumpListener(MerchantRouteShow routeShow) {
		this.routeShow = routeShow;
	}

	@Override
	public void onJumpToDownloader() {
	}

	@Override
	public void onJumpToNavigator(Bundle configParams) {
		Intent intent = new Intent(routeShow, BNavigatorActivity.class);
		intent.putExtras(configParams);
		routeShow.startActivity(intent);
	}
}
