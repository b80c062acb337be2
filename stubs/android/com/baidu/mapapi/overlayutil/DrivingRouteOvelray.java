// Stand-in for the Baidu map overlay helpers' DrivingRouteOvelray (the SDK's spelling; com.baidu.mapapi.overlayutil):
// draws nothing, so the route it is given goes nowhere.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.route.DrivingRouteLine;

public class DrivingRouteOvelray extends OverlayManager {

	public DrivingRouteOvelray(BaiduMap baiduMap) {
	}

	public void setData(DrivingRouteLine routeLine) {
	}
}
