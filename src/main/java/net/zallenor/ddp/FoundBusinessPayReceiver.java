/*
 * Broadcast receiver held by the payment screen: any broadcast it gets, whatever the intent
 * carries, starts the IdentificationShopSuccess screen with CLEAR_TOP set.
 */
package net.zallenor.ddp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 收到广播后 跳转到 IdentificationShopSuccess
 * */
class FoundBusinessPayReceiver extends BroadcastReceiver {
	
	final FoundBusinessPay pay;
	
	FoundBusinessPayReceiver(FoundBusinessPay pay){
		this.pay=pay;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		Intent mIntent = new Intent();
		mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		mIntent.setClass(context, IdentificationShopSuccess.class);
		pay.startActivity(mIntent);
	}
	
}
