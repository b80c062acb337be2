/*
 * Lists the current user's prize records for the game named in Game's title, twenty per page, in a
 * pull-to-refresh list. loadRecords builds the query from the session user id and the page field.
 * It hands the response to GameRecordResponse and the retry path to GameRecordLoadCallback. The
 * back-to-top button restarts the list from page one.
 */
package net.zallenor.ddp;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.HashMap;

import com.app.update.HttpRequests;

import net.zallenor.ddp.adapter.LuckTigerRecordAdapter;
import net.zallenor.ddp.entity.Entities;
import net.zallenor.ddp.entity.LuckTigerInfo;
import net.zallenor.ddp.util.ToastUtil;
import net.zallenor.ddp.util.UserSession;
import net.zallenor.ddp.view.MyListView;

public class GameRecordList extends Activity implements View.OnClickListener {

	Button turnTopButton;
	MyListView listView;
	LuckTigerRecordAdapter adapter;
	Entities<LuckTigerInfo> records;
	private View backButton;
	private TextView titleView;
	int pageCounter;
	/**
	 * 1-based page sent as p_index; the back-to-top handler sets it back to 1 before a fresh load.
	 */
	int page = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_game_record_list);
		initTitleBar();
		initListView();
		loadRecords(false);
	}

	private void initTitleBar() {
		backButton = findViewById(R.id.left1);
		backButton.setOnClickListener(this);
		backButton.setVisibility(View.VISIBLE);
		titleView = ((TextView) findViewById(R.id.title));
		titleView.setText(R.string.title_game_record_list);
	}

	private void initListView() {
		turnTopButton = (Button) findViewById(R.id.turnTop);
		turnTopButton.setOnClickListener(this);
		listView = (MyListView) findViewById(R.id.listView);
		records = new Entities<LuckTigerInfo>();
		adapter = new LuckTigerRecordAdapter(this, records);
		listView.applyAdapter(adapter);
		listView.setOnRefreshListener(new GameRecordScrollListener(this));
	}
	
	protected void loadRecords(boolean loadMore) {
		
		// A fresh load empties records and binds a new adapter over the same list. With loadMore
		// true the existing rows stay, and the flag is passed on to GameRecordResponse.
		if(!loadMore) {
			records.clear();
			adapter = new LuckTigerRecordAdapter(this, records);
			listView.applyAdapter(adapter);
		}
		
		HashMap<String, Object> params = new HashMap<String, Object>();
		
		// A new dialog is created for each request and handed to both callbacks; this method never
		// dismisses it.
		Dialog dialog = ToastUtil.createLoadingDialog(this);
		dialog.show();
		params.put("userId", UserSession.getInstance().getUserId());
		// The space is already percent-encoded as %20 inside the value.
		params.put("date_format", "yyyy-MM-dd%20HH:mm:ss");
		params.put("prize_type", "兑打老虎");
		params.put("p_count", 20);
		params.put("p_index", page);
		HttpRequests.requestWithParams(this, "GET", "/game/prize_log.json",
				params, new GameRecordResponse(this, dialog, loadMore),
				new GameRecordLoadCallback(this, dialog));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left1:
			onBackPressed();
			break;
		case R.id.turnTop:
			page = 1;
			loadRecords(false);
			turnTopButton.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

}
