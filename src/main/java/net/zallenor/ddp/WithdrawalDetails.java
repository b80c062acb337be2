/*
 * Lists the user's withdrawal records in pages of 20, optionally limited to a time range. The
 * extras supply beginTime, endTime and timeFlag. loadRecords sends the user id, paging and
 * draw_type 2 to the draw log endpoint, adding the range unless timeFlag is all.
 * WithdrawalResponse gets the dialog and the append flag, and WithdrawalScrollListener is given
 * this activity for paging. The query button opens IncomeOperatorData, and a RESULT_OK for request
 * code 0 reloads from page 1.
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

import net.zallenor.ddp.adapter.WithdrawalDetailsAdapter2;
import net.zallenor.ddp.entity.WithdrawalAndTurnCommentDetails;
import net.zallenor.ddp.util.ToastUtil;
import net.zallenor.ddp.util.UserSession;

/**
 * 提现记录
 */
public class WithdrawalDetails extends Activity implements View.OnClickListener {

	/**
	 * Backing list given to recordAdapter; cleared when a load does not append.
	 */
	List<WithdrawalAndTurnCommentDetails> records;
	int pageIndex = 1;
	/**
	 * Total pages; not assigned in this class.
	 */
	int pageCount;
	WithdrawalDetailsAdapter2 recordAdapter;
	TextView totalText;
	/**
	 * Range bounds from the extras; sent only when timeFlag is not all, and may be null when the
	 * launcher passes only timeFlag.
	 */
	String startTime, endTime;
	private Button backButton;
	private Button queryButton;
	private TextView titleView;
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_withdrawaldetails);
		// getExtras() must be non-null, or this line throws.
		startTime = getIntent().getExtras().getString("beginTime");
		endTime = getIntent().getExtras().getString("endTime");
		initTopBar();
		totalText = (TextView) findViewById(R.id.total_money);
		listView = (ListView) findViewById(R.id.listview);
		listView.setOnScrollListener(new WithdrawalScrollListener(this));
		records = new ArrayList<WithdrawalAndTurnCommentDetails>();
		recordAdapter = new WithdrawalDetailsAdapter2(this, records);
		listView.setAdapter(recordAdapter);
		loadRecords(false);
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
		titleView.setText(R.string.title_tixian_jilu);
	}

	final void loadRecords(boolean append) {
		if (!append) {
			records.clear();
			recordAdapter.notifyDataSetChanged();
		}
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("userId", UserSession.getInstance().getUserId());
		params.put("p_count", 20);
		params.put("p_index", pageIndex);
		// Same draw_type 2 as the withdrawal request made in Withdrawals.
		params.put("draw_type", 2);
		// timeFlag must be present because equals is called on it; Withdrawals passes all, which
		// leaves the range out.
		if (!getIntent().getExtras().getString("timeFlag").equals("all")) {
			params.put("s_time", startTime);
			params.put("e_time", endTime);
		}
		Dialog dialog = ToastUtil.createLoadingDialog(this);
		dialog.show();
		// The append flag goes to WithdrawalResponse with the dialog, so it knows whether this is
		// a continued page.
		HttpRequests.requestWithParams(this, "GET", "/sale/manager_cooperation_draw_log.json", params,
				new WithdrawalResponse(this, dialog, append), new DialogErrorHandler(dialog));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left1:
			onBackPressed();
			break;
		case R.id.right1:
			Intent intent = new Intent(this, IncomeOperatorData.class);
			intent.putExtra("flag", "WithdrawalDetails");
			// CLEAR_TOP brings an existing IncomeOperatorData forward and clears screens above it.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 0:// 重新登录后再加载
				// Reset to page 1 so the reload replaces the whole list.
				pageIndex = 1;
				loadRecords(false);
				break;
			}
		}
	}
}
