/*
 * Extends a ZXing-based capture screen and routes each decoded text. When launched with callBack
 * true, it hands the text back to the caller under strResult with result code 1. Otherwise, a
 * 16-digit number or either of two fixed codes triggers a card type lookup. An http or https
 * address opens through a VIEW intent, and anything else goes to ProProxyActivity as intent data.
 */
package net.zallenor.ddp;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.KeyEvent;

import com.app.update.DialogErrorHandler;
import com.app.update.HttpRequests;
import com.google.zxing.Result;
import com.zijunlin.Zxing.Demo.CaptureActivity;

import java.util.HashMap;

import net.zallenor.ddp.util.ToastUtil;

public class Scaning extends CaptureActivity {
	private Vibrator vibrator;
	private boolean callBack;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		callBack = getIntent().getBooleanExtra("callBack", false);
	}

	@Override
	public void handleDecode(Result rawResult, Bitmap barcode) {
		try {
			String strScanResult = rawResult.getText();
			if (strScanResult != null) {
				if (callBack) {
					Intent res = getIntent();
					res.putExtra("strResult", strScanResult);
					// Result code 1 with the launching intent reused as the result carrier;
					// returning skips onDecodeFinished.
					setResult(1, res);
					finish();
					return;
				}
				// isNumeric returns true for an empty string, so the length check of 16 is what
				// rules that case out.
				boolean isCard = isNumeric(strScanResult) && (strScanResult.length() == 16);
				if (isCard || strScanResult.equals("88888888") || strScanResult.equals("11111111")) {// 卡类型查询
					queryCardType(strScanResult);
				} else if (isUrl(strScanResult)) {// url调浏览器访问
					Intent i = new Intent("android.intent.action.VIEW");
					i.setData(Uri.parse(strScanResult));
					startActivity(i);
					finish();
				} else {
					Intent i = new Intent(this, ProProxyActivity.class);
					i.setData(Uri.parse(strScanResult));
					startActivity(i);
					finish();
				}
			}
		} catch (Exception e) {
		}
		// Any exception during routing is swallowed, and onDecodeFinished still runs for every
		// path except the callBack return.
		onDecodeFinished();
	}

	/**
	 * 二维码属于卡号时查询卡类型 使用网络接口判断卡类型
	 * 
	 * @param cardSn1
	 */
	private void queryCardType(String cardSn1) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("card", cardSn1);
		Dialog d = ToastUtil.createLoadingDialog(this);
		d.show();
		HttpRequests.requestWithParams(this, "GET", "/user/card_type.json", params, new ScanResponse(this, cardSn1, d), new DialogErrorHandler(d));
	}

	/**
	 * 数字识别方法
	 * 
	 * @param str
	 * @return
	 */
	public boolean isNumeric(final String str) {
		// Scans from the last character back and stops at the first non-digit; Character.isDigit
		// also accepts non-ASCII digits.
		for (int i = str.length(); --i >= 0;) {
			if (!Character.isDigit(str.charAt(i))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * URL识别方法
	 * 
	 * @param url
	 * @return
	 */
	public boolean isUrl(String url) {
		String scheme = Uri.parse(url).getScheme();
		return scheme != null && (scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https"));
	}

	final void resumeScan() {
		// Package-visible hook that delegates to the base class's restartScanning.
		restartScanning();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is routed to onBackPressed and consumed; other keys go to the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBackPressed();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
