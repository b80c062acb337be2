/*
 * Shows the life tab. It has a city label, eight merchant categories, wish and ranking entries,
 * and a nearby-merchants list. Each onCreateView builds a fresh location client and asks it for a
 * fix. The client and its listener are held in static fields. When a fix arrives, the listener
 * writes the coordinates and place names into the user session, updates the label, stops the
 * client and sets locationReady. locationReady gates the category and nearby entries. The
 * nearby-shops request is sent only when the view is first built, using whatever coordinates the
 * session holds at that moment. The pause, resume and destroy callbacks stop, restart and release
 * the client.
 */
package net.zallenor.ddp;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.util.ArrayList;
import java.util.HashMap;

import com.app.update.HttpRequests;
import net.zallenor.ddp.adapter.MerchantAdapter;
import net.zallenor.ddp.common.MyApplication;
import net.zallenor.ddp.entity.BusinessInfo;
import net.zallenor.ddp.entity.Entities;
import net.zallenor.ddp.util.Logger;
import net.zallenor.ddp.util.ToastUtil;
import net.zallenor.ddp.util.UserSession;

/**
 * 生活页面的实现类
 */
public class Life extends Fragment implements View.OnClickListener {
	private View rootView;
	private View leftButton, rightButton;
	private TextView cityText;
	private ViewGroup unusedLayer;
	private View unusedView;
	/**
	 * Bound to businesses, which begins empty and is filled by the shop-list response.
	 */
	MerchantAdapter merchantAdapter;
	/**
	 * Set to true when the session already holds a city or a fix arrives. Set to false while
	 * waiting or after a failed fix. Category and nearby clicks do nothing while it is false.
	 */
	boolean locationReady;

	/**
	 * These are static, so every Life instance shares them. Each call to startLocation replaces
	 * both.
	 */
	static LocationClient locationClient;
	static LocationReceiver locationListener;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		if (rootView == null) {
			rootView = inflater.inflate(R.layout.life, null);
			initViews();
			initMerchantListeners();
		} else if (rootView.getParent() != null) {
			((ViewGroup) rootView.getParent()).removeView(rootView);
		}
		// Runs on every onCreateView, including when the cached view is reused, so each call
		// builds a new client and requests a fix straight away.
		startLocation();
		locationClient.requestLocation();

		// An empty saved city means no earlier fix, so the label shows the locating text and
		// clicks stay gated. Otherwise the saved city is shown and the gate opens immediately.
		if (UserSession.getInstance().getCity().equals("")) {
			cityText.setText("定位中");
			locationReady = false;
		} else {
			cityText.setText(UserSession.getInstance().getCity());
			locationReady = true;
		}

