// Stand-in for the Baidu map SDK's DrivingRouteLine (com.baidu.mapapi.search.route): one route found, from start to end.
package com.baidu.mapapi.search.route;

public class DrivingRouteLine {

	final PlanNode starting;
	final PlanNode terminal;

	DrivingRouteLine(PlanNode starting, PlanNode terminal) {
		this.starting = starting;
		this.terminal = terminal;
	}
}
