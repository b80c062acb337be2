/*
 * Shows a list of ActionGiftInfo entries fetched page by page from /act/search.json. onCreate
 * builds the title bar, binds the list to an adapter over the products collection with a load-more
 * listener, then issues the first load. loadProducts is package-private, so other classes in the
 * package can call it; it shows a loading dialog and hands the same dialog to both
 * GrouponListResponseHandler and GrouponListErrorHandler. pageIndex chooses which page the next
 * request asks for.
 */
package net.zallenor.ddp;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.HashMap;

import com.app.update.DialogErrorHandler;
import com.app.update.HttpRequests;
import net.zallenor.ddp.adapter.GrouponAdapter;
import net.zallenor.ddp.entity.ActionGiftInfo;
import net.zallenor.ddp.entity.Entities;
import net.zallenor.ddp.util.ToastUtil;
import net.zallenor.ddp.view.MyListView;

public class GrouponList extends Activity implements View.OnClickListener {

	GrouponAdapter adapter;
	MyListView listView;
	Button turnTopButton;
	Entities<ActionGiftInfo> products;
	int pageIndex = 1, pageSize;
	private View backButton;
	private TextView titleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_groupon_list);
		initViews();
		initList();
		loadProducts(false);
	}

	private void initViews() {
		backButton = findViewById(R.id.left1);
		backButton.setOnClickListener(this);
		backButton.setVisibility(View.VISIBLE);

		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(R.string.title_groupon);
	}

	private void initList() {
		turnTopButton = (Button) findViewById(R.id.turnTop);
		turnTopButton.setOnClickListener(this);

		listView = (MyListView) findViewById(R.id.listView);
		// products is the object passed to the adapter and indexed by loadProductDetail; it is
		// assigned only here and afterwards only cleared.
		products = new Entities<ActionGiftInfo>();
		adapter = new GrouponAdapter(this, products);
		listView.applyAdapter(adapter);
		listView.setOnRefreshListener(new GrouponListLoadMoreListener(this));
	}

	void loadProducts(boolean isLoadMore) {
		// A fresh load (isLoadMore false) empties products and notifies the adapter before the
		// request goes out; a load-more call keeps the existing entries and asks for page
		// pageIndex, 20 entries per page.
		if (!isLoadMore) {
			products.clear();
			adapter.notifyDataSetChanged();
		}

		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("act_type", "团购");
		params.put("p_count", 20);
		params.put("p_index", pageIndex);

		Dialog loadingDialog = ToastUtil.createLoadingDialog(this);
		loadingDialog.show();
		HttpRequests.requestWithParams(this, "GET", "/act/search.json",
				params, new GrouponListResponseHandler(this, loadingDialog),
				new GrouponListErrorHandler(this, loadingDialog));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left1:
			onBackPressed();
			break;

		case R.id.turnTop:
			// pageIndex goes back to 1 before the non-incremental load, so paging restarts from
			// the first page.
			pageIndex = 1;
			loadProducts(false);
			turnTopButton.setVisibility(View.GONE);
			break;

		default:
			break;
		}
	}

	private void loadProductDetail(int position) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		// position must be a valid index into products, because the entry's product number is read
		// before any request is made.
		params.put("p_number", products.get(position).getPro_num());

		Dialog loadingDialog = ToastUtil.createLoadingDialog(this);
		loadingDialog.show();
		HttpRequests.requestWithParams(this, "GET", "/product/detail.json",
				params, new GrouponListDetailResponseHandler(this, position,
						loadingDialog), new DialogErrorHandler(loadingDialog));
	}
}
