/*
 * Bridges the navigation SDK's speech requests for BNavigatorActivity to the static BNTTSPlayer.
 * Text playback and state queries are passed straight through, and the start and end of a phone
 * call toggle its phone-in flag.
 */
package net.zallenor.ddp;

import com.baidu.navisdk.comapi.tts.BNTTSPlayer;
import com.baidu.navisdk.comapi.tts.IBNTTSPlayerListener;

class BNavigatorTtsPlayerListener implements IBNTTSPlayerListener{

	final BNavigatorActivity activity;

	BNavigatorTtsPlayerListener(BNavigatorActivity activity){
		this.activity = activity;
	}
	
	@Override
	public int playTTSText(String speech, int bPreempt) {
		return BNTTSPlayer.playTTSText(speech, bPreempt);
	}

	@Override
	public void phoneHangUp() {
		BNTTSPlayer.setPhoneIn(false);
	}

	@Override
	public void phoneCalling() {
		BNTTSPlayer.setPhoneIn(true);
	}

	@Override
	public int getTTSState() {
		return BNTTSPlayer.getTTSState();
	}
}
