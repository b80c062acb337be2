/*
 * Lists charity wishes fetched from "/gongyi/list.json" and opens one in WishDetails when tapped.
 * The adapter is built once over wishEntities, the same list that taps index into. Loading runs in
 * onCreate and again when the details screen returns RESULT_OK for request code 1.
 */
package net.zallenor.ddp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.update.DialogErrorHandler;
import com.app.update.HttpRequests;

import java.util.HashMap;

import net.zallenor.ddp.adapter.WishAdapter;
import net.zallenor.ddp.entity.Entities;
import net.zallenor.ddp.entity.WishInfo;
import net.zallenor.ddp.util.ToastUtil;

public class WishList extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	// title bar
	private TextView titleView;
	private View backButton;
	// list view
	private ListView listView;
	// data
	Entities<WishInfo> wishEntities;
	// adapter
	WishAdapter wishAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_wish_list);
		initTitleBar();
		initList();
		loadWishes();
	}

	private void initTitleBar() {
		// button back
		backButton = findViewById(R.id.left1);
		backButton.setOnClickListener(this);
		backButton.setVisibility(View.VISIBLE);
		// title
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(R.string.title_wish);
	}

	private void initList() {
		listView = (ListView) findViewById(R.id.listView);
		wishEntities = new Entities<WishInfo>();
		wishAdapter = new WishAdapter(this, wishEntities);
		listView.setAdapter(wishAdapter);
		listView.setOnItemClickListener(this);
	}

	protected void loadWishes() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		// Asks the server to format dates as year-month-day; the loading dialog goes to both the
		// response and error handlers.
		params.put("date_format", "yyyy-MM-dd");
		Dialog progressDialog = ToastUtil.createLoadingDialog(WishList.this);
		progressDialog.show();
		HttpRequests.requestWithParams(this, "GET", "/gongyi/list.json",
				params, new WishListResponse(this, progressDialog),
				new DialogErrorHandler(progressDialog));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left1:
			onBackPressed();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// start Details activity
		Intent intent = new Intent(this, WishDetails.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Position indexes wishEntities directly, so adapter rows and the entity list must stay in
		// the same order.
		intent.putExtra("wishinfo", wishEntities.get(position));
		// Request code 1 is the one onActivityResult checks before reloading.
		startActivityForResult(intent, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Leaving details without resultPending set gives no RESULT_OK, so no reload happens.
		if (resultCode == RESULT_OK) {
			if (requestCode == 1) {
				// refresh the list when the details screen reports a change
				loadWishes();
			}
		}
	}

}
