// Stand-in for the Baidu map SDK's ReverseGeoCodeResult (com.baidu.mapapi.search.geocode): the address of a point.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {

	public static class AddressComponent {
		public String province;
		public String city;
		public String district;
	}

	private AddressComponent addressDetail;
	private String address;

	public AddressComponent getAddressDetail() {
		return addressDetail;
	}

	public String getAddress() {
		return address;
	}

	static ReverseGeoCodeResult found(String province, String city, String district, String address) {
		ReverseGeoCodeResult result = new ReverseGeoCodeResult();
		result.error = ERRORNO.NO_ERROR;
		result.addressDetail = new AddressComponent();
		result.addressDetail.province = province;
		result.addressDetail.city = city;
		result.addressDetail.district = district;
		result.address = address;
		return result;
	}

	static ReverseGeoCodeResult notFound() {
		ReverseGeoCodeResult result = new ReverseGeoCodeResult();
		result.error = ERRORNO.RESULT_NOT_FOUND;
		return result;
	}
}
