/*
 * Plans and draws a route on a Baidu map from the user's last known position to the merchant
 * passed in the "merchant" intent extra, and prepares turn-by-turn navigation. The user's position
 * is read from UserSession as numeric strings. onCreate builds the two runnables first. setupMap
 * then centres the map, connects RoutePlanSearch to RouteResultListener, starts a driving search
 * and posts the navigation-engine task 200 ms later. The radio group changes the route type
 * through searchRoute, and the right title button re-runs setup and schedules a retry. Search
 * results arrive asynchronously in the listener, which holds this activity.
 */
package net.zallenor.ddp;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.RadioGroup;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.navisdk.BNaviEngineManager;
import com.baidu.navisdk.BaiduNaviManager;

import net.zallenor.ddp.entity.BusinessInfo;
import net.zallenor.ddp.util.ToastUtil;
import net.zallenor.ddp.util.UserSession;

public class MerchantRouteShow extends Activity implements View.OnClickListener{
	private View leftButton;
	private View rightButton;
	private MapView mapView;
	BaiduMap baiduMap;
	private BusinessInfo merchant;//传递过来的商家信息
	private LatLng merchantLocation;//商家的位置经纬度
	private PlanNode startNode;
	private PlanNode endNode;
	private RoutePlanSearch routeSearch;
	/**
	 * Route-type codes accepted by searchRoute; any other value matches no case and starts no
	 * search.
	 */
	private final int routeDriving=1;//驾车
	private final int routeTransit=2;//公交
	private final int routeWalking=3;//步行
	Dialog loadingDialog;
	/**
	 * Posts the delayed navigation-engine start; the right button removes any pending post from it
	 * before setup posts a fresh one.
	 */
	private Handler mainHandler = new Handler();// UI
																// 主线程
	private Handler retryHandler = new Handler(); // 导航重试的handler
	private Runnable initRunnable = null;// 导航引擎初始化的runnable
	private Runnable retryRunnable = null;// 重试的runnable
	boolean navInitialized = false;
	BNaviEngineManager.NaviEngineInitListener naviInitListener = new RouteEngineInitListener(this); 
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_merchant_route_show);
		
		merchant=(BusinessInfo) getIntent().getParcelableExtra("merchant");
		loadingDialog = ToastUtil.createLoadingDialog(this);

		// Both runnables are created before initMap because setupMap posts initRunnable;
		// routeResultListener is already set because field initializers run at construction.
		initRunnable = new NaviEngineInitTask(this);
		retryRunnable = new RouteShowRunnable(this);

		initViews();
		initMap();
	}

	private void initViews() {

		leftButton = findViewById(R.id.left1);
		leftButton.setOnClickListener(this);
		leftButton.setVisibility(View.VISIBLE);
		rightButton = findViewById(R.id.right1);
		rightButton.setOnClickListener(this);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setBackgroundResource(R.drawable.btn_navigation_bg);
		RadioGroup radioGroup = (RadioGroup) findViewById(R.id.radioGroup1);
		radioGroup.setOnCheckedChangeListener(new RouteTypeCheckListener(this));
	}
	
	private void initMap() {
		mapView = (MapView) findViewById(R.id.bmapView);
		setupMap();
	}
	/**
	 * 初始化导航引擎
	 */
	private void setupMap() {
		baiduMap=mapView.getMap();
		// The merchant must be non-null here; its coordinates become both the map centre at zoom
		// level 12 and the fixed end node, so only the start node changes between searches.
		merchantLocation = new LatLng(merchant.getLatitude(), merchant.getLongitude());
		baiduMap.setMapStatus(MapStatusUpdateFactory
				.newLatLngZoom(merchantLocation, 12));
		routeSearch = RoutePlanSearch.newInstance();
		routeSearch.setOnGetRoutePlanResultListener(routeResultListener);
		endNode=PlanNode.withLocation(merchantLocation);// 设置终点位置
		searchRoute(routeDriving);// 初始为驾车
		mainHandler.postDelayed(initRunnable, 200);//启动引擎
	}

	/**
	 * Returns the external storage root when its state equals MEDIA_MOUNTED, compared
	 * case-insensitively, and null otherwise.
	 */
	final String getSdcardPath() {
		String sdcardPath = null;
		boolean sdcardExist = Environment.getExternalStorageState().equalsIgnoreCase(
				android.os.Environment.MEDIA_MOUNTED);
		if (sdcardExist) {
			sdcardPath = Environment.getExternalStorageDirectory().toString();
		}
		return sdcardPath;
	}
	
	final void searchRoute(int type){
		// The start node is rebuilt on each search so a newer session position is used; the
		// session latitude and longitude must parse as doubles, since Double.parseDouble throws on
		// null or non-numeric text.
		startNode=PlanNode.withLocation(new LatLng(Double.parseDouble(UserSession.getInstance().getLatitude()), Double.parseDouble(UserSession.getInstance().getLongitude())));
		// Removes the previous route's overlays before the new result is drawn.
		baiduMap.clear();
		loadingDialog.show();
		switch(type){
			case routeDriving:
				routeSearch.drivingSearch((new DrivingRoutePlanOption())
						.from(startNode).to(endNode));
			break;
			case routeTransit:
				// Transit planning also needs the session city, which the driving and walking
				// options do not take.
				routeSearch.transitSearch((new TransitRoutePlanOption()).city(
						UserSession.getInstance().getCity()).from(startNode)
						.to(endNode));
			break;
			case routeWalking:
				routeSearch.walkingSearch((new WalkingRoutePlanOption())
						.from(startNode).to(endNode));
			break;
		}
	}
	
	public void startNavigation() {
		// Starts at the session coordinates and address and ends at the merchant's coordinates and
		// address.
		BaiduNaviManager.getInstance().launchNavigator(MerchantRouteShow.this,
				Double.parseDouble(UserSession.getInstance().getLatitude()),
				Double.parseDouble(UserSession.getInstance().getLongitude()),
				UserSession.getInstance().getAddress(),
				merchant.getLatitude(),
				merchant.getLongitude(), merchant.getAddress(),

				2, // 算路方式
				true, // 真实导航
				1, // 在离线策略
				new NavigatorJumpListener(MerchantRouteShow.this));// 跳转监听
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.left1:
				onBackPressed();
				break;
			case R.id.right1:
				// setupMap posts initRunnable again, so the pending copy is removed first to keep
				// only one engine start queued; setupMap also restarts the driving search.
				mainHandler.removeCallbacks(initRunnable);
				setupMap();
				ToastUtil.showToast("正在初始化导航，请稍候重试");
				// Removing before posting means repeated taps leave only one retry queued 200 ms
				// out.
				retryHandler.removeCallbacks(retryRunnable);
				retryHandler.postDelayed(retryRunnable, 200);// 单位MS
				break;
		}
	}
	
	private OnGetRoutePlanResultListener routeResultListener=new RouteResultListener(this);

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}
	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
		// Releases the RoutePlanSearch created in setupMap, after the map view's own teardown.
		routeSearch.destroy();
	}
	
	
}
