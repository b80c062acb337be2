// Stand-in for the Baidu map overlay helpers' DrivingRouteOvelray (the SDK's spelling; com.baidu.mapapi.overlayutil): keeps the route it is given.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.route.DrivingRouteLine;

public class DrivingRouteOvelray extends OverlayManager {

	private DrivingRouteLine routeLine;

	public DrivingRouteOvelray(BaiduMap baiduMap) {
		super(baiduMap);
	}

	public void setData(DrivingRouteLine routeLine) {
		this.routeLine = routeLine;
	}
}
