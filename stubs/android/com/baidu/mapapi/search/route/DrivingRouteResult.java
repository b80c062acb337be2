// Stand-in for the Baidu map SDK's DrivingRouteResult (com.baidu.mapapi.search.route): the routes a search found.
package com.baidu.mapapi.search.route;

import java.util.ArrayList;
import java.util.List;

import com.baidu.mapapi.search.core.SearchResult;

public class DrivingRouteResult extends SearchResult {

	private final List<DrivingRouteLine> routeLines = new ArrayList<DrivingRouteLine>();

	DrivingRouteResult(PlanNode from, PlanNode to) {
		if (from == null || to == null) {
			error = ERRORNO.RESULT_NOT_FOUND;
		} else {
			error = ERRORNO.NO_ERROR;
			routeLines.add(new DrivingRouteLine(from, to));
		}
	}

	public List<DrivingRouteLine> getRouteLines() {
		return routeLines;
	}
}
