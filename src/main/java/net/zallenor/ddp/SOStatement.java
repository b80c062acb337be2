/*
 * Shows the current user's cooperation member records, 20 per page. It loads either all records or
 * only those between a begin and an end time passed in the launching intent. onCreate builds the
 * title bar and attaches the scroll listener, then initAdapter creates the list and its adapter
 * and loads page one. The advanced query button opens IncomeOperatorData tagged with the flag
 * SOStatement.
 */
package net.zallenor.ddp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.app.update.DialogErrorHandler;
import com.app.update.HttpRequests;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.zallenor.ddp.adapter.DevelopeBusinessAdapter;
import net.zallenor.ddp.entity.DevelopeBusinessDetails;
import net.zallenor.ddp.util.ToastUtil;
import net.zallenor.ddp.util.UserSession;

/**
 * @Description:合作会员记录
 */
public class SOStatement extends Activity implements OnClickListener {
	private Button backButton;
	private Button advancedQueryButton;
	private TextView titleView;
	private ListView listView;
	List<DevelopeBusinessDetails> statementList;
	DevelopeBusinessAdapter adapter;
	private String beginTimeValue;
	private String endTimeValue;
	private String pendingTime;

	int pageCount;
	/**
	 * Sent as p_index; it is package-visible and starts at 1.
	 */
	int pageIndex = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_so_statement);

		initTitleBar();
		// initListView must run before initAdapter, because initAdapter sets the adapter on
		// listView and loads at once. statementList and adapter are only created there, so
		// loadStatements cannot run before it.
		initListView();
		initAdapter();
	}

	private void initTitleBar() {
		backButton = (Button) findViewById(R.id.left1);
		backButton.setOnClickListener(this);
		backButton.setVisibility(View.VISIBLE);
		advancedQueryButton = (Button) findViewById(R.id.right1);
		advancedQueryButton.setText("高级查询");
		advancedQueryButton.setTextColor(Color.WHITE);
		advancedQueryButton.setBackgroundResource(R.drawable.btn_button_bg);
		advancedQueryButton.setOnClickListener(this);
		advancedQueryButton.setVisibility(View.VISIBLE);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(R.string.title_SO_statement);
	}

	private void initListView() {
		listView = (ListView) findViewById(R.id.listview);
		listView.setOnScrollListener(new StatementScrollListener2(this));
	}

	/**
	 * 加载记录，timeFlag 不为 all 时按起止时间查询
	 * 
	 * 
	 * @param withAppend
	 *            是否继续添加
	 */
	final void loadStatements(final boolean withAppend) {
		// Without append, the list is cleared and the adapter refreshed before the request; with
		// append, the new page adds to the existing rows.
		if (!withAppend) {
			statementList.clear();
			adapter.notifyDataSetChanged();
		}
		HashMap<String, Object> params = new HashMap<String, Object>();
		// The intent must carry extras with a timeFlag, or this call throws a
		// NullPointerException. With "all", only the user and paging are sent; any other value
		// also sends beginTime and endTime as s_time and e_time. Extras are read on every load, so
		// later pages reuse the same range.
		if (getIntent().getExtras().getString("timeFlag").equals("all")) {
			params.put("userId", UserSession.getInstance().getUserId());
			params.put("p_count", 20);
			params.put("p_index", pageIndex);
		} else {
			Bundle bundle = getIntent().getExtras();
			beginTimeValue = bundle.getString("beginTime");
			endTimeValue = bundle.getString("endTime");
			params.put("s_time", beginTimeValue);
			params.put("e_time", endTimeValue);
			params.put("userId", UserSession.getInstance().getUserId());
			params.put("p_count", 20);
			params.put("p_index", pageIndex);
		}
		Dialog d = ToastUtil.createLoadingDialog(this);
		d.show();
		// withAppend is forwarded to StatementResponse together with the loading dialog.
		HttpRequests.requestWithParams(this, "GET", "/sale/manager_cooperation_member.json", params, new StatementResponse(this, d, withAppend),
				new DialogErrorHandler(d));
	}

	private void initAdapter() {
		statementList = new ArrayList<DevelopeBusinessDetails>();
		adapter = new DevelopeBusinessAdapter(this, statementList);
		listView.setAdapter(adapter);
		loadStatements(false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.left1:
				onBackPressed();
				break;

			case R.id.right1:
				Intent i = new Intent(this, IncomeOperatorData.class);
				i.putExtra("flag", "SOStatement");
				// FLAG_ACTIVITY_CLEAR_TOP returns to an existing IncomeOperatorData in the task
				// instead of stacking another one.
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				break;
		}
	}
}
