/*
 * Shows a manager's account summary and links to the income, transfer, withdrawal and two
 * statement screens. Each onResume calls loadInfo, which GETs /sale/manager_cooperation_info.json
 * for the session user behind a loading dialog and hands this activity to ManagementInfoResponse.
 * The summary string fields start empty. The transfer and withdrawal buttons check them before
 * opening their screens and pass them along as string extras.
 */
package net.zallenor.ddp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.update.DialogErrorHandler;
import com.app.update.HttpRequests;

import java.util.HashMap;

import net.zallenor.ddp.util.ToastUtil;
import net.zallenor.ddp.util.UserSession;

public class OperationManagement extends Activity implements OnClickListener {

	private View leftButton, rightButton;
	private TextView titleView;
	TextView totalView, bsNumView, soNumView, freezeView;
	
	/**
	 * Start as empty strings rather than null, because onClick calls equals("") on them to tell
	 * whether summary values are present.
	 */
	String totalScore = "", totalMoney = "", bsScore = "", score = "", bsNum = "", soNum = "";
	
	private Button incomeButton, transferButton, withdrawalsButton, bsDetailsButton, soDetailsButton;
	private LinearLayout layout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_operation_management);
		initTitleBar();
		initViews();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Loading here rather than in onCreate refetches the figures each time the activity
		// returns to the foreground, for example after coming back from Transfer or Withdrawals.
		loadInfo();
	}
	
	/**
	 * Each call creates and shows its own loading dialog, which the error handler also receives.
	 */
	final void loadInfo() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("userId", UserSession.getInstance().getUserId());
		Dialog loadingDialog = ToastUtil
				.createLoadingDialog(OperationManagement.this);
		loadingDialog.show();
		HttpRequests.requestWithParams(OperationManagement.this,
				"GET", "/sale/manager_cooperation_info.json", params,
				new ManagementInfoResponse(this, loadingDialog),
				new DialogErrorHandler(loadingDialog));
	}

	private void initTitleBar() {
		leftButton = this.findViewById(R.id.left1);
		leftButton.setOnClickListener(this);
		leftButton.setVisibility(View.VISIBLE);
		rightButton = this.findViewById(R.id.right1);
		rightButton.setOnClickListener(this);
		rightButton.setVisibility(View.VISIBLE);
		titleView = (TextView) this.findViewById(R.id.title);
		titleView.setText(R.string.title_operation_management);
	}
	
	private void initViews() {
		totalView = (TextView) this.findViewById(R.id.total);
		bsNumView = (TextView) this.findViewById(R.id.bsNum);
		soNumView = (TextView) this.findViewById(R.id.soNum);
		freezeView = (TextView) this.findViewById(R.id.freeze);
		
		incomeButton = (Button) this.findViewById(R.id.incomeStatement);
		transferButton = (Button) this.findViewById(R.id.transfer);
		withdrawalsButton = (Button) this.findViewById(R.id.withdrawals);
		bsDetailsButton = (Button) this.findViewById(R.id.bs_details);
		soDetailsButton = (Button) this.findViewById(R.id.so_details);
		
		this.findViewById(R.id.incomeStatement).setOnClickListener(this);
		this.findViewById(R.id.transfer).setOnClickListener(this);
		this.findViewById(R.id.withdrawals).setOnClickListener(this);
		this.findViewById(R.id.bs_details).setOnClickListener(this);
		this.findViewById(R.id.so_details).setOnClickListener(this);
		
	}
	
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.left1:
			this.onBackPressed();
			break;
		case R.id.incomeStatement:
			intent = new Intent(this, IncomeStatement.class);
			// The statement screens are all opened with timeFlag set to "all".
			intent.putExtra("timeFlag", "all");
			// With FLAG_ACTIVITY_CLEAR_TOP, if the target already exists in the task, the
			// activities above it are finished instead of a second copy being stacked on top.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		case R.id.transfer:
			// Transfer needs both score and totalScore. If either still holds its initial empty
			// value, a try-later toast is shown and no screen opens.
			if(score.equals("") || totalScore.equals("")){
				ToastUtil.showToast("当前网络不可用，请稍后再试!");
				return;
			}
			intent = new Intent(this, Transfer.class);
			intent.putExtra("score", score + "");
			intent.putExtra("totalScore", totalScore + "");
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		case R.id.withdrawals:
			// Withdrawals is gated the same way but needs totalMoney instead of totalScore.
			if(score.equals("") || totalMoney.equals("")){
				ToastUtil.showToast("当前网络不可用，请稍后再试!");
				return;
			}
			intent = new Intent(this, Withdrawals.class);
			intent.putExtra("score", score + "");
			intent.putExtra("totalMoney", totalMoney + "");
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		case R.id.bs_details:
			intent = new Intent(this, BSStatement.class);
			intent.putExtra("timeFlag", "all");
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		case R.id.so_details:
			intent = new Intent(this, SOStatement.class);
			intent.putExtra("timeFlag", "all");
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

}
