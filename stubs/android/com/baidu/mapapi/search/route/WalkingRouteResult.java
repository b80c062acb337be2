// Stand-in for the Baidu map SDK's WalkingRouteResult (com.baidu.mapapi.search.route): the routes a search found.
package com.baidu.mapapi.search.route;

public class WalkingRouteResult extends RouteSearchResult<WalkingRouteLine> {

	WalkingRouteResult(PlanNode from, PlanNode to) {
		super(from, to, new WalkingRouteLine());
	}
}
