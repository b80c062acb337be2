// Stand-in for the Baidu map SDK's BaiduMap (com.baidu.mapapi.map), a renderer that draws nothing: it keeps the
// map status it is given; there are no markers to click.
package com.baidu.mapapi.map;

public class BaiduMap {

	// 没有可点的标注，监听器无需任何方法
	public interface OnMarkerClickListener {
	}

	private MapStatus mapStatus;

	public void setMapStatus(MapStatusUpdate update) {
		mapStatus = update.status;
	}

	public MapStatus getMapStatus() {
		return mapStatus;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
	}

	// 没有画上去的覆盖物，无可清除
	public void clear() {
	}
}
