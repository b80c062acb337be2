/*
 * Collects a shop-opening application from a form, a channel from a fixed list, a map location and
 * an optional salesman card number read from a scan. The phone field gates an SMS code request.
 * The submit button checks the fields in a fixed order and then hands the filled ApplyShopInfo to
 * FoundBusinessConfirm. The map picker and the scanner report back through onActivityResult, which
 * writes into the same shopInfo object and the salesman field that submit later reads. Network
 * replies arrive through the handler and callback classes that are given this activity, so the
 * package-private fields are shared with them.
 */
package net.zallenor.ddp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.app.update.DialogErrorHandler;
import com.app.update.HttpRequests;
import com.app.update.ShopApplyTask;

import net.zallenor.ddp.entity.ApplyShopInfo;
import net.zallenor.ddp.util.ToastUtil;

public class FoundBusiness extends Activity implements View.OnClickListener {

	private View backView;
	private TextView titleView;
	private Button submitButton;
	private EditText storeNameEdit, linkNameEdit,  addressEdit, telEdit,
			codeEdit, salesmanTelEdit,linkEdit;
	private TextView codeButton;
	private TextView scanView;
	/**
	 * A snapshot of the form text. readInputs refreshes it before each submit, and tel is also
	 * refreshed on its own before a code request.
	 */
	private String storeName, linkName,link, address, tel, code, salesmanTel;
	/**
	 * Package-private, so FoundBusinessSpinnerListener, which is given this activity, has access
	 * to it. submit copies whatever it holds into s_type.
	 */
	String shopType;
	private TextView mapLabelView;
	private View mapLatlngView;
	/**
	 * One application object for the whole screen. The map result fills the location fields and
	 * submit fills the rest, so both must happen before it is sent on to the confirm screen.
	 */
	private ApplyShopInfo shopInfo;
	private boolean pending;
	private Spinner channelSpinner;
	private ArrayAdapter<String> channelAdapter;
	/**
	 * Spinner labels, shown in this order.
	 */
	String[] channels = { "餐饮美食", "酒店旅游", "美体养生", "休闲娱乐", "家居家饰", "生活服务",
			"综合购物", "兑兑更多" };
	/**
	 * Created at field initialization, so it exists before onCreate. It receives the result of the
	 * ShopApplyTask started by submitApply.
	 */
	private Handler handler = new FoundBusinessHandler(this);
	private CheckBox agreeCheckBox;
	Context context;
	/**
	 * Membership level that decides what the submit button does: 0 checks the form and submits it,
	 * and 1 to 3 show a dialog instead. initData starts it at 0.
	 */
	int vipLevel;
	Dialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_foundbusiness);

		context = this;
		this.initViews();
		this.initData();
	}

	private void initViews() {
		backView = findViewById(R.id.left1);
		backView.setOnClickListener(this);
		backView.setVisibility(View.VISIBLE);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(R.string.foundbusiness);

		agreeCheckBox = (CheckBox) findViewById(R.id.agree_checkbox);
		channelSpinner = (Spinner) findViewById(R.id.pindao);
		linkEdit  =(EditText) findViewById(R.id.s_link);
		storeNameEdit = (EditText) findViewById(R.id.store_name);
		linkNameEdit = (EditText) findViewById(R.id.s_link_name);
		addressEdit = (EditText) findViewById(R.id.s_address);
		telEdit = (EditText) findViewById(R.id.s_tel);
		codeEdit = (EditText) findViewById(R.id.s_code);
		salesmanTelEdit = (EditText) findViewById(R.id.salesman_tel);
		mapLabelView = (TextView) findViewById(R.id.map_labeling_tv);
		mapLatlngView = findViewById(R.id.getMapLatlng);
		mapLatlngView.setOnClickListener(this);
		codeButton = (TextView) findViewById(R.id.getCode);
		codeButton.setOnClickListener(this);
		submitButton = (Button) findViewById(R.id.sheqing);
		submitButton.setOnClickListener(this);
		findViewById(R.id.agreement).setOnClickListener(this);

		scanView = (TextView) findViewById(R.id.scancode);
		scanView.setOnClickListener(this);
	}

	private void initData() {
		vipLevel = 0;

		shopInfo = new ApplyShopInfo();
		channelAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, channels);
		channelAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		channelSpinner.setAdapter(channelAdapter);
		channelSpinner.setOnItemSelectedListener(new FoundBusinessSpinnerListener(this));
	}

	/**
	 * Trims every field, so input made only of whitespace counts as empty in submit's checks.
	 */
	private void readInputs() {
		link = linkEdit.getText().toString().trim();
		storeName = storeNameEdit.getText().toString().trim();
		linkName = linkNameEdit.getText().toString().trim();
		address = addressEdit.getText().toString().trim();
		tel = telEdit.getText().toString().trim();
		code = codeEdit.getText().toString().trim();
		salesmanTel = salesmanTelEdit.getText().toString().trim();
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.left1:
			FoundBusiness.this.finish();
			break;
		case R.id.agreement:
			Intent agreement = new Intent(FoundBusiness.this,ShopAgreement.class);
			agreement.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(agreement);
			break;
		case R.id.getCode:
			// Only the phone field is read here, so the code request uses the current number and
			// leaves the other cached fields alone.
			tel = telEdit.getText().toString().trim();

			if (!tel.equals("")) {
				// Both patterns accept eleven digits: three, then three and five or four and four.
				// Parentheses around the first group and a space or hyphen between groups are
				// optional. For example, "138 1234 5678" matches the second pattern, while the
				// ten-digit "1381234567" matches neither.
				Pattern p = Pattern
						.compile("^\\(?(\\d{3})\\)?[- ]?(\\d{3})[- ]?(\\d{5})$");
				Matcher m = p.matcher(tel);
				Pattern p2 = Pattern
						.compile("^\\(?(\\d{3})\\)?[- ]?(\\d{4})[- ]?(\\d{4})$");
				Matcher m2 = p2.matcher(tel);
				if (m.matches() || m2.matches()) {
					this.requestVerificationCode();
				} else {
					ToastUtil.showToast("手机格式输入有误");
				}
			} else {
				ToastUtil.showToast("手机号不能为空");
			}
			break;

		case R.id.scancode:
			Intent scan = new Intent(this, Scaning.class);
			// The request code 1 is never checked: onActivityResult recognizes the scan result by
			// its result code alone.
			scan.putExtra("callBack", true);
			this.startActivityForResult(scan, 1);
			break;
		case R.id.getMapLatlng:
			Intent mapNet = new Intent(this, MapLatlng.class);
			mapNet.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// Passes the current shopInfo so the map screen starts from it. The result comes back
			// under request code 0.
			mapNet.putExtra("shopInfo", shopInfo);
			this.startActivityForResult(mapNet, 0);
			break;
		case R.id.sheqing:
			// Values outside 0 to 3 match no case, so the click then does nothing.
			switch (vipLevel) {
			case 0:// 普通用户
				submit();
				break;
			case 1:// 平台会员
				// Only the confirm button goes further, through FoundBusinessDialogClickListener.
				// Cancel just closes the dialog.
				new AlertDialog.Builder(context)
						.setTitle(R.string.hint_ddpvip)
						.setMessage(R.string.message_ddpvip)
						.setPositiveButton(R.string.confirm,
								new FoundBusinessDialogClickListener(this))
						.setNegativeButton(R.string.cancel, null).show();
				break;
			case 2:// 商家会员
				new AlertDialog.Builder(context).setTitle(R.string.hint)
						.setMessage(R.string.message_shopvip)
						.setNegativeButton(R.string.know, null).show();
				break;
			case 3:// 代理商会员
				new AlertDialog.Builder(context).setTitle(R.string.hint)
						.setMessage(R.string.message_agencyvip)
						.setNegativeButton(R.string.know, null).show();
				break;
			}
			break;
		}
	}
	
	/**
	 * Checks run in order and stop at the first failure with one toast: store name, contact,
	 * phone, SMS code, address, map latitude, the agreement box, and finally the phone format.
	 */
	final void submit() {
		this.readInputs();
		if (storeName.equals("")) {
			ToastUtil.showToast("请输入店铺名称");
		} else if (linkName.equals("")) {
			ToastUtil.showToast("请输入联系人");
		} else if (tel.equals("")) {
			ToastUtil.showToast("请输入手机号");
		} else if (code.equals("")) {
			ToastUtil.showToast("请输入短信验证码");
		} else if (address.equals("")) {
			ToastUtil.showToast("请输入店铺地址");
		}else if(TextUtils.isEmpty(shopInfo.getLatitude())){
			ToastUtil.showToast("店铺坐标不能为空");
		} else if (!agreeCheckBox.isChecked()) {
			ToastUtil.showToast("请确认服务协议");
		}else if(!tel.equals("")){
			Pattern p1 = Pattern
					.compile("^\\(?(\\d{3})\\)?[- ]?(\\d{3})[- ]?(\\d{5})$");
			Matcher m1 = p1.matcher(tel);
			Pattern p2 = Pattern
					.compile("^\\(?(\\d{3})\\)?[- ]?(\\d{4})[- ]?(\\d{4})$");
			Matcher m2 = p2.matcher(tel);
			if (m1.matches() || m2.matches()) {
			shopInfo.setS_link(link);
			shopInfo.setStore_name(storeName);
			shopInfo.setS_link_name(linkName);
			shopInfo.setS_type(shopType);
			// Replaces any address the map picker stored with the text in the address field.
			shopInfo.setS_address(address);
			shopInfo.setS_tel(tel);
			shopInfo.setS_code(code);
			shopInfo.setSalesman_tel(salesmanTel);

			Intent confirmIntent = new Intent(context,
					FoundBusinessConfirm.class);
			// This screen stays open underneath the confirm screen.
			confirmIntent.putExtra("shopInfo", shopInfo);
			startActivity(confirmIntent);
			} else {
				ToastUtil.showToast("手机格式输入有误");
			}
		}

	}

	/**
	 * Runs the same upload as FoundBusinessConfirm.submitApply. The loading dialog goes into a
	 * package-private field rather than a local, so code given this activity can reach it.
	 */
	final void submitApply() {
		ShopApplyTask want=new ShopApplyTask(this, null, null, null, shopInfo,
				handler);
		want.setByCode(false);
		want.execute();

		progressDialog = ToastUtil.createLoadingDialog(context);
		progressDialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Under RESULT_OK only request code 0, the map picker, is handled. Other request codes are
		// ignored.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 0:
				ApplyShopInfo info = (ApplyShopInfo) data
						.getParcelableExtra("shopInfo");

				// Copies only the location fields rather than replacing the object, so form values
				// already stored in shopInfo are kept.
				shopInfo.setS_province(info.getS_province());
				shopInfo.setS_city(info.getS_city());
				shopInfo.setS_district(info.getS_district());
				shopInfo.setLatitude(info.getLatitude());
				shopInfo.setLongitude(info.getLongitude());
				shopInfo.setS_address(info.getS_address());

				// The label changes only when both coordinates are present. A later pick that
				// lacks them does not reset it.
				if (!TextUtils.isEmpty(info.getLatitude())
						&& !TextUtils.isEmpty(info.getLongitude())) {
					this.mapLabelView.setText("地图标注 标注成功");
				}
				break;
			}
		} else if (resultCode == 1) {
			// result code 1 carries the scanned salesman card
			String strResult = data.getStringExtra("strResult");

			if (strResult == null) {
				salesmanTelEdit.setText("");
			} else {
				String codeNo;
				// Pulls a card number out of the scanned text. After "uid=" it takes the text up
				// to "&openid" or the end, so "...uid=12345678&openid=x" gives "12345678". After
				// "c_card" it skips one extra character, so "c_card=87654321" gives "87654321".
				// Otherwise it uses the whole text.
				if (strResult.contains("uid=")) {
					int uidStart = strResult.indexOf("uid=") + 4;
					int uidEnd = strResult.indexOf("&openid", uidStart);
					codeNo = strResult.substring(uidStart,
							uidEnd < 0 ? strResult.length() : uidEnd);
				} else if (strResult.contains("c_card")) {
					codeNo = strResult.substring(strResult.indexOf("c_card") + 7);
				} else {
					codeNo = strResult;
				}

				// "[0-9]*" also matches an empty string, so an empty result passes this check,
				// then clears and locks the field.
				if (!isDigits(codeNo)) {
					Toast.makeText(this, "不符合卡号规格", Toast.LENGTH_SHORT).show();
				} else if (codeNo.length() <= 16) {
					// An eight-digit number gets a fixed eight-digit prefix, which makes 16
					// digits. Other lengths up to 16 are used as they are, and longer numbers are
					// cut to their first 16 digits.
					if (codeNo.length() == 8) {
						codeNo = "11081010" + codeNo;
					}

					salesmanTelEdit.setText(codeNo);
					// Disabling the field stops a scanned number from being edited by hand.
					salesmanTelEdit.setEnabled(false);
				} else {
					salesmanTelEdit.setText(codeNo.substring(0, 16));
					salesmanTelEdit.setEnabled(false);
				}
			}
		}
	}

	/**
	 * Returns true for a string made only of ASCII digits, including "".
	 */
	public static boolean isDigits(String number) {
		Pattern p = Pattern.compile("[0-9]*");
		Matcher m = p.matcher(number);
		return m.matches();
	}

	/**
	 * Sends tel, as last read from the field in onClick, as a GET parameter. The same loading
	 * dialog is passed to both the success callback and the error callback, so either path has it.
	 */
	final void requestVerificationCode() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("tel", tel);

		Dialog dialog = ToastUtil.createLoadingDialog(this);
		dialog.show();

		HttpRequests
				.requestWithParams(this, "GET",
						"/shop/apply_verification_code.json", params,
						new FoundBusinessCodeResponse(this, dialog),
						new DialogErrorHandler(dialog));
	}

	/**
	 * Drives the code button's countdown. Each tick keeps the button unclickable and shows the
	 * whole seconds left, so 59,400 ms shows 59. On finish the original label returns and clicks
	 * work again.
	 */
	class CodeCountdown extends CountDownTimer {
		public CodeCountdown(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			codeButton.setText("获取验证码");
			codeButton.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			codeButton.setClickable(false);
			codeButton.setText("剩余" + (millisUntilFinished / 1000) + "秒");
		}
	}
}
