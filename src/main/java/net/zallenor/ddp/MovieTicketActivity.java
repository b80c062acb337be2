/*
 * Lets the user pick a city and browse its cinemas, starting from a Baidu location fix. onCreate
 * sets up the views and adapters, starts a location client and requests a fix. LocationReceiver
 * stores the coordinates, city and district in UserSession and loads that city's cinemas by name.
 * Tapping the title opens CityActivity for a result, and cinemas are then reloaded by name or by
 * area number. The area row toggles a drop-down of area names. Cinema replies go to
 * AreaListResponseListener, which is built with this activity.
 */
package net.zallenor.ddp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.app.update.DialogErrorHandler;
import com.app.update.HttpRequests;

import java.util.ArrayList;
import java.util.HashMap;

import net.zallenor.ddp.adapter.AreaAdapter;
import net.zallenor.ddp.adapter.MovieCinemaAdapter;
import net.zallenor.ddp.common.MyApplication;
import net.zallenor.ddp.entity.Entities;
import net.zallenor.ddp.entity.MovieAreaInfo;
import net.zallenor.ddp.util.Logger;
import net.zallenor.ddp.util.PopupUtils;
import net.zallenor.ddp.util.ToastUtil;
import net.zallenor.ddp.util.UserSession;

/**
 * 电影
 */
