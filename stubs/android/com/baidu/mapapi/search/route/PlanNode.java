// Stand-in for the Baidu map SDK's PlanNode (com.baidu.mapapi.search.route): a start or end point of a route search
// (a route found carries no steps, so the node keeps no location).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;

public class PlanNode {

	private PlanNode() {
	}

	public static PlanNode withLocation(LatLng location) {
		return new PlanNode();
	}
}
