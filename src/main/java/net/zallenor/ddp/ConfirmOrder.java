/*
 * Gift exchange confirmation screen. It reads the cart orders and the isSingle and isMoneyPay
 * flags from the intent, lists the gifts with a score total and loads the default delivery
 * address. The user can pick another address, edit a remark in a dialog, request an exchange code
 * and submit; each request shows a loading dialog and goes through HttpRequests with its own
 * response class.
 */
package net.zallenor.ddp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.app.update.DialogErrorHandler;
import com.app.update.HttpRequests;

import java.util.ArrayList;
import java.util.HashMap;

import net.zallenor.ddp.entity.AddressInfo;
import net.zallenor.ddp.entity.CartOrderInfo;
import net.zallenor.ddp.util.ToastUtil;
import net.zallenor.ddp.util.UserSession;

/**
 * 确认订单
 */
public class ConfirmOrder extends Activity implements View.OnClickListener {

	/**
	 * Null until the default address loads or the user picks one; exchange refuses to submit while
	 * it is null.
	 */
	AddressInfo addressInfo;
	/**
	 * Set just before the exchange request is sent; while true, exchange returns at once,
	 * including when request code 3 calls it again.
	 */
	boolean exchanging;
	/**
	 * Holds the remark text: the remark dialog starts from it and exchange sends its trimmed
	 * content.
	 */
	TextView remarksView;

	private View leftButton;
	private TextView titleView;
	private TextView addressText;
	private TextView getCodeButton;
	private EditText codeEdit;

