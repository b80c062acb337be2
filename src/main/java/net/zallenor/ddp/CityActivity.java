/*
 * Lets the user pick a city from a server-loaded list, with an A-to-Z side bar that jumps the list
 * to the first matching city. onCreate finds the views, sets the title and the current-city label
 * from the "cityName" extra, starts the city request, then binds the listeners. CityListCallback
 * receives this activity and the loading dialog. CityCloseListener, CityConfirmListener and
 * CityItemClickListener handle the back button, the current-city label and list taps.
 */
package net.zallenor.ddp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.HashMap;

import net.zallenor.ddp.adapter.CityAdapter;
import net.zallenor.ddp.entity.CityInfo;
import net.zallenor.ddp.entity.Entities;
import net.zallenor.ddp.util.ToastUtil;
import net.zallenor.ddp.view.MySideBar;

import com.app.update.DialogErrorHandler;
import com.app.update.HttpRequests;

public class CityActivity extends Activity implements MySideBar.LetterChangeListener {
	private CityActivity activity;
	private Button backButton;
	TextView locateCityView;
	private ListView listView;
	private MySideBar sideBar;
	CityAdapter cityAdapter;
	private TextView titleView;
	Entities<CityInfo> cities;
	String letterKey = "letter";
	/**
	 * Static, and reassigned on each onCreate to the 26 capital letters.
	 */
	public static String[] letters;
	private String cityName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.city);
		initTitleBar();
		initViews();
		bindListeners();
	}

	private void initTitleBar() {
		titleView = (TextView) findViewById(R.id.title);
		// These views are looked up here because initViews and bindListeners use them, so this
		// method must run first.
		listView = (ListView) findViewById(R.id.city_listview);
		sideBar = (MySideBar) findViewById(R.id.myView);
		backButton = (Button) findViewById(R.id.left1);
		locateCityView = (TextView) findViewById(R.id.locate_city_name);
	}

	private void initViews() {
		activity = this;
		titleView.setText(R.string.city);
		backButton.setVisibility(View.VISIBLE);
		cities = new Entities<CityInfo>();
		listView.setDivider(null);
		cityName = getIntent().getStringExtra("cityName");
		// An empty extra shows a placeholder label instead of a blank city name.
		if (cityName.equals("")) {
			locateCityView.setText("未知");
		} else {
			locateCityView.setText(cityName);
		}
		letters = new String[] { "A", "B", "C", "D", "E", "F", "G", "H", "I",
				"J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U",
				"V", "W", "X", "Y", "Z" };
		cityAdapter = new CityAdapter(activity, cities);
		listView.setAdapter(cityAdapter);
		loadCities();
	}

	private void loadCities() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		final Dialog dialog = ToastUtil.createLoadingDialog(this);
		dialog.show();
		// Sent with an empty parameter map.
		HttpRequests.requestWithParams(this, "GET",
				"/virtual/ticket_citys.json", params, new CityListCallback(this,
						dialog), new DialogErrorHandler(dialog));
	}

	private void bindListeners() {
		sideBar.setOnLetterChangeListener(activity);
		backButton.setOnClickListener(new CityCloseListener(this));
		locateCityView.setOnClickListener(new CityConfirmListener(this));
		listView.setOnItemClickListener(new CityItemClickListener(this));
	}

	@SuppressLint("NewApi")
	@Override
	public void onLetterSelected(String letter) {
		// A result of -1 leaves the list where it is.
		if (findCityPosition(letter) >= 0) {
			int index = findCityPosition(letter);
			listView.setSelection(index);
		}

	}

	/**
	 * Scans the list in order and returns the index of the first non-null city whose area name
	 * starts with the letter, or -1 if none does. The match is case-sensitive. For example, area
	 * names "Aa", "Ba", "Bb" with letter "B" give 1.
	 */
	public int findCityPosition(String letter) {
		for (int i = 0; i < cities.size(); i++) {
			if (cities.get(i) != null) {
				String item = cities.get(i).getAreaName();
				if (item.startsWith(letter)) {
					return i;
				}
			}
		}
		return -1;
	}
}
