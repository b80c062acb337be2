/*
 * Shows the static after-sales layout with a title bar whose left button returns through
 * onBackPressed; nothing is loaded and no other click is handled.
 */
package net.zallenor.ddp;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class GiftAfterSale extends Activity implements View.OnClickListener {

	private View backButton;
	private TextView titleView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_after_sale);
		initTitleBar();
	}

	private void initTitleBar() {
		backButton = findViewById(R.id.left1);
		backButton.setOnClickListener(this);
		backButton.setVisibility(View.VISIBLE);
		titleView = ((TextView) findViewById(R.id.title));
		titleView.setText("售后服务");
	}

	@Override
	public void onClick(View v) {
		// Any click other than the back button is ignored.
		switch (v.getId()) {
		case R.id.left1:
			onBackPressed();
			break;
		default:
			break;
		}
	}

}
