/*
 * Runs one lucky draw through a single reusable dialog. onCreate asks the user to confirm. Confirm
 * calls draw, which requests /game/luck_draw.json. A win sets won, so the next confirm opens
 * LuckDrawList. A loss shows the message with a retry label. Cancel always finishes. A retcode of
 * -1 re-logs in and draws again, and network errors reopen the dialog.
 */
package net.zallenor.ddp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.update.AbstractDialogErrorHandler;
import com.app.update.HttpRequests;
import com.app.update.ResponseCallback;

import java.util.HashMap;

import net.zallenor.ddp.common.ActivityAutoLogin;
import net.zallenor.ddp.util.ToastUtil;
import net.zallenor.ddp.util.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 抽奖
 */
public class LuckDraw extends Activity implements View.OnClickListener {

	private Dialog dialog;
	/**
	 * Once true, it stays true, so every later confirm leads to the prize list instead of another
	 * draw.
	 */
	private boolean won;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dialog = new Dialog(this, R.style.dialog);
		dialog.setContentView(R.layout.dialog_add_shopping_cart);
		// The dialog cannot be cancelled by Back, so only its buttons close it. Each click path
		// either draws again or finishes the activity.
		dialog.setCancelable(false);
		((TextView) dialog.findViewById(R.id.title)).setText("抽奖");
		((TextView) dialog.findViewById(R.id.cancel)).setText(R.string.cancel);
		dialog.findViewById(R.id.confirm).setOnClickListener(this);
		dialog.findViewById(R.id.cancel).setOnClickListener(this);
		showMessage("确定要抽奖吗？", "抽奖");
	}

	/**
	 * The same dialog is reused: only its message and confirm label change between the confirm,
	 * win and retry states.
	 */
	private void showMessage(String message, String confirmText) {
		((TextView) dialog.findViewById(R.id.content)).setText(message);
		((TextView) dialog.findViewById(R.id.confirm)).setText(confirmText);
		dialog.show();
	}

	final void draw() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("userId", UserSession.getInstance().getUserId());
		final Dialog loadingDialog = ToastUtil.createLoadingDialog(this);
		loadingDialog.show();
		HttpRequests.requestWithParams(this, "GET", "/game/luck_draw.json", params, new ResponseCallback() {

			@Override
			public void onResponse(String response) {
				if (loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
				try {
					JSONObject json = new JSONObject(response);
					int code = json.optInt("retcode", -1);
					if (code == 0) {
						won = true;
						JSONObject data = json.optJSONObject("data");
						// The new text goes into the same dialog, whose confirm button now reads
						// as a claim action and leads to the prize list through won.
						showMessage("恭喜您抽中：" + data.optString("prize_name", "") + "，请在抽奖记录中领取", "去领取");
					} else if (code == -1) {
						// 重新登录
						new ActivityAutoLogin(LuckDraw.this) {

							@Override
							public void reRequest() {
								draw();
							}

							@Override
							public void reLoginError() {
								finish();
							}
						}.login(0);
					} else {
						// Any other code keeps won false, so the confirm button starts another
						// draw.
						showMessage(json.optString("msg", ""), "再抽一次");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new AbstractDialogErrorHandler(loadingDialog) {

			@Override
			public void onFinish() {
				// After a network failure the dialog is shown again so the user can retry or
				// cancel.
				dialog.show();
			}
		});
	}

	@Override
	public void onClick(View v) {
		// The dialog is dismissed before either branch, so a draw always starts with it hidden.
		// draw or showMessage brings it back.
		dialog.dismiss();
		switch (v.getId()) {
		case R.id.confirm:
			if (won) {
				Intent intent = new Intent(this, LuckDrawList.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			} else {
				draw();
			}
			break;
		case R.id.cancel:
			finish();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 0 is the login result. Success retries the draw and anything else leaves
		// the screen.
		if (requestCode == 0) {
			if (resultCode == RESULT_OK) {
				draw();
			} else {
				finish();
			}
		}
	}
}
