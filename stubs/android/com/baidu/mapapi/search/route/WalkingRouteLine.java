// Stand-in for the Baidu map SDK's WalkingRouteLine (com.baidu.mapapi.search.route): one route found, from start to end.
package com.baidu.mapapi.search.route;

public class WalkingRouteLine {

	final PlanNode starting;
	final PlanNode terminal;

	WalkingRouteLine(PlanNode starting, PlanNode terminal) {
		this.starting = starting;
		this.terminal = terminal;
	}
}
