/*
 * Hosts turn-by-turn guidance from the Baidu navigation SDK. onCreate builds the map view, passes
 * it with the intent extras to BNavigator, shows the view the SDK returns and starts guidance,
 * then sets up voice playback and a route-plan observer. Resume and pause are forwarded to the
 * navigator, and onDestroy tears it down and unregisters the observer.
 */
package net.zallenor.ddp;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.baidu.navisdk.BaiduNaviManager;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.comapi.tts.BNTTSPlayer;
import com.baidu.navisdk.comapi.tts.BNavigatorTTSPlayer;
import com.baidu.navisdk.ui.routeguide.BNavigator;
import com.baidu.navisdk.ui.widget.RoutePlanObserver;
import com.baidu.nplatform.comapi.map.MapGLSurfaceView;

/**
 * 百度导航页面，由导航SDK生成界面
 */
public class BNavigatorActivity extends Activity {

	Handler handler = new Handler();
	Runnable runnable = new BNavigatorEmptyRunnable(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 创建地图和导航视图
		MapGLSurfaceView mapView = BaiduNaviManager.getInstance().createNMapView(this);
		View navigatorView = BNavigator.getInstance().init(this, getIntent().getExtras(), mapView);
		setContentView(navigatorView);
		BNavigator.getInstance().setListener(new BNavigatorListener(this));
		BNavigator.getInstance().startNav();

		// 语音播报
		BNTTSPlayer.initPlayer();
		BNavigatorTTSPlayer.setTTSPlayerListener(new BNavigatorTtsPlayerListener(this));

		BNRoutePlaner.getInstance().setObserver(new RoutePlanObserver(this, new BNavigatorDownloadJumpListener(this)));
	}

	@Override
	public void onResume() {
		BNavigator.getInstance().resume();
		super.onResume();
	}

	@Override
	public void onPause() {
		BNavigator.getInstance().pause();
		super.onPause();
	}

	@Override
	public void onBackPressed() {
		// super is not called, so whether the screen closes is left to the navigator's own back
		// handling.
		BNavigator.getInstance().onBackPressed();
	}

	@Override
	public void onDestroy() {
		BNavigator.destory();
		// Cleared so the route planner singleton keeps no reference to this activity after it is
		// destroyed.
		BNRoutePlaner.getInstance().setObserver(null);
		super.onDestroy();
	}
}
