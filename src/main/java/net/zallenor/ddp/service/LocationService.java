/*
 * Keeps a Baidu LocationClient running in the background and copies each fix into UserSession. The
 * client and listener are static and are first created in the static initializer, so loading the
 * class already starts location. onStartCommand reuses, restarts or rebuilds the client. onDestroy
 * stops it and clears the static reference, so the next start builds a new one. Latitude and
 * longitude are written on every fix, but province, city and district only when non-null, so older
 * values survive a fix that lacks them.
 */
package net.zallenor.ddp.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import net.zallenor.ddp.common.MyApplication;
import net.zallenor.ddp.util.Logger;
import net.zallenor.ddp.util.UserSession;

/**
 * 此为android系统后台定位服务
 *
 */
public class LocationService extends Service {

	/**
	 * Interval passed to setScanSpan, in milliseconds: 60 * 1000 = 60,000, one minute between
	 * periodic fixes.
	 */
	public static final int SCAN_SPAN = 60 * 1000;
	public static final int FLAG_STICKY = 1;
	public static final int FLAG_REDELIVER = 2;
	static LocationClient locationClient;
	static LocationListener locationListener;
	boolean destroyed ;
	/**
	 * @see android.app.Service# onStartCommand(android.content.Intent, int, int)
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Logger.debug("service run again");
		// Three cases: if the client is running, only ask for a fix; if it exists but is stopped,
		// start it first; if it is null after onDestroy, build a new one.
		if(locationClient!=null){
			if(locationClient.isStarted()){
				locationClient.requestLocation();
			}else{
				locationClient.start();
				locationClient.requestLocation();
			}
		}else{
			startLocation();
		}
		// START_STICKY asks the system to recreate the service after it is killed, which runs
		// onStartCommand again and restarts location.
		return Service.START_STICKY;
	}

	static {
		startLocation();
	}

	/**
	 * Creates the client with the application context and registers the listener before starting.
	 * It then enables GPS, high-accuracy mode, address and direction, and starts the client. The
	 * explicit requestLocation asks for a first fix at once instead of waiting a full scan span.
	 */
	private static void startLocation() {
		locationClient = new LocationClient(MyApplication.getInstance());
		locationListener = new LocationListener();
		locationClient.registerLocationListener(locationListener);
		LocationClientOption option = new LocationClientOption();
		// 打开gps
		option.setOpenGps(true);
		option.setScanSpan(SCAN_SPAN);
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setCoorType("");
		option.setIsNeedAddress(true);
		option.setNeedDeviceDirect(true);
		locationClient.setLocOption(option);
		locationClient.start();
		locationClient.requestLocation();
	}

	@Override
	public void onDestroy() {
		destroyed=true;
		if (locationClient != null) {
			/**
			 * 终止定位服务 由于百度定位服务开启后，只有当应用程序退出时才会终止，所以有此接口，终止百度定位服务
			 */
			locationClient.stop();
			locationClient.unRegisterLocationListener(locationListener);
			// Clearing the static field is what sends the next onStartCommand down the
			// startLocation branch.
			locationClient = null;
		}
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	private static class LocationListener implements BDLocationListener {

		/**
		 * @see com.baidu.location.BDLocationListener# onReceiveLocation(com.baidu.location.BDLocation)
		 */
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location != null) {
				String province = location.getProvince();
				String city = location.getCity();
				String district = location.getDistrict();
				Logger.debug("mLatitude = %s,mLongitude=%s", location.getLatitude() + "", location.getLongitude() + "");
				// Coordinates are doubles, so they are always present and are stored as their
				// string form.
				UserSession.getInstance().setLatitude(location.getLatitude()+"");
				UserSession.getInstance().setLongitude(location.getLongitude()+"");
				if (province != null) {
					UserSession.getInstance().setProvince(province);
				}
				if (city != null) {
					UserSession.getInstance().setCity(city);
				}
				if (district != null) {
					UserSession.getInstance().setDistrict(district);
				}
				
				
				// String concatenation turns a null address into the text "null", unlike the null
				// checks on province, city and district above.
				UserSession.getInstance().setAddress(location.getAddrStr()+"");

			}
			
		}

	}

}
