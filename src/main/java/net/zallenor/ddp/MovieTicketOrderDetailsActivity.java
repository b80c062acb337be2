/*
 * Displays one movie-ticket order and its verification codes. onCreate sets up the title bar,
 * creates the empty codes list, binds the views, fills them from the launching Intent's extras and
 * then requests the codes for the order number it shows. The codes list is shared with
 * CodeAdapter, and the get-code button sends a new request only while that list is empty.
 */
package net.zallenor.ddp;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import com.app.update.DialogErrorHandler;
import com.app.update.HttpRequests;
import net.zallenor.ddp.adapter.CodeAdapter;
import net.zallenor.ddp.entity.CodeInfo;
import net.zallenor.ddp.util.ToastUtil;
import net.zallenor.ddp.util.UserSession;

/***
 * 电影票订单详情
 *
 */
public class MovieTicketOrderDetailsActivity extends Activity implements View.OnClickListener {

	private MovieTicketOrderDetailsActivity context;

	ListView codeList;//验证码列表

	private TextView nameText;//电影院名称
	private TextView typeText;//类型
	private TextView orderNumberText;//订单号
	private TextView dateText;//订购时间

	private TextView validDateText;//有效期
	private TextView quantityText;//数量
	private TextView totalMoneyText;//总金额

	Button getCodeButton;//获取验证码按钮

	/**
	 * Backing list handed to CodeAdapter; it is created in onCreate before bindViews, which reads
	 * its size.
	 */
	ArrayList<CodeInfo> codes;
	CodeAdapter adapter;

	private View backButton;
	private TextView titleText;
	private Bundle extras;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_movieorder_details);

		initTitleBar();
		// Must come before bindViews, which calls codes.size(); populateData must also come before
		// loadVoucher, which reads the order number that populateData puts in orderNumberText.
		codes = new ArrayList<CodeInfo>();
		bindViews();
		populateData();
		loadVoucher();
	}


	/**
	 * 将订单信息绑定到页面
	 */
	private void populateData() {
		context = this;
		extras = getIntent().getExtras();

		codeList.setVisibility(View.VISIBLE);
		adapter = new CodeAdapter(context, codes);
		codeList.setAdapter(adapter);
		Life.setListViewHeightBasedOnChildren(codeList);

		nameText.setText(extras.getString("name"));
		typeText.setText(extras.getString("type"));
		orderNumberText.setText(extras.getString("order_number"));
		dateText.setText(extras.getString("date"));
		validDateText.setText(extras.getString("valid_date"));
		quantityText.setText(extras.getString("number"));
		// The total is shown with the ￥ sign in front, e.g. a total_price extra of 30 displays
		// ￥30.
		totalMoneyText.setText("￥"+extras.getString("total_price"));
	}

	/**
	 * 加载电影验证码
	 */
	final void loadVoucher() {
		HashMap<String,Object> params = new HashMap<String,Object>();
		params.put("userId", UserSession.getInstance().getUserId());
		// The order number comes from the label that populateData filled from the order_number
		// extra.
		params.put("order_num", orderNumberText.getText().toString().trim());
		Dialog dialog = ToastUtil.createLoadingDialog(this);
		dialog.show();
		HttpRequests.requestWithParams(this, "GET", "/virtual/ticket_voucher.json", params,
				new VoucherResponseListener(this, dialog), new DialogErrorHandler(dialog));
	}

	private void bindViews() {
		codeList = (ListView) findViewById(R.id.code_list);

		nameText = (TextView) findViewById(R.id.name);
		typeText = (TextView) findViewById(R.id.type);
		orderNumberText = (TextView) findViewById(R.id.order_state_number);
		dateText = (TextView) findViewById(R.id.order_state_date);

		validDateText = (TextView) findViewById(R.id.order_state_valid_date);
		quantityText = (TextView) findViewById(R.id.order_state_quantity);

		getCodeButton = (Button) findViewById(R.id.get_code);
		getCodeButton.setOnClickListener(this);

		totalMoneyText = (TextView) findViewById(R.id.order_state_total_money);
		
		// At bind time codes has just been created and is empty, so this check picks btn_button_bg
		// here.
		if (codes.size() == 0) {
			getCodeButton.setBackgroundResource(R.drawable.btn_button_bg);
		} else {
			getCodeButton.setBackgroundResource(R.drawable.button_down);
		}
	}

	/**
	 * 初始化标题栏
	 */
	private void initTitleBar() {
		backButton = this.findViewById(R.id.left1);
		backButton.setOnClickListener(this);
		backButton.setVisibility(View.VISIBLE);
		titleText = (TextView) this.findViewById(R.id.title);
		titleText.setText(R.string.title_xiangqing);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left1:
			// 返回
			onBackPressed();
			break;
		case R.id.get_code:
			// A tap sends a new request only while no codes are held, so once the list has entries
			// the button does nothing.
			if (codes.size() == 0) {
				codes.clear();
				adapter.notifyDataSetChanged();
				loadVoucher();
			}
			break;
		default:
			break;
		}
	}
}
