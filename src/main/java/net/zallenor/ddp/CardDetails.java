/*
 * Shows one purchased e-ticket order, passed in the launching Intent under "order" as a map with
 * string keys. onCreate reads the map, then initCardViews fills in the price, name, order number
 * and note. It also inflates one row per voucher from the "vmodels" JSON text, labels each row by
 * status, counts the used vouchers, and reads the first shop from the "li" JSON text into
 * businessInfo. onClick opens the shop map or the full store list. Unused vouchers get a refund
 * button tagged with the voucher number, and cancelPurchase sends a view's tag along with the
 * order id in a refund request.
 */
package net.zallenor.ddp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;

import net.zallenor.ddp.entity.BusinessInfo;
import net.zallenor.ddp.util.ToastUtil;
import net.zallenor.ddp.util.UserSession;

import com.app.update.DialogErrorHandler;
import com.app.update.HttpRequests;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CardDetails extends Activity implements View.OnClickListener {
	/**
	 * Holds the order fields from the Intent extra; the display steps and the refund request all
	 * read from it, so it must be set before initCardViews runs.
	 */
	private HashMap<String, Object> order;
	private View backView;
	private TextView titleView;
	private TextView priceView;
	private TextView nameView;
	private TextView ticketIdView;
	private TextView infoView;
	private TextView totalNumView;
	private TextView usedNumView;
	private TextView shopNameView;
	private TextView shopAddressView;
	private ViewGroup cardsLayout;
	/**
	 * Stays null when "li" has no array as its first element, and then a click on the shop row
	 * does nothing.
	 */
	private BusinessInfo businessInfo;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_card_details);
		order = (HashMap<String, Object>) getIntent().getSerializableExtra(
				"order");
		initTitleBar();
		initCardViews();
	}

	private void initTitleBar() {
		backView = findViewById(R.id.left1);
		backView.setOnClickListener(this);
		backView.setVisibility(View.VISIBLE);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(R.string.title_card_details);
	}

	private void initCardViews() {
		priceView = (TextView) findViewById(R.id.price);
		nameView = (TextView) findViewById(R.id.name);
		ticketIdView = (TextView) findViewById(R.id.id);
		infoView = (TextView) findViewById(R.id.info);
		totalNumView = (TextView) findViewById(R.id.totalNum);
		usedNumView = (TextView) findViewById(R.id.usedNum);
		shopNameView = (TextView) findViewById(R.id.shopName);
		shopAddressView = (TextView) findViewById(R.id.shopAddress);
		cardsLayout = (ViewGroup) findViewById(R.id.cardsLayer);
		// Removes any rows already in the layout, so only the rows built below are shown.
		cardsLayout.removeAllViews();
		findViewById(R.id.shopLayer).setOnClickListener(this);
		findViewById(R.id.allShopLayer).setOnClickListener(this);

		// A pay_type of "1" shows price_all_ddppoint with the points suffix; any other value shows
		// price_all_money with the currency suffix.
		if (order.get("pay_type").toString().equals("1"))
			priceView.setText(order.get("price_all_ddppoint") + "兑币");
		else
			priceView.setText(order.get("price_all_money") + "元");
		nameView.setText(order.get("e_ticket_name") + "");
		ticketIdView.setText("订单编号：" + order.get("order_id"));
		infoView.setText("说明：" + order.get("e_ticket_comment"));
		try {
			// Concatenating with "" turns a missing key into the text "null", which is not a JSON
			// array, so parsing jumps to the catch and leaves the card list and counts empty.
			JSONArray cardArray = new JSONArray(order.get("vmodels") + "");
			// j counts vouchers with status 1 and becomes the used number. For example, statuses
			// 0, 1, 1, 2 give a total of 4 and a used count of 2.
			int j = 0;
			for (int i = 0; i < cardArray.length(); i++) {
				View cardView = LayoutInflater.from(this).inflate(
						R.layout.item_card_code, null);
				JSONObject card = cardArray.optJSONObject(i);
				((TextView) cardView.findViewById(R.id.code)).setText(card
						.optString("voucher_no", ""));
				// optInt defaults to 0, so a voucher with no status is treated as unused and gets
				// a refund button.
				if (card.optInt("status", 0) == 0) {
					((TextView) cardView.findViewById(R.id.state)).setText("未使用");
					cardView.findViewById(R.id.refund).setVisibility(
							View.VISIBLE);
					// The tag holds the voucher number; cancelPurchase sends the tag of the view
					// it receives as vNo.
					cardView.findViewById(R.id.refund).setTag(
							card.optString("voucher_no", ""));
					cardView.findViewById(R.id.refund).setOnClickListener(
							new CardDetailsClickListener(this));
				} else if (card.optInt("status", 0) == 1) {
					((TextView) cardView.findViewById(R.id.state)).setText("已使用");
					((TextView) cardView.findViewById(R.id.code))
							.setTextColor(getResources().getColor(R.color.grey));
					((TextView) cardView.findViewById(R.id.state))
							.setTextColor(getResources().getColor(R.color.grey));
					j++;
				}
				// Statuses 1, 2 and 3 grey out the row and set their own label; any other status
				// value leaves the state text as the layout defines it.
				if (card.optInt("status", 0) == 2) {
					((TextView) cardView.findViewById(R.id.state))
							.setText("已退单");
					((TextView) cardView.findViewById(R.id.code))
							.setTextColor(getResources().getColor(R.color.grey));
					((TextView) cardView.findViewById(R.id.state))
							.setTextColor(getResources().getColor(R.color.grey));
				}
				if (card.optInt("status", 0) == 3) {
					((TextView) cardView.findViewById(R.id.state))
							.setText("退单处理中");
					((TextView) cardView.findViewById(R.id.code))
							.setTextColor(getResources().getColor(R.color.grey));
					((TextView) cardView.findViewById(R.id.state))
							.setTextColor(getResources().getColor(R.color.grey));
				}
				cardsLayout.addView(cardView);
			}
			// The total is the array length, so rows of every status are counted.
			totalNumView.setText(cardArray.length() + "");
			usedNumView.setText(j + "");
			JSONArray shopArray = new JSONArray(order.get("li") + "");
			// Only the first entry of "li" is used. Its indexes 2 to 5 hold name, address,
			// longitude and latitude, which default to empty text and 0.
			if (shopArray.optJSONArray(0) == null)
				return;
			businessInfo = new BusinessInfo();
			businessInfo.setName(shopArray.optJSONArray(0).optString(2, ""));
			businessInfo
					.setAddress(shopArray.optJSONArray(0).optString(3, ""));
			businessInfo.setLongitude(shopArray.optJSONArray(0).optDouble(4, 0));
			businessInfo.setLatitude(shopArray.optJSONArray(0).optDouble(5, 0));
			shopNameView.setText(businessInfo.getName() + "");
			shopAddressView.setText(businessInfo.getAddress() + "");

		} catch (JSONException e) {
			// On a parse failure, views set before the exception keep their values and the rest
			// stay as laid out.
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left1:
			onBackPressed();
			break;
		// The shop row does nothing until a shop has been parsed.
		case R.id.shopLayer:
			if (businessInfo != null) {
				Intent intent = new Intent(this, MerchantAddressShow.class);
				intent.putExtra("merchant", businessInfo);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
			break;
		case R.id.allShopLayer:
			Intent intent = new Intent(this, StoreList.class);
			// Hands on the full raw "li" text, while this screen showed only its first entry.
			intent.putExtra("stores", order.get("li").toString());
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;

		}
	}

	// 点击选择取消退服务
	final void showRefundDialog(View v) {
		// Builds the refund confirmation dialog. The tapped view and the dialog go to the confirm
		// listener; the cancel listener gets only the dialog.
		final Dialog dialog = new Dialog(this, R.style.dialog);
		dialog.setContentView(R.layout.chargebackdialog);
		((TextView) dialog.findViewById(R.id.content))
				.setGravity(Gravity.LEFT);
		((TextView) dialog.findViewById(R.id.confirm))
				.setText(R.string.confirm);
		((TextView) dialog.findViewById(R.id.confirm)).setTextColor(getResources().getColor(R.color.red));
		((TextView) dialog.findViewById(R.id.cancel))
				.setText(R.string.cancel);
		dialog.findViewById(R.id.confirm).setOnClickListener(
				new CardDetailsConfirmListener(this, v, dialog));
		dialog.findViewById(R.id.cancel).setOnClickListener(
				new CardDetailsDismissListener(this, dialog));
		dialog.show();
	}

	protected void cancelPurchase(View v) {
		// Request parameters: user id, card and phone from the session, the voucher number from
		// the view tag, order id and order time from the order, sType fixed at 2, and the server
		// function name cancelPurchase.
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("userId", UserSession.getInstance().getUserId());
		params.put("cardNo", UserSession.getInstance().getCard());
		params.put("tel", UserSession.getInstance().getTel());
		params.put("vNo", v.getTag() + "");
		params.put("oNo", order.get("order_id") + "");
		params.put("sType", 2);
		params.put("fun", "cancelPurchase");
		params.put("order_time", order.get("order_time") + "");
		// The loading dialog is handed to both the refund callback and the error handler.
		final Dialog dialog = ToastUtil.createLoadingDialog(this);
		dialog.show();
		HttpRequests
				.requestWithBaseUrl(this, "GET", "http://coupon.shopapp.example",
						"/APICommonSelf.ashx", params, new CardRefundCallback(this, v,
								dialog), new DialogErrorHandler(dialog));
	}
}
