// Stand-in for the Baidu map overlay helpers' TransitRouteOverlay (com.baidu.mapapi.overlayutil): draws nothing,
// so the route it is given goes nowhere.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.route.TransitRouteLine;

public class TransitRouteOverlay extends OverlayManager {

	public TransitRouteOverlay(BaiduMap baiduMap) {
	}

	public void setData(TransitRouteLine routeLine) {
	}
}
