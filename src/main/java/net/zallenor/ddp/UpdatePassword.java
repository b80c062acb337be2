/*
 * Implements a password-change screen for the user held in the session. onCreate inflates the
 * layout and wires the title-bar back view and the update button to this activity, whose onClick
 * routes each tap by view id. On submit, the three trimmed inputs are checked in order and the
 * first failure shows a toast. If all pass, the session user id and the encoded old and new
 * passwords are posted to "/user/cpwd.json" while a loading dialog is shown.
 */
package net.zallenor.ddp;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.app.update.DialogErrorHandler;
import com.app.update.HttpRequests;

import java.util.HashMap;

import net.zallenor.ddp.util.ToastUtil;
import net.zallenor.ddp.util.UserSession;

public class UpdatePassword extends Activity implements View.OnClickListener {
	private View backView;
	private TextView titleView;
	private EditText oldPasswordInput;
	private EditText newPasswordInput;
	private EditText confirmPasswordInput;
	private Button updateButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_updatepassword);
		initTitleBar();

		initViews();
	}

	/**
	 * The back view is made visible here, and its taps go to onClick.
	 */
	private void initTitleBar() {

		backView = findViewById(R.id.left1);
		backView.setOnClickListener(this);
		backView.setVisibility(View.VISIBLE);

		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(R.string.title_update_password);
	}

	private void initViews() {
		oldPasswordInput = (EditText) findViewById(R.id.edt_oldpassword);
		newPasswordInput = (EditText) findViewById(R.id.edt_newpassword);
		confirmPasswordInput = (EditText) findViewById(R.id.edt_againnewpassword);
		updateButton = (Button) findViewById(R.id.btn_update);
		updateButton.setOnClickListener(this);
	}

	/**
	 * Taps from any id other than the back view or the update button are ignored.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left1:
			onBackPressed();
			break;
		case R.id.btn_update:
			submitPasswordChange();
			break;
		default:
			break;
		}
	}

	/**
	 * Only the first failing check shows a toast and nothing is sent. For example, old "a", new "
	 * b" and confirm "b" pass, because all three values are trimmed.
	 */
	private void submitPasswordChange() {
		String oldPassword = oldPasswordInput.getText().toString().trim();
		String newPassword = newPasswordInput.getText().toString().trim();
		String confirmPassword = confirmPasswordInput.getText().toString()
				.trim();
		if (oldPassword.equals("")) {
			ToastUtil.showToast("请输入您的旧密码！");
		} else {
			if (newPassword.equals("")) {
				ToastUtil.showToast("请输入您的新密码！");
			} else {
				if (confirmPassword.equals("")) {
					ToastUtil.showToast("请输入您的确认密码！");
				} else {
					if (!confirmPassword.trim().equals(newPassword.trim())) {
						ToastUtil.showToast("2次输入的新密码不一致");
					} else {

						HashMap<String, Object> params = new HashMap<String, Object>();
						params.put("userId", UserSession.getInstance().getUserId());
						params.put("oldpwd",
								ToastUtil.encode(oldPassword));
						// confirmPassword is sent as the new password; at this point it equals the
						// trimmed newPassword.
						params.put("newpwd",
								 ToastUtil.encode(confirmPassword));

						// The dialog is shown before the request starts, and the same dialog
						// instance is handed to both the response handler and the error handler.
						Dialog tipsDialog = ToastUtil.createLoadingDialog(this);
						tipsDialog.show();

						HttpRequests.requestWithParams(this, "POST",
								"/user/cpwd.json", params,
								new PasswordUpdateResponseHandler(this,
										confirmPassword, tipsDialog),
								new DialogErrorHandler(tipsDialog));

					}
				}
			}
		}
	}
}
