// Stand-in for the Baidu map SDK's TransitRouteResult (com.baidu.mapapi.search.route): the routes a search found.
package com.baidu.mapapi.search.route;

import java.util.ArrayList;
import java.util.List;

import com.baidu.mapapi.search.core.SearchResult;

public class TransitRouteResult extends SearchResult {

	private final List<TransitRouteLine> routeLines = new ArrayList<TransitRouteLine>();

	TransitRouteResult(PlanNode from, PlanNode to) {
		if (from == null || to == null) {
			error = ERRORNO.RESULT_NOT_FOUND;
		} else {
			error = ERRORNO.NO_ERROR;
			routeLines.add(new TransitRouteLine(from, to));
		}
	}

	public List<TransitRouteLine> getRouteLines() {
		return routeLines;
	}
}
