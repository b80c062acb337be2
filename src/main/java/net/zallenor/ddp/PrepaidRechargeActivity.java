/*
 * Mobile top-up screen: the user types or picks a phone number, chooses an amount from a grid of
 * eight fixed options, and submits. submitRecharge validates the number. While the products list
 * is empty, a submit only calls loadPhoneDetail, which GETs /virtual/tel_detail.json and hands
 * this activity to RechargeProductsCallback. A later submit also needs priceView to be non-empty,
 * then sends /virtual/tel_recharge.json with the product at selectedIndex. onActivityResult
 * handles the contact picker (request 1), a retried submit (request 0) and a payment result
 * message (request 10000), which is shown in a dialog.
 */
package net.zallenor.ddp;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.update.DialogErrorHandler;
import com.app.update.HttpRequests;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.zallenor.ddp.adapter.PrepaidRechargeAdapter;
import net.zallenor.ddp.entity.Virtual;
import net.zallenor.ddp.util.ToastUtil;
import net.zallenor.ddp.util.UserSession;

public class PrepaidRechargeActivity extends Activity implements OnClickListener{
	
	private GridView rechargeGrid;
	private ImageView phoneBookButton;
	EditText phoneEdit;
	ImageView deleteButton;
	private Button submitButton;
	private TextView titleView;
	private Button leftButton;

	TextView addressView, priceView;
	
	private String phoneNumber;
	private Intent pickIntent;
	private String contactName;
	
	PrepaidRechargeAdapter priceAdapter;
	/**
	 * selectedIndex chooses which entry of products submitRecharge sends, so it must stay below
	 * products.size() once they are loaded; it starts at 0.
	 */
	int defaultIndex = 1, selectedIndex = 0;
	
	/**
	 * Created empty in initData; while it stays empty, submitRecharge fetches products instead of
	 * paying.
	 */
	List<Virtual> products;
	
	String[] priceOptions;
	
	PrepaidRechargeActivity self;
	
