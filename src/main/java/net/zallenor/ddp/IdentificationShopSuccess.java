/*
 * Screen shown after a shop application has been paid. Its only action is the complete button,
 * which restarts Main with tag "index" in a fresh task and closes this screen.
 */
package net.zallenor.ddp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * 开店申请支付成功
 */
public class IdentificationShopSuccess extends Activity implements View.OnClickListener {
	private TextView titleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.identification_shop_success);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText("申请成功");
		findViewById(R.id.complete_button).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.complete_button:// 完成，回到首页
			Intent intent = new Intent(this, Main.class);
			// NEW_TASK with CLEAR_TASK removes the application screens below, so Back from Main
			// does not lead back into the payment flow.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			intent.putExtra("tag", "index");
			startActivity(intent);
			finish();
			break;
		}
	}
}
