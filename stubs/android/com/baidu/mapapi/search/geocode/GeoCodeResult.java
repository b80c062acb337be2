// Stand-in for the Baidu map SDK's GeoCodeResult (com.baidu.mapapi.search.geocode): the point an address lies at.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {

	private LatLng location;

	public LatLng getLocation() {
		return location;
	}

	static GeoCodeResult found(LatLng location) {
		GeoCodeResult result = new GeoCodeResult();
		result.error = ERRORNO.NO_ERROR;
		result.location = location;
		return result;
	}

	static GeoCodeResult notFound() {
		GeoCodeResult result = new GeoCodeResult();
		result.error = ERRORNO.RESULT_NOT_FOUND;
		return result;
	}
}