	/**
	 * Built during field initialization with this activity, before onCreate runs; initData
	 * attaches it to phoneEdit.
	 */
	TextWatcher textWatcher = new PhoneInputWatcher(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.prepaid_recharge);
		// initViews must run first because initData and initListeners use the view fields it
		// assigns.
		initViews();
		initData();
		initListeners();
	}
	
	private void initViews(){
		rechargeGrid = (GridView) this.findViewById(R.id.prepaid_recharge_grid);
		phoneBookButton = (ImageView) this.findViewById(R.id.prepaid_recharge_phone_book);
		phoneEdit = (EditText) this.findViewById(R.id.prepaid_recharge_edit);
		deleteButton = (ImageView) this.findViewById(R.id.prepaid_recharge_delete);
		submitButton = (Button) this.findViewById(R.id.prepaid_recharge_submit);
		addressView = (TextView) this.findViewById(R.id.prepaid_recharge_address);
		priceView = (TextView) this.findViewById(R.id.prepaid_recharge_price);
		titleView = (TextView) this.findViewById(R.id.title);
		leftButton = (Button) this.findViewById(R.id.left1);
	}
	
	private void initData(){
		self = this;
		leftButton.setOnClickListener(this);
		leftButton.setVisibility(View.VISIBLE);
		titleView.setText(R.string.title_prepaid_recharge);
		
		phoneEdit.addTextChangedListener(textWatcher);
		
		products = new ArrayList<Virtual>();
		// Eight labels that the adapter shows in the grid, at positions 0 to 7.
		priceOptions = new String[]{"10元","20元","30元","50元","100元","200元","300元","500元"};
		priceAdapter = new PrepaidRechargeAdapter(self, priceOptions);
		rechargeGrid.setAdapter(priceAdapter);
		
		// The box is empty at creation, so the delete icon starts hidden.
		if(phoneEdit.getText().toString().trim().equals("")){
			deleteButton.setVisibility(View.GONE);
		}else{
			deleteButton.setVisibility(View.VISIBLE);
		}
	}
	
	private void initListeners(){
		phoneBookButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		
		// Grid taps go to PrepaidItemClickListener, which receives this activity.
		rechargeGrid.setOnItemClickListener(new PrepaidItemClickListener(this));
	}

	@Override
	public void onClick(View v)
	{
		Intent intent;
		switch (v.getId())
		{
		case R.id.left1:
			this.onBackPressed();
			break;
		case R.id.prepaid_recharge_phone_book:
			pickIntent = new Intent(Intent.ACTION_PICK, Phone.CONTENT_URI);
			// Request code 1 is matched in onActivityResult to read the chosen contact.
			startActivityForResult(pickIntent, 1);
			break;
		case R.id.prepaid_recharge_delete:
			phoneEdit.setText("");
			// Right after setText(""), the trimmed text is empty, so this always takes the GONE
			// branch.
			if(phoneEdit.getText().toString().trim().equals("")){
				deleteButton.setVisibility(View.GONE);
			}else{
				deleteButton.setVisibility(View.VISIBLE);
			}
			addressView.setText("");
			// Clearing priceView means submitRecharge will ask for an amount again before any
			// payment.
			priceView.setText("");
			break;
		case R.id.prepaid_recharge_submit:
			// A user who is not logged in is sent to Login instead, and nothing is submitted.
			if(UserSession.getInstance().isLoggedIn()){
				submitRecharge();
			}else{
				intent = new Intent(this, Login.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
			break;
		}
	}
	
	
	final void submitRecharge(){
		String mobile = phoneEdit.getText().toString().trim();
		if (phoneEdit.getText().toString().trim().equals(""))
		{
			ToastUtil.showToast("您的手机号为空，请输入手机号");
		}
		else if (!ToastUtil.isMobileNumber(mobile))
		{
			ToastUtil.showToast("您输入的手机号码格式有误，请输入正确的手机号码！");
		}
		else
		{
			// With no products yet, this submit only requests them for the number; the user must
			// submit again to pay.
			if(products.size() == 0){
				loadPhoneDetail(mobile);
				return;
			}
			if (priceView.getText().toString().trim().equals(""))
			{
				ToastUtil.showToast("请选择充值金额！");
				return;
			}
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("userId", UserSession.getInstance().getUserId());
			params.put("tel", mobile);
			// Sends the prodId of the product at selectedIndex, not the grid label text.
			params.put("prodId", products.get(selectedIndex).getProdId());
			
			Dialog loadingDialog = ToastUtil.createLoadingDialog(this);
			loadingDialog.show();
			HttpRequests.requestWithParams(this, "GET",
					"/virtual/tel_recharge.json", params,
					new UpayRechargeCallback(this, loadingDialog),
					new DialogErrorHandler(loadingDialog));
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode)
		{
		case 0:
			// A result for request code 0 reruns the whole submit, with all its checks.
			submitRecharge();
			break;
		case 1:
			if (resultCode == Activity.RESULT_OK)
			{

				// Reads the display name from the first row of the picked URI. It then queries the
				// same URI for number and name, in sort_key order, and keeps the first row whose
				// name equals it.
				Uri contactData = data.getData();
				Cursor cursor1 = managedQuery(contactData, null, null, null,
						null);
				if (cursor1.moveToFirst())
				{
					contactName = cursor1
							.getString(cursor1
									.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
				}
				// 获取联系人电话号码
				ContentResolver resolver = getContentResolver();
				Cursor phoneCursor = resolver.query(contactData,
						new String[] { Phone.NUMBER, Phone.DISPLAY_NAME },
						null, null, "sort_key asc");
				while (phoneCursor.moveToNext())
				{
					String name = phoneCursor.getString(1);
					if (contactName.equals(name))
					{
						 phoneNumber = phoneCursor
								.getString(0);
						 // Strips every non-digit, then keeps at most the last 11 digits. For
						 // example, 13 digits after stripping become substring(2, 13), dropping a
						 // two-digit prefix.
						 phoneNumber = phoneNumber.replaceAll("\\D", "");
						 if(phoneNumber.length()>11){
							 phoneNumber = phoneNumber.substring(phoneNumber.length()-11, phoneNumber.length());
						 }
						break;
					}
				}
				// phoneNumber is a field, so if no row matched it still holds the previous pick,
				// or null the first time.
				phoneEdit.setText(phoneNumber);
				deleteButton.setVisibility(View.VISIBLE);
			}
			break;
		case 10000: // payment result page returned its message
			// data is used without a null check, so this case expects the result page to return an
			// Intent.
			String stringResult = data.getStringExtra("umpResultMessage");
			showResultDialog(stringResult);
			break;
		}
	}
	
	/**
	 * Fetches recharge products for the given number; RechargeProductsCallback receives this
	 * activity and the loading dialog.
	 */
	protected void loadPhoneDetail(String mobile){
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("tel", mobile);
		
		Dialog loadingDialog = ToastUtil.createLoadingDialog(this);
		loadingDialog.show();
		HttpRequests.requestWithParams(this, "GET",
				"/virtual/tel_detail.json", params,
				new RechargeProductsCallback(this, loadingDialog),
				new DialogErrorHandler(loadingDialog));
	}
	
	/**
	 * Reuses the add-to-cart dialog layout as a notice showing the result text, and both buttons
	 * get listeners that receive this activity and the dialog. Any exception while building it is
	 * printed, and no dialog appears.
	 */
	private void showResultDialog(String stringResult){
		try
		{
			final Dialog adddSchoolDialog = new Dialog(this, R.style.dialog);
			adddSchoolDialog.setContentView(R.layout.dialog_add_shopping_cart);
			((TextView) adddSchoolDialog.findViewById(R.id.title)).setText(R.string.notice);
			((TextView) adddSchoolDialog.findViewById(R.id.content)).setText(stringResult);
			((TextView) adddSchoolDialog.findViewById(R.id.content)).setGravity(Gravity.LEFT);
			((TextView) adddSchoolDialog.findViewById(R.id.confirm)).setText(R.string.confirm);
			((TextView) adddSchoolDialog.findViewById(R.id.confirm)).setTextColor(getResources().getColor(R.color.red));
			((TextView) adddSchoolDialog.findViewById(R.id.cancel)).setText(R.string.cancel);
			adddSchoolDialog.findViewById(R.id.confirm).setOnClickListener(new PrepaidDialogCloseListener(this, adddSchoolDialog));
			adddSchoolDialog.findViewById(R.id.cancel).setOnClickListener(new PrepaidDialogDismissListener(this, adddSchoolDialog));
			adddSchoolDialog.show();
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
}
