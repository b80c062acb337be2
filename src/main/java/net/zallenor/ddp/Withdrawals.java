/*
 * Lets the user withdraw earnings to a bank card. The score and totalMoney extras give the
 * available balance and the running total shown at the top. The form takes an account name, a bank
 * chosen in BankBranchActivity, a card number and an amount. Submit checks each field and that the
 * amount does not exceed the balance. requestWithdraw then sends it with draw_type 2, and
 * WithdrawResponseHandler gets the reply with the dialog. onWithdrawSucceeded moves the amount
 * from balance to total locally and shows a confirmation dialog.
 */
package net.zallenor.ddp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashMap;

import com.app.update.DialogErrorHandler;
import com.app.update.HttpRequests;
import net.zallenor.ddp.util.ToastUtil;
import net.zallenor.ddp.util.UserSession;

/**
 * 兑收益提现到银行卡
 */
public class Withdrawals extends Activity implements View.OnClickListener {
	private Button backButton;
	private Button recordButton;
	private TextView titleView;
	private TextView totalMoneyView;
	private EditText nameInput;
	private EditText bankInput;
	private EditText cardInput;
	EditText amountInput;
	TextView actualAmountText;
	/**
	 * Parsed from the score extra; lowered by each successful withdrawal.
	 */
	private int maxScore;// 可提现兑收益
	/**
	 * Parsed from the totalMoney extra; raised by each successful withdrawal.
	 */
	private int totalMoney;// 累计提现
	/**
	 * Set at submit; read again by requestWithdraw on a retry and by onWithdrawSucceeded.
	 */
	private int drawScore;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_withdrawals);
		initTitleBar();
		initViews();
	}

	private void initTitleBar() {
		backButton = (Button) findViewById(R.id.left1);
		backButton.setOnClickListener(this);
		backButton.setVisibility(View.VISIBLE);
		recordButton = (Button) findViewById(R.id.right1);
		recordButton.setText("提现记录");
		recordButton.setTextColor(Color.WHITE);
		recordButton.setBackgroundResource(R.drawable.btn_button_bg);
		recordButton.setOnClickListener(this);
		recordButton.setVisibility(View.VISIBLE);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(R.string.title_withdrawals);
	}

	private void initViews() {
		totalMoneyView = (TextView) findViewById(R.id.total_money);
		nameInput = (EditText) findViewById(R.id.open_account_edit);
		bankInput = (EditText) findViewById(R.id.account_bank_edit);
		cardInput = (EditText) findViewById(R.id.card_number_edit);
		amountInput = (EditText) findViewById(R.id.money);
		actualAmountText = (TextView) findViewById(R.id.money_total);
		findViewById(R.id.account_bank_button).setOnClickListener(this);
		findViewById(R.id.submit).setOnClickListener(this);
		// WithdrawAmountWatcher receives this activity and reacts to edits of the amount field.
		amountInput.addTextChangedListener(new WithdrawAmountWatcher(this));

		// Both extras must be decimal integer strings; anything else makes parseInt throw.
		maxScore = Integer.parseInt(getIntent().getExtras().getString("score"));
		totalMoney = Integer.parseInt(getIntent().getExtras().getString("totalMoney"));
		showTotal();
	}

	private void showTotal() {
		totalMoneyView.setText("可提现兑收益：" + maxScore + "兑币　累计提现：" + totalMoney + "兑币");
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.left1:
			onBackPressed();
			break;
		case R.id.right1:
			// 去提现记录列表
			intent = new Intent(this, WithdrawalDetails.class);
			// timeFlag all makes WithdrawalDetails leave out the date range.
			intent.putExtra("timeFlag", "all");
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		case R.id.account_bank_button:
			// 选择开户行支行
			intent = new Intent(this, BankBranchActivity.class);
			// Request code 1: the chosen bank comes back as accountBank in onActivityResult.
			startActivityForResult(intent, 1);
			break;
		case R.id.submit:
			// Checks run in order and stop at the first empty field with a toast, before any
			// request.
			if (nameInput.getText().toString().trim().equals("")) {
				ToastUtil.showToast("请输入开户名！");
				return;
			}
			if (bankInput.getText().toString().trim().equals("")) {
				ToastUtil.showToast("请选择开户行！");
				return;
			}
			if (cardInput.getText().toString().trim().equals("")) {
				ToastUtil.showToast("请输入银行卡号！");
				return;
			}
			String numString = amountInput.getText().toString() + "";
			if (numString.equals("")) {
				ToastUtil.showToast("请输入您要提现的兑收益数量！");
				return;
			}
			// Example: with a balance of 500, an input of 300 passes and 600 is rejected; text
			// that is not an integer makes parseInt throw.
			drawScore = Integer.parseInt(numString);
			if (drawScore > maxScore) {
				ToastUtil.showToast("提现数量超过兑收益，请重新输入！");
				return;
			}
			requestWithdraw();
			break;
		}
	}

	final void requestWithdraw() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("draw_type", 2);
		params.put("draw_score", drawScore);
		// The name and bank go through ToastUtil.encode; the card number is sent trimmed as typed.
		params.put("draw_name", ToastUtil.encode(nameInput.getText().toString().trim()));
		params.put("draw_bank", ToastUtil.encode(bankInput.getText().toString().trim()));
		params.put("draw_card", cardInput.getText().toString().trim());
		params.put("userId", UserSession.getInstance().getUserId());
		Dialog dialog = ToastUtil.createLoadingDialog(this);
		dialog.show();
		// Each request shows its own dialog and passes it to both handlers.
		HttpRequests.requestWithParams(this, "GET", "/sale/manager_cooperation_draw.json", params,
				new WithdrawResponseHandler(this, dialog), new DialogErrorHandler(dialog));
	}

	final void onWithdrawSucceeded() {
		// Updated locally with no refetch. Example: balance 500 and total 200, after withdrawing
		// 300, become 200 and 500.
		maxScore = maxScore - drawScore;
		totalMoney = totalMoney + drawScore;
		showTotal();
		// 输入清空
		amountInput.setText("");
		Dialog customDialog = new Dialog(this, R.style.dialog);
		customDialog.setContentView(R.layout.dialog_wish_detailt);
		((TextView) customDialog.findViewById(R.id.title)).setText("温馨提示");
		((TextView) customDialog.findViewById(R.id.content)).setText("您的提现申请已经提交成功，提现金额将转入您的银行卡，请注意查收！");
		((TextView) customDialog.findViewById(R.id.confirm)).setText("我知道了");
		((TextView) customDialog.findViewById(R.id.confirm)).setTextColor(getResources().getColor(R.color.red));
		((TextView) customDialog.findViewById(R.id.confirm)).setOnClickListener(new WithdrawDismissListener(this, customDialog));
		customDialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case 0:// 重新登录后再提交
			// Resends with the same drawScore and the form text as it stands now.
			requestWithdraw();
			break;
		case 1:// 选好的开户行
			// Fills the bank field from the picker's accountBank extra.
			bankInput.setText(data.getStringExtra("accountBank"));
			break;
		}
	}
}