		return rootView;
	}

	private void initViews() {
		leftButton = rootView.findViewById(R.id.left1);
		leftButton.setOnClickListener(this);
		rightButton = rootView.findViewById(R.id.right1);
		rightButton.setOnClickListener(this);
		cityText = (TextView) rootView.findViewById(R.id.city);
		cityText.setOnClickListener(this);
	}

	/**
	 * 初始化按钮监听
	 */
	private void initMerchantListeners() {

		rootView.findViewById(R.id.merchanttitle_Layer).setOnClickListener(this);

		// 监听分类图标
		rootView.findViewById(R.id.merchant1).setOnClickListener(this);
		rootView.findViewById(R.id.merchant2).setOnClickListener(this);
		rootView.findViewById(R.id.merchant3).setOnClickListener(this);
		rootView.findViewById(R.id.merchant4).setOnClickListener(this);
		rootView.findViewById(R.id.merchant5).setOnClickListener(this);
		rootView.findViewById(R.id.merchant6).setOnClickListener(this);
		rootView.findViewById(R.id.merchant7).setOnClickListener(this);
		rootView.findViewById(R.id.merchant8).setOnClickListener(this);
		// 监听兑愿望
		rootView.findViewById(R.id.dui_wish_layer).setOnClickListener(this);

		// 监听兑榜单
		rootView.findViewById(R.id.dui_rank_layer).setOnClickListener(this);

		//监听附近商家
		rootView.findViewById(R.id.findmerchanttitle_Layer).setOnClickListener(this);
		
		// 监听附近商家列表的listview
		listView = (ListView) rootView.findViewById(R.id.listView);
		// The list and adapter are created empty before the request, so the adapter is in place
		// when the response handler fills the list.
		businesses = new Entities<BusinessInfo>();
		merchantAdapter = new MerchantAdapter(getActivity(), businesses);
		listView.setAdapter(merchantAdapter);
		// Called only on the first onCreateView, so a reused view does not reload the list.
		loadNearbyShops();
	}
	
	//动态设置listView的高度
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		 
        // 获取listview的adapter
        ListAdapter listAdapter = listView.getAdapter();
        // Without an adapter there is nothing to measure, so the height is left unchanged.
        if (listAdapter == null) {
            return;
        }
 
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            //计算子项View 的宽高
        	View listItem = listAdapter.getView(i, null, listView);
        	// Both measure specs are UNSPECIFIED, so each row reports its natural height with no
        	// width or height limit.
        	listItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));//计算子项View 的宽高
        	totalHeight += listItem.getMeasuredHeight(); //统计所有子项的总高度
        	Logger.debug("HEIGHT"+i, totalHeight+"");
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // The total is the row heights plus one divider between each pair of rows. For example,
        // three rows of 100 px with 2 px dividers give 300 + 2 * 2 = 304. With no rows the divider
        // term is negative: a 1 px divider gives -1, which LayoutParams reads as MATCH_PARENT.
        params.height = totalHeight+ (listView.getDividerHeight() * (listAdapter.getCount()-1));//listView.getDividerHeight()获取子项间分隔符占用的高度
        //params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
        listView.requestLayout();
	}

	/**
	 * Requests the first page of 20 shops sorted by ascending distance. The coordinates are read
	 * from the session when this runs, so they are the last stored fix, not one from this view.
	 * The loading dialog is shown and handed to both the success handler and the error handler.
	 */
	private void loadNearbyShops() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("longtude", UserSession.getInstance().getLongitude());
		params.put("latitude", UserSession.getInstance().getLatitude());

		params.put("sort", "dis_asc");
		params.put("p_count", 20);
		params.put("p_index", 1);
		params.put("nearby", 0);
		Dialog progressDialog = ToastUtil.createLoadingDialog(getActivity());
		progressDialog.show();
		HttpRequests.requestWithParams(getActivity(), "GET",
				"/shop/searchnearby.json", params, new ShopListResponseHandler(
						this, progressDialog), new LifeRequest(this,
						progressDialog));

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// Re-requests a fix, starting the client first if a fix or onPause stopped it. Nothing
		// happens once onDestroy has nulled the client. The city label click below behaves the
		// same way.
		case R.id.left1:
			if (locationClient != null) {
				if (locationClient.isStarted()) {
					locationClient.requestLocation();
				} else {
					locationClient.start();
					locationClient.requestLocation();

				}

				cityText.setText("定位中");
			}
			break;
		case R.id.right1:
			if (Main.class.isInstance(getActivity())) {
				((Main) getActivity()).switchTab("search");
			}
			break;
		case R.id.city:
			if (locationClient != null) {
				if (locationClient.isStarted()) {
					locationClient.requestLocation();
				} else {
					locationClient.start();
					locationClient.requestLocation();
				}
				cityText.setText("定位中");
			}
			break;

		// 监听附近商家列表按钮
		case R.id.merchanttitle_Layer:
			Intent nearbyintent = new Intent(getActivity(),
					FoundBusiness.class);
			nearbyintent.addFlags(nearbyintent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(nearbyintent);
			break;

		// 监听分类列表按钮
		case R.id.merchant1:
			// Each category entry passes its title string resource id and an index from 1 to 8 to
			// the merchant list. The entries open only after a location is known.
			if (locationReady) {
				Intent intent = new Intent(getActivity(), MerchantList.class);
				intent.putExtra("title", R.string.merchant1);
				intent.putExtra("index", 1);
				intent.addFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
			break;
		case R.id.merchant2:
			if (locationReady) {
				Intent intent = new Intent(getActivity(), MerchantList.class);
				intent.putExtra("title", R.string.merchant2);
				intent.putExtra("index", 2);
				intent.addFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
			break;
		case R.id.merchant3:
			if (locationReady) {
				Intent intent = new Intent(getActivity(), MerchantList.class);
				intent.putExtra("title", R.string.merchant3);
				intent.putExtra("index", 3);
				intent.addFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
			break;
		case R.id.merchant4:
			if (locationReady) {
				Intent intent = new Intent(getActivity(), MerchantList.class);
				intent.putExtra("title", R.string.merchant4);
				intent.putExtra("index", 4);
				intent.addFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
			break;
		case R.id.merchant5:
			if (locationReady) {
				Intent intent = new Intent(getActivity(), MerchantList.class);
				intent.putExtra("title", R.string.merchant5);
				intent.putExtra("index", 5);
				intent.addFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
			break;
		case R.id.merchant6:
			if (locationReady) {
				Intent intent = new Intent(getActivity(), MerchantList.class);
				intent.putExtra("title", R.string.merchant6);
				intent.putExtra("index", 6);
				intent.addFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
			break;
		case R.id.merchant7:
			if (locationReady) {
				Intent intent = new Intent(getActivity(), MerchantList.class);
				intent.putExtra("title", R.string.merchant7);
				intent.putExtra("index", 7);
				intent.addFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
			break;
		case R.id.merchant8:
			if (locationReady) {
				Intent intent = new Intent(getActivity(), MerchantList.class);
				intent.putExtra("title", R.string.merchant8);
				intent.putExtra("index", 8);
				intent.addFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
			break;
		case R.id.dui_wish_layer: // 兑愿望
			Intent wishlistintent = new Intent(getActivity(), WishList.class);
			wishlistintent.addFlags(wishlistintent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(wishlistintent);
			break;

		case R.id.dui_rank_layer: // 兑榜单
			Intent rankingintent = new Intent(getActivity(), Ranking.class);
			rankingintent.addFlags(rankingintent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(rankingintent);
			break;
 
		//附近商家
		case R.id.findmerchanttitle_Layer:
			// The nearby entry uses index 0 and the merchant0 title, and opens a separate nearby
			// list screen.
			if (locationReady) {
				Intent intent = new Intent(getActivity(), MerchantListNearby.class);
				intent.putExtra("title", R.string.merchant0);
				intent.putExtra("index", 0);
				intent.addFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
			break;
			
			
		}
	}

	/*
	 * 打开登录界面
	 */
	private void openLogin() {
		// Login is started for a result with request code 5.
		Intent intent = new Intent(getActivity(), Login.class);
		intent.addFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivityForResult(intent, 5);
	}

	/**
	 * The client uses the application context rather than the activity. It is set for high
	 * accuracy with GPS, the bd09ll coordinate type, address lookup and device direction. Address
	 * lookup is what fills the province, city and district names read by the receiver. The scan
	 * span is 60 * 1000 = 60000 ms, but the receiver stops the client after the first fix.
	 */
	private void startLocation() {
		locationClient = new LocationClient(MyApplication.getInstance());
		locationListener = new LocationReceiver();
		locationClient.registerLocationListener(locationListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setScanSpan(60 * 1000);
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setCoorType("bd09ll");
		option.setIsNeedAddress(true);
		option.setNeedDeviceDirect(true);
		locationClient.setLocOption(option);
		locationClient.start();

	}

	@Override
	public void onPause() {
		// Stops updates while the tab is not visible. onResume starts the client again.
		if (locationClient != null) {
			locationClient.stop();
		}
		super.onPause();

	}

	@Override
	public void onResume() {
		// Starts the client if it is stopped, then asks for a fresh fix on every resume.
		if (locationClient != null) {
			if (locationClient.isStarted()) {
				locationClient.requestLocation();
			} else {
				locationClient.start();
				locationClient.requestLocation();
			}
		}
		super.onResume();
	}

	@Override
	public void onDestroy() {
		// Stops, unregisters and clears the shared client. The null checks in onClick, onPause and
		// onResume rely on this.
		if (locationClient != null) {
			locationClient.stop();
			locationClient.unRegisterLocationListener(locationListener);
			locationClient = null;
		}
		super.onDestroy();
	}

	/**
	 * An inner class, so it writes this fragment's label and locationReady directly.
	 */
	private class LocationReceiver implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// A null fix shows the failure text and keeps the gated entries closed.
			if (location == null) {
				locationReady = false;
				cityText.setText("定位失败");
			} else {
				String provinceName = location.getProvince();
				String cityName = location.getCity();
				String districtName = location.getDistrict();
				Logger.info("mLatitude = %s,mLongitude=%s",
						""+location.getLatitude(), ""+location.getLongitude());
				// The coordinates are stored in the session as strings, built by concatenating
				// with an empty string.
				UserSession.getInstance().setLatitude("" + location.getLatitude());
				UserSession.getInstance().setLongitude("" + location.getLongitude());
				// Each place name is stored only when present, so a missing name keeps the value
				// from an earlier fix.
				if (provinceName != null) {
					UserSession.getInstance().setProvince(provinceName);
				}
				if (cityName != null) {
					UserSession.getInstance().setCity(cityName);
					cityText.setText(cityName);
				}
				if (districtName != null) {
					UserSession.getInstance().setDistrict(districtName);
				}

				// Stopping after a fix ends periodic updates. Another fix needs a click on the
				// left button or city label, or a resume.
				locationClient.stop();
				// Set to true even when no city name came back, so the gate opens whenever any fix
				// arrives.
				locationReady = true;
			}

		}

	}
	
	ArrayList<ArrayList<HashMap<String, Object>>> unusedList = null;
	/**
	 * Assigned in initMerchantListeners and passed to the adapter there.
	 */
	Entities<BusinessInfo> businesses;
	ListView listView; //附近商家列表
}
