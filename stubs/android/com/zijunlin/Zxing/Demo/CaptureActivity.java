// Stand-in for the zxing demo's CaptureActivity (com.zijunlin.Zxing.Demo), a camera scanner: there is no camera,
// so nothing is scanned by itself; a scan is a call of handleDecode(Result, Bitmap) with a zxing Result.
package com.zijunlin.Zxing.Demo;

import android.app.Activity;
import android.graphics.Bitmap;

import com.google.zxing.Result;

public class CaptureActivity extends Activity {

	/** 扫到一个码 */
	public void handleDecode(Result rawResult, Bitmap barcode) {
	}

	/** 一次扫描处理完 */
	protected void onDecodeFinished() {
	}

	/** 重新开始扫描：没有相机，无需重开 */
	protected void restartScanning() {
	}
}
