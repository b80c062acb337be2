/*
 * Collects query conditions, which are a name plus a begin and end date, and opens the matching
 * statement screen with them. The "flag" extra drives the whole screen: it picks the title,
 * decides whether the name field is shown, and selects both the validation rules and the target
 * activity in submitQuery. The date views open a date picker. The right button validates the
 * current text of the views and starts the target with "beginTime", "endTime", "timeFlag" and, for
 * the name-based flags, "shopName".
 */
package net.zallenor.ddp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Calendar;

import net.zallenor.ddp.util.ToastUtil;

public class IncomeOperatorData extends Activity implements View.OnClickListener {

	private Button rightButton;
	private Button leftButton;
	private TextView titleView;
	TextView beginTimeView;
	TextView endTimeView;
	private String beginTime = "";
	private String endTime =  "";
	private String shopName = "";
	private EditText shopNameEdit;
	private TextView shopNameView;
	/**
	 * Read once in onCreate; every later branch compares against it, so it must be set before any
	 * init method runs.
	 */
	private String flag;
	private Intent queryIntent;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_comeoperatordata);

		// The launching intent must carry extras with a "flag" string, since the init methods call
		// flag.equals on it.
		flag = this.getIntent().getExtras().getString("flag");

		// The order matters: initTipViews uses the name views that initDateViews looks up.
		initTopBar();
		initDateViews();
		initTipViews();
		bindListeners();
	}

	private void initDateViews() {
		beginTimeView = (TextView) findViewById(R.id.data_begin);
		endTimeView = (TextView) findViewById(R.id.data_end);
		shopNameView = (TextView) findViewById(R.id.business_tip);
		shopNameEdit = (EditText) findViewById(R.id.business_edit);

	}

	private void bindListeners() {

		// The top-bar buttons already got this listener in initTopBar; only the two date views are
		// added here.
		beginTimeView.setOnClickListener(this);
		endTimeView.setOnClickListener(this);
	}

	private void initTopBar() {
		leftButton = (Button) findViewById(R.id.left1);
		leftButton.setOnClickListener(this);
		leftButton.setVisibility(View.VISIBLE);
		rightButton = (Button) findViewById(R.id.right1);
		rightButton.setText("确定");
		rightButton.setTextColor(Color.WHITE);
		rightButton.setBackgroundResource(R.drawable.btn_button_bg);
		rightButton.setOnClickListener(this);
		rightButton.setVisibility(View.VISIBLE);

		titleView = (TextView) findViewById(R.id.title);
		if(flag.equals("IncomeStatement")){
			titleView.setText(R.string.title_income_statement);
		}else if(flag.equals("BSStatement")){
			titleView.setText(R.string.title_zhuanzhang_statement);
		}else{
			titleView.setText("查询");
		}
	}

	/**
	 * Only IncomeStatement and BSStatement ask for a name; for every other flag the name field is
	 * hidden and never read.
	 */
	private void initTipViews() {
		if(flag.equals("IncomeStatement")){
			shopNameView.setText("请输入您想要查询的名称");
			shopNameView.setVisibility(View.VISIBLE);
			shopNameEdit.setVisibility(View.VISIBLE);
		}else if(flag.equals("BSStatement")){
			shopNameView.setText("请输入您想要查询的商家名");
			shopNameView.setVisibility(View.VISIBLE);
			shopNameEdit.setVisibility(View.VISIBLE);
		}else{
			shopNameView.setVisibility(View.GONE);
			shopNameEdit.setVisibility(	View.GONE);
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.left1:
			onBackPressed();
			break;
		case R.id.right1:
			submitQuery();
			break;
		case R.id.data_begin:
			// The 1 or 2 and the view are handed to DatePickedListener so it knows which date
			// field to fill.
			showDatePicker(beginTimeView, 1);
			break;
		case R.id.data_end:
			showDatePicker(endTimeView, 2);
			break;

		}

	}

	public AlertDialog showDatePicker(TextView view, int i) {
		// The picker opens on today's date; Calendar.MONTH is zero-based, which is what
		// DatePickerDialog expects.
		final Calendar c = Calendar.getInstance();
		DatePickerDialog dialog = new DatePickerDialog(this, new DatePickedListener(this, i, view), c.get(Calendar.YEAR), c
				.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));

		dialog.show();
		return null;
	}

/**
 * Maps the flag to its statement screen; for a flag matching none of these, queryIntent is left
 * unchanged.
 */
