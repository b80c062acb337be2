/*
 * Runs the Android sign-up screen. It checks the name, phone, password, confirmation and SMS code
 * fields locally, then posts them to "/user/reg_v2.json"; the get-code button first checks the
 * phone format and then asks "/user/reg_v2_code.json" to send a code. When created, it starts a
 * Baidu location client whose listener writes coordinates and province, city and district into
 * UserSession, and submitRegister later reads those region values. A "card" value from the
 * launching or re-delivering intent is sent as c_card. CodeTimer is a countdown that relabels and
 * locks the get-code button.
 */
package net.zallenor.ddp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.update.DialogErrorHandler;
import com.app.update.HttpRequests;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.zallenor.ddp.common.MyApplication;
import net.zallenor.ddp.util.Logger;
import net.zallenor.ddp.util.ToastUtil;
import net.zallenor.ddp.util.UserSession;

/**
 * @Description:注册
 */
public class Register extends Activity implements OnClickListener {

	/**
	 * Triggers the SMS-code request and, through CodeTimer, shows the remaining wait time.
	 */
	private TextView getCodeButton;
	private View leftButton;
	private TextView titleView;

	private EditText nameEdit;
	private EditText phoneEdit;
	private EditText passwordEdit;
	private EditText confirmEdit;
	private Button registerButton;

