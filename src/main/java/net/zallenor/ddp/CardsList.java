/*
 * Lists the user's ticket orders page by page from the server. onCreate sets up the title bar and
 * a list backed by the cards collection, then loads page 1. loadOrders sends pageIndex with the
 * user's id and card, and passes its clear flag to CardsListCallback. The scroll listener and the
 * back-to-top button call back into this activity; the button reloads from page 1.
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

import net.zallenor.ddp.adapter.CardAdapter;
import net.zallenor.ddp.util.ToastUtil;
import net.zallenor.ddp.util.UserSession;
import net.zallenor.ddp.view.MyListView;

import com.app.update.HttpRequests;

public class CardsList extends Activity implements View.OnClickListener {
	private View backView;
	private TextView titleView;
	Button turnTopButton;
	MyListView listView;
	CardAdapter adapter;
	/**
	 * Shared with the adapter; loadOrders empties this same list before a fresh load.
	 */
	ArrayList<HashMap<String, Object>> cards;
	View emptyLayer;
	/**
	 * The page number sent as pIndex; onCreate and the top button reset it to 1.
	 */
	int pageIndex = 1;
	int pageCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_cards_list);
		initTitleBar();
		initViews();
		pageIndex = 1;
		loadOrders(false);
	}

	private void initTitleBar() {
		backView = findViewById(R.id.left1);
		backView.setOnClickListener(this);
		backView.setVisibility(View.VISIBLE);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(R.string.title_card_list);
	}

	private void initViews() {
		turnTopButton = (Button) findViewById(R.id.turnTop);
		turnTopButton.setOnClickListener(this);
		emptyLayer = findViewById(R.id.noLayer);
		listView = (MyListView) findViewById(R.id.listView);
		cards = new ArrayList<HashMap<String, Object>>();
		adapter = new CardAdapter(this, cards);
		listView.applyAdapter(adapter);
		listView.setOnRefreshListener(new CardsListScrollListener(this));
	}

	/**
	 * When clear is false, the list is emptied, a fresh adapter is applied, and the empty layer
	 * shows until the response arrives. When clear is true, the current rows stay and the flag is
	 * only passed on to CardsListCallback.
	 */
	final void loadOrders(boolean clear) {
		if (!clear) {
			cards.clear();
			adapter = new CardAdapter(this, cards);
			listView.applyAdapter(adapter);
			adapter.notifyDataSetChanged();
			listView.setVisibility(View.GONE);
			emptyLayer.setVisibility(View.VISIBLE);
		}
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("userId", UserSession.getInstance().getUserId());
		params.put("cNo", UserSession.getInstance().getCard());
		params.put("sType", 2);
		params.put("pIndex", pageIndex);
		params.put("fun", "getTicketOrderList");
		// Each request gets a new loading dialog, which goes to both the success and the error
		// callback.
		final Dialog dialog = ToastUtil.createLoadingDialog(this);
		dialog.show();
		HttpRequests
				.requestWithBaseUrl(this, "GET", "http://coupon.shopapp.example",
						"/APICommonSelf.ashx", params, new CardsListCallback(this, dialog,
								clear), new CardsListErrorCallback(this, dialog));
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
			// The top button hides itself after starting the reload from page 1.
			turnTopButton.setVisibility(View.GONE);
			break;

		}
	}

}
