// Stand-in for the Baidu map SDK's DrivingRouteLine (com.baidu.mapapi.search.route): one route found (the overlays
// draw nothing, so it carries no steps).
package com.baidu.mapapi.search.route;

public class DrivingRouteLine {
}
