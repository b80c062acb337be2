/*
 * Handles a scanned link delivered as the Intent's data URI and turns it into a product number
 * lookup. onCreate checks the host against two domain patterns. If the check fails, or no usable
 * code is found, it posts message 1 to ProProxyHandler and stops. Otherwise it takes a PID from
 * the query string or from a DDP code in the URI. It passes that PID to convertPidToNumber, which
 * GETs /product/pid_to_pnumber.json and hands this activity to ProProxyResponseCallback.
 * loadProductDetail requests /product/detail.json for a product number, using GiftDetailCallback.
 */
package net.zallenor.ddp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.app.update.DialogErrorHandler;
import com.app.update.HttpRequests;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.zallenor.ddp.entity.GiftInfo;
import net.zallenor.ddp.util.ToastUtil;

public class ProProxyActivity extends Activity implements OnClickListener {

	private View leftButton; // 返回
	private View rightButton; // 主页
	String resultText;
	View goButton;
	private String pNumber;
	GiftInfo giftInfo;
	TextView exampleView;

	private final int retryLimit = 4; 
	
	/**
	 * Created with this activity; every rejection path in onCreate sends it an empty message with
	 * what set to 1.
	 */
	Handler handler = new ProProxyHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_proxy);
		
		exampleView = (TextView) this.findViewById(R.id.example_tv);

		leftButton = this.findViewById(R.id.left1);
		leftButton.setVisibility(View.VISIBLE);
		rightButton = this.findViewById(R.id.right1);
		TextView titleView = (TextView) this.findViewById(R.id.title);
		titleView.setText("扫描结果");

		goButton = this.findViewById(R.id.go);
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		goButton.setOnClickListener(this);

		Intent to = this.getIntent();
		Uri uri = to.getData();
		String domain = uri.getHost();
		// A URI without a host is rejected before any pattern check.
		if (domain == null) {
			handler.sendEmptyMessage(1);
			return;
		}
		// find() with unanchored alternatives accepts a host in which either pattern appears
		// anywhere, ignoring case.
		Pattern response = Pattern
				.compile("\\w*.scanshop.example|\\w*.scanpartner.example",
						Pattern.CASE_INSENSITIVE);
		Matcher matcher = response.matcher(domain);
		if (!matcher.find()) {
			handler.sendEmptyMessage(1);
			return;

		}
		// The whole query string, not one parameter's value, is used as the PID, and the DDP
		// search below is skipped.
		if (uri.getQuery() != null) {
			pNumber = uri.getQuery();
			convertPidToNumber(pNumber);
			return;
		}
		// Without a query, the full URI text is searched for DDP followed by 13 digits.
		response = Pattern.compile("DDP\\d{13}", Pattern.CASE_INSENSITIVE);
		matcher = response.matcher(uri.toString());
		if(matcher.find()){
			String PID = matcher.group(0).trim();
			if(PID.equals("")){
				handler.sendEmptyMessage(1);
				return;
			}
			// Keeps only the last five digits and parses them as an int, which drops leading
			// zeros; for example, a code ending in 00042 gives "42".
			pNumber = Integer.parseInt(PID.substring(PID.length()-5, PID.length()))+"";
			System.out.println(pNumber);
			convertPidToNumber(pNumber);
		}else {
			handler.sendEmptyMessage(1);
			return;
		}
	}

	/**
	 * 加载数据：产品信息
	 */
	final void loadProductDetail(String productId) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("p_number", productId);
		
		Dialog loadingDialog = ToastUtil
				.createLoadingDialog(ProProxyActivity.this);
		loadingDialog.show();
		HttpRequests.requestWithParams(this, "GET",
				"/product/detail.json", params,
				new GiftDetailCallback(this, loadingDialog),
				new DialogErrorHandler(loadingDialog));
	}

	/**
	 * 通过码包二维码地址转换为p_number
	 */
	private void convertPidToNumber(String PID) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("PID", PID);
		
		Dialog loadingDialog = ToastUtil
				.createLoadingDialog(ProProxyActivity.this);
		loadingDialog.show();
		HttpRequests.requestWithParams(this, "GET",
				"/product/pid_to_pnumber.json", params,
				new ProProxyResponseCallback(this, loadingDialog),
				new DialogErrorHandler(loadingDialog));
	}
	

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.left1:
			this.onBackPressed();
			break;
		case R.id.right1:
			// Home clears any activities above Main, then finishes this screen.
			Intent intent = new Intent(this, Main.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    		startActivity(intent);
			finish();
			break;
		case R.id.go:
			// Opens the scanner again and closes this result screen.
			startActivity(new Intent(this, Scaning.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			finish();
			break;
		}
	}

}
