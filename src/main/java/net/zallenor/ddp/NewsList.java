/*
 * Shows news in pages of 20 in a MyListView. loadNews sends the page number to the news endpoint.
 * It passes the reply to NewsListCallback and failures to NewsListErrorCallback, both given this
 * activity and the loading dialog. NewsListScrollListener receives this activity and works through
 * its page, totalPages and loadNews fields, which are package-private.
 */
package net.zallenor.ddp;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.update.HttpRequests;

import java.util.HashMap;

import net.zallenor.ddp.adapter.NewsAdapter;
import net.zallenor.ddp.entity.Entities;
import net.zallenor.ddp.entity.NewsInfo;
import net.zallenor.ddp.util.ToastUtil;
import net.zallenor.ddp.view.MyListView;

/**
 * 新闻资讯
 */
public class NewsList extends Activity implements View.OnClickListener {

	/**
	 * 1-based page number, sent as p_index.
	 */
	int page = 1;
	/**
	 * Total pages; not assigned in this class.
	 */
	int totalPages;
	View footerView;
	MyListView listView;
	Entities<NewsInfo> newsEntities;
	NewsAdapter newsAdapter;

	private View leftButton;
	private TextView titleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_news_list);
		leftButton = findViewById(R.id.left1);
		leftButton.setOnClickListener(this);
		leftButton.setVisibility(View.VISIBLE);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(R.string.more_news);
		footerView = findViewById(R.id.loading);
		listView = (MyListView) findViewById(R.id.listView);
		newsEntities = new Entities<NewsInfo>();
		newsAdapter = new NewsAdapter(this, newsEntities);
		listView.applyAdapter(newsAdapter);
		listView.setOnRefreshListener(new NewsListScrollListener(this));
		loadNews(false);
	}

	final void loadNews(boolean loadMore) {
		// A non-append load empties the list and refreshes the adapter before the request goes
		// out.
		if (!loadMore) {
			newsEntities.clear();
			newsAdapter.notifyDataSetChanged();
		}
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("p_count", 20);
		params.put("p_index", page);
		Dialog dialog = ToastUtil.createLoadingDialog(this);
		dialog.show();
		// Each call shows a new dialog that both callbacks receive.
		HttpRequests.requestWithParams(this, "GET", "/system/news.json", params,
				new NewsListCallback(this, dialog), new NewsListErrorCallback(this, dialog));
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
