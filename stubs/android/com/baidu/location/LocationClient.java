// Stand-in for the Baidu location SDK's LocationClient (com.baidu.location), a positioning device: each start() and
// each requestLocation() while started delivers one BDLocation to the registered listeners on the main thread.
// The fix comes from a setting, the system properties ddp.location.latitude, ddp.location.longitude,
// ddp.location.province, ddp.location.city, ddp.location.district (and ddp.location.address), read at delivery.
// No repeat every scanSpan: stop() drops the deliveries still pending.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private volatile boolean started;

	private final Runnable delivery = new Runnable() {
		@Override
		public void run() {
			if (!started) {
				return;
			}
			BDLocation location = readLocation();
			List<BDLocationListener> copy;
			synchronized (listeners) {
				copy = new ArrayList<BDLocationListener>(listeners);
			}
			for (BDLocationListener listener : copy) {
				if (!started) {
					return;
				}
				listener.onReceiveLocation(location);
			}
		}
	};

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		synchronized (listeners) {
			listeners.add(listener);
		}
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		synchronized (listeners) {
			listeners.remove(listener);
		}
	}

	// 每次 start()/requestLocation() 定位一次，与选项无关
	public void setLocOption(LocationClientOption option) {
	}

	public void start() {
		started = true;
		handler.post(delivery);
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(delivery);
	}

	public boolean isStarted() {
		return started;
	}

	/** 已启动时再定位一次（0），未启动时不定位（1） */
	public int requestLocation() {
		if (!started) {
			return 1;
		}
		handler.post(delivery);
		return 0;
	}

	// 定位结果取自系统属性，未设置的经纬度为 0，未设置的地址为 null（GeoCoder 认得的地点也取自这里）
	public static BDLocation readLocation() {
		BDLocation location = new BDLocation();
		location.latitude = Double.parseDouble(System.getProperty("ddp.location.latitude", "0"));
		location.longitude = Double.parseDouble(System.getProperty("ddp.location.longitude", "0"));
		location.province = System.getProperty("ddp.location.province");
		location.city = System.getProperty("ddp.location.city");
		location.district = System.getProperty("ddp.location.district");
		location.addrStr = System.getProperty("ddp.location.address");
		if (location.addrStr == null && (location.province != null || location.city != null || location.district != null)) {
			location.addrStr = (location.province == null ? "" : location.province)
					+ (location.city == null || location.city.equals(location.province) ? "" : location.city)
					+ (location.district == null ? "" : location.district);
		}
		return location;
	}
}
