/*
 * Lets the user rate and comment on the merchant whose code arrives in the "scode" extra. Tapping
 * add sends the trimmed text, the whole-star rating, the merchant code and the session user id. A
 * loading dialog stays up until CommentSubmitCallback or the error handler receives it.
 */
package net.zallenor.ddp;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.app.update.DialogErrorHandler;
import com.app.update.HttpRequests;

import java.util.HashMap;

import net.zallenor.ddp.util.ToastUtil;
import net.zallenor.ddp.util.UserSession;

public class AddMerchantComment extends Activity implements View.OnClickListener {

	private View leftButton,rightButton,moreButton;
	private TextView titleView;
	/**
	 * Read once in onCreate and sent unchanged with the comment.
	 */
	private String merchantCode;
	private EditText contentInput;
	private RatingBar ratingBar;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_add_merchant_comment);
		merchantCode = getIntent().getStringExtra("scode");
		initTitleBar();
		initViews();
	}
	
	private void initTitleBar() {
		leftButton = findViewById(R.id.left1);
		leftButton.setOnClickListener(this);
		leftButton.setVisibility(View.VISIBLE);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText("评价");
	}
	
	private void initViews() {
		contentInput = (EditText) findViewById(R.id.content);
		ratingBar = (RatingBar) findViewById(R.id.ratingBar);
		findViewById(R.id.add).setOnClickListener(this);
	}
	
	final void submitComment() {
		// Whitespace is trimmed, and an empty comment is still sent.
		String content = contentInput.getText().toString().trim();
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("userId", UserSession.getInstance().getUserId());
		params.put("scode", merchantCode);
		params.put("content", content);
		// The rating is truncated to an int, so 3.5 stars is sent as 3.
		params.put("score", (int) ratingBar.getRating());
		Dialog dialog = ToastUtil.createLoadingDialog(this);
		dialog.show();
		HttpRequests.requestWithParams(this, "GET", "/shop/comment.json", params, new CommentSubmitCallback(this, dialog), new DialogErrorHandler(dialog));
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.left1:
			onBackPressed();
			break;
		case R.id.add:
			submitComment();
			break;
		}
	}
	
}
