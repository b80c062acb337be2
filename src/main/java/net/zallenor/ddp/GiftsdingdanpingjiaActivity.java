/*
 * Lets the user review each product of one order received under "order": it loads the order's
 * products from /order/order_product_detail.json into a list shown by OrderCommentAdapter, and on
 * submit sends one request to /order/order_product_eval.json. The three per-product values
 * (product number, review text, score) are joined into three comma-separated strings whose
 * positions match item by item. GiftOrderDetails starts this screen with request code 1.
 */
package net.zallenor.ddp;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.app.update.DialogErrorHandler;
import com.app.update.HttpRequests;

import net.zallenor.ddp.adapter.OrderCommentAdapter;
import net.zallenor.ddp.entity.GiftOrderInfo;
import net.zallenor.ddp.entity.Prodingdan;
import net.zallenor.ddp.util.ToastUtil;
import net.zallenor.ddp.util.UserSession;

public class GiftsdingdanpingjiaActivity extends Activity implements
		View.OnClickListener {

	private View backButton;
	private TextView titleView;
	/**
	 * Shared with the adapter, so the text and score stored in each Prodingdan are what
	 * submitEvaluation reads back.
	 */
	List<Prodingdan> items;
	private ListView listView;
	OrderCommentAdapter adapter;
	private Button submitButton;

	private GiftOrderInfo order;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.ui_giftsdingdanpingjia);

		order = getIntent().getParcelableExtra("order");

		initViews();
		initList();
		loadProducts();
	}

	private void initList() {
		listView = (ListView) findViewById(R.id.listView);

		items = new ArrayList<Prodingdan>();
		adapter = new OrderCommentAdapter(this, items);
		listView.setAdapter(adapter);
	}

	/**
	 * Sends the order number and user id; the dialog goes to both handlers.
	 */
	final void loadProducts() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("order", order.getOrder_num());
		params.put("userId", UserSession.getInstance().getUserId());

		Dialog dialog = ToastUtil.createLoadingDialog(this);
		dialog.show();

		HttpRequests.requestWithParams(this,
				"GET", "/order/order_product_detail.json", params,
				new GiftsOrderReviewResponseHandler(this, dialog),
				new GiftsOrderReviewErrorHandler(this, dialog));
	}

	private void initViews() {
		backButton = findViewById(R.id.left1);
		submitButton = (Button) findViewById(R.id.right1);
		submitButton.setText("提交");
		submitButton.setTextColor(getResources().getColor(R.color.white));
		submitButton.setBackgroundResource(R.drawable.btn_button_bg);
		submitButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		backButton.setVisibility(View.VISIBLE);

		submitButton.setVisibility(View.VISIBLE);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(R.string.title_pingjia);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left1:
			onBackPressed();
			break;

		case R.id.right1:
			submitEvaluation();
			break;
		}// end switch
	}// end onClick

	// 提交订单评价
	final void submitEvaluation() {
		Map<String, Object> params = new HashMap<String, Object>();
		// Returning here does more than skip a pointless request: with no items each joined string
		// stays empty, and substring(0, -1) would throw.
		if (items.isEmpty()) {
			return;
		}
		String proNumArrayList = "";
		String proNumArrayList_text = "";
		String proNumArrayList_text_ping = "";
		// The three strings are built in one pass so their positions stay aligned; e.g. items with
		// Pro_num A1 and B2, text "good, fast" and null, and scores 5 and 3 give "A1,B2", "good，
		// fast,null" and "5,3".
		for (int i = 0; i < items.size(); i++) {
			String proNumtext = items.get(i).getCount();
			if (proNumtext != null) {
				// 评价内容中的逗号会与分隔符混淆，改为全角逗号
				proNumtext = proNumtext.replace(',', '，');
			}
			int proNumtextping = items.get(i).getPingfen();
			String proNumtext_ping = items.get(i).getPro_num();
			proNumArrayList = proNumArrayList + proNumtext_ping + ",";
			proNumArrayList_text = proNumArrayList_text + proNumtext + ",";
			proNumArrayList_text_ping = proNumArrayList_text_ping
					+ proNumtextping + ",";
		}
		// Each string ends with one extra comma from the loop, and removing the last character
		// drops it.
		proNumArrayList = proNumArrayList.substring(0,
				proNumArrayList.length() - 1);
		proNumArrayList_text = proNumArrayList_text.substring(0,
				proNumArrayList_text.length() - 1);
		proNumArrayList_text_ping = proNumArrayList_text_ping.substring(0,
				proNumArrayList_text_ping.length() - 1);

		params.put("order", order.getOrder_num());
		params.put("p_number", proNumArrayList);
		// Only the review text goes through ToastUtil.encode; the product numbers and scores are
		// sent as built.
		params.put("eval_content", ToastUtil.encode(proNumArrayList_text));
		params.put("eval_score", proNumArrayList_text_ping);
		params.put("userId", UserSession.getInstance().getUserId());
		Dialog dialog = ToastUtil.createLoadingDialog(this);
		dialog.show();

		HttpRequests.requestWithParams(this,
				"GET",
				"/order/order_product_eval.json", params,
				new GiftsOrderReviewSubmitResponseHandler(this, dialog),
				new DialogErrorHandler(dialog));
	}
}// end class
