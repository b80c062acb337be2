/*
 * Lists the user's gift orders 20 per page from /order/search.json, with the Intent flags "luck"
 * and "special" choosing both the title and an order_type filter. loadOrders(false) empties the
 * list, hides it and shows the empty layer before fetching, while loadOrders(true) keeps what is
 * shown and adds to it. pageIndex is the page sent with each request; the turn-top button and a
 * RESULT_OK return for request code 0 reset it to 1 and reload from scratch. The scroll listener
 * and response callback are given this activity.
 */
package net.zallenor.ddp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import com.app.update.HttpRequests;

import net.zallenor.ddp.adapter.GiftOrderAdapter;
import net.zallenor.ddp.entity.Entities;
import net.zallenor.ddp.entity.GiftOrderInfo;
import net.zallenor.ddp.util.UserSession;
import net.zallenor.ddp.util.ToastUtil;
import net.zallenor.ddp.view.MyListView;

public class GiftOrderList extends Activity implements View.OnClickListener {
	/**
	 * Sent as p_index and starts at 1; only the turn-top button and onActivityResult set it back
	 * to 1 here.
	 */
	int pageIndex = 1;
	int pageTotal;

	private View backButton;
	private TextView titleView;

	private View rightButton;

	MyListView listView;
	Button turnTopButton;

	GiftOrderAdapter adapter;

	Entities<GiftOrderInfo> items;

	View listParent;
	View emptyView;

	/**
	 * Checked before specialMode in both the title and the filter, so when both flags are set the
	 * luck title and filter win.
	 */
	private boolean luckMode;

	private boolean specialMode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.ui_order_list);

		luckMode = getIntent().getBooleanExtra("luck", false);
		specialMode = getIntent().getBooleanExtra("special", false);

		initViews();
		initList();

		loadOrders(false);
	}

	private void initViews() {
		listParent = findViewById(R.id.listviewparrent);

		backButton = findViewById(R.id.left1);
		backButton.setOnClickListener(this);
		backButton.setVisibility(View.VISIBLE);
		rightButton = findViewById(R.id.right1);
		rightButton.setOnClickListener(this);
		rightButton.setVisibility(View.VISIBLE);

		titleView = (TextView) findViewById(R.id.title);

		if (luckMode) {
			titleView.setText("中奖礼品");
		} else if (specialMode) {
			titleView.setText("特惠礼品");
		} else {
			titleView.setText("兑换礼品");
		}
	}

	private void initList() {
		turnTopButton = (Button) findViewById(R.id.turnTop);
		turnTopButton.setOnClickListener(this);

		emptyView = findViewById(R.id.noLayer);

		listView = (MyListView) findViewById(R.id.listView);

		items = new Entities<GiftOrderInfo>();
		adapter = new GiftOrderAdapter(this, items);

		listView.applyAdapter(adapter);
		listView.setOnRefreshListener(new GiftOrderListScrollListener(this));
	}

	/**
	 * The append flag is also passed to the response callback, so that callback knows whether this
	 * request started a fresh list.
	 */
	final void loadOrders(boolean append) {
		if (!append) {
			items.clear();
			// A fresh adapter is built over the cleared items and applied before the request, and
			// the list stays hidden behind the empty layer until something shows it again.
			adapter = new GiftOrderAdapter(this, items);
			listView.applyAdapter(adapter);
			adapter.notifyDataSetChanged();
			listParent.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		}

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userid", UserSession.getInstance().getUserId());

		// With neither flag set no order_type is sent at all.
		if (luckMode)
			params.put("order_type", "奖励领取");
		else if (specialMode)
			params.put("order_type", "特惠订单");

		params.put("p_count", 20);
		params.put("p_index", pageIndex);

		Dialog dialog = ToastUtil.createLoadingDialog(this);
		dialog.show();

		HttpRequests.requestWithParams(this,
				"GET", "/order/search.json", params,
				new GiftOrderListResponseCallback(this, dialog, append),
				new GiftOrderListRetryCallback(this, dialog));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left1:
			onBackPressed();
			break;
		case R.id.turnTop:
			pageIndex = 1;
			loadOrders(false);

			turnTopButton.setVisibility(View.GONE);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a RESULT_OK return with request code 0 reloads; any other result or code leaves the
		// list as it is.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 0:
				pageIndex = 1;
				loadOrders(false);
				break;
			}
		}
	}

}
