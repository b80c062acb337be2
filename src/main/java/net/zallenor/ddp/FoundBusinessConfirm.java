/*
 * Shows the application received from FoundBusiness in form fields and sends it with ShopApplyTask
 * when the submit button is clicked. The salesman row is hidden when no salesman number was given.
 * Replies go to FoundBusinessConfirmHandler, which is given this activity.
 */
package net.zallenor.ddp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.update.ShopApplyTask;

import net.zallenor.ddp.entity.ApplyShopInfo;
import net.zallenor.ddp.util.ToastUtil;

public class FoundBusinessConfirm extends Activity implements View.OnClickListener{

	private View backView;
	private TextView  titleView;
	private EditText storeNameEdit,linkNameEdit,telEdit,addressEdit,tradeEdit,salesmanEdit;
	private ApplyShopInfo shopInfo;
	private Intent intent;
	/**
	 * Created at field initialization, so it exists before onCreate. It receives the ShopApplyTask
	 * result.
	 */
	private Handler handler=new FoundBusinessConfirmHandler(this);
	Context context;
	Dialog progressDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_foundbusiness_confirm);
		context=this;
		initViews();
		initData();
	}

	private void initViews(){
		backView = findViewById(R.id.left1);
		backView.setOnClickListener(this);
		backView.setVisibility(View.VISIBLE);
		titleView = (TextView)findViewById(R.id.title);
		titleView.setText(R.string.foundbusiness_confirm);
		storeNameEdit = (EditText)findViewById(R.id.store_name);
		linkNameEdit = (EditText)findViewById(R.id.s_link_name);
		telEdit = (EditText)findViewById(R.id.s_tel);
		addressEdit = (EditText)findViewById(R.id.s_address);
		tradeEdit = (EditText)findViewById(R.id.s_trade);
		salesmanEdit = (EditText)findViewById(R.id.s_salesman);
	}
	
	private void initData(){
		intent = getIntent();
		shopInfo = (ApplyShopInfo)intent.getParcelableExtra("shopInfo");
		// Without a shopInfo extra, the fields keep their layout text and shopInfo stays null.
		if(shopInfo!=null){
			storeNameEdit.setText(shopInfo.getStore_name());
			linkNameEdit.setText(shopInfo.getS_link_name());
			telEdit.setText(shopInfo.getS_tel());
			addressEdit.setText(shopInfo.getS_address());
			tradeEdit.setText(shopInfo.getS_type());
			// Hides both the row and its separator view, so no empty salesman line is left.
			if(!TextUtils.isEmpty(shopInfo.getSalesman_tel())){
				salesmanEdit.setText(shopInfo.getSalesman_tel());
			}else{
				findViewById(R.id.salesman_ll).setVisibility(View.GONE);
				findViewById(R.id.salesman_view).setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onClick(View arg0) {
		switch(arg0.getId()){
		case R.id.left1:
			FoundBusinessConfirm.this.finish();
			break;
		case R.id.sheqing:
			this.submitApply();
			break;
		}
		
	}
	
	/**
	 * Nothing typed into this screen's fields is read back: the shopInfo received in the intent is
	 * what gets sent. The loading dialog is shown right after the task starts and is kept in a
	 * package-private field.
	 */
	final void submitApply(){
		ShopApplyTask want=new ShopApplyTask(this, null, null, null, shopInfo,
				handler);
		want.setByCode(false);
		want.execute();

		progressDialog = ToastUtil.createLoadingDialog(context);
		progressDialog.show();
	}

}
