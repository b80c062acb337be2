/*
 * Changes the signed-in user's phone number using two verification codes, one for the current
 * number and one for the new number. Each "get code" button sends c_type "ctel" to
 * /system/verification_code.json. The old-number button uses the phone held in UserSession; the
 * new-number button uses the typed number after it is validated. Submit validates the form and
 * sends both codes, both sign-auth values and the new number to /user/ctel.json. Two countdown
 * timers, one per button, lock their button and show the seconds left.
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

import com.app.update.DialogErrorHandler;
import com.app.update.HttpRequests;

import java.util.HashMap;

import net.zallenor.ddp.util.ToastUtil;
import net.zallenor.ddp.util.UserSession;

public class UpadatePhonenumber extends Activity implements View.OnClickListener {
	private View backView;

	private TextView titleView;

	// 新号码
	private EditText phoneInput;
	// 新验证码
	private EditText newCodeInput;
	// 旧验证码
	private EditText oldCodeInput;

	/**
	 * Created in initViews with a 120000 ms span and a 1000 ms tick; they are package-private, so
	 * other classes in the package can start or cancel them.
	 */
	NewPhoneTimer newPhoneTimer;
	OldPhoneTimer oldPhoneTimer;
	private Button submitButton;

	private Button oldCodeButton;
	private Button newCodeButton;

	/**
	 * Sent with the typed codes as c_signauth and c_signauth_new. No method in this class assigns
	 * them, so they hold whatever other code in the package sets and stay null until then.
	 */
	String oldSignAuth;
	String newSignAuth;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_updatephone);
		initTitleBar();

		initViews();

	}

	private void initViews() {
		phoneInput = (EditText) findViewById(R.id.edit_phone);
		newCodeInput = (EditText) findViewById(R.id.edit_sig);
		oldCodeInput = (EditText) findViewById(R.id.edit_oldsig);
		newCodeButton = (Button) findViewById(R.id.huoqu_btn);
		oldCodeButton = (Button) findViewById(R.id.huoqu_btnold);
		submitButton = (Button) findViewById(R.id.btn_tijiao);

		newCodeButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		oldCodeButton.setOnClickListener(this);

		// 初始化 CountDownTimer对象
		newPhoneTimer = new NewPhoneTimer(120000, 1000);

		// 初始化 CountDownTimer对象
		oldPhoneTimer = new OldPhoneTimer(120000, 1000);

	}

	private void initTitleBar() {

		backView = findViewById(R.id.left1);
		backView.setOnClickListener(this);
		backView.setVisibility(View.VISIBLE);

		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(R.string.title_update_phone);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left1:
			onBackPressed();
			break;
		case R.id.huoqu_btn:
			// 获取动态码
			sendNewPhoneCode();

			break;
		case R.id.huoqu_btnold:
			// 获取动态码
			sendOldPhoneCode();

			break;
		case R.id.btn_tijiao:
			// 提交修改
			submitPhoneChange();
			break;
		default:
			break;
		}
	}

	/**
	 * Takes no input: the code goes to the number held in UserSession, so nothing is validated
	 * before the request.
	 */
	private void sendOldPhoneCode() {

		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("c_type", "ctel");
		params.put("c_tel",  UserSession.getInstance().getTel());

		Dialog tipsDialog = ToastUtil.createLoadingDialog(this);
		tipsDialog.show();

		HttpRequests.requestWithParams(this, "GET",
				"/system/verification_code.json", params,
				new UpdatePhoneTimerCodeHandler(this,tipsDialog),
				new DialogErrorHandler(tipsDialog));
	}

	/**
	 * Checks the trimmed new number in two steps, empty first and then ToastUtil.isMobileNumber,
	 * and stops with a toast at the first failure; only a number that passes is sent as c_tel.
	 */
	private void sendNewPhoneCode() {
		if (phoneInput.getText().toString().trim().equals("")) {
			ToastUtil.showToast("请输入新手机号码");
		} else {
			if (!ToastUtil.isMobileNumber(phoneInput.getText().toString().trim())) {
				ToastUtil.showToast("手机号码位数不正确或者不是有效的手机号码！");
			} else {
				HashMap<String, Object> params = new HashMap<String, Object>();
				params.put("c_type", "ctel");
				params.put("c_tel", phoneInput.getText().toString().trim());

				Dialog tipsDialog = ToastUtil.createLoadingDialog(this);
				tipsDialog.show();

				HttpRequests.requestWithParams(this, "GET",
						"/system/verification_code.json", params,
						new UpdatePhoneAltCodeHandler(this, tipsDialog),
						new DialogErrorHandler(tipsDialog));

			}
		}
	}

	// 点击提交
	private void submitPhoneChange() {
		// The guards run in order: new number empty, new number format, new code empty, old code
		// empty. The first failure shows a toast and no request is made. Only the phone number is
		// trimmed; the two codes are sent exactly as typed.
		if (phoneInput.getText().toString().trim().equals("")) {
			ToastUtil.showToast("请输入新手机号码");
		} else {
			if (!ToastUtil.isMobileNumber(phoneInput.getText().toString().trim())) {
				ToastUtil.showToast("手机号码位数不正确或者不是有效的手机号码！");
			} else {

				if (newCodeInput.getText().toString().equals("")) {
					ToastUtil.showToast("请输入新手机号验证码");
				} else {
					if (oldCodeInput.getText().toString().equals("")) {
						ToastUtil.showToast("请输入当前手机号验证码");
					} else {
						HashMap<String, Object> params = new HashMap<String, Object>();
						params.put("userId", UserSession.getInstance().getUserId());
						params.put("c_sign", oldCodeInput.getText().toString());

						// oldSignAuth is paired with the old-number code in c_sign, and
						// newSignAuth with c_sign_new.
						params.put("c_signauth", oldSignAuth);

						params.put("c_sign_new", newCodeInput.getText()
								.toString());
						params.put("c_signauth_new", newSignAuth);

						params.put("c_tel", phoneInput.getText().toString()
								.trim());

						Dialog tipsDialog = ToastUtil.createLoadingDialog(this);
						tipsDialog.show();

						HttpRequests.requestWithParams(this, "GET",
								"/user/ctel.json", params,
								new PhoneUpdateResponseHandler(this,
										tipsDialog), new DialogErrorHandler(
										tipsDialog));

					}
				}

			}
		}
	}

	// 定时类对象
	// 新号倒时
	class NewPhoneTimer extends CountDownTimer {

		public NewPhoneTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			newCodeButton.setText(" 获取验证码  ");
			newCodeButton.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			newCodeButton.setClickable(false);
			newCodeButton.setText("剩余" + (millisUntilFinished / 1000) + "秒");

		}
	}

	// 旧号倒时
	class OldPhoneTimer extends CountDownTimer {

		public OldPhoneTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			oldCodeButton.setText(" 获取验证码  ");
			oldCodeButton.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			oldCodeButton.setClickable(false);
			oldCodeButton.setText("剩余" + (millisUntilFinished / 1000) + "秒");

		}
	}

}