public class MovieTicketActivity extends Activity implements
		View.OnClickListener {
	/**
	 * These fields are static, so the client and its listener are shared across instances;
	 * startLocation and onDestroy release the previous pair before replacing or dropping it.
	 */
	static LocationClient locationClient;
	static LocationReceiver locationListener;
	boolean locationReady;
	private Button leftButton;
	TextView titleView;
	TextView cityView;// 地区
	private RelativeLayout areaLayout;
	ListView movieListView;// 影院列表
	private ListView areaListView;// 地区列表

	MovieCinemaAdapter cityAdapter;
	Entities<MovieAreaInfo> allCities;
	Entities<MovieAreaInfo> cityList;// 显示列表
	ArrayList<String> areaNames;
	Entities<MovieAreaInfo> areaEntities;
	HashMap<String, Entities<MovieAreaInfo>> areaCinemas;
	ArrayList<HashMap<String, Entities<MovieAreaInfo>>> areaCinemasList;
	private AreaAdapter areaAdapter;
	MovieTicketActivity activity;
	Intent intent;
	PopupWindow areaPopup;

	int areaIndex;

	/**
	 * Last city reported by location, sent to CityActivity as cityName; it stays empty until a fix
	 * with a city arrives.
	 */
	private String currentCity = "";

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.movie_ticket);
		initViews();
		initAdapters();
		initListeners();
		startLocation();
		// startLocation has already started the client, so this asks for a fix now instead of
		// waiting for the scan interval.
		locationClient.requestLocation();
		
	}

	private void initViews() {
		leftButton = (Button) findViewById(R.id.left1);
		titleView = (TextView) findViewById(R.id.title);
		cityView = (TextView) findViewById(R.id.city);
		movieListView = (ListView) findViewById(R.id.movie_ticket_list);
		areaLayout = (RelativeLayout) findViewById(R.id.layout_area);

	}
	
	private void initAdapters() {
		activity = this;
		areaCinemasList = new ArrayList<HashMap<String, Entities<MovieAreaInfo>>>();

		leftButton.setVisibility(View.VISIBLE);
		titleView.setText("请选择城市");
		movieListView.setDivider(null);

		allCities = new Entities<MovieAreaInfo>();
		cityList = new Entities<MovieAreaInfo>();
		cityAdapter = new MovieCinemaAdapter(activity,
				cityList);
		areaNames = new ArrayList<String>();	
		areaAdapter = new AreaAdapter(activity, areaNames);

		//初始化
		movieListView.setAdapter(cityAdapter);

	}

	private void initListeners() {
		titleView.setOnClickListener(this);
		leftButton.setOnClickListener(this);
		areaLayout.setOnClickListener(this);
		movieListView.setOnItemClickListener(new MovieTicketItemClickListener(
				 this));
	}
	
	private void startLocation() {
		// Releasing first keeps at most one client registered when location is restarted from
		// onActivityResult.
		releaseLocation();
		locationClient = new LocationClient(MyApplication.getInstance());
		locationListener = new LocationReceiver();
		locationClient.registerLocationListener(locationListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		// A 60000 ms interval is set, but the receiver stops the client after the first non-null
		// fix, which ends the periodic updates.
		option.setScanSpan(60000); // 定位一分钟更新一次
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setCoorType("bd09ll");
		option.setIsNeedAddress(true);
		option.setNeedDeviceDirect(true);
		locationClient.setLocOption(option);
		locationClient.start();
		
	}

	private void releaseLocation() {
		if (locationClient != null) {
			if (locationListener != null) {
				locationClient.unRegisterLocationListener(locationListener);
			}
			locationClient.stop();
		}
		// Nulling both fields lets the null checks here and in onClick treat location as off.
		locationClient = null;
		locationListener = null;
	}

	private class LocationReceiver implements BDLocationListener {

		/*
		 * (non-Javadoc)
		 * @see
		 * com.baidu.location.BDLocationListener#onReceiveLocation(com.baidu
		 * .location.BDLocation)
		 */
		@Override
		public void onReceiveLocation(BDLocation l) {
			// A null result leaves the title prompting for a city and does not stop the client.
			if (l == null) {
				locationReady = false;
				titleView.setText("请选择城市");
			} else {

				String city = l.getCity();
				String district = l.getDistrict();
				

				Logger.debug("mLatitude = %s,mLongitude=%s", l
						.getLatitude()
						+ "", l.getLongitude() + "");
				// Coordinates are stored as decimal strings; MerchantRouteShow parses them back
				// with Double.parseDouble.
				UserSession.getInstance().setLatitude(new StringBuilder(
						String.valueOf(l.getLatitude())).toString());
				UserSession.getInstance().setLongitude(new StringBuilder(
						String.valueOf(l.getLongitude())).toString());
				if (city != null) {
					UserSession.getInstance().setCity(city);
					currentCity = city;
					titleView.setText(city);
					// Only a fix that includes a city triggers a cinema load, by name; a fix
					// without a city still stores the coordinates and stops the client.
					loadCinemas(ToastUtil.encode(city), "location");	
				}
				if (district != null) {
					UserSession.getInstance().setDistrict(district);
				}
				locationClient.stop();
				locationReady = true;
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title:
			intent = new Intent(this, CityActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);  
			intent.putExtra("cityName", currentCity);
			startActivityForResult(intent, 1);
			// The condition is false when the client is null and otherwise equals isStarted(), so
			// stop is called only on a running client.
			if(locationClient == null ? false : true & locationClient.isStarted()){
				locationClient.stop();
			}
			break;
		case R.id.left1:
			finish();
			break;
		case R.id.layout_area:// 选择区县
			// The area row works as a toggle: a showing popup is dismissed; otherwise a new popup,
			// list and AreaAdapter are built and shown below the row.
			if (areaPopup != null && areaPopup.isShowing()) {
				areaPopup.dismiss();
			}else{
				if (areaNames != null) {
					areaPopup = PopupUtils.createPopupWindow(activity,
							R.layout.pop_area_list, LayoutParams.FILL_PARENT,
							LayoutParams.FILL_PARENT);
					areaListView = (ListView) areaPopup.getContentView()
							.findViewById(R.id.movie_ticket_list_area);
					areaListView.setDivider(null);
					areaAdapter = new AreaAdapter(activity, areaNames);
					areaListView.setAdapter(areaAdapter);
					areaListView
					.setOnItemClickListener(new AreaItemClickListener(
							 this));
					areaPopup.showAsDropDown(areaLayout);
				}
			}
			break;
			
		}
	}

	/**
	 * Clears the cinema and area data and refreshes both adapters before requesting, so stale rows
	 * disappear at once. A type of "location" sends the value as areaName, and any other type
	 * sends it as areaNo. The dialog and request are skipped once the activity is finishing.
	 */
	private void loadCinemas(String cityNo,String type) {
		allCities.clear();
		cityList.clear();
		if (areaNames != null) {
			areaNames.clear();
			areaAdapter.notifyDataSetChanged();
		}
		cityAdapter.notifyDataSetChanged();
		
		HashMap<String, Object> map = new HashMap<String, Object>();
		if(type.equals("location")){
			map.put("areaName", cityNo);
		}else{
			map.put("areaNo", cityNo);
		}
		final Dialog ad = ToastUtil.createLoadingDialog(this);
		if(!isFinishing()){
			ad.show();

			HttpRequests.requestWithParams(MovieTicketActivity.this,
					"GET", "/virtual/ticket_cinemas.json", map, new AreaListResponseListener(
							MovieTicketActivity.this, ad), new DialogErrorHandler(
									ad));
			
		}
	}

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onActivityResult(int, int,
	 * android.content.Intent)
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			// requestCode 1 comes from the title tap; a canceled pick changes nothing.
			if (resultCode == RESULT_OK) {
				cityView.setText("全部地区");				
				// A city of "未知" restarts location. Otherwise a cityNo of "no" sends the city name
				// as areaName, and any other cityNo is sent as areaNo.
				if (data.getExtras().getString("city").equals("未知")) {
					titleView.setText("请选择城市");
					startLocation();
				}else{
					if (data.getExtras().getString("cityNo").equals("no")) {
						loadCinemas(ToastUtil.encode(data.getExtras()
								.getString("city")),"location");
					}else{
						loadCinemas(ToastUtil.encode(data.getExtras()
								.getString("cityNo")),"selected");
					}
					titleView.setText(data.getExtras().getString("city"));					
				}								
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// The static client is stopped and cleared before the activity is torn down.
		releaseLocation();
		super.onDestroy();
	}
}
