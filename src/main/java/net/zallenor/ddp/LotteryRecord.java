/*
 * Lottery record menu. The back button leaves, and two rows open the luck draw prize list and the
 * game record list. Each row uses CLEAR_TOP, so an instance of that screen already in the task is
 * reused rather than duplicated.
 */
package net.zallenor.ddp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * 抽奖记录：我的抽奖、兑打老虎的中奖记录
 */
public class LotteryRecord extends Activity implements View.OnClickListener {

	private View leftButton;
	private TextView titleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_lottery_record);
		leftButton = findViewById(R.id.left1);
		leftButton.setOnClickListener(this);
		leftButton.setVisibility(View.VISIBLE);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(R.string.title_lottery_record);
		// The two rows are the only entries besides back. Their clicks are told apart by view id
		// in onClick.
		findViewById(R.id.LuckDrawLayer).setOnClickListener(this);
		findViewById(R.id.GameLayer).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.left1:
			onBackPressed();
			break;
		case R.id.LuckDrawLayer:
			intent = new Intent(this, LuckDrawList.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		case R.id.GameLayer:
			intent = new Intent(this, GameRecordList.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		}
	}
}
