/*
 * Shows one merchant's name, address and position on a Baidu map, with a route button. The
 * merchant arrives as a parcelable extra. onCreate centers the map on its coordinates at zoom 16.
 * The route button forwards the same object to MerchantRouteShow. The MapView is driven through
 * resume, pause and destroy alongside the activity.
 */
package net.zallenor.ddp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;

import net.zallenor.ddp.entity.BusinessInfo;

/**
 * 商家地址：在百度地图上显示商家位置，可查看路线
 */
public class MerchantAddressShow extends Activity implements View.OnClickListener {
	private View leftButton;
	private Button routeButton;
	private TextView titleView;
	private MapView mapView;
	private BusinessInfo merchant;// 传递过来的商家信息

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_merchant_address_show);
		// Required: its name, address, latitude and longitude are read right below.
		merchant = (BusinessInfo) getIntent().getParcelableExtra("merchant");

		leftButton = findViewById(R.id.left1);
		leftButton.setOnClickListener(this);
		leftButton.setVisibility(View.VISIBLE);
		routeButton = (Button) findViewById(R.id.right1);
		routeButton.setText("路线");
		routeButton.setTextColor(Color.WHITE);
		routeButton.setBackgroundResource(R.drawable.btn_button_bg);
		routeButton.setOnClickListener(this);
		routeButton.setVisibility(View.VISIBLE);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText("商家地址");
		((TextView) findViewById(R.id.name)).setText(merchant.getName());
		((TextView) findViewById(R.id.address)).setText(merchant.getAddress());

		// 地图中心移到商家位置
		mapView = (MapView) findViewById(R.id.bmapView);
		// getLatitude and getLongitude feed LatLng directly, so no string parsing is needed here.
		mapView.getMap().setMapStatus(MapStatusUpdateFactory
				.newLatLngZoom(new LatLng(merchant.getLatitude(), merchant.getLongitude()), 16));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left1:
			onBackPressed();
			break;
		case R.id.right1:// 查看到商家的路线
			Intent intent = new Intent(this, MerchantRouteShow.class);
			intent.putExtra("merchant", merchant);
			// CLEAR_TOP brings an existing route screen in the task forward and clears screens
			// above it, instead of stacking another.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// These forwards keep the MapView in step with the activity lifecycle.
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
	}
}
