// Stand-in for the Baidu map overlay helpers' OverlayManager (com.baidu.mapapi.overlayutil): the renderer draws
// nothing, so adding to the map and zooming to the route change nothing.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;

public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener {

	public void addToMap() {
	}

	public void zoomToSpan() {
	}
}
