// Stand-in for the Baidu navigation SDK's BaiduNaviManager (com.baidu.navisdk): initEngine reports on the main
// thread that the engine started (engineInitStart, then engineInitSuccess); launchNavigator hands the listener the
// route (start and end points and names) in the Bundle of onJumpToNavigator; createNMapView gives a map view that
// draws nothing. There is no voice or map data to fetch.
package com.baidu.navisdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.baidu.nplatform.comapi.map.MapGLSurfaceView;

public class BaiduNaviManager {

	public interface OnStartNavigationListener {
		void onJumpToDownloader();

		void onJumpToNavigator(Bundle configParams);
	}

	private static BaiduNaviManager instance;

	private final Handler handler = new Handler(Looper.getMainLooper());

	private BaiduNaviManager() {
	}

	public static synchronized BaiduNaviManager getInstance() {
		if (instance == null) {
			instance = new BaiduNaviManager();
		}
		return instance;
	}

	public void initEngine(Activity activity, String sdcardPath, final BNaviEngineManager.NaviEngineInitListener listener, Object authListener) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.engineInitStart();
				listener.engineInitSuccess();
			}
		});
	}

	public void launchNavigator(Activity activity, double startLatitude, double startLongitude, String startName,
			double endLatitude, double endLongitude, String endName, int calcMode, boolean realNavi, int strategy,
			final OnStartNavigationListener listener) {
		final Bundle configParams = new Bundle();
		configParams.putDouble("start_latitude", startLatitude);
		configParams.putDouble("start_longitude", startLongitude);
		configParams.putString("start_name", startName);
		configParams.putDouble("end_latitude", endLatitude);
		configParams.putDouble("end_longitude", endLongitude);
		configParams.putString("end_name", endName);
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onJumpToNavigator(configParams);
			}
		});
	}

	public MapGLSurfaceView createNMapView(Activity activity) {
		return new MapGLSurfaceView(activity);
	}

	// 没有等待框可关
	public void dismissWaitProgressDialog() {
	}
}
