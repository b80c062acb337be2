/*
 * Lists the signed-in user's transfer records from /sale/manager_cooperation_draw_log.json, twenty
 * per page. It shows either all records or a begin/end range passed in the launching intent.
 * onCreate wires the top bar, then the list view with its scroll listener, then the adapter, whose
 * setup fires the first load. The records sit in one list that the adapter wraps, so every change
 * to that list is what the ListView shows. The query button opens IncomeOperatorData so new
 * criteria can be picked.
 */
package net.zallenor.ddp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.app.update.DialogErrorHandler;
import com.app.update.HttpRequests;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.zallenor.ddp.adapter.WithdrawalDetailsAdapter;
import net.zallenor.ddp.entity.WithdrawalAndTurnCommentDetails;
import net.zallenor.ddp.util.ToastUtil;
import net.zallenor.ddp.util.UserSession;

public class Transferlist extends Activity implements View.OnClickListener {

	/**
	 * Shared by reference with the adapter; after changing it, call notifyDataSetChanged or the
	 * ListView keeps showing stale rows.
	 */
	List<WithdrawalAndTurnCommentDetails> records;

	/**
	 * Sent as p_index on every request and starts at page 1; it is package-private, so other
	 * classes in the package can read or change it.
	 */
	int pageIndex = 1;
	WithdrawalDetailsAdapter adapter;

	private Button backButton;

	private TextView titleView;

	private Button queryButton;

	private android.content.Intent intent;

	private ListView listView;

	private String beginTime, endTime;
	int loadedCount;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_transferlist);
		initTopBar();
		initListView();
		initAdapter();
	}

	private void initListView() {
		listView = (ListView) findViewById(R.id.listview);
		listView.setOnScrollListener(new TransferListScrollListener(this));
	}

	/**
	 * Must run after initListView, because setAdapter needs listView already assigned; it ends by
	 * loading the first page with append false.
	 */
	private void initAdapter() {
		records = new ArrayList();
		adapter = new WithdrawalDetailsAdapter(this, records);
		listView.setAdapter(adapter);
		loadRecords(false);
	}

	/**
	 * With append false the list is emptied and the adapter notified before the request, so a new
	 * query starts from a blank list; with append true the existing rows are kept. The launching
	 * intent must carry extras with a "timeFlag" string. The value "all" leaves out the time
	 * range; any other value sends beginTime and endTime from the same extras as s_time and
	 * e_time.
	 */
	final void loadRecords(boolean append) {
		if (!append) {
			records.clear();
			adapter.notifyDataSetChanged();
		}
		HashMap<String, Object> params = new HashMap<String, Object>();
		Bundle bundle = getIntent().getExtras();
		String time_flag = bundle.getString("timeFlag");
		if (time_flag.equals("all")) {
			params.put("userId", UserSession.getInstance().getUserId());
			params.put("p_count", 20);
			params.put("p_index", pageIndex);
			params.put("draw_type", 1);

		} else {

			beginTime = getIntent().getExtras().getString("beginTime");
			endTime = getIntent().getExtras().getString("endTime");

			params.put("draw_type", 1);
			params.put("s_time", beginTime);
			params.put("e_time", endTime);
			params.put("userId", UserSession.getInstance().getUserId());
			params.put("p_count", 20);
			params.put("p_index", pageIndex);
		}
		// The same loading dialog instance is passed to both the response handler and the error
		// handler.
		Dialog tipsDialog = ToastUtil.createLoadingDialog(this);
		tipsDialog.show();

		HttpRequests.requestWithParams(this, "GET",
				"/sale/manager_cooperation_draw_log.json", params,
				new TransferListResponseHandler(this, tipsDialog, append), new DialogErrorHandler(tipsDialog));
	}

	private void initTopBar() {
		backButton = (Button) findViewById(R.id.left1);
		backButton.setOnClickListener(this);
		backButton.setVisibility(View.VISIBLE);
		queryButton = (Button) findViewById(R.id.right1);
		queryButton.setVisibility(View.VISIBLE);
		queryButton.setText("查询");
		queryButton.setTextColor(Color.WHITE);
		queryButton.setBackgroundResource(R.drawable.btn_button_bg);
		queryButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(R.string.title_zhuanzhang_jilu);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left1:
			onBackPressed();

			break;
		case R.id.right1:
			// FLAG_ACTIVITY_CLEAR_TOP makes Android finish the activities above an existing
			// IncomeOperatorData in the task, this one included, instead of stacking a second
			// copy; the "flag" extra carries this screen's name.
			intent = new Intent(Transferlist.this, IncomeOperatorData.class);
			intent.putExtra("flag", "Transferlist");
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;

		}
	}
}
