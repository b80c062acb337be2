// Stand-in for the Baidu map SDK's TransitRouteLine (com.baidu.mapapi.search.route): one route found, from start to end.
package com.baidu.mapapi.search.route;

public class TransitRouteLine {

	final PlanNode starting;
	final PlanNode terminal;

	TransitRouteLine(PlanNode starting, PlanNode terminal) {
		this.starting = starting;
		this.terminal = terminal;
	}
}
