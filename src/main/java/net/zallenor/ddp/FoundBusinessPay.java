/*
 * Shows the annual fee for an application and pays it through the WeChat SDK. The pay button first
 * checks that WeChat is installed. PayTask then posts the application code to the payment server
 * off the main thread and turns a status-0 reply into a PayReq sent to WeChat. A receiver
 * registered in onCreate and unregistered in onDestroy listens for PAY_ACTION broadcasts, and a
 * WebView with JavaScript enabled shows a fixed page.
 */
package net.zallenor.ddp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import net.zallenor.ddp.util.Logger;
import net.zallenor.ddp.util.ToastUtil;

public class FoundBusinessPay extends Activity implements View.OnClickListener{

	/**
	 * The only action the receiver is registered for. A broadcast must use exactly this string to
	 * reach FoundBusinessPayReceiver.
	 */
	private static final String PAY_ACTION = "net.zallenor.ddp.payaction";

	private View backView;
	private TextView titleView,moneyView;
	private String applyCode;
	private int applyMoney;
	private Intent intent;
	private Context context;
	Dialog progressDialog;
	WebView webView;
	
	/**
	 * Created and registered in onCreate before any click can happen. The pay button calls
	 * isWXAppInstalled on it and PayTask calls sendReq on it.
	 */
	private IWXAPI wxApi;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_foundbusiness_pay);
		
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
		
		this.initViews();
		// context must be assigned before initWebView, which builds its loading dialog from it.
		// Calling initWebView above this line would pass null.
		context = this;
		intent = getIntent();
		applyCode = intent.getStringExtra("apply_code");
		applyMoney = intent.getIntExtra("apply_money", 0);
		// Appends the amount to the label's layout text: an apply_money of 300 appends "300元", and
		// a missing extra gives 0.
		this.moneyView.setText(this.moneyView.getText().toString()+applyMoney+"元");
		
		IntentFilter filter = new IntentFilter();
		filter.addAction(PAY_ACTION);
		this.registerReceiver(payReceiver, filter);
		
		this.initWebView();
	}
	
	/**
	 * Initialized when the object is constructed, so it is non-null when onCreate registers it,
	 * even though it is declared further down.
	 */
	private BroadcastReceiver payReceiver = new FoundBusinessPayReceiver(this);
	
	private void initWebView(){
		// This method creates the dialog but does not show it.
		progressDialog = ToastUtil.createLoadingDialog(context);
		
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.setWebChromeClient(new WebChromeClient());
		webView.setWebViewClient(new FoundBusinessPayWebClient(this));
		webView.loadUrl("http://www.app.example/webview/ganxie.html");		
	}
	
	private void initViews(){
		backView = findViewById(R.id.left1);
		backView.setOnClickListener(this);
		backView.setVisibility(View.VISIBLE);
		titleView = (TextView)findViewById(R.id.title);
		titleView.setText("商户尊享");
		
		moneyView = (TextView)findViewById(R.id.apply_money_tv);
		
		webView = (WebView)findViewById(R.id.webview);
	}
	
	private void startPay(){
		// The apply code is wrapped in a String[]. Passed to the raw execute(Object...), that
		// array becomes the whole params array, which is why doInBackground can cast it back to
		// String[].
		new PayTask().execute(new String[]{applyCode});
	}
	
	@Override
	public void onClick(View arg0) {
		switch(arg0.getId()){
		case R.id.left1:
			this.finish();
			break;
		case R.id.sureupload:
			if(wxApi.isWXAppInstalled()){
				this.startPay();
			}else{
				new AlertDialog.Builder(context)
				.setTitle(R.string.hint)
				.setMessage(R.string.weixin_no_installed_shop)
				.setNegativeButton(R.string.know, null)
				.show();
			}
			break;
		}
	}

	/**
	 * A raw AsyncTask: doInBackground fetches the pay parameters, and onPostExecute, on the main
	 * thread, closes the task's dialog and hands the parameters to WeChat. Its progressDialog
	 * field is separate from the activity's field of the same name.
	 */
	private class PayTask extends AsyncTask{
		Dialog progressDialog;
		
        @Override  
        protected Object doInBackground(Object... arg0) {
            return requestPayParams((String[]) arg0);  
        }  
        
        protected String requestPayParams(String... params){
        	// The first parameter is the application code, not a URL. It is sent as apply_code in
        	// a JSON body.
        	String url = params[0];
			String charge = url;
			String rst = null;
			
			HttpPost post;
			post = new HttpPost("http://test.app.example:8081/wxpay/v1/annualfee");

			try {
				JSONObject json=new JSONObject();
				json.put("apply_code", charge);
				StringEntity entity = new StringEntity(json.toString());
				post.setHeader("Content-type", "application/json");
				post.setEntity(entity);
				HttpResponse response;
				response = new DefaultHttpClient().execute(post);

				// Any status other than 200, or any exception, leaves rst null.
				if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					rst = EntityUtils.toString(response.getEntity());
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			
			return rst;
        }
        
        @Override
        protected void onPreExecute(){
        	progressDialog = ToastUtil.createLoadingDialog(context);
    		progressDialog.show();
        }
        
        protected void onPostExecute(Object result) {  
            handlePayResult((String)result);
        }
        
        protected void handlePayResult(String result){
        	if(progressDialog!=null){
        		progressDialog.dismiss();
        	}
        	
        	// Logs only whether a body arrived, not its content.
        	Logger.info("IA", "result received: "+(result != null));
        	
        	try {
    			// A null result makes this constructor throw, so a failed request ends in the
    			// catch and shows the generic failure toast. A missing data object or a missing
    			// key also ends there.
    			JSONObject jo = new JSONObject(result);

    			// Only status 0 starts a payment. Any other status shows the server's msg, or the
    			// default text when msg is absent.
    			if (jo != null && jo.optInt("status", -1) == 0) {
    				JSONObject data = jo.optJSONObject("data");
    				
    				PayReq req = new PayReq();
    				req.appId			= data.getString("appid");
    				req.partnerId		= data.getString("partnerid");
    				req.prepayId		= data.getString("prepayid");
    				req.packageValue	= data.getString("packageValue");
    				req.nonceStr		= data.getString("noncestr");
    				req.timeStamp		= data.getString("timestamp");
    				req.sign			= data.getString("sign");
    				// The toast that follows only reports the hand-off to WeChat, not that the
    				// payment succeeded.
    				wxApi.sendReq(req);
    				
    				Toast.makeText(context, "正在跳转至微信支付。。。", Toast.LENGTH_LONG).show();
    			}else{
    				ToastUtil.showToast(jo.optString("msg","获取支付参数失败"));
    			}
    		} catch (Exception e) {
    			e.printStackTrace();
    			ToastUtil.showToast("获取支付参数失败");
    		}
        }
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registerReceiver in onCreate, so the receiver does not stay registered after
		// this activity is gone.
		this.unregisterReceiver(payReceiver);
	}
}
