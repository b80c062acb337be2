/*
 * Lists a shop's comments in pages of 20 in a pull-to-refresh MyListView. loadComments sends the
 * shop code, page size and pageIndex to the comments endpoint. The reply goes to
 * MerchantCommentsLoader and failures to CommentPageRequest, both given this activity and the
 * loading dialog. An idle scroll that reaches the last row advances pageIndex and appends while it
 * stays within pageCount. Pull-to-refresh resets to page 1 and reloads.
 */
package net.zallenor.ddp;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import java.util.HashMap;

import com.app.update.HttpRequests;

import net.zallenor.ddp.adapter.CommentAdapter;
import net.zallenor.ddp.entity.CommentInfo;
import net.zallenor.ddp.entity.Entities;
import net.zallenor.ddp.util.ToastUtil;
import net.zallenor.ddp.view.MyListView;

/**
 * 商家的全部评论，每页20条
 */
public class MerchantComments extends Activity implements View.OnClickListener, MyListView.OnRefreshListener {

	private View backButton;
	private TextView titleView;
	private String shopCode;
	/**
	 * Backing list handed to commentAdapter; loadComments clears it for a fresh load.
	 */
	Entities<CommentInfo> comments;
	CommentAdapter commentAdapter;
	MyListView listView;
	int pageIndex = 1;
	/**
	 * Total page count, not assigned in this class; while it is 0, scrolling never requests
	 * another page.
	 */
	int pageCount;
	/**
	 * Index of the last visible row, updated by onScroll2 and checked when scrolling stops.
	 */
	private int lastVisible;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_merchant_comments);
		shopCode = getIntent().getStringExtra("scode");
		backButton = findViewById(R.id.left1);
		backButton.setOnClickListener(this);
		backButton.setVisibility(View.VISIBLE);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText("评论");
		listView = (MyListView) findViewById(R.id.listView);
		comments = new Entities<CommentInfo>();
		commentAdapter = new CommentAdapter(this, comments);
		listView.applyAdapter(commentAdapter);
		listView.setOnRefreshListener(this);
		loadComments(false);
	}

	final void loadComments(boolean loadMore) {
		// A fresh load empties the list first; loadMore keeps the rows already shown.
		if (!loadMore) {
			comments.clear();
			commentAdapter.notifyDataSetChanged();
		}
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("scode", shopCode);
		params.put("p_count", 20);
		params.put("p_index", pageIndex);
		// Each request creates its own dialog and passes it to both callbacks.
		Dialog dialog = ToastUtil.createLoadingDialog(this);
		dialog.show();
		HttpRequests.requestWithParams(this, "GET", "/shop/comments.json", params,
				new MerchantCommentsLoader(this, dialog), new CommentPageRequest(this, dialog));
	}

	@Override
	public void onScroll2(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Example: with first row 10 and 8 rows visible, the last visible index is 10 + 8 - 1 =
		// 17.
		lastVisible = firstVisibleItem + visibleItemCount - 1;
	}

	@Override
	public void onScrollStateChanged2(AbsListView view, int scrollState) {
		// 滚动到底部时加载下一页
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && lastVisible >= commentAdapter.getCount() - 1) {
			// Example: with pageCount 3 and pageIndex 3, this gives 4 and no request is sent;
			// later idle scrolls at the bottom keep counting up until a refresh resets it to 1.
			pageIndex++;
			if (pageIndex <= pageCount) {
				loadComments(true);
			}
		}
	}

	@Override
	public void onRefresh() {
		// Restart from the first page; loadComments(false) also empties the list.
		pageIndex = 1;
		loadComments(false);
		listView.onRefreshComplete();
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
