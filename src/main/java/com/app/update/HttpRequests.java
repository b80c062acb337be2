/*
 * Sends HTTP requests to the app's API on a new background thread and hands the outcome to
 * callbacks on the main looper. The two short entry points fill in the fixed base URL and delegate
 * to requestWithBaseUrl. That method appends the AppKey parameter, signs the path together with
 * every parameter, percent-encodes the address with escape, and for POST moves the parameters into
 * a form body. One of the two callbacks is posted per call: onResponse with the UTF-8 body on
 * status 200, or onError in every other case.
 */
package com.app.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * 接口请求：在后台线程中请求，回调在主线程中执行
 */
public class HttpRequests {

	private static final String BASE_URL = "http://api.app.example";

	public static void requestWithParams(Context context, String method, String path,
			Map<String, Object> params, ResponseCallback callback, ErrorCallback errorCallback) {
		requestWithBaseUrl(context, method, BASE_URL, path, params, callback, errorCallback);
	}

	/** path 可以带参数，如 /product/list.json?type=1 */
	public static void request(Context context, String method, String path,
			ResponseCallback callback, ErrorCallback errorCallback) {
		requestWithBaseUrl(context, method, BASE_URL, path, null, callback, errorCallback);
	}

	public static void requestWithBaseUrl(Context context, final String method, String baseUrl, String path,
			Map<String, Object> params, final ResponseCallback callback, final ErrorCallback errorCallback) {
		StringBuilder apiPath = new StringBuilder(path);
		// A path that already has a query gets the key after '&', any other path after '?':
		// "/product/list.json?type=1" becomes "/product/list.json?type=1&AppKey=…".
		apiPath.append(path.contains("?") ? "&" : "?").append("AppKey=YOUR_APP_KEY");
		StringBuilder query = new StringBuilder();
		if (params != null) {
			for (Map.Entry<String, Object> e : params.entrySet()) {
				// Each parameter adds "&key=value" using the value's toString, with no encoding of
				// its own; HashMap order decides the sequence, so {name=a, pwd=b} may give
				// "&name=a&pwd=b".
				query.append('&').append(e.getKey()).append('=').append(e.getValue());
			}
		}
		// The signature covers the path, key and every parameter before escaping, including POST
		// parameters that never appear in the URL.
		String sign = RequestSigner.sign(apiPath.toString() + query, null);
		// POST 的参数（如密码）放在正文里，不出现在地址中
		final String form = "POST".equals(method) ? escape(query.toString()) : null;
		// For POST, only the path and key go into the address; sig is appended after escape, so it
		// is not encoded.
		final String url = baseUrl + escape(apiPath + (form == null ? query.toString() : "")) + "&sig=" + sign;
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				// Stays -1 when the failure comes before a response code arrives, as with a
				// connect timeout; a 404 reaches onError as 404, and a body read that fails after
				// a 200 reaches it as 200.
				int status = -1;
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setRequestMethod(method);
					conn.setConnectTimeout(15000);
					conn.setReadTimeout(15000);
					if (form != null) {
						conn.setDoOutput(true);
						conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
						OutputStream os = conn.getOutputStream();
						os.write(form.getBytes(StandardCharsets.UTF_8));
						os.close();
					}
					status = conn.getResponseCode();
					if (status != HttpURLConnection.HTTP_OK) {
						throw new Exception(conn.getResponseMessage());
					}
					InputStream in = conn.getInputStream();
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					byte[] buf = new byte[4096];
					for (int n; (n = in.read(buf)) != -1;) {
						out.write(buf, 0, n);
					}
					in.close();
					conn.disconnect();
					final String body = out.toString("UTF-8");
					handler.post(new Runnable() {
						@Override
						public void run() {
							callback.onResponse(body);
						}
					});
				} catch (Exception e) {
					final int code = status;
					handler.post(new Runnable() {
						@Override
						public void run() {
							// The exception text is dropped; callers see only the status and this
							// fixed message.
							errorCallback.onError(code, "网络不给力，请稍后再试");
						}
					});
				}
			}
		}.start();
	}

	/** 把地址中不能直接出现的字符（空格、中文等）按UTF-8转义，已转义的部分不变 */
	private static String escape(String s) {
		StringBuilder sb = new StringBuilder();
		// Works byte by byte on UTF-8: printable ASCII other than space and the listed symbols
		// stays as it is, so '%', '&', '=' and '?' pass and an already escaped address is
		// unchanged; "a b" becomes "a%20b", and a three-byte character becomes three %XX groups.
		for (byte b : s.getBytes(StandardCharsets.UTF_8)) {
			int c = b & 0xff;
			if (c > 32 && c < 127 && "\"<>\\^`{|}".indexOf(c) < 0) {
				sb.append((char) c);
			} else {
				sb.append('%').append(String.format("%02X", c));
			}
		}
		return sb.toString();
	}
}
