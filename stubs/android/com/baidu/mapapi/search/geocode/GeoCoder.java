// Stand-in for the Baidu map SDK's GeoCoder (com.baidu.mapapi.search.geocode). It knows one place, the one the
// location setting names (the system properties ddp.location.latitude, .longitude, .province, .city, .district and
// .address, read by LocationClient.readLocation): geocode finds that point for an address that contains the place's
// address or is part of it; reverseGeoCode gives that address for that very point. Anything else is not found. The
// listener is answered on the main thread.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;

public class GeoCoder {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetGeoCoderResultListener listener;

	private GeoCoder() {
	}

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	public boolean geocode(GeoCodeOption option) {
		final OnGetGeoCoderResultListener l = listener;
		BDLocation place = LocationClient.readLocation();
		String placeAddress = place.getAddrStr();
		String query = option.address;
		final GeoCodeResult result;
		if (placeAddress != null && query != null && query.length() > 0
				&& (query.contains(placeAddress) || placeAddress.contains(query))) {
			result = GeoCodeResult.found(new LatLng(place.getLatitude(), place.getLongitude()));
		} else {
			result = GeoCodeResult.notFound();
		}
		return l != null && handler.post(new Runnable() {
			@Override
			public void run() {
				l.onGetGeoCodeResult(result);
			}
		});
	}

	public boolean reverseGeoCode(ReverseGeoCodeOption option) {
		final OnGetGeoCoderResultListener l = listener;
		BDLocation place = LocationClient.readLocation();
		final ReverseGeoCodeResult result;
		if (place.getAddrStr() != null && option.location != null
				&& option.location.latitude == place.getLatitude() && option.location.longitude == place.getLongitude()) {
			result = ReverseGeoCodeResult.found(place.getProvince(), place.getCity(), place.getDistrict(), place.getAddrStr());
		} else {
			result = ReverseGeoCodeResult.notFound();
		}
		return l != null && handler.post(new Runnable() {
			@Override
			public void run() {
				l.onGetReverseGeoCodeResult(result);
			}
		});
	}

	public void destroy() {
		listener = null;
		handler.removeCallbacksAndMessages(null);
	}
}
