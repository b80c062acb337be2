// Stand-in for the Baidu map SDK's DrivingRouteResult (com.baidu.mapapi.search.route): the routes a search found.
package com.baidu.mapapi.search.route;

public class DrivingRouteResult extends RouteSearchResult<DrivingRouteLine> {

	DrivingRouteResult(PlanNode from, PlanNode to) {
		super(from, to, new DrivingRouteLine());
	}
}