private void createTargetIntent(){
	if(flag.equals("IncomeStatement")){
		queryIntent = new Intent(this, IncomeStatement.class);
	}else if(flag.equals("WithdrawalDetails")){
		queryIntent = new Intent(this, WithdrawalDetails.class);
	}else if(flag.equals("Transferlist")){
		queryIntent = new Intent(this, Transferlist.class);
	}else if(flag.equals("BSStatement")){
		queryIntent = new Intent(this, BSStatement.class);
	}else if(flag.equals("SOStatement")){
		queryIntent = new Intent(this, SOStatement.class);
	}

	}

	/**
	 * A date counts as unchosen while its view still shows the start-date or end-date label text.
	 * Each name-based branch accepts a name alone, a name with both dates, or both dates without a
	 * name. For example, a name with only the end date picked shows the toast asking for the start
	 * date and starts nothing.
	 */
	private void submitQuery(){
		beginTime = beginTimeView.getText().toString();
		endTime = endTimeView.getText().toString();

		if(flag.equals("BSStatement")){
			shopName = shopNameEdit.getText().toString();
			// With nothing entered, the message depends on whether the name field has focus.
			if(shopName.equals("")&&beginTime.equals("起始日期")&&endTime.equals("结束日期")){
				if(shopNameEdit.isFocused()){
					ToastUtil.showToast("查询的商家名不能为空！");
				}else{
					ToastUtil.showToast("请选择查询条件！");
				}
			}else if(!shopName.equals("")){
				// Name with no dates sends empty date strings; only this BSStatement path also
				// finishes this screen.
				if(beginTime.equals("起始日期")&&endTime.equals("结束日期")){
					queryIntent = new Intent(this, BSStatement.class);
					queryIntent.putExtra("shopName", shopName);
					queryIntent.putExtra("beginTime", "");
					queryIntent.putExtra("endTime", "");
					// IncomeStatement treats any timeFlag other than "all" as a filtered query
					// that reads these extras.
					queryIntent.putExtra("timeFlag", "only");
					startActivity(queryIntent);
					this.finish();
				}else if(!beginTime.equals("起始日期")&&!endTime.equals("结束日期")){
					queryIntent = new Intent(this, BSStatement.class);
					queryIntent.putExtra("shopName", shopName);
					queryIntent.putExtra("beginTime", beginTime);
					queryIntent.putExtra("endTime", endTime);
					queryIntent.putExtra("timeFlag", "only");
					startActivity(queryIntent);
				}else if(beginTime.equals("起始日期")&&!endTime.equals("结束日期")){
					ToastUtil.showToast("请选择起始日期！");
				}else if(!beginTime.equals("起始日期")&&endTime.equals("结束日期")){
					ToastUtil.showToast("请选择结束日期！");
				}

			}else if(shopName.equals("")){
				if(beginTime.equals("起始日期")){
					ToastUtil.showToast("请选择起始日期！");
				}else if(endTime.equals("结束日期")){
					ToastUtil.showToast("请选择结束日期！");
				}else{
					queryIntent = new Intent(this, BSStatement.class);
					queryIntent.putExtra("shopName", shopName);
					queryIntent.putExtra("beginTime", beginTime);
					queryIntent.putExtra("endTime", endTime);
					queryIntent.putExtra("timeFlag", "only");
					startActivity(queryIntent);
				}
			}
		}else if(flag.equals("IncomeStatement")){
			shopName = shopNameEdit.getText().toString();
			if(shopName.equals("")&&beginTime.equals("起始日期")&&endTime.equals("结束日期")){
				if(shopNameEdit.isFocused()){
					ToastUtil.showToast("查询的名称不能为空！");
				}else{
					ToastUtil.showToast("请选择查询条件！");
				}
			}else if(!shopName.equals("")){
				if(beginTime.equals("起始日期")&&endTime.equals("结束日期")){
					queryIntent = new Intent(this, IncomeStatement.class);
					queryIntent.putExtra("shopName", shopName);
					queryIntent.putExtra("beginTime", "");
					queryIntent.putExtra("endTime", "");
					queryIntent.putExtra("timeFlag", "only");
					startActivity(queryIntent);
				}else if(!beginTime.equals("起始日期")&&!endTime.equals("结束日期")){
					queryIntent = new Intent(this, IncomeStatement.class);
					queryIntent.putExtra("shopName", shopName);
					queryIntent.putExtra("beginTime", beginTime);
					queryIntent.putExtra("endTime", endTime);
					queryIntent.putExtra("timeFlag", "only");
					startActivity(queryIntent);
				}else if(beginTime.equals("起始日期")&&!endTime.equals("结束日期")){
					ToastUtil.showToast("请选择起始日期！");
				}else if(!beginTime.equals("起始日期")&&endTime.equals("结束日期")){
					ToastUtil.showToast("请选择结束日期！");
				}

			}else if(shopName.equals("")){
				if(beginTime.equals("起始日期")){
					ToastUtil.showToast("请选择起始日期！");
				}else if(endTime.equals("结束日期")){
					ToastUtil.showToast("请选择结束日期！");
				}else{
					queryIntent = new Intent(this, IncomeStatement.class);
					queryIntent.putExtra("shopName", shopName);
					queryIntent.putExtra("beginTime", beginTime);
					queryIntent.putExtra("endTime", endTime);
					queryIntent.putExtra("timeFlag", "only");
					startActivity(queryIntent);
				}
			}
		}else{
			if(beginTime.equals("起始日期")){
				ToastUtil.showToast("请选择起始日期！");
			}else if(endTime.equals("结束日期")){
				ToastUtil.showToast("请选择结束日期！");
			}else {
				createTargetIntent();
				queryIntent.putExtra("beginTime", beginTime);
				queryIntent.putExtra("endTime", endTime);
				queryIntent.putExtra("timeFlag", "only");
				startActivity(queryIntent);
			}
		}
	}
}
