// Stand-in for the Baidu navigation SDK's BNavigatorTTSPlayer (com.baidu.navisdk.comapi.tts): with nothing to say,
// it never calls the voice player listener it is given, so it keeps none.
package com.baidu.navisdk.comapi.tts;

public class BNavigatorTTSPlayer {

	public static void setTTSPlayerListener(IBNTTSPlayerListener l) {
	}
}
