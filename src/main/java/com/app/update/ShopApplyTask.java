/*
 * Submits a shop application: form values go into a signed query string, and up to three images
 * (licence, ID front, ID back) go into a multipart POST body, sent on a background thread with the
 * outcome reported to an optional Handler. The constructors copy the form values out of
 * ApplyShopInfo when the task is created, so later edits to that object are not sent. The byCode
 * flag picks between two endpoints and changes how image paths are checked; it must be set with
 * setByCode before execute(), because upload reads it on the worker thread. The response goes
 * through handleResponse just as in the picture upload task.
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

import net.zallenor.ddp.entity.ApplyShopInfo;
import net.zallenor.ddp.util.Logger;
import net.zallenor.ddp.util.ToastUtil;
import net.zallenor.ddp.util.UserSession;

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
import org.apache.http.util.TextUtils;
import org.json.JSONObject;

/**
 * Reads all its inputs from fields; nothing is passed through execute().
 */
public class ShopApplyTask extends AsyncTask {

	/**
	 * AsyncTask 接口参考
	 * @see doInBackground() 在onPreExecute() 完成后立即执行，用于执行较为费时的操作，此方法将接收输入参数和返回计算结果。
	 *                       在执行过程中可以调用 publishProgress() 来更新进度信息。 
	 * @see onProgressUpdate() 在调用 publishProgress() 时执行，参数即为传递的进度信息，主要用于更新进度信息
	 * @see onPostExecute() doInBackground() 执行完后，系统调用此方法，参数即为返回结果
	 */

	public static final int RESULT_OK = 0;
	/**
	 * Message.what values: OK for retcode 0, FAILURE for any other retcode, TIMEOUT for timeouts,
	 * ERROR for an unparseable response.
	 */
	public static final int RESULT_ERROR = 1;
	public static final int RESULT_TIMEOUT = 2;
	public static final int RESULT_FAILURE = 3;

	Context context;
	Handler handler;
	
	/**
	 * Snapshot of the form values taken in the constructor and read only by upload.
	 */
	private String shopName;
	private String storeName;
	private String linkName;
	private String linkSex;
	private String shopType;
	private String province;
	private String city;
	private String district;
	private String longitude;
	private String latitude;
	private String address;
	private String tel;
	private String code;
	
	/**
	 * Assigned only by the constructor that also takes a Handler.
	 */
	private String link;
	private String salesmanName;
	private String salesmanTel;
	
	private String licencePath;
	private String idcardPositivePath;
	private String idcardNegativePath;
	
	private ApplyShopInfo shopInfo;

	/**
	 * Read from UserSession when upload runs, and only in byCode mode.
	 */
	private String applyCode;
	
	/**
	 * Defaults to false, which selects the apply_new endpoint and skips empty image paths.
	 */
	private boolean byCode;

	/**
	 * shopInfo must be non-null, since every getter is called on it here.
	 */
	public ShopApplyTask(Context context, String licencePath,
			String idcardPositivePath, String idcardNegativePath, ApplyShopInfo shopInfo) {
		super();
		this.context = context;

		this.licencePath = licencePath;
		this.idcardPositivePath = idcardPositivePath;
		this.idcardNegativePath = idcardNegativePath;
		
		this.shopInfo = shopInfo;
		shopName = this.shopInfo.getS_name();
		storeName = this.shopInfo.getStore_name();
		linkName = this.shopInfo.getS_link_name();
		linkSex = this.shopInfo.getS_link_sex();
		shopType = this.shopInfo.getS_type();
		province = this.shopInfo.getS_province();
		city = this.shopInfo.getS_city();
		district = this.shopInfo.getS_district();
		latitude = this.shopInfo.getLatitude();
		longitude = this.shopInfo.getLongitude();
		address = this.shopInfo.getS_address();
		tel = this.shopInfo.getS_tel();
		code = this.shopInfo.getS_code();

		salesmanName = this.shopInfo.getSalesman_name();
		salesmanTel = this.shopInfo.getSalesman_tel();
	}
	
	/**
	 * Same copying as the other constructor, plus link and handler.
	 */
	public ShopApplyTask(Context context, String licencePath,
			String idcardPositivePath, String idcardNegativePath, ApplyShopInfo shopInfo, Handler handler) {
		super();
		this.context = context;

		this.licencePath = licencePath;
		this.idcardPositivePath = idcardPositivePath;
		this.idcardNegativePath = idcardNegativePath;
		
		this.shopInfo = shopInfo;
		shopName = this.shopInfo.getS_name();
		storeName = this.shopInfo.getStore_name();
		linkName = this.shopInfo.getS_link_name();
		linkSex = this.shopInfo.getS_link_sex();
		shopType = this.shopInfo.getS_type();
		province = this.shopInfo.getS_province();
		city = this.shopInfo.getS_city();
		district = this.shopInfo.getS_district();
		latitude = this.shopInfo.getLatitude();
		longitude = this.shopInfo.getLongitude();
		address = this.shopInfo.getS_address();
		tel = this.shopInfo.getS_tel();
		code = this.shopInfo.getS_code();
		
		salesmanName = this.shopInfo.getSalesman_name();
		salesmanTel = this.shopInfo.getSalesman_tel();
		
		link = this.shopInfo.getS_link();
		
		this.handler = handler;
	}

