/*
 * Collects a request for a gift the user wants and submits it to "/product/want.json". The gift
 * name is pre-filled from the "key" extra. Gender starts as "男", and the radio group's changes go
 * to WantGiftSexChecked. The apply button runs submitApplication, which checks the inputs and then
 * sends them with a loading dialog shared by the response and error handlers.
 */
package net.zallenor.ddp;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.update.DialogErrorHandler;
import com.app.update.HttpRequests;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.zallenor.ddp.util.ToastUtil;

public class WantGiftApply extends Activity implements View.OnClickListener {

	// title bar
	private TextView titleView;
	private View backButton;

	// inputs
	private EditText giftNameEdit;
	private EditText giftDescriptionEdit;
	private EditText giftLinkEdit;
	private EditText applicantNameEdit;
	private EditText applicantPhoneEdit;

	// data
	private String giftName;

	// view
	private Button applyButton;
	private RadioGroup genderGroup;
	RadioButton manButton;
	RadioButton womanButton;
	/**
	 * Sent as u_sex; initViews sets it to "男" before any radio change.
	 */
	String gender;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read before setContentView but applied only once initViews finds the name field; a
		// missing extra leaves that field empty.
		giftName = getIntent().getStringExtra("key");
		setContentView(R.layout.wantgift);
		initTitleBar();
		initViews();
	}

	private void initTitleBar() {
		backButton = findViewById(R.id.left1);
		backButton.setOnClickListener(this);
		backButton.setVisibility(View.VISIBLE);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(R.string.wantgift);
	}

	private void initViews() {
		// edits
		giftNameEdit = (EditText) findViewById(R.id.giftnameview);
		giftNameEdit.setText(giftName);
		giftDescriptionEdit = (EditText) findViewById(R.id.giftdescribeview);
		giftLinkEdit = (EditText) findViewById(R.id.giftlinkview);
		applicantNameEdit = (EditText) findViewById(R.id.applyernameview);
		applicantPhoneEdit = (EditText) findViewById(R.id.applyerphoneview);
		applyButton = (Button) findViewById(R.id.applybutton);
		applyButton.setOnClickListener(this);
		manButton = (RadioButton) findViewById(R.id.man);
		womanButton = (RadioButton) findViewById(R.id.woman);
		genderGroup = (RadioGroup) this.findViewById(R.id.radiogroup);
		// Man is marked as chosen by background images rather than by checked state, matching the
		// default gender value.
		manButton.setBackgroundResource(R.drawable.chose);
		this.gender = "男";
		womanButton.setBackgroundResource(R.drawable.unchose);
		genderGroup.setOnCheckedChangeListener(new WantGiftSexChecked(this));

	}

	// back and submit apply
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left1:
			onBackPressed();
			break;
		case R.id.applybutton:
			submitApplication();
			break;
		}
	}

	/**
	 * Only gift name and phone are required, so description, link and applicant name may be sent
	 * as empty strings. Checks run in order and stop at the first failure with a toast.
	 */
	final void submitApplication() {
		// get values
		final String giftName = giftNameEdit.getText().toString().trim(); // 礼物名称
		final String giftDescription = giftDescriptionEdit.getText().toString()
				.trim(); // 礼物描述
		final String giftLink = giftLinkEdit.getText().toString().trim(); // 礼物链接
		final String applicantName = applicantNameEdit.getText().toString()
				.trim(); // 申请人
		final String applicantPhone = applicantPhoneEdit.getText().toString()
				.trim(); // 申请人电话
		if (giftName.equals("")) {
			ToastUtil.showToast("请输入礼品名称！");
		} else if (applicantPhone.equals("")) {
			ToastUtil.showToast("请输入您的手机！");
		} else if (!applicantPhone.equals("")) {
			// Both patterns take 11 digits with an optional bracketed first group and optional
			// space or dash separators: p1 splits them 3-3-5, p2 splits them 3-4-4. For example
			// "13812345678" matches both, "(138) 1234-5678" matches only p2, and a 10-digit number
			// matches neither.
			Pattern p1 = Pattern.compile("^\\(?(\\d{3})\\)?[- ]?(\\d{3})[- ]?(\\d{5})$");
			Pattern p2 = Pattern.compile("^\\(?(\\d{3})\\)?[- ]?(\\d{4})[- ]?(\\d{4})$");
			Matcher m1 = p1.matcher(applicantPhone);
			Matcher m2 = p2.matcher(applicantPhone);
			boolean b=m1.matches();
			boolean b1=m2.matches();

			if(!b && !b1){
				ToastUtil.showToast("手机格式输入有误");
			}else{
				HashMap<String, Object> params = new HashMap<String, Object>();
				params.put("pro_name", giftName);
				params.put("pro_desc", giftDescription);
				params.put("pro_link", giftLink);
				params.put("u_name", applicantName);
				params.put("u_sex", gender);
				params.put("u_tel", applicantPhone);
				final Dialog progressDialog = ToastUtil.createLoadingDialog(this);
				progressDialog.show();
				// Sent as a GET with every field as a parameter; the response and error handlers
				// share the dialog shown above.
				HttpRequests.requestWithParams(this, "GET", "/product/want.json",
						params, new WantGiftApplyResponse(this, progressDialog),
						new DialogErrorHandler(progressDialog));
			}

		}
	}

}
