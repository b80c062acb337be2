/*
 * Detail screen that inflates its layout, shows the back button and two right-hand buttons in the
 * title bar, fills in a formatted title and wires a buy button. Every button click goes to
 * onClick, where only left1 (back) has an action; all other ids fall through to default.
 */
package net.zallenor.ddp;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class GrouponDetails extends Activity implements View.OnClickListener {

	private View leftButton, rightButton1, rightButton2;
	private TextView titleView;
	private View buyButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_groupon_details);
		initViews();
		initBuyButton();
	}

	private void initViews() {
		leftButton = findViewById(R.id.left1);
		leftButton.setOnClickListener(this);
		leftButton.setVisibility(View.VISIBLE);

		rightButton1 = findViewById(R.id.right1);
		rightButton1.setOnClickListener(this);
		rightButton1.setVisibility(View.VISIBLE);

		rightButton2 = findViewById(R.id.right2);
		rightButton2.setOnClickListener(this);
		rightButton2.setVisibility(View.VISIBLE);

		titleView = (TextView) findViewById(R.id.title);
		// The title string resource is formatted with a single argument that fills its
		// placeholder.
		titleView.setText(getString(R.string.title_groupon_details, "团购"));
	}

	private void initBuyButton() {
		buyButton = findViewById(R.id.buy);
		buyButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left1:
			onBackPressed();
			break;

		default:
			break;
		}
	}
}
