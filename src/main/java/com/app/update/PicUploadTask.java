/*
 * Uploads one local image as a multipart HTTP POST to a signed user endpoint on a background
 * thread, then reports the outcome to an optional Handler. doInBackground calls upload(), which
 * returns the response body text, an empty string if a network exception was caught, or null if
 * the file is missing. onPostExecute passes that text to handleResponse, which parses it as JSON
 * and maps retcode to a result code. Errors inside upload send their own message first, so one run
 * can deliver two messages: a timeout sends RESULT_TIMEOUT, then parsing "" fails and RESULT_ERROR
 * follows.
 */
package com.app.update;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import net.zallenor.ddp.util.Logger;

/**
 * 上传图片
 */
public class PicUploadTask extends AsyncTask{
	
	/**
	 * Values for Message.what: OK for retcode 0, FAILURE for any other retcode, TIMEOUT for
	 * connect or read timeouts, ERROR for a missing file or an unparseable response.
	 */
	public static final int RESULT_OK = 0;
	public static final int RESULT_ERROR = 1;
	public static final int RESULT_TIMEOUT = 2;
	public static final int RESULT_FAILURE = 3;
	
	
	Context context;
	/**
	 * Null when built with the three-argument constructor; every send is guarded, so such a task
	 * reports nothing.
	 */
	Handler handler;

	/**
	 * 文件路径
	 */
	String filePath;
	/**
	 * 当前用户Id
	 */
	String userId;
	
	public PicUploadTask(Context context, String filePath, String userId) {
		this.context = context;
		this.filePath = filePath;
		this.userId = userId;
	}
	public PicUploadTask(Context context, String filePath, String userId, Handler handler) {
		this.context = context;
		this.filePath = filePath;
		this.userId = userId;
		this.handler = handler;
	}

	/**
	 * Runs on the UI thread. A missing retcode defaults to -1 and counts as FAILURE. msg.obj holds
	 * the re-serialized JSON, not the raw response text.
	 */
	protected void handleResponse(String results) {
		try {
			JSONObject json = new JSONObject(results);
			if (handler != null) {
				Message msg = new Message();
				int retcode = json.optInt("retcode", -1);
				if (retcode == 0) {
					msg.what = RESULT_OK;
					msg.obj = json.toString();
					handler.sendMessage(msg);
				} else {
					msg.what = RESULT_FAILURE;
					msg.obj = json.toString();
					handler.sendMessage(msg);
				}
			}
		} catch (Exception e) { 
			e.printStackTrace();
			if (handler != null) {
				Message msg = new Message();
				msg.what = RESULT_ERROR;
				msg.obj = "上传失败";
				handler.sendMessage(msg);
			}
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	/**
	 * The varargs are not read; the inputs come from the filePath and userId fields.
	 */
	protected String upload(String... params) {
		String result = null;

		/**
		 * HTTP参数设置
		 */
		BasicHttpParams httpparams = new BasicHttpParams();
		// 100 * 1000 = 100000 ms for both the connect timeout and the socket read timeout.
		HttpConnectionParams.setConnectionTimeout(httpparams, 100 * 1000); // 设置请求超时100秒
		HttpConnectionParams.setSoTimeout(httpparams, 100 * 1000); // 设置等待数据超时100秒

		// 获取HttpClient对象
		HttpClient client = new DefaultHttpClient(httpparams);
		HttpResponse response;
		HttpEntity respEntity = null;

		StringBuffer path = new StringBuffer("/user/up_pic.json");
		path.append("?userId=" + userId);
		path.append("&AppKey=" + "YOUR_APP_KEY");

		// Spaces are stripped before signing so that the signed string and the path in the URL are
		// identical.
		String apiMD5Path = path.toString().replace(" ", "");
		// The signature covers the path and every query parameter, so a new parameter must be
		// appended before this line and sig must stay last.
		String sign = RequestSigner.sign(apiMD5Path, null);
		String url = "http://api.app.example" + apiMD5Path + "&sig=" + sign;

		client.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);

		HttpPost post = new HttpPost(url);
		Logger.debug("path=%s", url);
		
		File file = new File(filePath);
		if (file.exists()) {
			Logger.debug("exists");
			Logger.debug("file=%s", filePath);
			MultipartEntityBuilder builder = MultipartEntityBuilder.create();
			// The server receives the file under the part name "filename".
			builder.addPart("filename", new FileBody(file));
			HttpEntity entity = builder.build();
			String content = "";
			
			try {
				post.setEntity(entity);

				// Blocks until the response arrives or a timeout fires; timeouts land in the first
				// two catch blocks.
				response = client.execute(post);
				respEntity = response.getEntity();
				Logger.error(response.getStatusLine().toString());
				if (respEntity != null) {
					content = (EntityUtils.toString(respEntity, "utf-8"));
					Logger.error(content + "@@@@@@@@@@");
				}

				if (respEntity != null) {
					// Releases the response stream before the client's connection manager is shut
					// down.
					respEntity.consumeContent();
				}
				client.getConnectionManager().shutdown();
			} catch (SocketTimeoutException e) {
				e.printStackTrace();
				if (handler != null) {
					Message msg = new Message();
					msg.what = RESULT_TIMEOUT;
					msg.obj = "连接超时";
					handler.sendMessage(msg);
				}
			} catch (ConnectTimeoutException e) {
				e.printStackTrace();
				if (handler != null) {
					Message msg = new Message();
					msg.what = RESULT_TIMEOUT;
					msg.obj = "连接超时";
					handler.sendMessage(msg);
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Stays "" when no entity came back or an exception was caught, which later makes
			// handleResponse fail to parse.
			result = content;
		} else {
			// With no file, nothing is sent and result stays null.
			if (handler != null) {
				Message msg = new Message();
				msg.what = RESULT_ERROR;
				msg.obj = "文件不存在";
				handler.sendMessage(msg); 
			}
		}
		return result;
	}


	@Override
	protected Object doInBackground(Object... arg0) {
		// Any arguments passed to execute() are ignored.
		return upload();
	}

	@Override
	protected void onPostExecute(Object result) {
		 // result may be null (missing file); JSON parsing then throws and is reported as
		 // RESULT_ERROR.
		 handleResponse((String) result);
	}
	
	
}
