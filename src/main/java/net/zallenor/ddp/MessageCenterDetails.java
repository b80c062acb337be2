/*
 * Shows the text of one message, received as the "content" extra, under a fixed title, with a back
 * button in the title bar.
 */
package net.zallenor.ddp;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class MessageCenterDetails extends Activity implements View.OnClickListener {
	private TextView titleView;
	private View leftButton;
	private View rightButton;
	private String content;
	private TextView contentView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_message_center_details);
		
		initTitleBar();
		initContent();
	}

	private void initTitleBar() {
		leftButton = findViewById(R.id.left1);
		leftButton.setOnClickListener(this);
		leftButton.setVisibility(View.VISIBLE);

		rightButton = findViewById(R.id.right1);
		rightButton.setOnClickListener(this);
		rightButton.setVisibility(View.VISIBLE);
		
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText("消息详情");
	}
	
	private void initContent(){
		// A missing extra yields null, which a TextView displays as empty text.
		content=getIntent().getStringExtra("content");
		contentView=(TextView) findViewById(R.id.txt_count);
		contentView.setText(content);
	}
	
	/**
	 * Only the left button is handled; the right button is visible and registered but a click on
	 * it does nothing here.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left1:
			onBackPressed();
			break;
		}
	}
}
