/*
 * Shows the user's card number and a QR code for it. requestCard asks the card endpoint for the
 * session user's card. It hands the reply to QRCodeCallback and failures to DialogErrorHandler,
 * both with the loading dialog. createQrBitmap builds a code two thirds of the screen width. The
 * refresh button and a RESULT_OK for request code 0 both repeat the request.
 */
package net.zallenor.ddp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.update.DialogErrorHandler;
import com.app.update.HttpRequests;
import com.google.zxing.WriterException;

import java.util.HashMap;

import net.zallenor.ddp.util.ToastUtil;
import net.zallenor.ddp.util.UserSession;

/**
 * 我的二维码（会员卡号）
 */
public class MyQRCode extends Activity implements View.OnClickListener {

	/**
	 * Not assigned in this class.
	 */
	String cardNumber;
	ImageView qrImageView;
	TextView cardNumberText;
	View footerHint;
	View refreshButton;
	View tipText;

	private View leftButton;
	private TextView titleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_myqrcode);
		initTitleBar();
		qrImageView = (ImageView) findViewById(R.id.qrcode);
		cardNumberText = (TextView) findViewById(R.id.card);
		footerHint = findViewById(R.id.tip_layout);
		tipText = findViewById(R.id.tip);
		requestCard();
	}

	private void initTitleBar() {
		leftButton = findViewById(R.id.left1);
		leftButton.setOnClickListener(this);
		leftButton.setVisibility(View.VISIBLE);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(R.string.my_qrcode);
		refreshButton = findViewById(R.id.right1);
		refreshButton.setOnClickListener(this);
	}

	/** 获取会员卡号 */
	final void requestCard() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("userId", UserSession.getInstance().getUserId());
		Dialog dialog = ToastUtil.createLoadingDialog(this);
		// Each call shows its own dialog and passes it to both handlers below.
		dialog.show();
		HttpRequests.requestWithParams(this, "GET", "/user/card.json", params,
				new QRCodeCallback(this, dialog), new DialogErrorHandler(dialog));
	}

	final Bitmap createQrBitmap(String text) throws WriterException {
		// Example: a 1080-pixel-wide screen gives 1080 * 2 / 3 = 720 pixels; integer division
		// drops any remainder.
		return ToastUtil.createSizedQrCode(this, text, ToastUtil.getDisplayMetrics(this).widthPixels * 2 / 3);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left1:
			onBackPressed();
			break;
		case R.id.right1:// 刷新
			requestCard();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Code 0 is not launched in this class; a successful return for it fetches the card again.
		if (requestCode == 0 && resultCode == RESULT_OK) {
			requestCard();
		}
	}
}