	/**
	 * Runs on the UI thread via onPostExecute; a missing retcode becomes -1 and is reported as
	 * FAILURE.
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
	 * Each query value passes through enc; parameter order matters because the signature is
	 * computed over this exact string.
	 */
	protected String upload(String... params) {
		/**
		 * HTTP参数设置
		 */
		BasicHttpParams httpparams = new BasicHttpParams();
		// 120 * 1000 = 120000 ms for both the connect and socket read timeouts.
		HttpConnectionParams.setConnectionTimeout(httpparams, 120 * 1000); // 设置请求超时120秒
		HttpConnectionParams.setSoTimeout(httpparams, 120 * 1000); // 设置等待数据超时120秒

		// 获取HttpClient对象
		HttpClient client = new DefaultHttpClient(httpparams);
		String result = "";

		StringBuffer path;
		
		// byCode chooses the path; the query parameters below are the same for both endpoints.
		if (byCode) {
			path = new StringBuffer("/shop/apply_upload_bycode_v2.json");
		} else {
			path = new StringBuffer("/shop/apply_new.json");
		}
		path.append("?store_name=" + enc(storeName));
		path.append("&salesman_name=" + enc(salesmanName));
		// The salesman phone number is sent under the name c_card.
		path.append("&c_card=" + enc(salesmanTel));
		path.append("&s_link=" + enc(link));
		path.append("&s_link_name=" + enc(linkName));
		path.append("&s_link_sex=" + enc(linkSex));
		path.append("&s_name=" + enc(shopName));
		path.append("&s_type=" + enc(shopType));
		path.append("&s_province=" + enc(province));
		path.append("&s_city=" + enc(city));
		path.append("&s_district=" + enc(district));
		path.append("&s_address=" + enc(address));
		path.append("&s_tel=" + enc(tel));
		path.append("&s_code=" + enc(code));
		path.append("&longitude=" + enc(longitude));
		path.append("&latitude=" + enc(latitude));
		
		// apply_code is added before AppKey, so the signature covers it too.
		if (byCode) {
			applyCode = UserSession.getInstance().getApplyCode();
			path.append("&apply_code=" + enc(applyCode));
		}
		
		path.append("&AppKey=" + "YOUR_APP_KEY");
		// Removes any spaces left after encoding so the signed text matches the URL that is sent.
		String apiPath = path.toString().replace(" ", "");
		// sig goes last and is not itself part of the signed string.
		String sign = RequestSigner.sign(apiPath, null);
		String url = "http://api.app.example" + apiPath + "&sig=" + sign;

		/*
		 * 获取http POST请求
		 */
		client.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);
		HttpPost post = new HttpPost(url);
		Logger.debug("path=%s", url);
		// Logs the full signed URL, including every form value.
		Logger.info("IA", "http" + url);
		MultipartEntityBuilder builder = MultipartEntityBuilder.create();

		// In this mode each path is passed to new File without a null check, so all three paths
		// must be non-null; a file that does not exist is left out of the body.
		if (byCode) {
			File file = new File(licencePath);
			if (file.exists()) {
				builder.addPart("licence_img", new FileBody(file));
			}
			
			file = new File(idcardPositivePath);
			if (file.exists()) {
				builder.addPart("idcard_positive_img", new FileBody(file));
			}
			
			file = new File(idcardNegativePath);
			if (file.exists()) {
				builder.addPart("idcard_negative_img", new FileBody(file));
			}
		} else {
			// Here null or empty paths are skipped, and so are missing files, so the body may
			// contain zero to three image parts.
			if (!TextUtils.isEmpty(licencePath)) {
				File file = new File(licencePath);
				if (file.exists()) {
					builder.addPart("licence_img", new FileBody(file));
				}
			}
			
			if (!TextUtils.isEmpty(idcardPositivePath)) {
				File file = new File(idcardPositivePath);
				if (file.exists()) {
					builder.addPart("idcard_positive_img", new FileBody(file));
				}
			}
			if (!TextUtils.isEmpty(idcardNegativePath)) {
				File file = new File(idcardNegativePath);
				if (file.exists()) {
					builder.addPart("idcard_negative_img", new FileBody(file));
				}
			}
		}
		
		/*
		 * 设置实体对象(商户入驻)
		 */
			HttpEntity entity = builder.build();
			// Network errors are caught below; only timeouts notify the Handler.
			try {
				post.setEntity(entity);
				HttpResponse response = client.execute(post);
				HttpEntity respEntity = response.getEntity();
				Logger.error(response.getStatusLine().toString());

				if (respEntity != null) {
					// result stays "" if no entity was returned or an exception was caught, and
					// handleResponse then reports RESULT_ERROR.
					result = EntityUtils.toString(respEntity, "utf-8");
				}

				if (respEntity != null) {
					respEntity.consumeContent();
				}
				
				// Reached only on success; the catch blocks do not shut the client down.
				client.getConnectionManager().shutdown();
			} catch (SocketTimeoutException e) {
				// A timeout sends RESULT_TIMEOUT now, and handleResponse sends RESULT_ERROR
				// afterwards when "" fails to parse.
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
		// Either the response body text or "".
		return result;
	}

	@Override
	protected Object doInBackground(Object... params) {
		// Arguments to execute() are ignored.
		return upload();
	}

	@Override
	protected void onPostExecute(Object result) {
		// result is always a String here, possibly "".
		handleResponse((String) result);
	}

	/**
	 * Must be called before execute() for the choice to affect the request.
	 */
	public void setByCode(boolean byCode) {
		this.byCode = byCode;
	}

	/**
	 * String.valueOf turns a null field into the text "null" before encoding, so the parameter is
	 * never empty or missing.
	 */
	private static String enc(String value) {
		return ToastUtil.encode(String.valueOf(value));
	}
	
	
}
