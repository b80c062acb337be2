/*
 * Displays one gift order passed in the launching Intent under "order": recipient, date, price and
 * one row per product parsed from the order's products JSON, then asks the server for the order's
 * current state. onCreate and onResume each re-read the extra, wire the title bar, bind the views
 * and start the state request, so the screen is rebuilt every time it resumes. Taps lead to
 * confirming receipt, loading the logistics detail, or opening the review screen with request code
 * 1. Each network call shows a loading dialog first and hands it to both the success callback and
 * the error handler.
 */
package net.zallenor.ddp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import com.app.update.DialogErrorHandler;
import com.app.update.HttpRequests;
import com.nostra13.universalimageloader.core.ImageLoader;

import net.zallenor.ddp.entity.GiftOrderInfo;
import net.zallenor.ddp.util.ToastUtil;
import net.zallenor.ddp.util.UserSession;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GiftOrderDetails extends Activity implements View.OnClickListener {
	private View leftView;
	private View rightView;
	private TextView titleView;

	private LinearLayout logisticsView;

	private View commentView;

	/**
	 * Filled from the Intent extra "order" in onCreate and again in onResume, and every request
	 * sends its order number, so a GiftOrderInfo must always be present under that key.
	 */
	public GiftOrderInfo order;

	private TextView nameView;
	private TextView telView;
	private TextView addressView;
	private TextView dateView;
	private TextView valueView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.ui_gift_order_details);
		// getParcelableExtra gives null when the extra is absent, and bindOrderInfo dereferences
		// the order with no check, so callers must supply it.
		order = getIntent().getParcelableExtra("order");

		initTitleBar();
		bindOrderInfo();

		loadOrderState();
	}

	TextView stateView;
	private TextView numView;

	View itemView;
	private ViewGroup giftsLayer;
	Button receiveButton;

	/**
	 * Sends only the order number to /order/state.json; the dialog is shown before the call and
	 * the same instance goes to the callback and to DialogErrorHandler, so both outcomes have it.
	 */
	final void loadOrderState() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("order", order.getOrder_num());

		Dialog dialog = ToastUtil.createLoadingDialog(this);
		dialog.show();

		HttpRequests.requestWithParams(this,
				"GET", "/order/state.json", params, new GiftOrderDetailsStatusCallback(
						this, dialog), new DialogErrorHandler(dialog));

	}

	private void initTitleBar() {
		leftView = findViewById(R.id.left1);
		leftView.setOnClickListener(this);
		leftView.setVisibility(View.VISIBLE);
		rightView = findViewById(R.id.right1);
		rightView.setOnClickListener(this);
		rightView.setVisibility(View.VISIBLE);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText("订单详情");
	}

	/**
	 * Looks up every view again on each call, so running it a second time from onResume rebinds
	 * the same views rather than creating new ones.
	 */
	private void bindOrderInfo() {
		stateView = (TextView) findViewById(R.id.state);

		numView = (TextView) findViewById(R.id.num);

		addressView = (TextView) findViewById(R.id.address);
		telView = (TextView) findViewById(R.id.tel);
		nameView = (TextView) findViewById(R.id.name);
		dateView = (TextView) findViewById(R.id.date);

		valueView = (TextView) findViewById(R.id.value);

		stateView.setText(order.getState() + "");
		receiveButton = (Button) findViewById(R.id.btn_shouhuo);
		// The receive button is only ever made visible here, never hidden, so in any other state
		// it keeps the visibility the layout gives it.
		if (order.getState().equals("已发货") == true) {
			receiveButton.setVisibility(View.VISIBLE);
		}
		numView.setText(order.getOrder_num() + "");
		addressView.setText(order.getShoujianAddress() + "");
		telView.setText(order.getTel() + "");
		nameView.setText(order.getShoujianren() + "");

		dateView.setText("" + DateFormat.format("yyyy-MM-dd kk:mm:ss", order.getOrder_date()));

		// An exact zero check picks a score-only label; otherwise money and score are shown
		// together, e.g. money 12.5 and score 300 give "12.50元\t+300兑币".
		if (order.getOrder_money() == 0.00d) {
			valueView.setText(order.getOrder_score() + "兑币");
		} else {
			valueView.setText(String
					.format("%.2f", order.getOrder_money() * 1.0) + "元"
					+ "\t" + "+" + order.getOrder_score() + "兑币");
		}

		receiveButton.setOnClickListener(this);
		logisticsView = (LinearLayout) findViewById(R.id.logistics);
		logisticsView.setOnClickListener(this);

		commentView = findViewById(R.id.comment);
		commentView.setOnClickListener(this);

		giftsLayer = (ViewGroup) findViewById(R.id.giftsLayer);

		try {
			JSONObject o = null;

			// If products is not a valid JSON array, parsing throws before removeAllViews, so the
			// catch leaves any earlier product rows in place.
			JSONArray arr = new JSONArray(order.getProducts());

			// Clearing first keeps rows from being added twice when onResume binds the order
			// again.
			giftsLayer.removeAllViews();

			DisplayMetrics m = ToastUtil.getDisplayMetrics(this.getApplication());

			// Each picture is a quarter of the screen width and 1.041 times that tall; on a
			// 1080-pixel-wide screen that is 270 by 281 (281.07 truncated).
			int pictureSize = (m.widthPixels / 4);

			// One LayoutParams object is shared by both image views of every row, so all product
			// pictures get the same size.
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(pictureSize,
					(int) (1.041 * pictureSize), Gravity.CENTER_HORIZONTAL);
			for (int i = 0; i < arr.length(); i++) {
				// optJSONObject yields null for an element that is not an object, and the
				// optString calls below then fail, so every element must be an object.
				o = arr.optJSONObject(i);

				itemView = LayoutInflater.from(this).inflate(
						R.layout.item_per_gift, null);

				((ImageView) itemView.findViewById(R.id.imagedefault))
						.setLayoutParams(params);
				((ImageView) itemView.findViewById(R.id.image))
						.setLayoutParams(params);

				ImageLoader.getInstance().displayImage(
						o.optString("ProductImg", ""),
						((ImageView) itemView.findViewById(R.id.image)));

				((TextView) itemView.findViewById(R.id.name)).setText(o
						.optString("ProductName", ""));
				((TextView) itemView.findViewById(R.id.name)).setSelected(true);

				((TextView) itemView.findViewById(R.id.number)).setText(o
						.optString("Nums", ""));

				String text = "";
				if (order.getOrder_money() == 0.0) {
					text = o.optString("Score", "");
				} else {
					// The per-item price is the whole order money divided by that item's Nums (1
					// if absent); e.g. money 30 and Nums 4 give "7.50元\t+" and the item's Score. A
					// Nums of 0 divides a double by zero and prints "Infinity".
					text = String.format("%.2f",
							order.getOrder_money() * 1.0 / o.optInt("Nums", 1))
							+ "元" + "\t" + "+" + o.optString("Score", "");
				}
				((TextView) itemView.findViewById(R.id.value)).setText(text);

				// Only the three exact ActType values reveal a badge, each a different one; a
				// missing or other value leaves all three as the item layout sets them.
				String Act = o.optString("ActType", null);
				if (Act != null) {
					if (Act.equals("手机限时")) {
						itemView.findViewById(R.id.i_g).setVisibility(
								View.VISIBLE);
					} else if (Act.equals("手机团购")) {
						itemView.findViewById(R.id.i_group).setVisibility(
								View.VISIBLE);
					} else if (Act.equals("手机秒杀")) {
						itemView.findViewById(R.id.i_m).setVisibility(
								View.VISIBLE);
					}
				}
				giftsLayer.addView(itemView);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		// The right title button also has this listener but no case, so its taps do nothing.
		switch (v.getId()) {
		case R.id.left1:
			onBackPressed();
			break;
		case R.id.btn_shouhuo:
			confirmReceipt();
			break;
		case R.id.logistics:
			loadOrderDetail();
			break;
		case R.id.comment:
			// The choice reads the text currently in stateView rather than the order, so whatever
			// last wrote that view decides whether the review screen opens.
			if (stateView.getText().toString().equals("确认收货")) {
				Intent intent = new Intent(this,
						GiftsdingdanpingjiaActivity.class);
				// The review screen receives the same order object under "order" and is started
				// with request code 1.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("order", this.order);
				startActivityForResult(intent, 1);
			} else if (stateView.getText().toString().equals("完成")) {
				Toast.makeText(this, "评价已完成！", Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(this, "请在收到礼品之后进行评价！", Toast.LENGTH_LONG).show();
			}

			break;
		}
	}

	/**
	 * Reached from a tap on the logistics row; sends the user id and order number to
	 * /order/detail_new.json.
	 */
	final void loadOrderDetail() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userId", UserSession.getInstance().getUserId());
		params.put("order", order.getOrder_num());

		Dialog dialog = ToastUtil.createLoadingDialog(this);
		dialog.show();

		HttpRequests
				.requestWithParams(
						this,
						"GET",
						"/order/detail_new.json",
						params,
						new GiftOrderDetailsProductsCallback(this, dialog),
						new DialogErrorHandler(dialog));
	}

	/**
	 * Reached from the receive button; sends the user id and order number to /order/acc.json.
	 */
	final void confirmReceipt() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userId", UserSession.getInstance().getUserId());
		params.put("order", order.getOrder_num());

		Dialog dialog = ToastUtil.createLoadingDialog(this);
		dialog.show();

		HttpRequests.requestWithParams(this,
				"GET", "/order/acc.json", params,
				new GiftOrderDetailsCancelCallback(this, dialog),
				new DialogErrorHandler(dialog));
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);

		if (requestCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				bindOrderInfo();
				loadOrderState();
				confirmReceipt();

				break;
			}
		}

	}

	@Override
	protected void onResume() {
		super.onResume();

		// Because onResume also runs right after onCreate, the first display binds the order twice
		// and issues two state requests.
		order = getIntent().getParcelableExtra("order");

		initTitleBar();
		bindOrderInfo();
		loadOrderState();
	}

}
