// Stand-in for the Baidu map SDK's MapStatus (com.baidu.mapapi.map): the map's centre (the renderer draws nothing,
// so the zoom level goes nowhere).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatus {

	public final LatLng target;

	MapStatus(LatLng target) {
		this.target = target;
	}
}
