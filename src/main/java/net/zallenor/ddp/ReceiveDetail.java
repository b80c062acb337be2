/*
 * Lists the coins the current user has received, fetched 20 records per page from the score
 * voucher log endpoint. onCreate sets up the title bar and the list, then loads the first page
 * with withAppend false. The scroll listener is given this activity, and pageIndex and the
 * collection are package-visible, so paging state is shared with it and with the response classes.
 */
package net.zallenor.ddp;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.app.update.DialogErrorHandler;
import com.app.update.HttpRequests;

import java.util.HashMap;

import net.zallenor.ddp.adapter.ReceiveDetailAdapter;
import net.zallenor.ddp.entity.Entities;
import net.zallenor.ddp.entity.ReceiveDetailInfo;
import net.zallenor.ddp.util.ToastUtil;
import net.zallenor.ddp.util.UserSession;

/**
 * @Description:累计获赠兑币记录页面
 */
public class ReceiveDetail extends Activity implements OnClickListener {
	private View backButton;
	private TextView titleView;
	private ListView listView;
	Entities<ReceiveDetailInfo> receiveList;
	ReceiveDetailAdapter adapter;
	int pageTotal;
	/**
	 * Sent as p_index and read at request time, so it must already hold the wanted page before
	 * loadRecords is called; it starts at 1.
	 */
	int pageIndex = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_receivedetail);

		initTitleBar();
		initListView();
		loadRecords(false);
	}

	private void initListView() {
		listView = (ListView) findViewById(R.id.receive_detail_listview);
		receiveList = new Entities<ReceiveDetailInfo>();
		adapter = new ReceiveDetailAdapter(this, receiveList);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new ReceiveDetailScrollListener(this));
	}

	/**
	 * 获取获赠兑币记录
	 * 
	 */
	protected void loadRecords(boolean withAppend) {
		// Without append, the list is emptied and the adapter notified at once, so stale rows
		// vanish before the request returns; with append, existing rows stay.
		if (!withAppend) {
			receiveList.clear();
			adapter.notifyDataSetChanged();
		}
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("draw_type", 1);
		// The page size is fixed at 20, and the user id comes from the session singleton.
		params.put("p_count", 20);
		params.put("p_index", pageIndex);
		params.put("userId", UserSession.getInstance().getUserId());
		Dialog d = ToastUtil.createLoadingDialog(this);
		d.show();
		// withAppend is forwarded to the response along with the dialog; the rollback handler also
		// gets this activity.
		HttpRequests.requestWithParams(this, "GET", "/user/score_voucher_log.json", params, new ReceiveDetailResponse(this, d, withAppend),
				new ReceiveDetailRollback(this, d));
	}

	private void initTitleBar() {
		backButton = findViewById(R.id.left1);
		backButton.setOnClickListener(this);
		backButton.setVisibility(View.VISIBLE);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText("累计获赠兑币");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.left1:
				onBackPressed();
				break;
		}
	}
}
