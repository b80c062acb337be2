// Stand-in for the Baidu map SDK's Marker (com.baidu.mapapi.map): the type BaiduMap.OnMarkerClickListener takes.
package com.baidu.mapapi.map;

public class Marker {
}
