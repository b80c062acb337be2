/*
 * Shows paged records for one product, whose number arrives in the Intent extra "pro_number", 20
 * per page from /product/records.json. loadRecords(false) empties the list and tells the adapter
 * before fetching; loadRecords(true) adds to what is shown. The turn-top button resets pageIndex
 * to 1, reloads and hides itself, and the load-more listener and both handlers receive this
 * activity.
 */
package net.zallenor.ddp;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import com.app.update.HttpRequests;

import net.zallenor.ddp.adapter.GiftRecordAdapter;
import net.zallenor.ddp.entity.Entities;
import net.zallenor.ddp.entity.Jilu;
import net.zallenor.ddp.util.ToastUtil;
import net.zallenor.ddp.view.MyListView;

public class GiftsJilu extends Activity implements View.OnClickListener {
	private View backButton;
	private TextView titleView;

	MyListView listView;
	Button turnTopButton;

	/**
	 * Sent as p_index; starts at 1 and the turn-top button sets it back to 1.
	 */
	int pageIndex = 1;
	int pageTotal;

	Entities<Jilu> items;

	GiftRecordAdapter adapter;

	private String proNumber;
	private String note;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.ui_gift_jilu);
		initTitleBar();
		initList();

		loadRecords(false);
	}

	private void initList() {
		turnTopButton = (Button) findViewById(R.id.turnTop);
		turnTopButton.setOnClickListener(this);

		listView = (MyListView) findViewById(R.id.listView);

		// Read inside initList, so initList must run before loadRecords; without the extra it is
		// null and p_number is sent as null.
		proNumber = getIntent().getStringExtra("pro_number");
		items = new Entities<Jilu>();
		adapter = new GiftRecordAdapter(this, items);
		listView.applyAdapter(adapter);
		listView.setOnRefreshListener(new GiftsJiluLoadMoreListener(this));
	}

	private void initTitleBar() {
		backButton = findViewById(R.id.left1);
		backButton.setOnClickListener(this);
		backButton.setVisibility(View.VISIBLE);

		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(R.string.title_giftsjilu);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left1:
			onBackPressed();
			break;
		case R.id.turnTop:
			pageIndex = 1;
			loadRecords(false);

			turnTopButton.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * Clearing notifies the same adapter object made in initList, since this screen never replaces
	 * it.
	 */
	final void loadRecords(boolean append) {
		if (!append) {
			items.clear();
			adapter.notifyDataSetChanged();
		}

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("p_number", proNumber);
		params.put("p_count", 20);
		params.put("p_index", pageIndex);

		Dialog dialog = ToastUtil.createLoadingDialog(this);
		dialog.show();

		HttpRequests.requestWithParams(this,
				"GET", "/product/records.json", params, new GiftsJiluResponseHandler(this,
						dialog), new GiftsJiluErrorHandler(this, dialog));
	}
}