	private ArrayList<CartOrderInfo> orders;
	private boolean isSingle;
	private boolean isMoneyPay;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_confirm_order);
		orders = (ArrayList<CartOrderInfo>) getIntent().getSerializableExtra("orders");
		isSingle = getIntent().getBooleanExtra("isSingle", false);
		isMoneyPay = getIntent().getBooleanExtra("isMoneyPay", false);
		initTitleBar();
		initViews();
		initGifts();
		loadDefaultAddress();
	}

	private void initTitleBar() {
		leftButton = findViewById(R.id.left1);
		leftButton.setOnClickListener(this);
		leftButton.setVisibility(View.VISIBLE);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText("确认订单");
	}

	private void initViews() {
		findViewById(R.id.addressLayer).setOnClickListener(this);
		addressText = (TextView) findViewById(R.id.addressInfo);
		findViewById(R.id.remarksLayer).setOnClickListener(this);
		remarksView = (TextView) findViewById(R.id.remarks);
		getCodeButton = (TextView) findViewById(R.id.getCode);
		getCodeButton.setOnClickListener(this);
		codeEdit = (EditText) findViewById(R.id.code);
		findViewById(R.id.confirm).setOnClickListener(this);
	}

	// 显示要兑换的礼品
	private void initGifts() {
		ViewGroup giftsLayer = (ViewGroup) findViewById(R.id.giftsLayer);
		// Sums unit score times quantity, so lines of 100 x 2 and 50 x 1 give 250; each line
		// itself shows the unit score, not the line total.
		int totalScore = 0;
		for (int i = 0; i < orders.size(); i++) {
			CartOrderInfo order = orders.get(i);
			TextView giftView = new TextView(this);
			giftView.setText(order.getPro_name() + "  x" + order.getPro_bag_num() + "  " + order.getPro_score() + "兑币");
			giftsLayer.addView(giftView);
			totalScore += order.getPro_score() * order.getPro_bag_num();
		}
		TextView totalView = new TextView(this);
		totalView.setText("合计：" + totalScore + "兑币");
		giftsLayer.addView(totalView);
	}

	final void refreshAddressText() {
		if (addressInfo == null) {
			addressText.setText("请选择收货地址");
			return;
		}
		// Name and phone go on the first line, then province, city, area and street run together
		// with no separator.
		addressText.setText(addressInfo.getAcceptName() + "  " + addressInfo.getTelephone() + "\n"
				+ addressInfo.getProvince() + addressInfo.getCity() + addressInfo.getArea()
				+ addressInfo.getAddress());
	}

	/** 获取默认收货地址 */
	final void loadDefaultAddress() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("userId", UserSession.getInstance().getUserId());
		Dialog dialog = ToastUtil.createLoadingDialog(this);
		dialog.show();
		HttpRequests.requestWithParams(this, "GET", "/order/default_address.json", params,
				new AddressLoadCallback(this, dialog), new DialogErrorHandler(dialog));
	}

	/** 获取兑换码 */
	final void requestVerificationCode() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("userId", UserSession.getInstance().getUserId());
		Dialog dialog = ToastUtil.createLoadingDialog(this);
		dialog.show();
		HttpRequests.requestWithParams(this, "GET", "/order/exchange_code.json", params,
				new ExchangeCodeResponse(this, dialog), new DialogErrorHandler(dialog));
	}

	/** 提交兑换 */
	final void exchange() {
		// Checks run in this order and each one stops the submit: a pending exchange, no address,
		// then a code that is blank after trimming.
		if (exchanging) {
			return;
		}
		if (addressInfo == null) {
			ToastUtil.showToast("请选择收货地址");
			return;
		}
		String code = codeEdit.getText().toString().trim();
		if (code.equals("")) {
			ToastUtil.showToast("请输入兑换码");
			return;
		}
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("userId", UserSession.getInstance().getUserId());
		params.put("address_id", addressInfo.getAddressId());
		// The remark alone is passed through ToastUtil.encode before being added.
		params.put("remark", ToastUtil.encode(remarksView.getText().toString().trim()));
		params.put("code", code);
		// A single purchase sends only the first order's product number and quantity; a cart
		// purchase sends the getPro_id values joined by commas, such as 12,15,20, and no
		// quantities.
		if (isSingle) {
			params.put("p_number", orders.get(0).getPro_num());
			params.put("nums", orders.get(0).getPro_bag_num());
		} else {
			StringBuilder cartNumbers = new StringBuilder();
			for (int i = 0; i < orders.size(); i++) {
				if (i > 0) {
					cartNumbers.append(",");
				}
				cartNumbers.append(orders.get(i).getPro_id());
			}
			params.put("c_numbers", cartNumbers.toString());
		}
		params.put("is_money", isMoneyPay ? 1 : 0);
		// Set only after validation passes, so a rejected submit does not block the next attempt.
		exchanging = true;
		Dialog dialog = ToastUtil.createLoadingDialog(this);
		dialog.show();
		HttpRequests.requestWithParams(this, "GET", "/order/exchange.json", params,
				new ConfirmOrderResponse(this, dialog), new ConfirmOrderDialogCallback(this, dialog));
	}

	// 填写留言
	private void showRemarksDialog() {
		Dialog dialog = new Dialog(this, R.style.dialog);
		dialog.setContentView(R.layout.dialog_edit_remarks);
		EditText remarksEdit = (EditText) dialog.findViewById(R.id.content);
		remarksEdit.setText(remarksView.getText());
		dialog.findViewById(R.id.confirm).setOnClickListener(new ConfirmOrderRemarkListener(this, dialog, remarksEdit));
		dialog.findViewById(R.id.cancel).setOnClickListener(new ConfirmOrderDismissListener(this, dialog));
		dialog.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left1:
			onBackPressed();
			break;
		case R.id.addressLayer://选择收货地址
			Intent intent = new Intent(this, DeliveryAddressList.class);
			intent.putExtra("select", true);
			startActivityForResult(intent, 1);
			break;
		case R.id.remarksLayer:
			showRemarksDialog();
			break;
		case R.id.getCode:
			requestVerificationCode();
			break;
		case R.id.confirm:
			exchange();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are ignored, so the current address and state stay as they
		// are.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
		// Codes 0, 2 and 3 rerun the default-address load, the code request and the submit.
		case 0:
			loadDefaultAddress();
			break;
		case 1:
			// If the result carries no address, addressInfo becomes null and the prompt text is
			// shown again.
			addressInfo = (AddressInfo) data.getParcelableExtra("address");
			refreshAddressText();
			break;
		case 2:
			requestVerificationCode();
			break;
		case 3:
			exchange();
			break;
		}
	}

	/**
	 * Countdown for the code button: it stays unclickable while ticking and shows whole seconds
	 * left, truncated, so 59400 ms shows 59; on finish the label and clickability are restored.
	 */
	class CodeTimer extends CountDownTimer {
		public CodeTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			getCodeButton.setText("获取兑换码");
			getCodeButton.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			getCodeButton.setClickable(false);
			getCodeButton.setText("剩余" + millisUntilFinished / 1000 + "秒");
		}
	}
}
