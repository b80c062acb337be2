/*
 * Drives the purchase countdown on the ActionGiftDetails screen's hour, minute and second views;
 * when time runs out it shows zeros, relabels the add button and disables it.
 */
package net.zallenor.ddp;

import android.os.CountDownTimer;
import android.widget.Button;

// 购买倒计时
class GiftCountDownTimer extends CountDownTimer {
	final ActionGiftDetails details;

	GiftCountDownTimer(ActionGiftDetails details, long millisInFuture, int countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.details = details;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// For 3,725,000 ms: hour 1; minute 3,725,000 % 3,600,000 = 125,000, giving 2; second
		// 3,725,000 % 60,000 = 5,000, giving 5; shown as 1, 02, 05. Hours are not padded or capped
		// at 24.
		int hour = (int) (millisUntilFinished / 1000 / 60 / 60);
		int minute = (int) (millisUntilFinished % (1000 * 60 * 60) / 1000 / 60);
		int second = (int) (millisUntilFinished % (1000 * 60) / 1000);
		details.hourView.setText(String.valueOf(hour));
		details.minuteView.setText((minute < 10 ? "0" : "") + minute);
		details.secondView.setText((second < 10 ? "0" : "") + second);
	}

	@Override
	public void onFinish() {
		details.hourView.setText("00");
		details.minuteView.setText("00");
		details.secondView.setText("00");
		((Button) details.addButton).setText("已结束");
		details.addButton.setEnabled(false);
	}
}
