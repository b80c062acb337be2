/*
 * Contract for a successful request; HttpRequests hands it the whole response body decoded as
 * UTF-8, on the main thread.
 */
package com.app.update;

/**
 * 接口请求成功的回调，在主线程中调用
 */
public interface ResponseCallback {

	void onResponse(String response);
}
