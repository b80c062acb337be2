// Stand-in for the Baidu map SDK's TransitRouteResult (com.baidu.mapapi.search.route): the routes a search found.
package com.baidu.mapapi.search.route;

public class TransitRouteResult extends RouteSearchResult<TransitRouteLine> {

	TransitRouteResult(PlanNode from, PlanNode to) {
		super(from, to, new TransitRouteLine());
	}
}
