/*
 * Shows the user's movie ticket orders in a refreshable list, requested twenty at a time from
 * /virtual/ticket_order.json. initList sets up the views, issues the first load and then registers
 * MovieOrderScrollListener as the refresh listener. Replies go to MovieOrderResponseListener and
 * failures to MovieOrderRequestCallback. The turn-top button resets the screen to the first page.
 */
package net.zallenor.ddp;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.app.update.HttpRequests;

import java.util.ArrayList;
import java.util.HashMap;

import net.zallenor.ddp.adapter.MovieOrderAdapter;
import net.zallenor.ddp.entity.CallsOrderInfo;
import net.zallenor.ddp.util.ToastUtil;
import net.zallenor.ddp.util.UserSession;
import net.zallenor.ddp.view.MyListView;

/**
 * 电影订单列表
 */
public class MovieOrderList extends Activity implements View.OnClickListener{
	private View leftButton;
	private View rightButton;
	private TextView titleView;

	MyListView listView;

	ArrayList<CallsOrderInfo> orders;
	MovieOrderAdapter adapter;
	int itemCount;
	private MovieOrderList activity;
	Button turnTopButton;

	/**
	 * Page number sent as p_index; it starts at 1, and the turn-top button resets it to 1.
	 */
	int pageIndex = 1;
	View emptyLayer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_order_list);
		
		initTitleBar();
		initList();
	}
	private void initTitleBar() {
		leftButton = findViewById(R.id.left1);
		leftButton.setOnClickListener(this);
		leftButton.setVisibility(View.VISIBLE);

		rightButton = findViewById(R.id.right1);
		rightButton.setOnClickListener(this);
		rightButton.setVisibility(View.VISIBLE);
		
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(R.string.title_movie_order);
	}

	private void initList() {
		turnTopButton = (Button) findViewById(R.id.turnTop);
		turnTopButton.setOnClickListener(this);
		
		activity = this;
		emptyLayer = findViewById(R.id.noLayer);
		listView = (MyListView) findViewById(R.id.listView);
		orders = new ArrayList<CallsOrderInfo>();
		adapter = new MovieOrderAdapter(activity,"movie",orders);
		listView.applyAdapter(adapter);

		 loadOrders(false);

		listView.setOnRefreshListener(new MovieOrderScrollListener(this));

	}

	final void loadOrders(boolean append) {
		if (!append) {
			// A non-append load clears the orders, binds a new adapter over them and replaces the
			// list with the empty layer; nothing in this class makes the list visible again.
			orders.clear();
			adapter = new MovieOrderAdapter(activity,"movie",
					orders);
			listView.applyAdapter(adapter);
			adapter.notifyDataSetChanged();
			listView.setVisibility(View.GONE);
			emptyLayer.setVisibility(View.VISIBLE);

		}
		HashMap<String, Object> map = new HashMap<String, Object>();
		// With pageIndex at 1 the first request sends p_index 1 and p_count 20; the user id is
		// sent as trimmed text.
		map.put("userId", UserSession.getInstance().getUserId()
				.toString().trim());
		map.put("p_count", 20);
		map.put("p_index", pageIndex);

		final Dialog ad = ToastUtil.createLoadingDialog(this);

		ad.show();

		HttpRequests.requestWithParams(
				MovieOrderList.this,
				"GET",
				"/virtual/ticket_order.json",
				map,
				new MovieOrderResponseListener(
						MovieOrderList.this, append, ad),
				new MovieOrderRequestCallback(
						MovieOrderList.this, ad));

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.turnTop:
			pageIndex = 1;
			loadOrders(false);
			// The button hides itself after resetting to page 1; nothing in this class shows it
			// again.
			turnTopButton.setVisibility(View.GONE);
			break;
		case R.id.left1:
			onBackPressed();
			break;
		}
	}
}
