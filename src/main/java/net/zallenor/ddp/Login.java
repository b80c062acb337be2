/*
 * Login screen: it checks the trimmed user name and password, then POSTs them through HttpRequests
 * while a loading dialog is shown. On a zero retcode it fills UserSession and finishes with
 * RESULT_OK so the screen that started it can refresh. The title bar's left button goes back, and
 * two more buttons open Register and ForgetPassword with CLEAR_TOP.
 */
package net.zallenor.ddp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.app.update.DialogErrorHandler;
import com.app.update.HttpRequests;
import com.app.update.ResponseCallback;

import java.util.HashMap;

import net.zallenor.ddp.util.ToastUtil;
import net.zallenor.ddp.util.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录
 */
public class Login extends Activity implements View.OnClickListener {

	private View leftButton;
	private TextView titleView;
	private EditText userNameEdit;
	private EditText passwordEdit;
	private CheckBox autoLoginCheck;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the init methods run, since both look their views up in
		// it.
		setContentView(R.layout.ui_login);
		initTitleBar();
		initViews();
	}

	private void initTitleBar() {
		leftButton = findViewById(R.id.left1);
		leftButton.setOnClickListener(this);
		leftButton.setVisibility(View.VISIBLE);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(R.string.title_login);
	}

	private void initViews() {
		userNameEdit = (EditText) findViewById(R.id.username);
		passwordEdit = (EditText) findViewById(R.id.password);
		autoLoginCheck = (CheckBox) findViewById(R.id.denglu_check);
		findViewById(R.id.login).setOnClickListener(this);
		findViewById(R.id.register).setOnClickListener(this);
		findViewById(R.id.wangjimima_Button03).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.left1:
			onBackPressed();
			break;
		case R.id.login:
			login();
			break;
		case R.id.register://注册
			intent = new Intent(this, Register.class);
			// If Register is already in the task, the screens above it are closed and it is reused
			// instead of stacked again.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		case R.id.wangjimima_Button03://忘记密码
			intent = new Intent(this, ForgetPassword.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		}
	}

	private void login() {
		final String name = userNameEdit.getText().toString().trim();
		final String pwd = passwordEdit.getText().toString().trim();
		// The checks run in order and stop at the first failure: with both fields empty, only the
		// name prompt shows.
		if (name.equals("")) {
			ToastUtil.showToast("请输入用户名");
			return;
		}
		if (pwd.equals("")) {
			ToastUtil.showToast("请输入密码");
			return;
		}
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("name", name);
		params.put("pwd", pwd);
		// A new dialog is created and shown for each attempt; the response handler dismisses it,
		// and the error path gets it through DialogErrorHandler.
		final Dialog dialog = ToastUtil.createLoadingDialog(this);
		dialog.show();
		HttpRequests.requestWithParams(this, "POST", "/user/login.json", params, new ResponseCallback() {

			@Override
			public void onResponse(String response) {
				// Runs on the main thread because HttpRequests posts it there; the dialog is
				// closed first, so every outcome below leaves it hidden.
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				try {
					JSONObject result = new JSONObject(response);
					// A missing retcode counts as -1, so only an explicit 0 logs in; any other
					// value shows the server's msg and keeps the screen open for another try.
					if (result.optInt("retcode", -1) == 0) {
						JSONObject data = result.optJSONObject("data");
						UserSession.getInstance().setLoggedIn(true);
						UserSession.getInstance().setUserId(data.optString("userId", ""));
						UserSession.getInstance().setTel(data.optString("tel", ""));
						UserSession.getInstance().setCard(data.optString("card", ""));
						// 保存账号密码，用于自动登录
						UserSession.getInstance().setUserName(name);
						UserSession.getInstance().setPassword(pwd);
						UserSession.getInstance().setAutoLogin(autoLoginCheck.isChecked());
						// The result must be set before finish for the starting screen to receive
						// RESULT_OK.
						setResult(RESULT_OK);
						finish();
					} else {
						ToastUtil.showToast(result.optString("msg", ""));
					}
				} catch (JSONException e) {
					// A body that cannot be parsed only prints the stack trace: no toast is shown,
					// the dialog is already gone and the screen stays open.
					e.printStackTrace();
				}
			}
		}, new DialogErrorHandler(dialog));
	}
}
