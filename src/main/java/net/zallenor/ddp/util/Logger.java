/*
 * Writes debug, info and error lines under one tag, each only when MyApplication.isLogEnabled() is
 * true, so no message is built while logging is off.
 */
package net.zallenor.ddp.util;

import android.text.TextUtils;
import android.util.Log;

import net.zallenor.ddp.common.MyApplication;

/**
 * 日志，assets/conf.properties 中 is_log=1 时输出
 */
public class Logger {

	private static final String TAG = "ddp";

	public static void debug(String format, Object... args) {
		if (MyApplication.isLogEnabled()) {
			Log.d(TAG, text(format, args));
		}
	}

	public static void info(String format, Object... args) {
		if (MyApplication.isLogEnabled()) {
			Log.i(TAG, text(format, args));
		}
	}

	public static void error(String format, Object... args) {
		if (MyApplication.isLogEnabled()) {
			Log.e(TAG, text(format, args));
		}
	}

	/** "name=%s" 形式按格式输出，否则（标签, 内容）依次输出 */
	private static String text(String format, Object... args) {
		// A format containing % goes to String.format; otherwise the args are appended
		// space-separated. For example, ("user", 5) gives "user 5".
		return format.contains("%") ? String.format(format, args) : format + " " + TextUtils.join(" ", args);
	}
}
