/*
 * Lets the user edit one profile field (nickname, email or ID card), chosen by the
 * MyInformation.TYPE extra "nametypes". onCreate reads that type first, then initViews titles the
 * screen for it and initEditText fills the box from the matching extra. The save button runs
 * saveNickName, which checks the trimmed input and sends a GET to /user/update.json. The request
 * carries the edited field plus the other profile values taken from UserSession. A loading dialog
 * is shown before the request and passed to both NickNameUpdateCallback and DialogErrorHandler.
 */
package net.zallenor.ddp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.app.update.DialogErrorHandler;
import com.app.update.HttpRequests;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.zallenor.ddp.util.ToastUtil;
import net.zallenor.ddp.util.UserSession;

@SuppressLint("ResourceAsColor")
public class NickName  extends Activity implements OnClickListener{
	
	private Button saveButton, leftButton;
	private TextView titleView;
	/**
	 * Which field this screen edits; set once in onCreate and read by initViews, initEditText and
	 * saveNickName.
	 */
	MyInformation.TYPE inputType;
	private EditText nickNameEdit;
	private String currentValue;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_nickname);
		// Must be read before initViews and initEditText, since both branch on it.
		inputType = (MyInformation.TYPE) this.getIntent().getExtras().getSerializable("nametypes");
		initViews();
		initEditText();
	}
	private void initEditText(){
		nickNameEdit = (EditText) this.findViewById(R.id.edt_nickname);
		// Each type has its own extra key; for any other type currentValue stays null.
		if(inputType == MyInformation.TYPE.NICK_NAME){
			currentValue = this.getIntent().getExtras().getString("nickname");
		}else if(inputType == MyInformation.TYPE.EMAIL){
			currentValue = this.getIntent().getExtras().getString("email");
		}else if(inputType == MyInformation.TYPE.IDCARD){
			currentValue = this.getIntent().getExtras().getString("cardid");
		}
		nickNameEdit.setText(currentValue);
	}
	
	private void initViews(){
		leftButton = (Button)findViewById(R.id.left1);
		leftButton.setOnClickListener(this);
		saveButton = (Button)findViewById(R.id.right1);
		saveButton.setVisibility(Button.VISIBLE);
		saveButton.setOnClickListener(this);
		leftButton.setVisibility(Button.VISIBLE);
		saveButton.setText(R.string.button_save);
		saveButton.setTextColor(Color.WHITE);
		saveButton.setBackgroundResource(R.drawable.btn_button_bg);
		
		titleView = (TextView) findViewById(R.id.title);
		if(inputType == MyInformation.TYPE.NICK_NAME){
			titleView.setText(R.string.hint_nick_name);
		}else if(inputType == MyInformation.TYPE.EMAIL){
			titleView.setText(R.string.email);
		}else if(inputType == MyInformation.TYPE.IDCARD){
			titleView.setText(R.string.shenfenzheng);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left1:
			this.onBackPressed();
			break;
		case R.id.right1:
			saveNickName();
			break;
		default:
			break;
		}		
	}
	
	
	/**
	 * Nothing is sent on empty or invalid input: a toast names the problem and the method returns.
	 */
	final void saveNickName() {
		String nickName = nickNameEdit.getText().toString().trim();
		// validate whether the nick name has been inputed
		if (nickName.equals("")) {
			switch (inputType) {
			case NICK_NAME:
				ToastUtil.showToast("请输入昵称");
				break;
			case EMAIL:
				ToastUtil.showToast("请输入邮箱地址");
				break;
			case IDCARD:
				ToastUtil.showToast("请输入身份证信息");
				break;
			default:
				break;
			}
		} else {
			// call web service to save to server
			HashMap<String, Object> params = new HashMap<String, Object>();
			// The request always carries username, email and Id_card. The edited one comes from
			// the input and the other two from UserSession, so unchanged fields are resent with
			// their session values.
			switch (inputType) {
			case NICK_NAME:
				// Only the nickname goes through ToastUtil.encode; email and ID card values are
				// sent as typed.
				params.put("username", ToastUtil.encode(nickName));
				params.put("email", UserSession.getInstance().getEmail());
				params.put("Id_card", UserSession.getInstance().getIdCard());
				break;
			case EMAIL:
				if(ToastUtil.isEmail(nickName)){
					params.put("email", nickName);
				}else{
					ToastUtil.showToast("邮箱格式不正确");
					return;
				}
				params.put("username", UserSession.getInstance().getUserName());
				params.put("Id_card", UserSession.getInstance().getIdCard());
				break;
			case IDCARD:
				// Accepts 17 or 18 characters: 1-9, then 0-7, four digits, and a date in 1900-2099
				// with a valid month and day. Day 31 is allowed only in long months, and Feb 29
				// only for a leap suffix or 2000. Then come three digits and an optional digit or
				// X. For example, the date 20000229 passes but 19000229 fails, because 00 is not
				// among the leap suffixes.
				Pattern pattern = Pattern.compile("^[1-9][0-7]\\d{4}(((19|20)\\d{2}(0[13-9]|1[012])(0[1-9]|[12]\\d|30))|((19|20)\\d{2}(0[13578]|1[02])31)|((19|20)\\d{2}02(0[1-9]|1\\d|2[0-8]))|((((19|20)([13579][26]|[2468][048]|0[48]))|2000)0229))\\d{3}(\\d|X|x)?$", Pattern.CASE_INSENSITIVE);
				Matcher matcher = pattern.matcher(nickName);				
				// The pattern is anchored with ^ and $, so find() succeeds only when the whole
				// input matches.
				if(matcher.find()){
					params.put("Id_card", nickName);
				}else
				{
					ToastUtil.showToast("身份证格式不正确");
					return;				
				}
				params.put("email", UserSession.getInstance().getEmail());
				params.put("username", UserSession.getInstance().getUserName());
				break;
			default:
				break;
			}			
			// These three are sent for every type, straight from UserSession.
			params.put("userId", UserSession.getInstance().getUserId());			
			params.put("sex", UserSession.getInstance().getSex());
			params.put("tel", UserSession.getInstance().getTel());
			
			Dialog loadingDialog = ToastUtil.createLoadingDialog(this);
			loadingDialog.show();
			// The same dialog instance goes to both the success callback and the error handler;
			// the callback also receives the trimmed input.
			HttpRequests.requestWithParams(this, "GET",
					"/user/update.json", params,
					new NickNameUpdateCallback(this, nickName, loadingDialog),
					new DialogErrorHandler(loadingDialog));
		}
	}
}
