/*
 * Shows the details of one phone order whose fields arrive as string extras. They are read once in
 * onCreate, after the views are bound.
 */
package net.zallenor.ddp;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class TelOderDetail extends Activity implements View.OnClickListener {
	private View backButton;
	private TextView titleView;
	private TextView stateView;
	private TextView phoneView;
	private TextView numberView;
	private TextView dateView;
	private TextView priceView;
	private TextView spentView;
	private String state;
	private String tel;
	private String number;
	private String time;
	private String price;
	private String telValue;
	private Bundle extras;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_phoneorder_details);
		initTitleBar();
		// The views must be looked up before fillDetails writes into them.
		initDetailViews();
		fillDetails();
	}
	/**
	 * 初始化页面详情。
	 */
	private void initDetailViews() {
		stateView = (TextView) findViewById(R.id.order_state);
		phoneView = (TextView) findViewById(R.id.order_state_phone_number);
		numberView = (TextView) findViewById(R.id.order_state_number);
		dateView = (TextView) findViewById(R.id.order_state_date);
		priceView = (TextView) findViewById(R.id.order_state_price);
		spentView = (TextView) findViewById(R.id.order_state_spent_money);
	}
	private void initTitleBar() {
		backButton = findViewById(R.id.left1);
		backButton.setOnClickListener(this);
		backButton.setVisibility(View.VISIBLE);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(R.string.title_xiangqing);
	}
	private void fillDetails(){
		// Expects the intent to carry extras; a missing key leaves its string null.
		extras = getIntent().getExtras();
		state =  extras.getString("state");
		tel =  extras.getString("tel");
		number =  extras.getString("number");
		time =  extras.getString("time");
		telValue =  extras.getString("tel_value");
		price =  extras.getString("price");
		stateView.setText(state);
		phoneView.setText(tel);
		numberView.setText(number);
		dateView.setText(time);
		// The price row shows the tel_value extra and the spent row shows the price extra, each
		// after a yuan sign. Because of string concatenation, a missing value shows up as the text
		// null.
		priceView.setText("￥"+telValue);
		spentView.setText("￥"+price);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only the back button is handled.
		case R.id.left1:
			onBackPressed();
			break;
		}
	}

	
}
