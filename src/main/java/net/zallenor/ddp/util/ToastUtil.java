/*
 * Static helpers shared by the screens: toasts that can be shown from any thread, an unshown
 * loading dialog, screen metrics and dp conversion, URL-encoding, time formatting, phone and
 * e-mail checks, WebView link routing by host, and QR bitmaps drawn from a ZXing bit matrix. They
 * keep no state of their own, and helpers that take no Context use MyApplication's instance.
 */
package net.zallenor.ddp.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.webkit.WebView;
import android.widget.Toast;

import com.dallanex.quickpay.helper.AppUtils;
import com.dallanex.quickpay.helper.DisplayUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

import net.zallenor.ddp.R;
import net.zallenor.ddp.common.MyApplication;
import net.zallenor.ddp.view.LoadingDialog;

/**
 * 常用工具：提示、等待框、屏幕尺寸、参数编码、格式校验、网页链接、二维码
 */
public class ToastUtil {

	/** 创建等待框（未显示） */
	public static Dialog createLoadingDialog(Context context) {
		LoadingDialog dialog = new LoadingDialog(context, R.style.dialog);
		// Touching outside the dialog does not close it, so it stays until code dismisses it.
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	/** 可在任意线程中调用 */
	public static void showToast(final String text) {
		show(MyApplication.getInstance(), text, Toast.LENGTH_SHORT);
	}

	public static void show(final Context context, final String text, final int duration) {
		// Toasts are made on the main looper: called there, the toast shows at once; called from
		// another thread, it is posted and shows later.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			Toast.makeText(context, text, duration).show();
		} else {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(context, text, duration).show();
				}
			});
		}
	}

	public static DisplayMetrics getDisplayMetrics(Context context) {
		return context.getResources().getDisplayMetrics();
	}

	public static int dpToPx(int dp) {
		return DisplayUtils.dipToPx(MyApplication.getInstance(), dp);
	}

	/** 参数按UTF-8编码 */
	public static String encode(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is a charset every Java platform must support, so this fallback to the raw
			// value is not expected to run.
			return value;
		}
	}

	public static String formatTime(long time) {
		// A new formatter is made on each call and uses the default time zone; 0 gives the epoch
		// in local time, for example 1970-01-01 08:00:00 at UTC+8.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
	}

	public static boolean isMobileNumber(String phone) {
		return AppUtils.isValidPhoneNumber(phone);
	}

	public static boolean isEmail(String email) {
		return email != null && email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
	}

	/** 两个地址在同一网站 */
	public static boolean isSameSite(String pageUrl, String url) {
		String host = Uri.parse(String.valueOf(pageUrl)).getHost();
		return host != null && host.equals(Uri.parse(url).getHost());
	}

	/** 网页里指向别的网站的链接交给浏览器打开，返回 true：网页的接口只给它自己的网站用 */
	public static boolean openOtherSite(Context context, WebView view, String url) {
		// Returning false lets the WebView load same-site links itself; a page with no URL yet
		// counts as another site.
		if (isSameSite(view.getUrl(), url)) {
			return false;
		}
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		return true;
	}

	public static Bitmap createQrCode(Context context, String text) throws WriterException {
		// The code is half the screen width: a screen 1080 pixels wide gives a 540×540 code.
		return createSizedQrCode(context, text, getDisplayMetrics(context).widthPixels / 2);
	}

	public static Bitmap createSizedQrCode(Context context, String text, int size) throws WriterException {
		BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
		int[] pixels = new int[size * size];
		for (int y = 0; y < size; y++) {
			for (int x = 0; x < size; x++) {
				// Pixels are stored row by row: pixel (x=3, y=2) of a 540 code lands at index
				// 2*540+3 = 1083.
				pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
			}
		}
		// RGB_565 has no alpha channel, so the code is opaque black on white.
		return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.RGB_565);
	}
}
