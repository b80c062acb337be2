// Stand-in for the Baidu navigation SDK's BNTTSPlayer (com.baidu.navisdk.comapi.tts): there is no speaker, so
// nothing is spoken (0), the state stays idle (0) and a phone call has nothing to pause.
package com.baidu.navisdk.comapi.tts;

public class BNTTSPlayer {

	public static void initPlayer() {
	}

	public static int playTTSText(String speech, int bPreempt) {
		return 0;
	}

	public static void setPhoneIn(boolean in) {
	}

	public static int getTTSState() {
		return 0;
	}
}
