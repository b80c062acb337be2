/*
 * Lets the user change their sex setting. onCreate marks the current value from UserSession.
 * Tapping either row sets selectedSex, and submitSex sends it to the user update endpoint. The
 * request also carries the user's id, name, email, id card and phone from the session, so those
 * fields are resent as they stand. SexUpdateCallback handles the reply with the loading dialog,
 * and a RESULT_OK for request code 0 repeats the submit.
 */
package net.zallenor.ddp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.update.DialogErrorHandler;
import com.app.update.HttpRequests;

import java.util.HashMap;

import net.zallenor.ddp.util.ToastUtil;
import net.zallenor.ddp.util.UserSession;

/**
 * 修改性别
 */
public class MyInformationSex extends Activity implements View.OnClickListener {

	/**
	 * Set by a tap just before submitSex, and reused when the submit is repeated from
	 * onActivityResult.
	 */
	String selectedSex;

	private View leftButton;
	private TextView titleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_mysex);
		initTitleBar();
		findViewById(R.id.sexman).setOnClickListener(this);
		findViewById(R.id.sexwoman).setOnClickListener(this);
		// 勾选当前的性别
		String sex = UserSession.getInstance().getSex();
		// getSex must not be null because equals is called on it; a value matching neither of the
		// two strings leaves both markers hidden.
		findViewById(R.id.nan).setVisibility(sex.equals("男") ? View.VISIBLE : View.INVISIBLE);
		findViewById(R.id.nv).setVisibility(sex.equals("女") ? View.VISIBLE : View.INVISIBLE);
	}

	private void initTitleBar() {
		leftButton = findViewById(R.id.left1);
		leftButton.setOnClickListener(this);
		leftButton.setVisibility(View.VISIBLE);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(R.string.hint_user_sex);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left1:
			onBackPressed();
			break;
		case R.id.sexman:
			selectedSex = "男";
			submitSex();
			break;
		case R.id.sexwoman:
			selectedSex = "女";
			submitSex();
			break;
		}
	}

	final void submitSex() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("userId", UserSession.getInstance().getUserId());
		params.put("username", UserSession.getInstance().getUserName());
		params.put("email", UserSession.getInstance().getEmail());
		params.put("Id_card", UserSession.getInstance().getIdCard());
		// This is the only value taken from this screen; the rest come from the session.
		params.put("sex", selectedSex);
		params.put("tel", UserSession.getInstance().getTel());
		Dialog dialog = ToastUtil.createLoadingDialog(this);
		dialog.show();
		HttpRequests.requestWithParams(this, "GET", "/user/update.json", params,
				new SexUpdateCallback(this, dialog), new DialogErrorHandler(dialog));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// No request is started with code 0 in this class; a RESULT_OK reply for it resubmits the
		// last selection.
		if (requestCode == 0 && resultCode == RESULT_OK) {
			submitSex();
		}
	}
}
