// Stand-in for the Baidu map SDK's TransitRoutePlanOption (com.baidu.mapapi.search.route): from and to of a search
// (a route is found between any start and end, so the city does not narrow anything).
package com.baidu.mapapi.search.route;

public class TransitRoutePlanOption {

	PlanNode from;
	PlanNode to;

	public TransitRoutePlanOption city(String city) {
		return this;
	}

	public TransitRoutePlanOption from(PlanNode from) {
		this.from = from;
		return this;
	}

	public TransitRoutePlanOption to(PlanNode to) {
		this.to = to;
		return this;
	}
}
