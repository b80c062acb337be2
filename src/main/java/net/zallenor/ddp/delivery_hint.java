/*
 * Static screen showing the delivery explanation layout. onCreate inflates it, and initView shows
 * the left title-bar button wired to this activity and sets the title text. A click on that button
 * behaves like Back. initData holds no logic.
 */
package net.zallenor.ddp;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * 配送说明页面
 * 
 */
public class delivery_hint extends Activity implements View.OnClickListener {
	private View					leftButton;
	private TextView				titleView;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.delivery_hint_layout);
		initView();
		initData();
	}

	private void initView() {
		this.leftButton = findViewById(R.id.left1);
		this.leftButton.setOnClickListener(this);
		this.leftButton.setVisibility(View.VISIBLE);
		this.titleView = (TextView) findViewById(R.id.title);
		this.titleView.setText(R.string.delivery_hint);
	}

	private void initData() {

	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.left1:
			onBackPressed();
			break;

		default:
			break;
		}
	}
}
