/*
 * Shows a cinema's ticket types, lets the user pick a quantity and submits a ticket purchase.
 * onCreate binds the views, then initData reads the cinema name, number and address from the
 * launching Intent's extras, attaches an initially empty ticket-type list to the adapter and
 * requests the types for that cinema. The plus, minus and submit handlers each re-read the count
 * and unit price from the screen labels rather than from fields. Submitting needs a logged-in
 * UserSession; otherwise the Login screen opens instead. buyTicket sends the chosen type and
 * count, and onActivityResult either repeats the purchase or shows a returned message.
 */
package net.zallenor.ddp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;

import com.app.update.DialogErrorHandler;
import com.app.update.HttpRequests;
import net.zallenor.ddp.adapter.MovieTypeAdapter;
import net.zallenor.ddp.entity.Entities;
import net.zallenor.ddp.entity.MovieTypeInfo;
import net.zallenor.ddp.util.ToastUtil;
import net.zallenor.ddp.util.UserSession;

/**
 * 电影购票详情
 * 
 */
public class MovieTicketDetailsActivity extends Activity implements View.OnClickListener {
	
	/**
	 * Set to this in initData and used as the Context for toasts and the adapter; it is null until
	 * initData runs.
	 */
	private MovieTicketDetailsActivity context;
	private TextView titleText;
	private Button backButton;
	
	private TextView nameText;
	private TextView addressText;
	TextView moneyText;
	TextView tipsText;
	private ImageView minusButton;
	TextView countText;
	private ImageView plusButton;
	TextView totalText;
	TextView contentText;
	private Button submitButton;
	ListView ticketList;

	private Bundle extras;
	// 影院编号
	private String cinemaNo;
	// 数量
	int ticketCount = 1;
	// 选择的券类型下标
	int selectedIndex = 0;
	//券价格
	private double unitPrice;
	
	//影院名字
	private String cinemaName;
	
	/**
	 * Last text read from moneyText by a click handler, held only between reading and parsing it.
	 */
	private String priceText;

