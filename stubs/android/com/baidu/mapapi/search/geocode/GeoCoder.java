// Stand-in for the Baidu map SDK's GeoCoder (com.baidu.mapapi.search.geocode). It knows one place, the one the
// location setting names (the system properties ddp.location.latitude, .longitude, .province, .city, .district and
// .address, as for LocationClient): geocode finds that point for an address that contains the place's address or
// is part of it; reverseGeoCode gives that address for that very point. Anything else is not found. The listener
// is answered on the main thread.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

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
		String placeAddress = placeAddress();
		String query = option.address;
		final GeoCodeResult result;
		if (placeAddress != null && query != null && query.length() > 0
				&& (query.contains(placeAddress) || placeAddress.contains(query))) {
			result = GeoCodeResult.found(placeLocation());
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
		LatLng place = placeLocation();
		String placeAddress = placeAddress();
		final ReverseGeoCodeResult result;
		if (placeAddress != null && option.location != null
				&& option.location.latitude == place.latitude && option.location.longitude == place.longitude) {
			result = ReverseGeoCodeResult.found(System.getProperty("ddp.location.province"),
					System.getProperty("ddp.location.city"), System.getProperty("ddp.location.district"), placeAddress);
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

	private static LatLng placeLocation() {
		return new LatLng(Double.parseDouble(System.getProperty("ddp.location.latitude", "0")),
				Double.parseDouble(System.getProperty("ddp.location.longitude", "0")));
	}

	// 设置里的地址；未设置时由省市区拼成，都未设置则为 null
	private static String placeAddress() {
		String address = System.getProperty("ddp.location.address");
		String province = System.getProperty("ddp.location.province");
		String city = System.getProperty("ddp.location.city");
		String district = System.getProperty("ddp.location.district");
		if (address == null && (province != null || city != null || district != null)) {
			address = (province == null ? "" : province)
					+ (city == null || city.equals(province) ? "" : city)
					+ (district == null ? "" : district);
		}
		return address;
	}
}
