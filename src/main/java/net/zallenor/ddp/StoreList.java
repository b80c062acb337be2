/*
 * Lists stores that arrive as JSON in the launching intent, under a title bar whose back button
 * closes the screen. The list is filled in onCreate, and StoreListRefreshListener is registered on
 * the list with this activity.
 */
package net.zallenor.ddp;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import net.zallenor.ddp.adapter.MerchantAdapter2;
import net.zallenor.ddp.entity.BusinessInfo;
import net.zallenor.ddp.entity.Entities;
import net.zallenor.ddp.view.MyListView;

import org.json.JSONArray;
import org.json.JSONException;

public class StoreList extends Activity implements View.OnClickListener {
	private View backButton;
	private TextView titleView;
	MyListView listView;

	private Entities<BusinessInfo> stores;
	private MerchantAdapter2 adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_store_list);
		initTitleBar();
		initList();
		loadStores();
	}

	private void initTitleBar() {
		backButton = findViewById(R.id.left1);
		backButton.setOnClickListener(this);
		backButton.setVisibility(View.VISIBLE);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText("通用店面");

	}

	private void initList() {
		listView = (MyListView) findViewById(R.id.listView);
		stores = new Entities<BusinessInfo>();
		adapter = new MerchantAdapter2(this, stores); 
		listView.applyAdapter(adapter);
		listView.setOnRefreshListener(new StoreListRefreshListener(this));
	}

	final void loadStores() {
		// Clearing first means a repeated call replaces the list instead of adding duplicates.
		stores.clear();
		JSONArray list;
		try {
			// The stores extra must be a JSON array of arrays. Each inner array gives name at
			// index 2, address at 3, longitude at 4 and latitude at 5; a missing slot becomes an
			// empty string or 0.
			list = new JSONArray(getIntent().getStringExtra("stores"));
			for (int i = 0; i < list.length(); i++) {
				BusinessInfo moreInfo = new BusinessInfo();
				moreInfo.setName(list.optJSONArray(i).optString(2, ""));
				moreInfo.setAddress(list.optJSONArray(i).optString(3, ""));
				moreInfo.setLongitude(list.optJSONArray(i).optDouble(4, 0));
				moreInfo.setLatitude(list.optJSONArray(i).optDouble(5, 0));
				stores.addEntity(moreInfo);
			}
			adapter.notifyDataSetChanged();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left1:
			onBackPressed();
			break;
		}
	}
}
