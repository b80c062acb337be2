// Stand-in for the Baidu navigation SDK's IBNTTSPlayerListener (com.baidu.navisdk.comapi.tts): the voice player callbacks.
package com.baidu.navisdk.comapi.tts;

public interface IBNTTSPlayerListener {
	int playTTSText(String speech, int bPreempt);

	void phoneHangUp();

	void phoneCalling();

	int getTTSState();
}