	/**
	 * Backing list shared with the adapter; it starts empty, and buyTicket indexes it with
	 * selectedIndex, so it must hold at least selectedIndex+1 entries before a purchase is sent.
	 */
	Entities<MovieTypeInfo> ticketTypes;// 查询回来的电影信息
	MovieTypeAdapter adapter;// 适配器

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.movie_ticket_details);
		
		// initViews must run first, because initData and setListeners use the views it looks up.
		initViews();
		initData();
		setListeners();
	}

	private void initViews() {
		backButton = (Button) findViewById(R.id.left1);
		titleText = (TextView) findViewById(R.id.title);
		
		ticketList = (ListView) findViewById(R.id.movie_ticket_details_grid);
		nameText = (TextView) findViewById(R.id.movie_ticket_details_name);
		addressText = (TextView) findViewById(R.id.movie_ticket_details_address);
		
		moneyText = (TextView) findViewById(R.id.movie_ticket_details_money);
		tipsText = (TextView) findViewById(R.id.movie_ticket_details_tips);
		
		minusButton = (ImageView) findViewById(R.id.xiangxi_image_jian);
		countText = (TextView) findViewById(R.id.xiangxi_tv_show);
		plusButton = (ImageView) findViewById(R.id.xiangxi_image_jia);
		
		totalText = (TextView) findViewById(R.id.movie_ticket_details_money_total);
		contentText = (TextView) findViewById(R.id.movie_ticket_details_content);
		
		submitButton = (Button) findViewById(R.id.movie_ticket_details_submit);
	}

	private void initData() {
		context = this;
		
		titleText.setText(getString(R.string.title_groupon_details, ""));
		backButton.setVisibility(View.VISIBLE);
		// The Intent must carry extras with name, cinemaNo and address; with no bundle, the
		// getString calls throw a NullPointerException. The bundle is kept in a field because
		// buyTicket later reads city from it.
		extras = getIntent().getExtras();
		cinemaName = extras.getString("name");
		cinemaNo = extras.getString("cinemaNo");
		
		nameText.setText(cinemaName);
		addressText.setText(extras.getString("address"));
		
		ticketList.setDivider(null);
		ticketTypes = new Entities<MovieTypeInfo>();
		adapter = new MovieTypeAdapter(context, ticketTypes);
		ticketList.setAdapter(adapter);
		Life.setListViewHeightBasedOnChildren(ticketList);
		
		// Starts the ticket-type request for cinemaNo; the list stays empty until a response
		// arrives.
		loadComments();
	}

	private void loadComments() {
		HashMap<String,Object> params = new HashMap<String,Object>();
		params.put("cinemaNo", cinemaNo);
		
		Dialog dialog = ToastUtil.createLoadingDialog(this);
		dialog.show();
		// The loading dialog is passed to both the success listener and the error handler, which
		// are the only holders of it after show().
		HttpRequests.requestWithParams(this, "GET", "/virtual/ticket_comm.json", params,
				new TicketTypeResponseListener(this, dialog), new DialogErrorHandler(dialog));
	}

	private void setListeners() {
		backButton.setOnClickListener(this);
		minusButton.setOnClickListener(this);
		plusButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		ticketList.setOnItemClickListener(new TicketTypeItemClickListener(this));
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left1:
			finish();
			break;
		case R.id.xiangxi_image_jian:
			// 点击减后
			ticketCount = Integer.parseInt(countText.getText().toString().trim());
			
			priceText = moneyText.getText().toString().trim();
			if(priceText.equals("")){
				Toast.makeText(context, "数据有误，请确认数据！", Toast.LENGTH_SHORT).show();
				return;
			}
			// The price label is parsed after dropping its last character, e.g. 25.5 followed by
			// one symbol gives unitPrice 25.5; if the rest is not numeric, parseDouble throws
			// NumberFormatException.
			unitPrice = Double.parseDouble(priceText.substring(0, priceText.length()-1));
			
			// The count never drops below 1: at 1 it stays, so with unitPrice 25.5 a count of 3
			// becomes 2 and the total shows 51.0￥.
			if (ticketCount == 1) {
				ticketCount = 1;
			} else {
				ticketCount = ticketCount - 1;
			}
			
			countText.setText(ticketCount + "");
			totalText.setText(Double.parseDouble((ticketCount * unitPrice) + "")+"￥");
			break;
		case R.id.xiangxi_image_jia:
			// 点击加后
			ticketCount = Integer.parseInt((countText.getText().toString().trim()));
			
			priceText = moneyText.getText().toString().trim();
			if(priceText.equals("")){
				Toast.makeText(context, "数据有误，请确认数据！", Toast.LENGTH_SHORT).show();
				return;
			}
			unitPrice = Double.parseDouble(priceText.substring(0, priceText.length()-1));
			
			// The upper bound is 99: a count of 99 is kept, any lower count is incremented.
			if (ticketCount == 99) {
				ticketCount = 99;
			} else {
				ticketCount = ticketCount + 1;
			}
			// The product is turned into a string and parsed again as a double, so the label shows
			// Java's double formatting followed by ￥, e.g. 4 × 25.5 gives 102.0￥.
			totalText.setText(Double.parseDouble((ticketCount * unitPrice) + "")+"￥");
			countText.setText(ticketCount + "");
			break;
		case R.id.movie_ticket_details_submit:
			ticketCount = Integer.parseInt((countText.getText().toString().trim()));
			
			priceText = moneyText.getText().toString().trim();
			if(priceText.equals("")){
				Toast.makeText(context, "数据有误，请确认数据！", Toast.LENGTH_SHORT).show();
				return;
			}
			unitPrice = Double.parseDouble(priceText.substring(0, priceText.length()-1));
			
			// The price check above runs before the login check, so an empty price shows the toast
			// even for a logged-out user.
			if(!UserSession.getInstance().isLoggedIn()){
				//未登陆,直接跳转到登陆界面
				Intent intent = new Intent(this, Login.class);
				// Logged-out users are sent to Login and no purchase is sent; this is a plain
				// startActivity, not a request for a result.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				return;
			}else{
				buyTicket();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 购票
	 * 
	 */
	final void buyTicket() {
		HashMap<String,Object> params = new HashMap<String,Object>();
		// City and cinema name pass through ToastUtil.encode before sending, while the ids and the
		// count go as plain strings.
		params.put("userId", UserSession.getInstance().getUserId());
		params.put("cinema_no", cinemaNo);
		params.put("city", ToastUtil.encode(extras.getString("city")));
		params.put("cinema_name", ToastUtil.encode( cinemaName));
		
		// Uses the type at selectedIndex, which starts at 0, and the count currently shown in
		// countText.
		params.put("ticket_no", ticketTypes.get(selectedIndex).getTicketNo());
		params.put("ticket_count", countText.getText().toString().trim());
		
		
		Dialog dialog = ToastUtil.createLoadingDialog(this);
		dialog.show();
		HttpRequests.requestWithParams(this, "GET", "/virtual/ticket_buy.json", params,
				new PayResponseListener(this, dialog), new DialogErrorHandler(dialog));
		
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 0 with RESULT_OK repeats the purchase with the current selection; code
		// 10000 shows the umpResultMessage extra, so data must be non-null there.
		switch(requestCode) {
		case 0 :
			if (resultCode == RESULT_OK) {
				//成功
				buyTicket();
			}
			break;
		case 10000:
			showResultDialog(data.getStringExtra("umpResultMessage"));
			break;
		default:
			break;
		}
	}
	
	/**
	 * 显示结果信息对话框
	 */
	private void showResultDialog(String message) {
		// Any exception while building or showing the dialog is printed and swallowed, so no
		// result dialog appears in that case.
		try {
			Dialog dialog = new Dialog(this, R.style.dialog);
			dialog.setContentView(R.layout.dialog_add_shopping_cart);
			
			((TextView) dialog.findViewById(R.id.title)).setText(R.string.notice);
			((TextView) dialog.findViewById(R.id.content)).setText(message);
			((TextView) dialog.findViewById(R.id.content)).setGravity(Gravity.LEFT);
			((TextView) dialog.findViewById(R.id.confirm)).setText(R.string.confirm);
			((TextView) dialog.findViewById(R.id.confirm)).setTextColor(getResources().getColor(R.color.red));
			((TextView) dialog.findViewById(R.id.cancel)).setText(R.string.cancel);
			
			// Confirm and cancel use different listener classes, each given this activity and the
			// dialog.
			dialog.findViewById(R.id.confirm).setOnClickListener(new CloseDialogClickListener(this, dialog));
			dialog.findViewById(R.id.cancel).setOnClickListener(new DismissDialogClickListener2(this, dialog));
			
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
