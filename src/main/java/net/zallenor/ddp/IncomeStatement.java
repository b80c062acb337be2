/*
 * Shows the signed-in user's reward records as a paged list fetched from the server. onCreate
 * builds the top bar and a list whose adapter shares the `rewards` list, then requests the first
 * page. loadRewards builds GET parameters from the launching intent's extras and hands the reply
 * to a response handler along with this activity and the append flag. The right button opens
 * IncomeOperatorData for a filtered query.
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.app.update.DialogErrorHandler;
import com.app.update.HttpRequests;
import net.zallenor.ddp.adapter.ScoreDetailsAdapter;
import net.zallenor.ddp.entity.RewardDetails;
import net.zallenor.ddp.util.ToastUtil;
import net.zallenor.ddp.util.UserSession;

public class IncomeStatement extends Activity implements View.OnClickListener {

	private Button rightButton;
	private Button leftButton;
	private TextView titleView;
	/**
	 * Sent as p_index with every request; this class only reads it, starting at page 1.
	 */
	int pageIndex = 1;
	int extraCount = 1;
	ScoreDetailsAdapter listAdapter;
	private ListView listView;
	private String shopName;
	private String beginTime;
	private String endTime;
	/**
	 * Same list instance the adapter displays, so changing it and calling notifyDataSetChanged
	 * updates the view.
	 */
	List<RewardDetails> rewards;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_income_statement);
		initTopBar();
		// Must run before loadRewards, which clears `rewards` and uses `listAdapter`; both are
		// null until here.
		initList();
		loadRewards(false);
	}
	
	/**
	 * With append false, existing rows are dropped and the view is refreshed before the request
	 * goes out; with append true, rows already shown are kept.
	 */
	final void loadRewards(final boolean append) {
		if (!append) {
			rewards.clear();
			listAdapter.notifyDataSetChanged();
		}
		HashMap<String, Object> params = new HashMap<String, Object>();
		// The intent must carry extras with a non-null timeFlag, or this throws; "all" sends only
		// user and paging, while any other value adds shop and time filters.
		if(getIntent().getExtras().getString("timeFlag").equals("all")){
			params.put("userId", UserSession.getInstance().getUserId());
			params.put("p_count", 20);
			params.put("p_index", pageIndex);
		}else{
			beginTime = getIntent().getExtras().getString("beginTime");
			endTime = getIntent().getExtras().getString("endTime");
			shopName = getIntent().getExtras().getString("shopName");
			// The shop name is passed through ToastUtil.encode, while the times are sent
			// unchanged.
			params.put("shop_name", ToastUtil.encode(shopName));
			params.put("s_time", beginTime);
			params.put("e_time", endTime);
			params.put("userId", UserSession.getInstance().getUserId());
			params.put("p_count", 20);
			params.put("p_index", pageIndex);
		}
		// The same dialog goes to both the response handler and the error handler.
		Dialog progressDialog = ToastUtil.createLoadingDialog(this);
		progressDialog.show();
		HttpRequests.requestWithParams(IncomeStatement.this,
				"GET", "/sale/manager_cooperation_reward.json", params,
				new StatementResponseHandler( this,  progressDialog, append),
				new DialogErrorHandler(progressDialog));
	}

	private void initTopBar() {
		leftButton = (Button) findViewById(R.id.left1);
		leftButton.setOnClickListener(this);
		leftButton.setVisibility(View.VISIBLE);

		rightButton = (Button) findViewById(R.id.right1);
		rightButton.setText("高级查询");
		rightButton.setTextColor(Color.WHITE);
		rightButton.setBackgroundResource(R.drawable.btn_button_bg);
		rightButton.setOnClickListener(this);
		rightButton.setVisibility(View.VISIBLE);

		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(R.string.title_income_statement);
	}

	private void initList() {
		listView = (ListView) findViewById(R.id.listview);
		rewards = new ArrayList<RewardDetails>();
		listAdapter = new ScoreDetailsAdapter(this, rewards);
		listView.setAdapter(listAdapter);
		listView.setOnScrollListener(new IncomeStatementScrollListener(this));
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.left1:
			onBackPressed();
			break;
		case R.id.right1:
			Intent intent = new Intent(this, IncomeOperatorData.class);
			intent.putExtra("flag", "IncomeStatement");
			// If IncomeOperatorData is already in the task, the activities above it are cleared
			// rather than a second copy being stacked.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;

		}

	}

}
