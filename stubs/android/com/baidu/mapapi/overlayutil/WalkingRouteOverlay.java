// Stand-in for the Baidu map overlay helpers' WalkingRouteOverlay (com.baidu.mapapi.overlayutil): draws nothing,
// so the route it is given goes nowhere.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.route.WalkingRouteLine;

public class WalkingRouteOverlay extends OverlayManager {

	public WalkingRouteOverlay(BaiduMap baiduMap) {
	}

	public void setData(WalkingRouteLine routeLine) {
	}
}
