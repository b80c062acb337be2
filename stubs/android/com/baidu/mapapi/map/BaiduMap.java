// Stand-in for the Baidu map SDK's BaiduMap (com.baidu.mapapi.map), a renderer that draws nothing: it keeps the
// map status and the marker listener it is given.
package com.baidu.mapapi.map;

public class BaiduMap {

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	private MapStatus mapStatus;
	private OnMarkerClickListener markerClickListener;

	public void setMapStatus(MapStatusUpdate update) {
		mapStatus = update.status;
	}

	public MapStatus getMapStatus() {
		return mapStatus;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	// 没有画上去的覆盖物，无可清除
	public void clear() {
	}
}
