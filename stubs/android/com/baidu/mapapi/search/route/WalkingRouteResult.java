// Stand-in for the Baidu map SDK's WalkingRouteResult (com.baidu.mapapi.search.route): the routes a search found.
package com.baidu.mapapi.search.route;

import java.util.ArrayList;
import java.util.List;

import com.baidu.mapapi.search.core.SearchResult;

public class WalkingRouteResult extends SearchResult {

	private final List<WalkingRouteLine> routeLines = new ArrayList<WalkingRouteLine>();

	WalkingRouteResult(PlanNode from, PlanNode to) {
		if (from == null || to == null) {
			error = ERRORNO.RESULT_NOT_FOUND;
		} else {
			error = ERRORNO.NO_ERROR;
			routeLines.add(new WalkingRouteLine(from, to));
		}
	}

	public List<WalkingRouteLine> getRouteLines() {
		return routeLines;
	}
}
