/*
 * Runs the forgot-password screen, where one input box takes either a card number or a mobile
 * number. Tapping the code button sends a verification code straight to a mobile number, or first
 * sends a card number to /user/tel.json. Tapping submit posts the card or phone, the new password,
 * the code and signAuth to /user/forget_pwd.json. Each request shows a loading dialog that is
 * handed to both its response handler and its error handler. The package-visible fields
 * phoneNumber and signAuth hold the state that sendCode and submit read.
 */
package net.zallenor.ddp;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashMap;

import net.zallenor.ddp.util.ToastUtil;

import com.app.update.DialogErrorHandler;
import com.app.update.HttpRequests;

public class ForgetPassword extends Activity implements View.OnClickListener {
	private View backButton;
	private TextView titleView;
	private EditText cardEdit, codeEdit, passwordEdit;
	private Button codeButton, submitButton;

	/**
	 * Countdown that sendCode replaces on every call; its ticks set the label and clickability of
	 * codeButton.
	 */
	SendCodeTimer codeTimer;

	/**
	 * Set by submit from the single input box: one of phone and card gets the trimmed text and the
	 * other is emptied.
	 */
	private String phone;
	private String card = "";
	private String password = "";
	private String code = "";

	/**
	 * Number that sendCode sends the code to; it is package-visible, so code outside this class
	 * can also set it.
	 */
	String phoneNumber = "";
	/**
	 * Sent as f_signauth on submit; this class starts it as an empty string and never assigns it.
	 */
	String signAuth = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.ui_forgetpassword);

		initHeader();
		bindViews();
	}

	private void bindViews() {
		cardEdit = (EditText) findViewById(R.id.mima_card);
		codeEdit = (EditText) findViewById(R.id.mima_yanzhengma);
		passwordEdit = (EditText) findViewById(R.id.mima_xinmima);
		codeButton = (Button) findViewById(R.id.huoqu_btn);
		submitButton = (Button) findViewById(R.id.tijiao_btn);

		codeButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	private void initHeader() {
		backButton = findViewById(R.id.left1);
		backButton.setOnClickListener(this);
		backButton.setVisibility(View.VISIBLE);

		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(R.string.title_forgetpassword);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.left1:
				this.onBackPressed();
				break;

			case R.id.huoqu_btn:
				this.fetchTelAndSendCode();

				break;

			case R.id.tijiao_btn:
				this.submit();
				break;

			default:
				break;
		}
	}

	private void submit() {
		password = passwordEdit.getText().toString().trim();
		code = codeEdit.getText().toString().trim();

		// The mobile-number check decides which parameter gets the input, e.g. a valid mobile
		// number goes to f_tel with f_card empty.
		String tempCardOrPhone = cardEdit.getText().toString().trim();
		if (ToastUtil.isMobileNumber(tempCardOrPhone.trim())) {
			phone = tempCardOrPhone;
			card = "";
		} else {
			card = tempCardOrPhone;
			phone = "";
		}

		// The checks run in order, so only the first missing value is reported and no request is
		// sent.
		if (tempCardOrPhone.trim().equals("")) {
			ToastUtil.showToast("请输入您的卡号或手机号！");

		} else if ("".equals(code)) {
			ToastUtil.showToast("验证码不能为空！");
		} else if ("".equals(password)) {
			ToastUtil.showToast("密码不能为空！");
		} else if (!"".equals(password) && !"".equals(code)) {

			HashMap<String, Object> params = new HashMap<String, Object>();

			params.put("f_card", card);
			params.put("f_tel", phone);
			params.put("f_pwd", password);
			params.put("f_sign", code);
			params.put("f_signauth", signAuth);

			// The same dialog is passed to both the success handler and the error handler.
			Dialog dialog = ToastUtil.createLoadingDialog(this);
			dialog.show();

			HttpRequests.requestWithParams(this, "POST", "/user/forget_pwd.json", params,
					new ForgetPasswordFinishResponse(this, dialog),
					new DialogErrorHandler(dialog));
		}
	}

	/**
	 * 提交获取验证码的请求
	 */
	final void sendCode() {
		// 2 * 60 * 1000 gives 120000 ms in total, with a tick every 1000 ms.
		codeTimer = new SendCodeTimer(2 * 60 * 1000, 1000);

		HashMap<String, Object> params = new HashMap<String, Object>();
		// c_tel comes from phoneNumber, so that field must be set before this method is called.
		params.put("c_type", "forget");
		params.put("c_tel", phoneNumber);

		Dialog dialog = ToastUtil.createLoadingDialog(this);
		dialog.show();
		HttpRequests.requestWithParams(this, "GET", "/system/verification_code.json", params,
				new ForgetPasswordCodeResponse(this, dialog), new DialogErrorHandler(dialog));
	}

	// 判断是否输入手机号码的方法
	private void fetchTelAndSendCode() {
		// Stores the raw input in card; submit later overwrites it with its own classification.
		card = cardEdit.getText().toString().trim();
		if ("".equals(card)) {
			ToastUtil.showToast("请输入您的卡号或者手机号！");
		} else if (!ToastUtil.isMobileNumber(cardEdit.getText().toString().trim())) {// 不是手机格式
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("card", cardEdit.getText().toString().trim());

			Dialog dialog = ToastUtil.createLoadingDialog(this);
			dialog.show();
			HttpRequests.requestWithParams(this, "GET", "/user/tel.json", params,
					new ForgetPasswordTokenResponse(this, dialog), new DialogErrorHandler(dialog));
		} else if (ToastUtil.isMobileNumber(cardEdit.getText().toString().trim())) {// 手机号直接发送验证码
			// The number is copied into phoneNumber first because sendCode reads it from there.
			phoneNumber = card;
			this.sendCode();
		}
	}

	// 验证码计时器
	class SendCodeTimer extends CountDownTimer {

		public SendCodeTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Restores the label and makes the button clickable again once the countdown ends.
			codeButton.setText(" 获取验证码  ");
			codeButton.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Each tick disables the button and shows whole seconds through integer division, e.g.
			// 119500 ms shows 119.
			codeButton.setClickable(false);
			codeButton.setText("剩余" + millisUntilFinished / 1000 + "秒");
		}

	}

}
