/*
 * Lets the user pick a shop's location by panning a Baidu map, where the map center is the chosen
 * point. onCreate centers the map on the shop's saved coordinates when both are set, and otherwise
 * on the session location. The search button geocodes the typed text within the session city and
 * recenters the map on the hit. The confirm button stores the map center in shopLocation and
 * reverse-geocodes it. The reverse result fills province, city, district, coordinates and address
 * into the ApplyShopInfo received by intent, which is returned with RESULT_OK. Both geocoder
 * callbacks share one loading dialog, which found() dismisses.
 */
package net.zallenor.ddp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

import net.zallenor.ddp.entity.ApplyShopInfo;
import net.zallenor.ddp.util.ToastUtil;
import net.zallenor.ddp.util.UserSession;

/**
 * 地图标注：地图中心即店铺位置，可搜索地址，确定后返回省市区、经纬度和地址
 */
public class MapLatlng extends Activity implements View.OnClickListener, OnGetGeoCoderResultListener {
	private View leftButton;
	private TextView titleView;
	private EditText searchInput;
	private MapView mapView;
	private BaiduMap baiduMap;
	private GeoCoder geoCoder;
	private ApplyShopInfo shopInfo;
	/**
	 * Set only by the confirm button, just before reverse geocoding, and read in
	 * onGetReverseGeoCodeResult, so the saved coordinates are the point that was looked up rather
	 * than wherever the map is when the reply arrives.
	 */
	private LatLng shopLocation;// 选定的店铺位置
	private Dialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.maplatlng);
		// The caller must pass a shopInfo extra; it is dereferenced below and later updated and
		// sent back.
		shopInfo = (ApplyShopInfo) getIntent().getParcelableExtra("shopInfo");

		leftButton = findViewById(R.id.left1);
		leftButton.setOnClickListener(this);
		leftButton.setVisibility(View.VISIBLE);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText("地图标注");
		searchInput = (EditText) findViewById(R.id.search_edittext);
		findViewById(R.id.search_button).setOnClickListener(this);
		findViewById(R.id.backpoint).setOnClickListener(this);
		findViewById(R.id.surebutton).setOnClickListener(this);

		loadingDialog = ToastUtil.createLoadingDialog(this);
		// One GeoCoder serves both forward and reverse lookups; this activity is its listener and
		// it is destroyed in onDestroy.
		geoCoder = GeoCoder.newInstance();
		geoCoder.setOnGetGeoCodeResultListener(this);
		mapView = (MapView) findViewById(R.id.bmapView);
		baiduMap = mapView.getMap();
		// 已标注过的显示原位置，否则显示当前位置
		if (!TextUtils.isEmpty(shopInfo.getLatitude()) && !TextUtils.isEmpty(shopInfo.getLongitude())) {
			// Latitude and longitude are stored as strings; a non-numeric value makes parseDouble
			// throw.
			moveTo(new LatLng(Double.parseDouble(shopInfo.getLatitude()), Double.parseDouble(shopInfo.getLongitude())));
		} else {
			moveToMyLocation();
		}
	}

	private void moveToMyLocation() {
		// Uses the session's coordinates, also used by the backpoint button; they are parsed from
		// strings like the shop's.
		moveTo(new LatLng(Double.parseDouble(UserSession.getInstance().getLatitude()),
				Double.parseDouble(UserSession.getInstance().getLongitude())));
	}

	private void moveTo(LatLng latLng) {
		// Zoom 16 is applied on every move, so search hits and returns to the current location
		// also reset the zoom.
		baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(latLng, 16));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left1:
			onBackPressed();
			break;
		case R.id.backpoint:// 回到当前位置
			moveToMyLocation();
			break;
		case R.id.search_button:
			String address = searchInput.getText().toString().trim();
			// The trimmed text must be non-empty; otherwise only a toast is shown, and no dialog
			// or request starts.
			if (address.equals("")) {
				ToastUtil.showToast("请输入要搜索的地址");
				return;
			}
			loadingDialog.show();
			// The search is limited to the session city; the answer arrives in onGetGeoCodeResult.
			geoCoder.geocode(new GeoCodeOption().city(UserSession.getInstance().getCity()).address(address));
			break;
		case R.id.surebutton:// 取地图中心点的地址
			// The target of the current map status is the visible center, i.e. the point the user
			// has moved under the middle of the map.
			shopLocation = baiduMap.getMapStatus().target;
			loadingDialog.show();
			geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(shopLocation));
			break;
		}
	}

	/** 关闭等待框，没有结果时提示 */
	private boolean found(SearchResult result) {
		// Dismissed first, so the dialog closes whether or not the lookup succeeded.
		if (loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		// A null result or any error code counts as not found, and the caller then skips its work.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			ToastUtil.showToast("抱歉，未找到结果");
			return false;
		}
		return true;
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		if (found(result)) {
			// Only recenters the map; shopInfo is not touched until confirm.
			moveTo(result.getLocation());
		}
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		if (!found(result)) {
			return;
		}
		shopInfo.setS_province(result.getAddressDetail().province);
		shopInfo.setS_city(result.getAddressDetail().city);
		shopInfo.setS_district(result.getAddressDetail().district);
		// Coordinates come from shopLocation, not from the result, and become decimal strings
		// through concatenation.
		shopInfo.setLatitude(shopLocation.latitude + "");
		shopInfo.setLongitude(shopLocation.longitude + "");
		shopInfo.setS_address(result.getAddress());
		// Reusing the launching intent sends the updated shopInfo back under the same key the
		// caller supplied.
		Intent intent = getIntent();
		intent.putExtra("shopInfo", shopInfo);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The MapView is forwarded each lifecycle step so it can pause and resume its rendering
		// with the activity.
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
		// Releases the geocoder created in onCreate.
		geoCoder.destroy();
	}
}
