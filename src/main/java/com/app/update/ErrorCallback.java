/*
 * Contract for a failed request: HttpRequests passes the HTTP status, or -1 when none was read,
 * plus the message to show.
 */
package com.app.update;

/**
 * 接口请求失败的回调，在主线程中调用
 */
public interface ErrorCallback {

	void onError(int statusCode, String message);
}
