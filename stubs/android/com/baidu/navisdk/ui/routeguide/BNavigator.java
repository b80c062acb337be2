// Stand-in for the Baidu navigation SDK's BNavigator (com.baidu.navisdk.ui.routeguide), the guidance engine: its
// view is the map view it is given; startNav() reports to the listener, on the main thread, that guidance started;
// back ends the guidance (onPageJump 1, guidance over).
package com.baidu.navisdk.ui.routeguide;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.baidu.nplatform.comapi.map.MapGLSurfaceView;

public class BNavigator {

	private static BNavigator instance;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private IBNavigatorListener listener;

	private BNavigator() {
	}

	public static synchronized BNavigator getInstance() {
		if (instance == null) {
			instance = new BNavigator();
		}
		return instance;
	}

	public static synchronized void destory() {
		if (instance != null) {
			instance.handler.removeCallbacksAndMessages(null);
			instance.listener = null;
			instance = null;
		}
	}

	public View init(Activity activity, Bundle configParams, MapGLSurfaceView mapView) {
		return mapView;
	}

	public void setListener(IBNavigatorListener listener) {
		this.listener = listener;
	}

	public void startNav() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.notifyStartNav();
				}
			}
		});
	}

	public void resume() {
	}

	public void pause() {
	}

	// 退出导航：导航结束
	public void onBackPressed() {
		if (listener != null) {
			listener.onPageJump(1, null);
		}
	}
}
