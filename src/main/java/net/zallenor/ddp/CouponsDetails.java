/*
 * Static coupon detail screen: it sets the layout and title and handles just the title bar's back
 * button.
 */
package net.zallenor.ddp;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * 优惠券详情
 */
public class CouponsDetails extends Activity implements View.OnClickListener {
	private View leftButton;
	private TextView titleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_coupons_details);
		leftButton = findViewById(R.id.left1);
		leftButton.setOnClickListener(this);
		leftButton.setVisibility(View.VISIBLE);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(R.string.title_coupons_details);
	}

	@Override
	public void onClick(View v) {
		// Only left1 is registered with this listener here, so any other view reaching this switch
		// is ignored.
		switch (v.getId()) {
		case R.id.left1:
			onBackPressed();
			break;
		}
	}
}
