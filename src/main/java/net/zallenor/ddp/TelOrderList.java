/*
 * Shows the user's phone recharge orders, fetched in pages of 20. loadOrders either restarts the
 * list or appends to it. The append flag and the loading dialog go to TelOrderListResponseHandler,
 * and TelOrderPageRollback handles errors. TelOrderScrollListener is registered as the list's
 * refresh listener with this activity.
 */
package net.zallenor.ddp;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import com.app.update.HttpRequests;
import net.zallenor.ddp.adapter.VirtualOrderAdapter;
import net.zallenor.ddp.entity.CallsOrderInfo;
import net.zallenor.ddp.util.ToastUtil;
import net.zallenor.ddp.util.UserSession;
import net.zallenor.ddp.view.MyListView;

public class TelOrderList extends Activity implements View.OnClickListener {
	private View backButton;
	private View rightButton;
	private TextView titleView;
	Button turnTopButton;
	MyListView listView;
	ArrayList<CallsOrderInfo> orders;
	VirtualOrderAdapter adapter;
	int pageCount;
	private TelOrderList activity;
	View emptyLayout;
	/**
	 * Page number sent as p_index, counted from 1; onClick resets it to 1.
	 */
	int pageIndex = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_order_list);
		initTitleBar();
		initList();
	}

	private void initTitleBar() {
		backButton = findViewById(R.id.left1);
		backButton.setOnClickListener(this);
		backButton.setVisibility(View.VISIBLE);
		rightButton = findViewById(R.id.right1);
		rightButton.setOnClickListener(this);
		rightButton.setVisibility(View.VISIBLE);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(R.string.title_tel_order);
	}

	private void initList() {
		turnTopButton = (Button) findViewById(R.id.turnTop);
		turnTopButton.setOnClickListener(this);
		activity = this;
		emptyLayout = findViewById(R.id.noLayer);
		listView = (MyListView) findViewById(R.id.listView);
		orders = new ArrayList<CallsOrderInfo>();
		adapter = new VirtualOrderAdapter(activity, "recharge", orders);
		listView.applyAdapter(adapter);
		// The first load runs before the refresh listener is attached.
		loadOrders(false);
		listView.setOnRefreshListener(new TelOrderScrollListener(this));
	}


	final void loadOrders(boolean append) {
		// A fresh load empties the list, swaps in a new adapter, hides the list and shows the
		// empty layout. Appending leaves the current rows and adapter in place.
		if (!append) {
			orders.clear();
			adapter = new VirtualOrderAdapter(activity, "recharge", orders);
			listView.applyAdapter(adapter);
			adapter.notifyDataSetChanged();
			listView.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
		}
		
		HashMap<String, Object> params = new HashMap<String, Object>();
		// Sends the trimmed user id, a page size of 20 and the current page index.
		params.put("userId", UserSession.getInstance().getUserId().toString().trim());
		params.put("p_count", 20);
		params.put("p_index", pageIndex);
		Dialog dialog = ToastUtil.createLoadingDialog(this);
		dialog.show();
		HttpRequests.requestWithParams(this, "GET", "/virtual/tel_recharge_order.json", params, new TelOrderListResponseHandler(this,append, dialog),new TelOrderPageRollback(this,dialog));
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left1:
			onBackPressed();
			break;
		case R.id.turnTop:
			// Going back to the top restarts paging from page 1 and hides the button itself.
			pageIndex = 1;
			loadOrders(false);
			turnTopButton.setVisibility(View.GONE);
			break;
		}
	}
}