	/**
	 * Starts as an empty string and is sent as u_address.
	 */
	private String address = "";
	private String addressDetail = "";
	private EditText codeEdit;
	/**
	 * Holds the "card" intent extra, or "" when it is absent, so c_card is never null in the
	 * request.
	 */
	private String cardNo;
	private TextView contentText;// 内容文本框 textneirong
	private Button scanButton;
	private String password;
	private String userName;
	private String phone;
	private String confirmPassword;
	private String smsCode;
	/**
	 * Tracks whether extraLayout is visible; each click on expandLayout flips it.
	 */
	public boolean expanded = false;
	private RelativeLayout expandLayout;
	private boolean submitted = false;
	private RelativeLayout extraLayout;
	public ImageView tipImage;
	private HashMap<String, Object> unusedMap;
	private String unusedText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_register);
		cardNo = getIntent().getStringExtra("card");
		cardNo = cardNo == null ? "" : cardNo;
		initTitleBar();
		initViews();
		// initLocation creates locationClient, so it must run before requestLocation, or that call
		// would hit a null field.
		initLocation();
		locationClient.requestLocation();

	}

	@Override
	protected void onDestroy() {
		// The client is static and set only in initLocation, so it can be null if that step never
		// ran.
		if (locationClient != null) {
			locationClient.unRegisterLocationListener(locationListener);
			locationClient.stop();
		}
		super.onDestroy();
	}

	/**
	 * These are static, so every Register instance shares them, and each initLocation call
	 * replaces the previous pair.
	 */
	static LocationClient locationClient;
	static LocationReceiver locationListener;

	private void initLocation() {
		locationClient = new LocationClient(MyApplication.getInstance());
		locationListener = new LocationReceiver();
		locationClient.registerLocationListener(locationListener);

		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		// Sets a 60,000 ms request interval, but the listener stops the client after its first
		// non-null fix.
		option.setScanSpan(1000 * 60);
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setCoorType("bd09ll");
		// The address has to be requested, or getProvince, getCity and getDistrict in the listener
		// would have nothing to report.
		option.setIsNeedAddress(true);
		option.setNeedDeviceDirect(true);
		locationClient.setLocOption(option);
		locationClient.start();
	}

	private void initViews() {
		codeEdit = (EditText) findViewById(R.id.s_code);
		getCodeButton = (TextView) findViewById(R.id.getCode);
		getCodeButton.setOnClickListener(this);
		phoneEdit = (EditText) findViewById(R.id.zhucetianxie_EditText01);
		nameEdit = (EditText) findViewById(R.id.et_truename);
		passwordEdit = (EditText) findViewById(R.id.zhucetianxie_EditText02);
		confirmEdit = (EditText) findViewById(R.id.queren_EditText02);
		registerButton = (Button) findViewById(R.id.kuaisuzhuce_Button01);
		contentText = (TextView) findViewById(R.id.textneirong);
		registerButton.setOnClickListener(this);
		expandLayout = (RelativeLayout) findViewById(R.id.kuozhanlinearlayout);
		expandLayout.setOnClickListener(this);
		extraLayout = (RelativeLayout) findViewById(R.id.kuozhanneironglayout);
		scanButton = (Button) findViewById(R.id.btn_saomazhuce);
		scanButton.setOnClickListener(this);
		tipImage = (ImageView) findViewById(R.id.imgzhishi);
		contentText.setText("兑时代、兑生活、兑科技，传播爱得惊喜，邀请互扫抽大奖（最高奖100兑币）！");
	}

	private void initTitleBar() {
		leftButton = findViewById(R.id.left1);
		leftButton.setOnClickListener(this);
		leftButton.setVisibility(View.VISIBLE);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(R.string.title_register);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.left1:
				this.onBackPressed();
				break;
			case R.id.getCode:
				// The trimmed phone field is checked for emptiness first, so blank or all-space
				// input gets the empty-number toast instead of the format error.
				String tel = phoneEdit.getText().toString().trim();
				if (!tel.equals("")) {
					Pattern pattern;
					Pattern pattern2;
					Matcher matcher;
					Matcher matcher2;
					String message;

					// 验证手机号
					pattern = Pattern.compile("^\\(?(\\d{3})\\)?[- ]?(\\d{3})[- ]?(\\d{5})$");
					// Accepts 11 digits grouped 3-3-5 or 3-4-4, with optional parentheses around
					// the first group and an optional dash or space between groups. "13812345678"
					// matches both patterns, "138 1234 5678" only the second and "138-123-45678"
					// only the first.
					pattern2 = Pattern.compile("^\\(?(\\d{3})\\)?[- ]?(\\d{4})[- ]?(\\d{4})$");
					matcher = pattern.matcher(tel);
					matcher2 = pattern2.matcher(tel);

					if (matcher.matches() == false && matcher2.matches() == false) {
						message = "手机格式输入有误";
						ToastUtil.showToast(message);
					} else {
						// 验证通过执行获取短信验证码
						requestSmsCode();
					}
				} else {
					ToastUtil.showToast("手机号不能为空");
				}
				break;
			case R.id.btn_saomazhuce:// 扫码注册
				Intent i = new Intent(this, Scaning.class);
				// With CLEAR_TOP, any activities above an existing Scaning instance in the task
				// are finished.
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				break;
			case R.id.kuozhanlinearlayout:
				if (expanded) {
					extraLayout.setVisibility(View.GONE);
					expanded = false;
				} else {
					extraLayout.setVisibility(View.VISIBLE);
					expanded = true;
				}
				break;
			case R.id.kuaisuzhuce_Button01:// 快速注册
				submitRegister();
				break;
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// When this activity instance is reused, the new intent's card value replaces the old one,
		// with the same null-to-"" rule as onCreate.
		cardNo = intent.getStringExtra("card");
		cardNo = cardNo == null ? "" : cardNo;

		// Hides the extra layout, but expanded keeps its value, so the next click on expandLayout
		// may hide it again instead of showing it.
		if (extraLayout.getVisibility() == View.VISIBLE) {
			extraLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 提交注册
	 */
	private void submitRegister() {
		submitted = true;
		phone = phoneEdit.getText().toString().trim();
		userName = nameEdit.getText().toString().trim();
		password = passwordEdit.getText().toString().trim();
		confirmPassword = confirmEdit.getText().toString().trim();
		smsCode = codeEdit.getText().toString().trim();
		// 录入效验
		if (userName.equals("")) {
			Toast.makeText(this, "请输入您的用户名", Toast.LENGTH_LONG).show();
		} else if (password.equals("")) {
			Toast.makeText(this, "请输入密码", Toast.LENGTH_LONG).show();
		} else if (confirmPassword.equals("")) {
			Toast.makeText(this, "请输入确认密码", Toast.LENGTH_LONG).show();
		} else if (!password.equals(confirmPassword)) {
			confirmEdit.setText("");
			Toast.makeText(this, "2次输入的密码不一致", Toast.LENGTH_LONG).show();
		} else {
			if (phone.equals("")) {
				Toast.makeText(this, "请输入手机号码", Toast.LENGTH_LONG).show();
			} else if (smsCode.equals("")) {
				ToastUtil.showToast("请输入短信验证码");
			} else {
				HashMap<String, Object> params = new HashMap<String, Object>();
				// Only the user name goes through ToastUtil.encode; every other field is sent as
				// entered.
				params.put("u_name", ToastUtil.encode(userName));
				params.put("u_sex", "");
				params.put("u_den_card", "");
				params.put("u_tel", phone);
				params.put("u_sign", smsCode);
				params.put("u_pwd", password);
				params.put("u_address", address);
				params.put("re_login", 1);
				params.put("u_email", "");
				params.put("c_card", cardNo);
				// These region values come from UserSession, which LocationReceiver fills when a
				// fix arrives. The same three values are sent again as the shipping-address
				// fields.
				params.put("province", UserSession.getInstance().getProvince());
				params.put("city", UserSession.getInstance().getCity());
				params.put("district", UserSession.getInstance().getDistrict());
				// 注册时传的收货地址
				params.put("u_province", UserSession.getInstance().getProvince());
				params.put("u_city", UserSession.getInstance().getCity());
				params.put("u_district", UserSession.getInstance().getDistrict());
				Logger.debug("card=%s", cardNo + "");
				// The same dialog is passed to both the success handler and the error handler.
				Dialog d = ToastUtil.createLoadingDialog(this);
				d.show();
				HttpRequests.requestWithParams(this, "POST", "/user/reg_v2.json", params, new RegisterResponse(this, d), new DialogErrorHandler(d));
			}
		}
	}

	/**
	 * 获取短信验证
	 */
	final void requestSmsCode() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		// The phone field is read again here; the value matches what onClick just validated, since
		// both reads happen in the same click.
		params.put("tel", phoneEdit.getText().toString().trim());
		Dialog d = ToastUtil.createLoadingDialog(this);
		d.show();
		HttpRequests.requestWithParams(this, "GET", "/user/reg_v2_code.json", params, new SendCodeResponse(this, d), new DialogErrorHandler(d));
	}

	/**
	 * @Description:获取地址 百度SDK初始
	 */
	private class LocationReceiver implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// A null location is ignored and the client is left running, so a later fix can still
			// fill in the session.
			if (location != null) {

				String p = location.getProvince();
				String c = location.getCity();
				String d = location.getDistrict();

				Logger.info("mLatitude = %s,mLongitude=%s", location.getLatitude() + "", location.getLongitude() + "");
				// Latitude and longitude are stored as strings by concatenating them with "".
				UserSession.getInstance().setLatitude(location.getLatitude() + "");
				UserSession.getInstance().setLongitude(location.getLongitude() + "");
				// A null province, city or district leaves any earlier value in UserSession
				// unchanged.
				if (p != null) {
					UserSession.getInstance().setProvince(p);
				}
				if (c != null) {
					UserSession.getInstance().setCity(c);
				}
				if (d != null) {
					UserSession.getInstance().setDistrict(d);
				}
				// Stops the shared static client after the first usable fix, which ends the
				// one-minute repeat set in initLocation.
				locationClient.stop();
			}
		}

	}

	/**
	 * Counts down on the get-code button. Each tick disables it and shows whole seconds through
	 * integer division, so 59,500 ms left shows "剩余59秒". When the countdown finishes, the original
	 * label comes back and the button is clickable again.
	 */
	class CodeTimer extends CountDownTimer {
		public CodeTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			getCodeButton.setText("获取验证码");
			getCodeButton.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			getCodeButton.setClickable(false);
			getCodeButton.setText("剩余" + millisUntilFinished / 1000 + "秒");
		}
	}

}
