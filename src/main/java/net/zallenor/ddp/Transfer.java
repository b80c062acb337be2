/*
 * Transfers an entered amount of score into the account. The available score and the total arrive
 * as intent extras, and the entered amount is checked against the available score. submitDraw then
 * sends it with draw type 1, and TransferResponseHandler receives the result.
 * TransferAmountWatcher watches the input field, and showSuccessDialog reads the current total
 * back from its view. The right title button opens Transferlist for all records.
 */
package net.zallenor.ddp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashMap;

import com.app.update.DialogErrorHandler;
import com.app.update.HttpRequests;
import net.zallenor.ddp.util.ToastUtil;
import net.zallenor.ddp.util.UserSession;

public class Transfer extends Activity implements View.OnClickListener {
	private Button backButton;
	private Button recordButton;
	private TextView titleView;
	TextView scoreView;
	TextView nowTotalView;
	TextView totalScoreView;
	EditText scoreInput;
	private Button submitButton;
	private String score;
	/**
	 * Upper limit for drawScore, parsed from the score extra; an extra that is not an integer
	 * makes onCreate throw NumberFormatException.
	 */
	int maxScore;
	private String totalScore;
	/**
	 * Amount parsed from the input on submit and sent as draw_score.
	 */
	int drawScore;
	TextWatcher scoreWatcher = new TransferAmountWatcher(this);
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_transfer);
		initTitleBar();
		initViews();
		loadScores();
	}

	private void initTitleBar() {
		backButton = (Button) findViewById(R.id.left1);
		backButton.setOnClickListener(this);
		backButton.setVisibility(View.VISIBLE);
		recordButton = (Button) findViewById(R.id.right1);
		recordButton.setText("转入记录");
		recordButton.setTextColor(Color.WHITE);
		recordButton.setBackgroundResource(R.drawable.btn_button_bg);
		recordButton.setOnClickListener(this);
		recordButton.setVisibility(View.VISIBLE);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(R.string.title_transfer);
	}
	

	

	private void initViews() {
		scoreView = (TextView) findViewById(R.id.score);
		nowTotalView = (TextView) findViewById(R.id.now_total_score);
		totalScoreView = (TextView) findViewById(R.id.total_score);
		scoreInput = (EditText) findViewById(R.id.enter_score);
		submitButton = (Button) findViewById(R.id.submit);
		submitButton.setOnClickListener(this);
		scoreInput.addTextChangedListener(scoreWatcher);
		
	}

	private void loadScores() {
		score = getIntent().getExtras().getString("score");
		// score must be an integer string. totalScore is only displayed, so it is not parsed here.
		maxScore = Integer.parseInt(score);
		totalScore = getIntent().getExtras().getString("totalScore");
		scoreView.setText(score + "兑币");
		nowTotalView.setText(totalScore + "兑币");
		// Both total views start with the same text, each ending in the two-character unit suffix
		// that showSuccessDialog later strips.
		totalScoreView.setText(totalScore + "兑币");
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left1:
			onBackPressed();
			break;
		case R.id.right1:
			//去转入记录列表
			Intent intent = new Intent(this,Transferlist.class);
			// The timeFlag value all asks Transferlist for every record. CLEAR_TOP closes any
			// activities above an existing Transferlist in the task instead of stacking a new one.
			intent.putExtra("timeFlag", "all");
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
			
		case R.id.submit:
			//点击提交，首先要判断用户是否有输入值
			String numString = scoreInput.getText().toString() + "";
			// An empty input is refused before parsing, because Integer.parseInt cannot read an
			// empty string.
			if(numString.equals("")){
				ToastUtil.showToast("请输入您要转入账号数量！");
				return;
			}
			drawScore = Integer.parseInt(numString);
			// An amount equal to maxScore is allowed: with a maximum of 500, 500 is submitted and
			// 501 is refused.
			if(drawScore > maxScore){
				ToastUtil.showToast("转入账号数量超过兑收益，请重新输入！");
				return;
			}
			submitDraw();
			
			break;
		}
		
	}

	

	final void submitDraw(){
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("draw_type", 1);
		params.put("draw_score", drawScore);
		params.put("userId", UserSession.getInstance().getUserId());
		Dialog dialog = ToastUtil.createLoadingDialog(this);
		dialog.show();
		//正常提交的状态
		HttpRequests.requestWithParams(this, "GET", "/sale/manager_cooperation_draw.json", params, new TransferResponseHandler(this,dialog), new DialogErrorHandler(dialog));
	}

	/**
	 * Rebuilds the current total by dropping the last two characters of the view text, the unit
	 * suffix added in loadScores; for 1200 followed by that suffix, the dialog reports 1200.
	 * Whatever last set nowTotalView decides the value, so its text must still be a number
	 * followed by a two-character suffix.
	 */
	protected void showSuccessDialog() {
		String nowTotalScore = nowTotalView.getText().toString();
		nowTotalScore = nowTotalScore.substring(0,nowTotalScore.length() -2);
		int score = Integer.parseInt(nowTotalScore);
		Dialog customDialog = new Dialog(this, R.style.dialog);
		customDialog.setContentView(R.layout.dialog_wish_detailt);
		((TextView) customDialog.findViewById(R.id.title)).setText("温馨提示");
		((TextView) customDialog.findViewById(R.id.content)).setText("您的转入账号数量已经成功转入，您当前的账号余额是" + score +"兑币，"+"马上去兑换礼品吧！");
		((TextView) customDialog.findViewById(R.id.confirm)).setText("我知道了");
		((TextView) customDialog.findViewById(R.id.confirm)).setTextColor(getResources().getColor(R.color.red));
		((TextView) customDialog.findViewById(R.id.confirm)).setOnClickListener(new TransferDismissClickListener(this, customDialog));
		customDialog.show();
		
	}
}
