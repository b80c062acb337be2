/*
 * Shows paged comments for one product in a pull-to-refresh list, twenty per page. The product
 * code arrives as the "scode" extra and is sent as p_number. loadComments queries the comments
 * endpoint for the current page and hands the result to GiftCommentsResponse and
 * GiftCommentsLoadCallback. The back-to-top button restarts the list from page one.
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

import net.zallenor.ddp.adapter.CommentAdapter;
import net.zallenor.ddp.entity.CommentInfo;
import net.zallenor.ddp.entity.Entities;
import net.zallenor.ddp.util.ToastUtil;
import net.zallenor.ddp.view.MyListView;

public class GiftComments extends Activity implements View.OnClickListener {

	private View backButton;
	private TextView titleView;
	int pageCount;
	private boolean unusedFlag;
	private String shopCode;
	Entities<CommentInfo> comments;
	CommentAdapter adapter;
	MyListView listView;
	Button turnTopButton;
	/**
	 * 1-based page sent as p_index; among the code shown, only the back-to-top handler resets it
	 * to 1.
	 */
	int page = 1;
	
	private View extraViewB;
	private View extraViewC;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_merchant_comments);
		shopCode = getIntent().getStringExtra("scode");
		initTitleBar();
		initListView();
		loadComments(false);
	}

	private void initTitleBar() {
		backButton = findViewById(R.id.left1);
		backButton.setOnClickListener(this);
		backButton.setVisibility(View.VISIBLE);
		titleView = ((TextView) findViewById(R.id.title));
		titleView.setText("评论");
	}

	private void initListView() {
		turnTopButton = (Button) findViewById(R.id.turnTop);
		turnTopButton.setOnClickListener(this);
		listView = (MyListView) findViewById(R.id.listView);
		comments = new Entities<CommentInfo>();
		adapter = new CommentAdapter(this, comments);
		listView.applyAdapter(adapter);
		listView.setOnRefreshListener(new GiftCommentsScrollListener(this));
	}
	
	final void loadComments(boolean loadMore) {
		
		// A fresh load empties the shared list and refreshes the adapter already bound, so the
		// list goes blank before the response arrives. Load-more keeps the existing rows.
		if(!loadMore) {
			comments.clear();
			adapter.notifyDataSetChanged();
		}
		
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("p_number", shopCode);
		params.put("p_count", 20);
		params.put("p_index", page);
		// A new dialog is created for each request and passed to both callbacks; this class never
		// dismisses it.
		Dialog dialog = ToastUtil.createLoadingDialog(this);
		dialog.show();
		HttpRequests.requestWithParams(this, "GET", "/product/comments.json",
				params, new GiftCommentsResponse(this, dialog),
				new GiftCommentsLoadCallback(this, dialog));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left1:
			onBackPressed();
			break;
		case R.id.turnTop:
			// page must be reset before loadComments(false) so the cleared list refills from the
			// first page.
			page = 1;
			loadComments(false);
			turnTopButton.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

}
