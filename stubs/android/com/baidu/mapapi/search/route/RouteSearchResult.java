// Part of the Baidu map SDK stand-in (com.baidu.mapapi.search.route), not an SDK class: what DrivingRouteResult,
// TransitRouteResult and WalkingRouteResult share. A search with a start and an end finds one route (the line it is
// given); one without them finds none (RESULT_NOT_FOUND).
package com.baidu.mapapi.search.route;

import java.util.ArrayList;
import java.util.List;

import com.baidu.mapapi.search.core.SearchResult;

abstract class RouteSearchResult<L> extends SearchResult {

	private final List<L> routeLines = new ArrayList<L>();

	RouteSearchResult(PlanNode from, PlanNode to, L routeLine) {
		if (from == null || to == null) {
			error = ERRORNO.RESULT_NOT_FOUND;
		} else {
			error = ERRORNO.NO_ERROR;
			routeLines.add(routeLine);
		}
	}

	public List<L> getRouteLines() {
		return routeLines;
	}
}
