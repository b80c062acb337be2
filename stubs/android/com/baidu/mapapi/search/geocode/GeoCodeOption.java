// Stand-in for the Baidu map SDK's GeoCodeOption (com.baidu.mapapi.search.geocode): the address to look up (the
// geocoder knows one place, so the city does not narrow anything).
package com.baidu.mapapi.search.geocode;

public class GeoCodeOption {

	String address;

	public GeoCodeOption city(String city) {
		return this;
	}

	public GeoCodeOption address(String address) {
		this.address = address;
		return this;
	}
}
