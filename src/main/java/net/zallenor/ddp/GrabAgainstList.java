/*
 * Lists activities of act_type "限量抢购" from /act/search.json, 20 per page, through
 * ActionGrabAdapter. loadActions(false) empties the list and tells the adapter before fetching,
 * while loadActions(true) adds to what is shown. pageIndex is the page sent with each request; the
 * turn-top button resets it to 1, reloads and then hides itself. The load-more listener and both
 * handlers receive this activity.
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

import net.zallenor.ddp.adapter.ActionGrabAdapter;
import net.zallenor.ddp.entity.ActionGiftInfo;
import net.zallenor.ddp.entity.Entities;
import net.zallenor.ddp.util.ToastUtil;
import net.zallenor.ddp.view.MyListView;

public class GrabAgainstList extends Activity implements View.OnClickListener {
	/**
	 * Sent as p_index; starts at 1 and only the turn-top button sets it back here.
	 */
	int pageIndex = 1;
	int pageTotal;

	private View backButton;
	private TextView titleView;

	Button turnTopButton;
	MyListView listView;

	ActionGrabAdapter adapter;

	Entities<ActionGiftInfo> items;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.ui_grab_against_list);

		initTitleBar();
		initList();

		loadActions(false);
	}

	private void initTitleBar() {
		backButton = findViewById(R.id.left1);
		backButton.setOnClickListener(this);
		backButton.setVisibility(View.VISIBLE);

		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(R.string.title_grab_against);
	}

	private void initList() {
		turnTopButton = (Button) findViewById(R.id.turnTop);
		turnTopButton.setOnClickListener(this);

		listView = (MyListView) findViewById(R.id.listView);

		// One list instance lives for the whole screen; clearing it and notifying the same adapter
		// is how a reload empties the view.
		items = new Entities<ActionGiftInfo>();

		adapter = new ActionGrabAdapter(this, items);
		listView.applyAdapter(adapter);
		listView.setOnRefreshListener(new GrabAgainstListLoadMoreListener(this));
	}

	final void loadActions(boolean append) {

		if (!append) {
			items.clear();
			adapter.notifyDataSetChanged();
		}

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("act_type", "限量抢购");
		params.put("p_count", 20);
		params.put("p_index", pageIndex);

		Dialog dialog = ToastUtil.createLoadingDialog(this);
		dialog.show();

		HttpRequests.requestWithParams(this,
				"GET", "/act/search.json", params, new GrabAgainstListResponseHandler(
						this, dialog), new GrabAgainstListErrorHandler(this,
						dialog));

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left1:
			onBackPressed();
			break;
		case R.id.turnTop:
			// The page is reset before the reload so the request asks for the first page.
			pageIndex = 1;
			loadActions(false);

			turnTopButton.setVisibility(View.GONE);
			break;
		}
	}

}
