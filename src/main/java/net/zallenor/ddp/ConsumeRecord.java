/*
 * Paged list of the user's consumption records. Each load sends userId, draw_type 2, 20 records
 * per page and the current pageIndex, and ConsumeRecordResponse is told whether the load appends.
 * A fresh load empties the list and refreshes the adapter before the request, while a load-more
 * keeps the rows already shown.
 */
package net.zallenor.ddp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.update.HttpRequests;

import java.util.ArrayList;
import java.util.HashMap;

import net.zallenor.ddp.adapter.ConsumerRecordAdapter;
import net.zallenor.ddp.util.ToastUtil;
import net.zallenor.ddp.util.UserSession;
import net.zallenor.ddp.view.MyListView;

/**
 * 消费记录
 */
public class ConsumeRecord extends Activity implements View.OnClickListener {

	/**
	 * Sent as p_index, starting at 1; loadRecords does not change it, so callers set it before
	 * calling.
	 */
	int pageIndex = 1;
	int pageTotal;
	View turnTopButton;
	MyListView listView;
	View noDataLayout;
	ArrayList<HashMap<String, Object>> records;
	ConsumerRecordAdapter adapter;

	private View leftButton;
	private TextView titleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_consume_record);
		initTitleBar();
		initListView();
		loadRecords(false);
	}

	private void initTitleBar() {
		leftButton = findViewById(R.id.left1);
		leftButton.setOnClickListener(this);
		leftButton.setVisibility(View.VISIBLE);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(R.string.title_consume_record);
	}

	private void initListView() {
		turnTopButton = findViewById(R.id.turnTop);
		turnTopButton.setOnClickListener(this);
		noDataLayout = findViewById(R.id.noLayer);
		listView = (MyListView) findViewById(R.id.listView);
		records = new ArrayList<HashMap<String, Object>>();
		adapter = new ConsumerRecordAdapter(this, records);
		listView.applyAdapter(adapter);
		listView.setOnRefreshListener(new ConsumeRecordLoadMoreListener(this));
	}

	/**
	 * Clearing before the request means the old rows vanish at once, even if the request then
	 * fails.
	 */
	final void loadRecords(boolean loadMore) {
		if (!loadMore) {
			records.clear();
			adapter.notifyDataSetChanged();
		}
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("userId", UserSession.getInstance().getUserId());
		params.put("draw_type", 2);
		params.put("p_count", 20);
		params.put("p_index", pageIndex);
		Dialog dialog = ToastUtil.createLoadingDialog(this);
		dialog.show();
		HttpRequests.requestWithParams(this, "GET", "/user/score_voucher_log.json", params,
				new ConsumeRecordResponse(this, dialog, loadMore),
				new ConsumeRecordDialogCallback(this, dialog));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left1:
			onBackPressed();
			break;
		case R.id.turnTop:
			// Resets to page 1 before reloading, since loadRecords(false) empties the list but
			// keeps the page number.
			pageIndex = 1;
			loadRecords(false);
			turnTopButton.setVisibility(View.GONE);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 0 with RESULT_OK reloads, starting again from page 1.
		if (requestCode == 0 && resultCode == RESULT_OK) {
			pageIndex = 1;
			loadRecords(false);
		}
	}
}
